/*
 * Connects an IMConversationFragment to its layout. It finds five views by id, casts each and
 * stores it on the target. tv_rightBtn and title_message_tips_rl both forward clicks to the
 * target's onClick. Each id is required, so the layout must contain all six. unbind clears the
 * five fields, and the listeners stay on their views.
 */
package app.valrelin.view.message;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IMConversationFragment$$ViewBinder<T extends IMConversationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rcv_conversation, "field 'rcvConversation'");
        target.rcvConversation = finder.castView(view, R.id.rcv_conversation, "field 'rcvConversation'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // tv_rightBtn is both a field and a click source, so one lookup serves both.
        view = finder.findRequiredView(source, R.id.tv_rightBtn, "field 'tvRightBtn' and method 'onClick'");
        target.tvRightBtn = finder.castView(view, R.id.tv_rightBtn, "field 'tvRightBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_message_count, "field 'tvMessageCount'");
        target.tvMessageCount = finder.castView(view, R.id.tv_message_count, "field 'tvMessageCount'");
        view = finder.findRequiredView(source, R.id.srl_conversation, "field 'srlConversation'");
        target.srlConversation = finder.castView(view, R.id.srl_conversation, "field 'srlConversation'");
        // title_message_tips_rl has no field; it is looked up only to attach the click.
        view = finder.findRequiredView(source, R.id.title_message_tips_rl, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rcvConversation = null;
        target.tvTitle = null;
        target.tvRightBtn = null;
        target.tvMessageCount = null;
        target.srlConversation = null;
    }
}
