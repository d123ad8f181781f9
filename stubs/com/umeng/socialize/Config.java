// Stand-in for the Umeng share SDK's settings (com.umeng.socialize), not served.
package com.umeng.socialize;

public class Config {
    public static boolean isUmengSina;
}
