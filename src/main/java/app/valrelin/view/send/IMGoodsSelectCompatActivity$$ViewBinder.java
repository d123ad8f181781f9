/*
 * Binds the goods-picker screen's views to the activity's fields and wires up its two send
 * buttons. bind looks up each view by id in the source, casts it into the matching target field
 * and attaches click handlers. unbind later clears those same fields so the activity no longer
 * holds the views.
 */
package app.valrelin.view.send;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.androidframe.customView.ClearEditText;

public class IMGoodsSelectCompatActivity$$ViewBinder<T extends IMGoodsSelectCompatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, using the quoted description, if the id is missing from the
        // layout, so every listed view must exist.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'rightText' and method 'onViewClicked'");
        target.rightText = finder.castView(view, R.id.toolbar_right_tv, "field 'rightText'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.search_cet, "field 'mSearchCet'");
        target.mSearchCet = finder.castView(view, R.id.search_cet, "field 'mSearchCet'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.goods_pic_rv, "field 'mGoodsPicRv'");
        target.mGoodsPicRv = finder.castView(view, R.id.goods_pic_rv, "field 'mGoodsPicRv'");
        view = finder.findRequiredView(source, R.id.amount_tv, "field 'mAmountTv'");
        target.mAmountTv = finder.castView(view, R.id.amount_tv, "field 'mAmountTv'");
        // The confirm view is looked up only to attach its click handler. No field keeps it, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field assigned in bind, in the same order.
        target.mToolbar = null;
        target.rightText = null;
        target.mSearchCet = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mGoodsPicRv = null;
        target.mAmountTv = null;
    }
}
