/*
 * Finds the customer list and its swipe-refresh container under source and assigns them to the
 * fragment's fields. findRequiredView throws if either id is absent from the inflated layout.
 */
package app.valrelin.view.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout;

/**
 * Binds the views of MyCustomerChildFragment from fragment_my_customer_child.
 */
public class MyCustomerChildFragment$$ViewBinder<T extends MyCustomerChildFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.customerRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.customer_rv, "field 'customerRv'"), R.id.customer_rv, "field 'customerRv'");
        target.refreshLayout = (MonCitySwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the fragment's references to the views, so it must not use
        // them after unbind.
        target.customerRv = null;
        target.refreshLayout = null;
    }
}
