/*
 * Replaces the default chat extension plugins with the app's own list, built fresh each time the
 * extension asks. The same plugins are returned for every conversation type, and the
 * contact-service entry is included only when the service switch is on.
 */
package app.valrelin.sdk.rongyun.plugin;

import app.valrelin.center.AppPrefs;

import com.u1city.rongcloud.plugin.SharedExtraPlugin;
import com.u1city.rongcloud.plugin.SharedPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list per call, so plugin instances are not shared between conversations.
        List<IPluginModule> pluginModuleList = new ArrayList<>();
        // Add order is the order the plugins are handed to the extension.
        pluginModuleList.add(new GoodsPlugin());
        pluginModuleList.add(new SharedPlugin());
        pluginModuleList.add(new VoucherPlugin());
        pluginModuleList.add(new QuickReplyPlugin());
        pluginModuleList.add(new NewsPlugin());
        pluginModuleList.add(new VipPlugin());
        pluginModuleList.add(new SharedExtraPlugin());
        // The preference is read on every call, so a changed setting applies the next time the
        // plugins are requested; when present, the contact-service plugin is always last.
        if (AppPrefs.isOpenService()) {
            pluginModuleList.add(new ContactServicePlugin());
        }
        return pluginModuleList;
    }
}
