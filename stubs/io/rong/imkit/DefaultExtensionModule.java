// Stand-in for the chat kit's (RongCloud IMKit) default extension module, not served: supplies the "+" panel plugins of
// a conversation; the SDK's own image/location plugins are not part of this stand-in, so the default list is empty.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule {
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
