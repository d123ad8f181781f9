/*
 * Shows a guide's commission records as a paged list grouped under sticky date titles, with tabs
 * for online orders, offline orders and paid-member commissions, filtered by a picked year and
 * month. onCreate wires two adapters, the date decoration and the refresh and load-more listeners,
 * then calls getData. getData picks one of three ApiClient requests by mOrderType, and every reply
 * goes to standardCallback, which fills the summary header and the list shown for the active tab.
 * Switching tabs moves the three shared header views (summary, tab bar, empty notice) onto the
 * adapter being shown and restarts at page 1. mPageIndex and mTotal are shared by both adapters
 * and are reset whenever the tab or the month changes.
 */
package app.valrelin.view.commission;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.commission.CommissionResponse;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.network.ApiClient;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.achievement.CommentTipDialog;
import app.valrelin.view.recycler.CommissionLoadMoreView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.customView.decoration.GroupListener;
import com.u1city.androidframe.customView.decoration.StickyDecoration;
import com.u1city.androidframe.customView.loading.LoadingDialog;
import com.u1city.androidframe.customView.picker.MonthPicker;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.module.refresh.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The intent extras commissionType, type and openOutLineCommission, read in onCreate, decide the
 * title, which tabs show and whether the month filter is offered.
 */
public class NewOrderCommissionRecordActivity extends ValrelinBaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_add)
    TextView titleRightTv;
    @Bind(R.id.recy)
    RecyclerView recy;
    @Bind(R.id.main)
    RefreshLayout main;
    @Bind(R.id.tv_title)
    TextView title;
    /**
     * Read from the "type" extra (default 0) and passed unchanged to all three list requests.
     */
    private int type;
    List<OrderBean> mStoreBean = new ArrayList<>();
    StoreOrderSectionAdapter mAdapter;

    View emptyLayout;
    TextView emptyView;

    List<CommissionResponse.GuidePayMemberCommission> payMemberCommissionList = new ArrayList<>();
    PayMemberCommissionAdapter mPayMemberCommissionAdapter;

    //纬度：年月
    public int currentMonth = 0;
    /**
     * Both stay at their initial values until a month is picked. While currentMonth is 0, the
     * paid-member tip has no month prefix and the picker opens on the device's current month.
     */
    public String currentYear = "0";
    private LoadingDialog loadingDialog;
    private int mPageSize = 20;
    /**
     * Starts at 1 and is reset to 1 by pull-to-refresh, a tab change and a month pick. Load-more
     * increments it, and a failed later page decrements it again.
     */
    private int mPageIndex = 1;
    /**
     * The total row count from the latest reply. Both load-more listeners compare the loaded size
     * against it.
     */
    private int mTotal;

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
    /**
     * Fixed when the activity is built. The month label leaves out the year when the picked year
     * equals this one.
     */
    private String currYear = simpleDateFormat.format(new Date());

    private MonthPicker monthPicker;

    /**
     * Selects which request getData sends, which adapter is attached to the list and which summary
     * and tip text the callback writes.
     */
    enum OrderType {
        ONLINE_TYPE,
        OFFLINE_TYPE,
        PAID_MEMBER_TYPE
    }

    private OrderType mOrderType = OrderType.ONLINE_TYPE;

    /**
     * The initial value is overwritten in onCreate by the extra, which defaults to 0 when absent.
     */
    private int mCommissionType = 1;//0：明细记录  1：待结算佣金
    private View headView;
    private View headView2;
    private TextView mTotalCommissionTv;
    private TextView canWithdrawCommissionRuleTv;
    private View mTip_layout;
    private LinearLayout mCommissionDetailHeadLl;
    private TextView mMonthAllTv;
    private boolean isFirstLogin;
    private View mOrderTypeChooseView;
    private View mOrderOnLine;
    private View mOrderOffLine;
    private TextView mOnLineTv;
    private TextView mOffLineTv;
    private View mOnLineLine;
    private View mOffLineLine;
    private View mPaidMember;
    private TextView mPaidMemberTv;
    private View mPaidMemberLine;
    /**
     * When 0, the choose row in the tab-bar header is hidden.
     */
    private int openOutLineCommission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_ordercommission, R.layout.title_default2);
        ButterKnife.bind(this);
        // The extras must be read before initHeadView, which sets the title, the filter button and
        // the paid-member tab from mCommissionType.
        mCommissionType = getIntent().getIntExtra("commissionType", 0);
        this.type = getIntent().getIntExtra("type", 0);
        openOutLineCommission = getIntent().getIntExtra("openOutLineCommission", 0);
        loadingDialog = new LoadingDialog(this);
        titleRightTv.setText("筛选");
        titleRightTv.setOnClickListener(this);
        titleRightTv.setVisibility(View.VISIBLE);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        title.setTextSize(20);
        // This adapter is attached first and shows online and offline orders. The paid-member
        // adapter is attached only when its tab is tapped.
        mAdapter = new StoreOrderSectionAdapter(R.layout.item_commission_detail, mStoreBean);
        recy.setAdapter(mAdapter);
        recy.setHasFixedSize(true);
        recy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.openLoadAnimation();
        final CommissionLoadMoreView loadMoreView = new CommissionLoadMoreView();
        mAdapter.setLoadMoreView(loadMoreView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with mTotal 45 and page size 20, pages 1 and 2 give 40 rows, so page 3
                // is requested. After it there are 45 rows and loading ends.
                if (mAdapter.getData().size() >= mTotal) {
                    mAdapter.loadMoreEnd();
                } else {
                    mPageIndex++;
                    getData();
                }
            }
        }, recy);

        //支付会员佣金
        mPayMemberCommissionAdapter = new PayMemberCommissionAdapter(R.layout.item_pay_member_commission_detail,
                payMemberCommissionList);
        mPayMemberCommissionAdapter.openLoadAnimation();
        mPayMemberCommissionAdapter.setLoadMoreView(loadMoreView);
        mPayMemberCommissionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Same rule as the order list, using the shared page index and total.
                if (mPayMemberCommissionAdapter.getData().size() >= mTotal) {
                    mPayMemberCommissionAdapter.loadMoreEnd();
                } else {
                    mPageIndex++;
                    getData();
                }
            }
        });

        /** 初始化头布局 **/
        initHeadView();

        //分割线
        StickyDecoration decoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                if (mOrderType == OrderType.ONLINE_TYPE ||
                        mOrderType == OrderType.OFFLINE_TYPE) {
                    // Positions outside the current data list give null rather than an index
                    // error.
                    if (mAdapter.getData().size() > position && position > -1) {
                        // Consecutive rows whose dates format to the same text share one sticky
                        // title.
                        return parseTime(mAdapter.getData().get(position).getCreateDate());
                    }
                } else if (mOrderType == OrderType.PAID_MEMBER_TYPE) {
                    if (mPayMemberCommissionAdapter.getData().size() > position && position > -1) {
                        return parseTime(mPayMemberCommissionAdapter.getData().get(position).getCreated());
                    }
                }
                return null;
            }
        })
                .setGroupBackground(Color.parseColor("#F4F4F4"))//设置悬停栏背景颜色
                .setGroupHeight(DensityUtil.dip2px(this, 37))//设置悬停栏高度
                .setGroupTextColor(getResources().getColor(R.color.light_text_color))//设置悬停栏字体颜色
                .setGroupTextSize(DensityUtil.sp2px(this, 11))//设置悬停栏字体大小
                .setTextSideMargin(DensityUtil.dip2px(this, 15))//悬停栏居左偏移距离
                .setDivideLine(true, 1)//绘制悬停线
                .build();
        recy.addItemDecoration(decoration);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(NewOrderCommissionRecordActivity.this, CommissionDetailActivity.class);
                Bundle bundle = new Bundle();
                // The row is passed as a Serializable under "orderBean". The online flag is true
                // only on the online tab, so offline rows send false.
                bundle.putSerializable("orderBean", mAdapter.getItem(position));
                intent.putExtra("orderDetailType", 2);
                intent.putExtra("online", mOrderType == OrderType.ONLINE_TYPE);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        main.setmRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the callback clear the old rows before adding the
                // fresh ones.
                mPageIndex = 1;
                getData();
            }
        });
        // The first request is for the online tab, because initHeadView has just set mOrderType to
        // ONLINE_TYPE.
        startLoading();
        getData();

    }

    /**
     * Every branch sends the guider id, month, year, page size, page index and type, and only the
     * online request also sends mCommissionType. The tip row is hidden until the reply decides
     * whether to show it.
     */
    private void getData() {
        mTip_layout.setVisibility(View.GONE);
        if (mOrderType == OrderType.ONLINE_TYPE) {
            ApiClient.getInstance().getOnlineCommissionList(AppConfig.currentGuider.getGuiderId(), currentMonth, currentYear, mPageSize, mPageIndex,
                    type, mCommissionType, standardCallback);
        } else if (mOrderType == OrderType.OFFLINE_TYPE) {
            ApiClient.getInstance().getOfflineCommissionList(AppConfig.currentGuider.getGuiderId(), currentMonth, currentYear, mPageSize, mPageIndex,
                    type, standardCallback);
        } else if (mOrderType == OrderType.PAID_MEMBER_TYPE) {
            ApiClient.getInstance().getPayMemberCommissionList(AppConfig.currentGuider.getGuiderId(), currentMonth, currentYear, mPageSize, mPageIndex,
                    type, standardCallback);
        }
    }

    /**
     * Expects text that starts like yyyy-MM-dd. Characters 5–6 become the month and 8–9 the day,
     * followed by 月 and 日. The year plus 年 is prefixed only when it differs from the device's
     * current year. Null, empty or text under 10 characters gives "".
     */
    private String parseTime(String time) {
        String timeStr = "";
        if (!StringUtils.isEmpty(time) && time.length() > 9) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
            if (sdf.format(new Date()).equals(time.substring(0, 4))) {
                timeStr = time.substring(5, 7) + "月" + time.substring(8, 10) + "日";
            } else {
                timeStr = time.substring(0, 4) + "年" + time.substring(5, 7) + "月" + time.substring(8, 10) + "日";
            }
        }
        return timeStr;
    }

    /**
     * One handler serves all three tabs and branches on mOrderType when the reply arrives.
     */
    ResponseHandler standardCallback = new ResponseHandler(this) {

        @Override
        public void onResult(ResponseData rs) throws Exception {
            // Both lists are read from every reply, but only the one matching the current tab is
            // used below.
            CommissionResponse response = (CommissionResponse) new GsonParser().fromJson(rs.getResult(), CommissionResponse.class);
            mStoreBean = response.getOrderList();
            payMemberCommissionList = response.getGuidePayMemberCommissionList();
            if (mOrderType == OrderType.OFFLINE_TYPE || mOrderType == OrderType.ONLINE_TYPE) {
                // Order tabs show the overall total commission, and the paid-member tab shows the
                // paid-member sum.
                StringUtils.setText(mTotalCommissionTv, response.getTotalCommission());
            } else if (mOrderType == OrderType.PAID_MEMBER_TYPE) {
                StringUtils.setText(mTotalCommissionTv, response.getGuidePayMemberCommission());
            }
            if (mOrderType == OrderType.ONLINE_TYPE) {
                if (!StringUtils.isEmpty(response.getTotalOnlineCommissionTips())) {
                    mTip_layout.setVisibility(View.VISIBLE);
                    StringUtils.setText(mMonthAllTv, response.getTotalOnlineCommissionTips());
                } else {
                    mTip_layout.setVisibility(View.GONE);
                }
            } else if (mOrderType == OrderType.OFFLINE_TYPE) {
                if (!StringUtils.isEmpty(response.getTotalOutlineCommissionTips())) {
                    mTip_layout.setVisibility(View.VISIBLE);
                    StringUtils.setText(mMonthAllTv, response.getTotalOutlineCommissionTips());
                } else {
                    mTip_layout.setVisibility(View.GONE);
                }
            } else if (mOrderType == OrderType.PAID_MEMBER_TYPE) {
                if (payMemberCommissionList != null && payMemberCommissionList.size() > 0) {
                    mTip_layout.setVisibility(View.VISIBLE);
                    // The month prefix is added only after a month has been picked (currentMonth
                    // not 0). The tip shows only when the page returned rows.
                    StringUtils.setText(mMonthAllTv, (currentMonth != 0 ? currentMonth + "月份" : "") + "付费会员佣金累计 \u00a5" + response.getGuidePayMemberCommission());
                } else {
                    mTip_layout.setVisibility(View.GONE);
                }
            }
            if (mOrderType == OrderType.ONLINE_TYPE || mOrderType == OrderType.OFFLINE_TYPE) {
                // Page 1 replaces the list and later pages append to it.
                if (mPageIndex == 1) {
                    mAdapter.getData().clear();
                }
                mAdapter.addData(mStoreBean);
                mAdapter.setOrderType(OrderType.ONLINE_TYPE);
                // Later load-more requests use this total to decide whether another page exists.
                mTotal = rs.getTotalNum();
                if (mAdapter.getData().size() >= mTotal) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                Log.e(BaseActivity.TAG, "onResult: " + mMonthAllTv.getText());
                // A second pass hides the tip if the step above left it hidden, or if its text
                // ends with the literal zero-amount suffix in the check.
                if (mTip_layout.getVisibility() != View.VISIBLE || ((String) mMonthAllTv.getText()).endsWith("佣金\uffe50.00")) {
                    mTip_layout.setVisibility(View.GONE);
                } else {
                    mTip_layout.setVisibility(View.VISIBLE);
                }
                // The empty notice is a header row, so toggling its visibility shows the message
                // above an empty list.
                if (mAdapter.getData().size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else if (mOrderType == OrderType.PAID_MEMBER_TYPE) {
                if (mPageIndex == 1) {
                    mPayMemberCommissionAdapter.getData().clear();
                }
                mPayMemberCommissionAdapter.addData(payMemberCommissionList);
                mPayMemberCommissionAdapter.setOrderType(OrderType.ONLINE_TYPE);
                mTotal = rs.getTotalNum();
                if (mPayMemberCommissionAdapter.getData().size() >= mTotal) {
                    mPayMemberCommissionAdapter.loadMoreEnd();
                } else {
                    mPayMemberCommissionAdapter.loadMoreComplete();
                }
                Log.e(BaseActivity.TAG, "onResult: " + mMonthAllTv.getText());
                if (mPayMemberCommissionAdapter.getData().size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            // Ends the pull-to-refresh animation, the page spinner and the month-pick dialog in
            // one place, whichever started the request.
            main.finishRefresh(true);
            stopLoading();
            loadingDialog.dismiss();
        }

        @Override
        public void onError(int statusCode) {
            main.finishRefresh(false);
            stopLoading();
            loadingDialog.dismiss();
            // Rolling back the page index makes the next load-more retry the same page. A failed
            // page 1 leaves the existing rows and index unchanged.
            if (mPageIndex > 1) {
                mPageIndex--;
                if (mOrderType == OrderType.PAID_MEMBER_TYPE) {
                    mPayMemberCommissionAdapter.loadMoreFail();
                } else {
                    mAdapter.loadMoreFail();
                }
            }
            if (mOrderType == OrderType.ONLINE_TYPE || mOrderType == OrderType.OFFLINE_TYPE) {
                if (mAdapter.getData().size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else if (mOrderType == OrderType.PAID_MEMBER_TYPE) {
                if (mPayMemberCommissionAdapter.getData().size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Inflates the tab bar as the second header and keeps its views for setChoose and the
     * callback. The paid-member tab shows only when AppConfig.systemType is "10" and the
     * commission type is 0. Ends by adding the empty notice as the third header.
     */
    private void initChooseHeadView() {
        headView2 = LayoutInflater.from(this).inflate(R.layout.layout_commission_head2, null);
        mAdapter.addHeaderView(headView2);
        mOrderTypeChooseView = headView2.findViewById(R.id.order_type_choose);
        mOrderOnLine = headView2.findViewById(R.id.click_online);
        mOrderOnLine.setOnClickListener(this);
        mOrderOffLine = headView2.findViewById(R.id.click_offline);
        mOrderOffLine.setOnClickListener(this);
        mOnLineTv = (TextView) headView2.findViewById(R.id.online_tv);
        mOffLineTv = (TextView) headView2.findViewById(R.id.offline_tv);
        mOnLineLine = headView2.findViewById(R.id.online_line);
        mOffLineLine = headView2.findViewById(R.id.offline_line);
        mMonthAllTv = (TextView) headView2.findViewById(R.id.month_all);
        mTip_layout = headView2.findViewById(R.id.tip_layout);
        mPaidMember = headView2.findViewById(R.id.click_paid_member);
        mPaidMemberTv = (TextView) headView2.findViewById(R.id.paid_member_tv);
        mPaidMemberLine = headView2.findViewById(R.id.paid_member_line);
        mPaidMember.setOnClickListener(this);
        if ("10".equals(AppConfig.systemType) && mCommissionType == 0) {
            mPaidMember.setVisibility(View.VISIBLE);
        } else {
            mPaidMember.setVisibility(View.GONE);
        }
        if (openOutLineCommission == 0) {
            headView2.findViewById(R.id.choose).setVisibility(View.GONE);
        } else {
            headView2.findViewById(R.id.choose).setVisibility(View.VISIBLE);
        }
        initEmptyView();
    }

    /**
     * The notice starts hidden and is shown only when a reply or an error leaves the active list
     * empty.
     */
    private void initEmptyView() {
        //空布局
        emptyLayout = LayoutInflater.from(this).inflate(R.layout.layout_commission_empty, null);
        emptyView = (TextView) emptyLayout.findViewById(R.id.emptyView);
        emptyView.setText("暂无佣金纪录");
        mAdapter.addHeaderView(emptyLayout);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Adds the summary header first, so the header order is summary, tab bar, empty notice, which
     * reInitView later repeats. The summary block is forced to 135dp tall. Commission type 0
     * titles the page as detail records and shows the filter, the tab bar and a question-mark
     * icon. Type 1 titles it as pending commission and drops the filter and the icon.
     */
    private void initHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.layout_commission_detail_head, null);
        mAdapter.addHeaderView(headView);
        initChooseHeadView();
        mCommissionDetailHeadLl = (LinearLayout) headView.findViewById(R.id.commission_detail_head_ll);
        mCommissionDetailHeadLl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 135)));
        mTotalCommissionTv = (TextView) headView.findViewById(R.id.total_commission_tv);
        canWithdrawCommissionRuleTv = (TextView) headView.findViewById(R.id.can_withdraw_commission_rule);
        canWithdrawCommissionRuleTv.setOnClickListener(this);

        mCommissionDetailHeadLl.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_question_mark);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (mCommissionType == 0) {
            title.setText("明细记录");
            titleRightTv.setVisibility(View.VISIBLE);
            mOrderTypeChooseView.setVisibility(View.VISIBLE);
            canWithdrawCommissionRuleTv.setCompoundDrawables(null, null, drawable, null);
        } else if (mCommissionType == 1) {
            title.setText("待结算佣金");
            titleRightTv.setVisibility(View.GONE);
            canWithdrawCommissionRuleTv.setText("待结算佣金");
            canWithdrawCommissionRuleTv.setCompoundDrawables(null, null, null, null);
        }
        mOrderType = OrderType.ONLINE_TYPE;
        setChoose();
    }


    /**
     * Highlights exactly one tab: its underline is shown and its text uses tag_select. The other
     * two are hidden and use dark_text_color.
     */
    private void setChoose() {
        if (mOrderType == OrderType.ONLINE_TYPE) {
            mOnLineLine.setVisibility(View.VISIBLE);
            mOnLineTv.setTextColor(getResources().getColor(R.color.tag_select));
            mOffLineLine.setVisibility(View.GONE);
            mOffLineTv.setTextColor(getResources().getColor(R.color.dark_text_color));
            mPaidMemberLine.setVisibility(View.GONE);
            mPaidMemberTv.setTextColor(getResources().getColor(R.color.dark_text_color));
        } else if (mOrderType == OrderType.OFFLINE_TYPE) {
            mOnLineLine.setVisibility(View.GONE);
            mOnLineTv.setTextColor(getResources().getColor(R.color.dark_text_color));
            mOffLineLine.setVisibility(View.VISIBLE);
            mOffLineTv.setTextColor(getResources().getColor(R.color.tag_select));
            mPaidMemberLine.setVisibility(View.GONE);
            mPaidMemberTv.setTextColor(getResources().getColor(R.color.dark_text_color));
        } else if (mOrderType == OrderType.PAID_MEMBER_TYPE) {
            mOnLineLine.setVisibility(View.GONE);
            mOnLineTv.setTextColor(getResources().getColor(R.color.dark_text_color));
            mOffLineLine.setVisibility(View.GONE);
            mOffLineTv.setTextColor(getResources().getColor(R.color.dark_text_color));
            mPaidMemberLine.setVisibility(View.VISIBLE);
            mPaidMemberTv.setTextColor(getResources().getColor(R.color.tag_select));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_add:
                showMonthPicker();
                break;
            case R.id.can_withdraw_commission_rule:
                if (mCommissionType == 0) {
                    // The rule dialog opens only for the detail-record type. For pending
                    // commission the tap does nothing.
                    showRuleDialog("该佣金为以下已结算佣金和待结算佣金的总和");
                }
                break;
            case R.id.click_online://线上佣金
                // The adapter is rebound on every tap, but data is refetched only when the tab
                // actually changes.
                if (mAdapter != null) {
                    recy.setAdapter(mAdapter);
                }
                if (mOrderType != OrderType.ONLINE_TYPE) {
                    mOrderType = OrderType.ONLINE_TYPE;
                    // Headers move to the right adapter before the list is cleared and page 1 is
                    // requested.
                    reInitView();
                    setChoose();
                    mAdapter.getData().clear();
                    mPageIndex = 1;
                    getData();
                }
                break;
            case R.id.click_offline://线下佣金
                if (mAdapter != null) {
                    recy.setAdapter(mAdapter);
                }
                if (mOrderType != OrderType.OFFLINE_TYPE) {
                    mOrderType = OrderType.OFFLINE_TYPE;
                    reInitView();
                    setChoose();
                    mAdapter.getData().clear();
                    mPageIndex = 1;
                    getData();
                }
                break;
            case R.id.click_paid_member: //付费会员佣金
                if (mPayMemberCommissionAdapter != null) {
                    recy.setAdapter(mPayMemberCommissionAdapter);
                }
                if (mOrderType != OrderType.PAID_MEMBER_TYPE) {
                    mOrderType = OrderType.PAID_MEMBER_TYPE;
                    reInitView();
                    setChoose();
                    // Both lists are emptied, so neither adapter shows leftovers from earlier
                    // tabs.
                    mAdapter.getData().clear();
                    mPayMemberCommissionAdapter.getData().clear();
                    mPageIndex = 1;
                    getData();
                }
                break;
        }
    }

    /**
     * Headers are removed from both adapters first, because an Android view can have only one
     * parent. The same three views are then re-added to the active adapter in the original order.
     */
    private void reInitView() {
        mAdapter.removeAllHeaderView();
        mPayMemberCommissionAdapter.removeAllHeaderView();
        if (mOrderType == OrderType.ONLINE_TYPE ||
                mOrderType == OrderType.OFFLINE_TYPE) {
            mAdapter.addHeaderView(headView);
        } else if (mOrderType == OrderType.PAID_MEMBER_TYPE) {
            mPayMemberCommissionAdapter.addHeaderView(headView);
        }
        if (mOrderType == OrderType.ONLINE_TYPE ||
                mOrderType == OrderType.OFFLINE_TYPE) {
            mAdapter.addHeaderView(headView2);
        } else if (mOrderType == OrderType.PAID_MEMBER_TYPE) {
            mPayMemberCommissionAdapter.addHeaderView(headView2);
        }
        if (mOrderType == OrderType.ONLINE_TYPE ||
                mOrderType == OrderType.OFFLINE_TYPE) {
            mAdapter.addHeaderView(emptyLayout);
        } else if (mOrderType == OrderType.PAID_MEMBER_TYPE) {
            mPayMemberCommissionAdapter.addHeaderView(emptyLayout);
        }
    }

    /**
     * A one-button tip dialog that closes when its confirm button is tapped.
     */
    private void showRuleDialog(String content) {
        final CommentTipDialog dialog = new CommentTipDialog(this, 1);
        dialog.setConfirmText("我知道了");
        dialog.setContent(content);
        dialog.show();
        dialog.setOnCommonDialogClickListener(new CommentTipDialog.OnCommonDialogClickListener() {
            @Override
            public void commonDialogClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showMonthPicker() {
        if (monthPicker == null) {
            // The picker is created once, so this starting month applies only on the first open.
            // Calendar.MONTH is zero-based, hence the +1.
            monthPicker = new MonthPicker(this, currentMonth != 0 ? currentMonth : Calendar.getInstance().get(Calendar.MONTH) + 1);
            monthPicker.setOnMonthSelectedListener(new MonthPicker.OnMonthSeletedListener() {
                @Override
                public void onMonthSelected(String year, String month) {
                    // The label's last character is dropped: "5月" gives 5 and "12月" gives 12. Any
                    // other length leaves the filter unchanged and sends no request.
                    if (month.length() == 2) {
                        currentMonth = NumberUtil.toInt(month.substring(0, 1));
                    } else if (month.length() == 3) {
                        currentMonth = NumberUtil.toInt(month.substring(0, 2));
                    } else {
                        return;
                    }
                    isFirstLogin = false;
                    // Only the first four characters of the picked year are kept and sent as the
                    // year filter.
                    currentYear = year.substring(0, 4);
                    mPageIndex = 1;
                    getData();
                    // Example: picking month 3 of the creation year gives "3月份佣金". Picking the
                    // same month in another year prefixes that year and 年.
                    String yearStr = currYear.equals(currentYear) ? "" : (currentYear + "年");
                    if (mCommissionType == 0) {
                        canWithdrawCommissionRuleTv.setText(yearStr + currentMonth + "月份佣金");
                    } else if (mCommissionType == 1) {
                        canWithdrawCommissionRuleTv.setText(yearStr + currentMonth + "月份待结算佣金");
                    }
                    // Shown after the request starts. Both onResult and onError dismiss it.
                    loadingDialog.show();
                }
            });
        }
        monthPicker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests that ApiClient holds for this activity once it is destroyed.
        ApiClient.getInstance().cancel(this);
    }
}
