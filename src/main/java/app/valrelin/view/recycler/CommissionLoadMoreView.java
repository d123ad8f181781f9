package app.valrelin.view.recycler;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import app.valrelin.R;

/**
 * The load-more row of the commission, customer and live lists: loading, failed (tap to retry) and "no more".
 */
public class CommissionLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_commission_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.commission_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.commission_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.commission_load_more_end;
    }
}
