/*
 * Butter Knife binder for MessageAddActivity. It binds seven views and routes clicks from five of
 * them to a single onViewClicked(View), which has to tell them apart by id. Clicks go through
 * DebouncingOnClickListener, which ignores further clicks until its reset has been posted on the
 * main thread, so a fast double tap on send runs the handler once. Every id is required, and a
 * missing one fails bind with the quoted description. unbind only nulls the fields.
 */
package app.valrelin.view.customerDevelop;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MessageAddActivity$$ViewBinder<T extends MessageAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view: it holds the found view long enough to cast it into its
        // field and then attach the listener.
        View view;
        // The phone input and, further down, the title get no listener; only their fields are set.
        target.editPhone = finder.castView((View) finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'"), R.id.edit_phone, "field 'editPhone'");
        // The description names both the field and the method, so a missing id reports both
        // bindings that depend on it.
        view = (View) finder.findRequiredView(source, R.id.img_clear_phone, "field 'imgClearPhone' and method 'onViewClicked'");
        target.imgClearPhone = finder.castView(view, R.id.img_clear_phone, "field 'imgClearPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so that the anonymous listener can call back into the activity.
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'onViewClicked'");
        target.btnSendMsg = finder.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
        target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_toContact, "field 'layoutToContact' and method 'onViewClicked'");
        target.layoutToContact = finder.castView(view, R.id.layout_toContact, "field 'layoutToContact'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the listeners set in bind stay on the views.
        target.editPhone = null;
        target.imgClearPhone = null;
        target.btnSendMsg = null;
        target.ibtBack = null;
        target.tvTitle = null;
        target.tvAdd = null;
        target.layoutToContact = null;
    }
}
