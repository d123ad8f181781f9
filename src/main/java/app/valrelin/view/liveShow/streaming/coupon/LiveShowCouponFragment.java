/*
 * Shows the host's coupons as a vertical list inside a lazily loaded fragment and acts as the view
 * side of the coupon contract. The live id comes from the arguments bundle. onCreateView binds the
 * fields, onViewCreated builds the presenter and the list with its adapter and empty view, and
 * initData asks the presenter to load. Presenter callbacks hand the parsed list to the adapter, or
 * on error just enable the empty view, and onDestroyView drops the bound views.
 */
package app.valrelin.view.liveShow.streaming.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.model.javabean.coupon.CashCouponBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.module.base.LazyFragment;

import java.util.List;

public class LiveShowCouponFragment extends LazyFragment implements LiveShowCouponContract.View {
    @Bind(R.id.rv_live_show_coupon)
    RecyclerView rvLiveShowCoupon;
    @Bind(R.id.devide_bottom)
    View devideBottom;
    @Bind(R.id.base_cl)
    LinearLayout baseCl;

    @LayoutRes
    private static final int ITEM_LAYOUT_RES_ID = R.layout.item_live_show_coupon;
    @LayoutRes
    private static final int EMPTY_VIEW_RES_ID = R.layout.empty_view_live_show_coupon;

    /**
     * newInstance keeps the live id in the arguments bundle, which survives recreation.
     * onViewCreated reads it back together with the context.
     */
    private static final String ARG_LIVE_ID = "live_id";
    private Context mContext;
    /**
     * Filled from the arguments in onViewCreated and sent to the presenter as text.
     */
    private int mLiveId;
    private LiveShowCouponAdapter mAdapter;
    private LiveShowCouponPresenter mPresenter;

    /**
     * 获取 LiveShowCouponFragment 的实例
     */
    public static LiveShowCouponFragment newInstance(final Context context, final int liveId) {
        Bundle args = new Bundle();
        args.putInt(ARG_LIVE_ID, liveId);
        final LiveShowCouponFragment liveCouponFragment = new LiveShowCouponFragment();
        liveCouponFragment.setArguments(args);
        return liveCouponFragment;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.view_live_show_coupon_recycle;
    }

    @Override
    protected boolean getAttachToRoot() {
        return false;
    }

    @Override
    protected boolean hastitle() {
        return false;
    }

    @Override
    public void loadDataSuccess(List<CashCouponBean> cashCouponBeanList) {
        mAdapter.isUseEmpty(true);
        // A null list leaves the adapter's current data in place; an empty list replaces it, so
        // the empty view shows.
        if (null != cashCouponBeanList) {
            mAdapter.setNewData(cashCouponBeanList);
        }
    }

    @Override
    public void loadDataError() {
        // On error the existing rows stay, and the empty view appears only if the adapter holds
        // none.
        mAdapter.isUseEmpty(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the root view, so rvLiveShowCoupon and the others are usable
        // from onViewCreated on.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mContext = view.getContext();
        mLiveId = getArguments().getInt(ARG_LIVE_ID);
        // The presenter is made before super.onViewCreated, so it is in place before the base
        // class continues; loadData calls mPresenter directly and needs it.
        mPresenter = new LiveShowCouponPresenter(mContext, this);
        super.onViewCreated(view, savedInstanceState);
        initRv();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone, so they no longer reference its views.
        ButterKnife.unbind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The base work runs first, then the coupon request goes out.
        loadData();
    }

    public void loadData() {
        // The int id is passed as its decimal string; for example, 42 becomes "42".
        mPresenter.loadData(String.valueOf(mLiveId));
    }

    /**
     * 配置RecycleView
     */
    public void initRv() {
        //1.设置LayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvLiveShowCoupon.setLayoutManager(manager);
        //2.设置adapter
        mAdapter = new LiveShowCouponAdapter(ITEM_LAYOUT_RES_ID);
        View emptyView = getEmptyView();
        mAdapter.setEmptyView(emptyView);
        // The empty view is enabled from the start, so an empty list shows it instead of a blank
        // area.
        mAdapter.isUseEmpty(true);
        //3.设置adapter的事件处理
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The adapter is attached last, after its empty view and listener are set.
        rvLiveShowCoupon.setAdapter(mAdapter);
    }

    /**
     * 获取空的View
     */
    private View getEmptyView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflating with a null parent drops the layout's own root parameters, so MATCH_PARENT in
        // both directions is set by hand to let the empty view fill the list.
        View emptyView = LayoutInflater.from(mContext).inflate(EMPTY_VIEW_RES_ID, null);
        emptyView.setLayoutParams(layoutParams);
        return emptyView;
    }
}
