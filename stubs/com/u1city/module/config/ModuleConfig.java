// Stand-in for the maker's module settings (com.u1city.module.config), not served: written from its callers.
package com.u1city.module.config;

/** App-wide settings of the maker's modules. */
public class ModuleConfig {
    private static final ModuleConfig INSTANCE = new ModuleConfig();
    private String appName;

    public static ModuleConfig getInstance() {
        return INSTANCE;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
