/*
 * Shows the guide's paged list of card-opening invitation records and lets them share a membership
 * invite link. onCreateMvp sets up the toolbar, adapter and refresh and load-more listeners, then
 * autoRefresh triggers the first getInviteRecord(true). Pull-to-refresh and load-more both go
 * through getInviteRecord with a refresh flag. The presenter answers through
 * getOpenCardRecordSuccess or getOpenCardRecordFail, which fill the adapter and re-enable
 * pull-to-refresh. The last response is kept in mInviteOpenCardBean, and the share button reads
 * its share URL.
 */
package app.valrelin.view.customerDevelop;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.DgBaseMvpActivity;
import app.valrelin.center.ShareHelper;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.customerDevelop.InviteOpenCardBean;
import app.valrelin.model.modelWork.share.ShareUrlBuilder;
import app.valrelin.presenter.CustomerNameFormatter;
import app.valrelin.util.ShareUtils;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.CollectionUtil;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils;
import moncity.umengcenter.share.ShareContent;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 邀请开卡记录
 */
public class InviteOpenCardActivity extends DgBaseMvpActivity<InviteOpenCardContract.View, InviteOpenCardPresenter> implements InviteOpenCardContract.View {
    @Bind(R.id.toolbar_iv_left)
    ImageView mToolbarIvLeft;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.toolbar_right_iv)
    ImageView mToolbarRightIv;
    @Bind(R.id.toolbar_right_layout)
    LinearLayout mToolbarRightLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.invite_open_card_btn)
    TextView inviteOpenCardBtn;//邀请开卡
    @Bind(R.id.invite_record_ry)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.success_invite_tv)
    TextView successInviteTv;

    /**
     * Created in initViews before any request is made, so the presenter callbacks always find it
     * set.
     */
    private InviteOpenCardRecordAdapter mAdapter;
    /**
     * Inflated once and reused by every callback that shows the empty state.
     */
    private View emptyView;
    /**
     * Last non-null response; shareVipLink does nothing until the first load succeeds.
     */
    private InviteOpenCardBean mInviteOpenCardBean;

    @Override
    public void setImmersion() {
        getImmersion().setTitleBar(mToolbar, false);
    }

    @Override
    protected void onCreateMvp() {

        setImmersion();
        initTitle();
        initViews();
        bindEvent();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_invite_open_card_record;
    }

    private void initTitle() {

        setU1cityBaseToolBar(mToolbar, "邀请开卡记录");
        mToolbarRightTv.setVisibility(View.GONE);
    }

    private void initViews() {
        mAdapter = new InviteOpenCardRecordAdapter(R.layout.item_invite_open_card_record);
        mAdapter.openLoadAnimation();
        // Inflated with no parent; the adapter attaches it when the empty state is used.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_liveshow_default, null);
        ((TextView) emptyView.findViewById(R.id.empty_view_tv)).setText("当前暂无开卡记录～");
        ((ImageView) emptyView.findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.empty_image_article);
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // The header does not push the list down, and the list ignores touches while a refresh is
        // running.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getInviteRecord(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(InviteOpenCardActivity.this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is turned off while a page is loading, so a refresh and a
                // load-more cannot run at once; both callbacks turn it back on.
                mRefreshLayout.setEnableRefresh(false);
                getInviteRecord(false);

            }
        }, mRecyclerView);
        // Must come after setOnRefreshListener, because it fires onRefresh and so loads the first
        // page.
        mRefreshLayout.autoRefresh();
    }

    private void bindEvent() {
        // throttleFirst drops repeat taps within one second, so a double tap opens the share sheet
        // once.
        RxView.clicks(inviteOpenCardBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        shareVipLink();
                    }
                });
    }

    /**
     * 分享链接
     */
    public void shareVipLink() {
        if (mInviteOpenCardBean != null) {
            // The brand logo is the share image, so sharing stops with a toast when it is empty.
            if (StringUtils.isEmpty(AppConfig.currentGuider.getBusinessLogo())) {
                showToast("品牌商Logo为空");
                return;
            }
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(CustomerNameFormatter.getInviterName() + "邀请您加入" + AppConfig.getVipLabel());
            shareContent.setText("现在开卡即可享受" + AppConfig.getVipLabel() + "权益");
            shareContent.setImageUrl(AppConfig.currentGuider.getBusinessLogo());//品牌商Logo
            shareContent.setUrl(ShareUrlBuilder.build(mInviteOpenCardBean.getShareUrl(), false));
            ShareUtils.share(this, shareContent, ShareHelper.getPlatforms(3), null, null);
        }
    }

    public void getInviteRecord(boolean isRefresh) {
        // The presenter tracks the page; true restarts from the first page, false asks for the
        // next one.
        getPresenter().getOpenCardRecord(isRefresh);
    }

    @NonNull
    @Override
    public InviteOpenCardPresenter createPresenter() {
        return new InviteOpenCardPresenter(this);
    }

    @Override
    public void getOpenCardRecordSuccess(boolean isRefresh, InviteOpenCardBean mInviteOpenCardBean) {
        // Runs whatever the payload is, so the spinner always stops and pull-to-refresh comes back
        // after a load-more.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        // A null bean changes nothing else; the list and the tips keep their previous state.
        if (mInviteOpenCardBean != null) {
            this.mInviteOpenCardBean = mInviteOpenCardBean;
            // A server total of 0 shows the empty view even before the record list is checked.
            if (NumberUtil.toInt(mInviteOpenCardBean.getTotal()) == 0) {
                mAdapter.setEmptyView(emptyView);
                mAdapter.isUseEmpty(true);
            }
            // An empty page shows the empty view. On a load-more it also ends paging, so the
            // adapter stops requesting further pages.
            if (CollectionUtil.isEmpty(mInviteOpenCardBean.getRecordList()) || mAdapter == null) {
                mAdapter.setEmptyView(emptyView);
                mAdapter.isUseEmpty(true);
                if (!isRefresh) {
                    mAdapter.loadMoreEnd();
                }
            } else {
                // The tips line is updated only when the page has rows, and is hidden when the tip
                // text is empty.
                if (!StringUtils.isEmpty(mInviteOpenCardBean.getTotalTips())) {
                    successInviteTv.setVisibility(View.VISIBLE);
                    successInviteTv.setText(mInviteOpenCardBean.getTotalTips());
                } else {
                    successInviteTv.setVisibility(View.GONE);
                }

                // A refresh replaces the rows and a load-more appends them. For example, pages of
                // 10 then 10 give 20 rows.
                if (isRefresh) {
                    mAdapter.setNewData(mInviteOpenCardBean.getRecordList());
                } else {
                    mAdapter.addData(mInviteOpenCardBean.getRecordList());
                }

                // Gets the server total and the presenter's page size, so the load-more state
                // follows how many records exist.
                checkLoadMore(isRefresh, mAdapter, NumberUtil.toInt(mInviteOpenCardBean.getTotal()), getPresenter().getPageSize());
                // Rows are present, so the empty view must not cover them.
                mAdapter.isUseEmpty(false);
            }
        }

    }

    @Override
    public void getOpenCardRecordFail() {
        // On failure the spinner stops, the load-more footer shows its failed state, and the empty
        // view with no tips replaces the content.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mAdapter.loadMoreFail();
        successInviteTv.setVisibility(View.GONE);
        mAdapter.setEmptyView(emptyView);
        mAdapter.isUseEmpty(true);
    }
}
