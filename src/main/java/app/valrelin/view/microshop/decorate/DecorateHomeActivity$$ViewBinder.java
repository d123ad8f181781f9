/*
 * Wires DecorateHomeActivity's views: bind looks up the toolbar, module list and menu layout by
 * id, casts them into the activity's fields, and points the decorate and share layouts at its
 * onViewClicked; unbind clears the three fields.
 */
package app.valrelin.view.microshop.decorate;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DecorateHomeActivity$$ViewBinder<T extends DecorateHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rw_decorate, "field 'mRecyclerView'"), R.id.rw_decorate, "field 'mRecyclerView'");
        target.menuLlyt = finder.castView((View) finder.findRequiredView(source, R.id.ll_menu, "field 'menuLlyt'"), R.id.ll_menu, "field 'menuLlyt'");
        // Both ll_decorate and ll_share call the same onViewClicked with the clicked view, so the
        // activity must tell them apart by the view's id.
        view = (View) finder.findRequiredView(source, R.id.ll_decorate, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.menuLlyt = null;
    }
}
