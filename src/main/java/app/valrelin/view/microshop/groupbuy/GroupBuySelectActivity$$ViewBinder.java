/*
 * Wires GroupBuySelectActivity's toolbar, search field, list, menu bar, refresh layout, checkbox
 * and add button into its fields, and routes add-button clicks to its onClick; unbind clears all
 * seven fields.
 */
package app.valrelin.view.microshop.groupbuy;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GroupBuySelectActivity$$ViewBinder<T extends GroupBuySelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout without one of these ids fails here, with the
        // quoted field named in the error.
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.titleSearchCet = finder.castView((View) finder.findRequiredView(source, R.id.title_search_cet, "field 'titleSearchCet'"), R.id.title_search_cet, "field 'titleSearchCet'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.rlGroupMenu = finder.castView((View) finder.findRequiredView(source, R.id.rl_group_menu, "field 'rlGroupMenu'"), R.id.rl_group_menu, "field 'rlGroupMenu'");
        target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.checkbox = finder.castView((View) finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
        // btn_add is looked up once and used both as the btnAdd field and as the click source.
        view = (View) finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
        target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.titleSearchCet = null;
        target.recyclerView = null;
        target.rlGroupMenu = null;
        target.refreshLayout = null;
        target.checkbox = null;
        target.btnAdd = null;
    }
}
