/*
 * Shows the gift contribution ranking for one live show as a pull-to-refresh, paged list.
 * onCreateMvp builds the toolbar, refresh layout and RecyclerView, then autoRefresh fires the
 * refresh listener, which calls loadData(true). Scrolling to the end calls loadData(false). Both
 * go to GiftContributionPresenter.loadContributions, which keeps the page number and calls back
 * __getDataSuccess or __getDataFail. A refresh replaces the adapter's items and a load-more
 * appends to them.
 */
package app.valrelin.view.liveShow.history;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import app.valrelin.R;
import app.valrelin.base.DgBaseMvpActivity;
import app.valrelin.model.javabean.liveShow.GiftContribution;
import app.valrelin.model.javabean.liveShow.GiftContributionResult;
import app.valrelin.view.recycler.CommissionLoadMoreView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.CollectionUtil;
import com.u1city.androidframe.common.number.NumberUtil;

import java.util.List;

/**
 * 礼物贡献榜
 */
public class GiftContributionActivity extends DgBaseMvpActivity<GiftContributionContract.View, GiftContributionPresenter>
    implements GiftContributionContract.View{

    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.activity_gift_contribution_history;
    @LayoutRes
    private static final int ITEM_LAYOUT_RES_ID = R.layout.item_live_show_ranking_history;
    @LayoutRes
    private static final int EMPTY_VIEW_RES_ID = R.layout.empty_view_live_show_ranking_history;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.gift_contribution_recy)
    RecyclerView mRecyclerView;

    private GiftContributionItemAdapter mItemAdapter;

    /**
     * Read from the int extra "liveId" and stored as text. A missing extra yields "0".
     */
    private String mLiveId;

    @Override
    protected void onCreateMvp() {
        setImmersion();
        initView();
        // This must follow initView, because the refresh listener that starts the first load is
        // registered in initSrl.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    @NonNull
    @Override
    public GiftContributionPresenter createPresenter() {
        return new GiftContributionPresenter(this, this);
    }

    @Override
    public void setImmersion() {
        getImmersion().setTitleBar(mToolbar, false);
    }

    public void initView() {
        mLiveId = String.valueOf(getIntent().getIntExtra("liveId", 0));
        initToolbar();
        initSrl();
        initRv();
    }

    private void initToolbar() {
        setU1cityBaseToolBar(mToolbar, "贡献榜");
        getImmersion().setTitleBar(mToolbar, true);
    }

    private void initSrl() {
        mSmartRefreshLayout.setEnableHeaderTranslationContent(false);
        // The list ignores touches while a refresh runs.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });

    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mItemAdapter = new GiftContributionItemAdapter(ITEM_LAYOUT_RES_ID);
        mItemAdapter.setEmptyView(getEmptyView());
        // The empty view stays hidden until the first response arrives, so it does not appear
        // before any data has loaded. Both callbacks switch it on.
        mItemAdapter.isUseEmpty(false);
        mItemAdapter.setLoadMoreView(new CommissionLoadMoreView());
        mItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Attached to mRecyclerView. Each request asks the presenter for the next page, whose
        // number the presenter advanced on the last success.
        mItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mItemAdapter);
    }

    /**
     * 加载数据
     * @param isRefresh 是否为刷新
     */
    private void loadData(boolean isRefresh) {
        getPresenter().loadContributions(isRefresh, mLiveId);
    }

    /**
     * 获取空的View
     */
    private View getEmptyView() {
        // Inflated without a parent. The adapter holds it and shows it only when isUseEmpty is
        // true and the list is empty.
        return LayoutInflater.from(this).inflate(EMPTY_VIEW_RES_ID, null);
    }

    @Override
    public void __getDataSuccess(boolean isRefresh, GiftContributionResult result) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setEnableRefresh(true);
        mItemAdapter.isUseEmpty(true);
        List<GiftContribution> lists = result.getLiveRewardList();
        // A refresh replaces the list, so an empty first page shows the empty view. Other loads
        // append to the list.
        if(isRefresh) {
            mItemAdapter.setNewData(lists);
        }else{
            mItemAdapter.addData(lists);
        }
        // An empty page ends load-more. Otherwise checkLoadMore receives the total and the
        // presenter's current page, which nextPage already advanced before this callback ran.
        if (CollectionUtil.isEmpty(lists)) {
            mItemAdapter.loadMoreEnd();
        } else {
            int total = NumberUtil.toInt(result.getTotal());
            checkLoadMore(false, mItemAdapter, total, getPresenter().getCurrentPage());
        }
    }

    @Override
    public void __getDataFail() {
        // On failure the items already shown are kept. The refresh header and the empty view
        // are restored, and the load-more footer is told the load failed.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setEnableRefresh(true);
        mItemAdapter.isUseEmpty(true);
        mItemAdapter.loadMoreFail();
    }
}
