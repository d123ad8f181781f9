/*
 * Finds the conversation screen's toolbar and its phone, customer info, title and presence views
 * by id and stores them in the activity's fields. unbind clears them again.
 */
package app.valrelin.sdk.rongyun.activity;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

/**
 * T is the activity whose fields are filled. bind must run after its layout is set, or the lookups
 * fail.
 */
public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the field, when the id isn't in the layout, so a missing
        // view fails at bind time instead of later.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        // castView checks that the found view fits the field's type.
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.rong_chat_phone_iv, "field 'mIvPhone'");
        target.mIvPhone = finder.castView(view, R.id.rong_chat_phone_iv, "field 'mIvPhone'");
        view = finder.findRequiredView(source, R.id.rong_chat_customer_info_iv, "field 'mIvCustomerInfo'");
        target.mIvCustomerInfo = finder.castView(view, R.id.rong_chat_customer_info_iv, "field 'mIvCustomerInfo'");
        view = finder.findRequiredView(source, R.id.rong_chat_target_name_tv, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.rong_chat_target_name_tv, "field 'mTvTitle'");
        // The view with the distance id fills the presence status field.
        view = finder.findRequiredView(source, R.id.rong_chat_distance_tv, "field 'mTvPresenceStatus'");
        target.mTvPresenceStatus = finder.castView(view, R.id.rong_chat_distance_tv, "field 'mTvPresenceStatus'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null and must not be used.
        target.mToolbar = null;
        target.mIvPhone = null;
        target.mIvCustomerInfo = null;
        target.mTvTitle = null;
        target.mTvPresenceStatus = null;
    }
}
