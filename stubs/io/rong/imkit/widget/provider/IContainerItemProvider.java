// Stand-in for the chat kit's (RongCloud IMKit) item providers, not served: a message template draws one bubble.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<T> {

        public abstract void bindView(View view, int position, T content, UIMessage message);

        /** A short text for the content (list previews, the fallback bubble). */
        public abstract CharSequence getContentSummary(T content);

        public void onItemClick(View view, int position, T content, UIMessage message) {
        }
    }
}
