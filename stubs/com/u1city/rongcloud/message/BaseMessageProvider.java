// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: base of the app's message templates; it
// makes a holder, inflates the bubble with it and binds the content through it.
package com.u1city.rongcloud.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

public abstract class BaseMessageProvider extends IContainerItemProvider.MessageProvider<MessageContent> {

    protected abstract View onCreateView(Context context, IViewHolder holder);

    protected abstract void onBindView(View view, IViewHolder holder, MessageContent content, UIMessage message);

    protected abstract IViewHolder onCreateViewHolder();

    @Override
    public final View newView(Context context, ViewGroup group) {
        IViewHolder holder = onCreateViewHolder();
        View view = onCreateView(context, holder);
        view.setTag(holder);
        return view;
    }

    @Override
    public final void bindView(View view, int position, MessageContent content, UIMessage message) {
        onBindView(view, (IViewHolder) view.getTag(), content, message);
    }

    @Override
    public CharSequence getContentSummary(MessageContent content) {
        return "[" + content.getClass().getAnnotation(MessageTag.class).value() + "]";
    }
}
