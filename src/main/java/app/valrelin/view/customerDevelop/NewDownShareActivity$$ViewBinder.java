/*
 * Butter Knife binder for NewDownShareActivity. It fills the toolbar, title, tab and pager fields,
 * and routes clicks on the two right-hand toolbar icons to onViewClicked(View) through debouncing
 * listeners. Every view is required, so a layout missing any of these ids makes bind fail with the
 * quoted field description. unbind nulls the six fields it set.
 */
package app.valrelin.view.customerDevelop;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewDownShareActivity$$ViewBinder<T extends NewDownShareActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both icons share onViewClicked, which has to branch on the id of the clicked view.
        view = (View) finder.findRequiredView(source, R.id.toolbar_right_iv1, "field 'mToolbarRightIv1' and method 'onViewClicked'");
        target.mToolbarRightIv1 = finder.castView(view, R.id.toolbar_right_iv1, "field 'mToolbarRightIv1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.toolbar_right_iv2, "field 'mToolbarRightIv2' and method 'onViewClicked'");
        target.mToolbarRightIv2 = finder.castView(view, R.id.toolbar_right_iv2, "field 'mToolbarRightIv2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mToolbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'"), R.id.toolbar_title, "field 'mToolbarTitle'");
        // The tab layout and pager are only bound here; linking them and adding pages happens in
        // the activity.
        target.mTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Only the references are cleared; the listeners stay on the icons.
        target.mToolbarRightIv1 = null;
        target.mToolbarRightIv2 = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
