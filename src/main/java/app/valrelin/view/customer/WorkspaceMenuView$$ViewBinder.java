/*
 * Assigns six views of a WorkspaceMenuView, found under source, to its fields and clears them in
 * unbind. An id absent from the layout makes findRequiredView throw, and a view of the wrong type
 * makes castView throw.
 */
package app.valrelin.view.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

/**
 * Binds the views of WorkspaceMenuView from layout_workspace_menu.
 */
public class WorkspaceMenuView$$ViewBinder<T extends WorkspaceMenuView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivMenuIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_menu_icon, "field 'ivMenuIcon'"), R.id.iv_menu_icon, "field 'ivMenuIcon'");
        target.tvMenuText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_menu_text, "field 'tvMenuText'"), R.id.tv_menu_text, "field 'tvMenuText'");
        // viewBottom and viewRight are stored as plain View, so no cast is needed and any view
        // type under those ids is accepted.
        target.viewBottom = (View) finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.viewRight = (View) finder.findRequiredView(source, R.id.view_right, "field 'viewRight'");
        target.tvMessageCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_message_count, "field 'tvMessageCount'"), R.id.tv_message_count, "field 'tvMessageCount'");
        target.llMenu = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'"), R.id.ll_menu, "field 'llMenu'");
    }

    @Override
    public void unbind(T target) {
        // After unbind all six fields are null, so the menu view must not use them until bind runs
        // again.
        target.ivMenuIcon = null;
        target.tvMenuText = null;
        target.viewBottom = null;
        target.viewRight = null;
        target.tvMessageCount = null;
        target.llMenu = null;
    }
}
