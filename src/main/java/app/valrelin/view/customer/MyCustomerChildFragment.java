/*
 * Lists the current guider's customers in a paged, pull-to-refresh RecyclerView, keeping the
 * keyword and filter values in fields and passing them to MyCustomerPresenter on every load. A
 * load starts from onCreateView, pull-to-refresh, load-more, a sticky CustomerRefreshEvent, the
 * REFRESH_IM_PUSH broadcast, refreshData, or a RESULT_OK return from the detail screen, and the
 * presenter answers through showCustomerList. Each page is sorted so customers with a higher
 * isLogin value come first, and the adapter puts a count header above the first row whose isLogin
 * is 0. The empty view is rebuilt in initView and refreshData, and tapping a row opens
 * CustomerInfoNewActivity.
 */
package app.valrelin.view.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.AppPrefs;
import app.valrelin.contract.customer.MyCustomerContract;
import app.valrelin.core.AppConfig;
import app.valrelin.model.bean.CustomerListBean2;
import app.valrelin.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.model.event.CustomerRefreshEvent;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.customer.CustomerTagBean;
import app.valrelin.presenter.CustomerNameFormatter;
import app.valrelin.presenter.customer.CustomerTagJoiner;
import app.valrelin.presenter.customer.MyCustomerPresenter;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.view.customerDevelop.DownShareActivity;
import app.valrelin.view.recycler.CommissionLoadMoreView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout;
import com.u1city.androidframe.framework.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCustomerChildFragment extends BaseFragment implements MyCustomerContract.View {
    @Bind(R.id.customer_rv)
    RecyclerView customerRv;
    @Bind(R.id.refresh_layout)
    MonCitySwipeRefreshLayout refreshLayout;

    /**
     * Replaced by a fresh inflation on every changeEmptyView call and handed to the adapter, so
     * only the latest one is shown.
     */
    private View emptyView;
    private MyCustomerPresenter mPresenter;
    private CustomerAdapter mAdapter;
    private int mPosition;
    private String mKeyWord;
    /**
     * Sent as a filter on every load, and also picks the empty-view branch: 1 and 0 have their own
     * branches, and any other value gets the plain empty text.
     */
    private int mCustomerServiceType = 0;
    private BroadcastReceiver mReceiver;
    /**
     * Static, so one value is shared by every instance of this fragment. It is set by newInstance
     * and refreshData instead of being kept in the arguments, and only changeEmptyView reads it.
     */
    private static int mCurrentCount = 0;
    /**
     * Taken from the latest non-null response and 0 until then; passed as "haveWX" when the
     * empty-view invite button is tapped.
     */
    private int isBindWechatPulic;
    /**
     * Built on the first sort and reused afterwards.
     */
    private Comparator<CustomerBean> mComparator;

    /**
     * Position and service type go into the arguments and are read back in initData. The count
     * goes straight into the static field, so creating a second instance overwrites the count the
     * first one sees.
     */
    public static MyCustomerChildFragment newInstance(int position, int customerServiceType, int currentCount) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("customerServiceType", customerServiceType);
        mCurrentCount = currentCount;
        MyCustomerChildFragment fragment = new MyCustomerChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化筛选条件参数
     **/
    private String mCustomerForm = null;
    /**
     * Null means the filter is not set; these values are passed unchanged to selectCustomerList on
     * each load.
     */
    private String mSvipLabel = null;
    private String mVipLabel = null;
    private String mSex = null;
    private String mMinmconsumeptotal = null;
    private String mMaxmconsumeptotal = null;
    private String mTagIds = null;

    /**
     * Resets the service type and every filter without reloading, so the caller must request a
     * load itself, as onCreateView does.
     */
    public void initParams() {
        mCustomerServiceType = 0;
        mCustomerForm = null;
        mSvipLabel = null;
        mVipLabel = null;
        mSex = null;
        mMinmconsumeptotal = null;
        mMaxmconsumeptotal = null;
        mTagIds = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Paired with the register call in onCreateView; the receiver registered in initData is
        // released here as well.
        EventBus.getDefault().unregister(this);
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    private int mNoLoginNum = 0;

    /**
     * Sticky, so an event posted before registration is delivered as soon as onCreateView
     * registers. Each delivery reloads from the start with the current keyword and filters.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CustomerRefreshEvent event) {
        mPresenter.selectCustomerList(AppConfig.currentGuider.getGuiderId(), mKeyWord, 0, mCustomerServiceType, true, mCustomerForm, mSvipLabel, mVipLabel, mSex, mMinmconsumeptotal, mMaxmconsumeptotal, mTagIds);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_customer_child, container, false);
        ButterKnife.bind(this, rootView);
        // Resets every filter to its default before init reads the service type from the
        // arguments.
        initParams();
        init();
        // Registering here delivers any pending sticky CustomerRefreshEvent at once, so a reload
        // can start before the one on the next line.
        EventBus.getDefault().register(this);
        // Relies on mPresenter, which initData creates.
        getGuiderCustomerList(true);
        return rootView;
    }

    /**
     * Every load goes through the presenter with the current keyword and filters. A true isRefresh
     * replaces the rows in showCustomerList, and false appends to them.
     */
    public void getGuiderCustomerList(boolean isRefresh) {
        mPresenter.selectCustomerList(AppConfig.currentGuider.getGuiderId(), mKeyWord, 0, mCustomerServiceType, isRefresh, mCustomerForm, mSvipLabel, mVipLabel, mSex, mMinmconsumeptotal, mMaxmconsumeptotal, mTagIds);
    }

    /**
     * 刷新数据
     **/
    public void refreshData(int currentCount, int customerServiceType, String customerForm, String svipLabel, String vipLabel, String sex, String minmconsumeptotal, String maxmconsumeptotal, String tagIds) {
        // Writes the shared static count, so changeEmptyView in every instance sees the new value.
        mCurrentCount = currentCount;
        this.mCustomerServiceType = customerServiceType;
        this.mCustomerForm = customerForm;
        this.mSvipLabel = svipLabel;
        this.mVipLabel = vipLabel;
        this.mSex = sex;
        this.mMinmconsumeptotal = minmconsumeptotal;
        this.mMaxmconsumeptotal = maxmconsumeptotal;
        this.mTagIds = tagIds;

        // Rebuilt before loading because the empty view's text and button depend on the new
        // service type and count. This needs the adapter that initView creates.
        changeEmptyView();

        getGuiderCustomerList(true);
    }


    @Override
    protected void initView() {
        customerRv.setHasFixedSize(true);
        customerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CustomerAdapter(R.layout.item_my_customer_child);
        customerRv.setAdapter(mAdapter);
        changeEmptyView();
        mAdapter.setLoadMoreView(new CommissionLoadMoreView());
        // Load-more asks for more rows with isRefresh false, and showCustomerList decides whether
        // more remain.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getGuiderCustomerList(false);
            }
        }, customerRv);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // customerId is parsed with Integer.valueOf, so a non-numeric id throws
                // NumberFormatException. Request code 1 lets onActivityResult reload the list on
                // RESULT_OK.
                CustomerBean bean = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), CustomerInfoNewActivity.class);
                intent.putExtra("nickName", bean.getNickName());
                intent.putExtra("customerId", Integer.valueOf(bean.getCustomerId()));
                startActivityForResult(intent,1);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerBean bean = mAdapter.getItem(position);
                // Only the three ids registered with addOnClickListener in convert reach this
                // switch, and all three open the same detail screen with request code 1.
                switch (view.getId()) {
                    case R.id.detail_btn:
                    case R.id.portrait_iv:
                        Intent intent = new Intent(getActivity(), CustomerInfoNewActivity.class);
                        intent.putExtra("nickName", bean.getNickName());
                        intent.putExtra("customerId", Integer.valueOf(bean.getCustomerId()));
                        startActivityForResult(intent,1);
                        break;
                    case R.id.main_rlyt:
                        Intent commonChatActivityIntent = new Intent(getActivity(), CustomerInfoNewActivity.class);
                        commonChatActivityIntent.putExtra("nickName", bean.getNickName());
                        commonChatActivityIntent.putExtra("customerId", Integer.valueOf(bean.getCustomerId()));
                        startActivityForResult(commonChatActivityIntent,1);
                        break;
                    default:
                        break;
                }
            }
        });

        refreshLayout.setmRefreshListener(new MonCitySwipeRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from the first page; showCustomerList stops the spinner when the
                // presenter answers.
                refreshLayout.setRefreshing(true);
                getGuiderCustomerList(true);
            }
        });
    }

    public void changeEmptyView() {
        // Inflated fresh each time with no parent, so text or visibility set on an earlier empty
        // view does not carry over.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.emptyview_my_customer, null);
        // Service type 1 always gets the plain text without the button. Type 0 with a shared count
        // of 0 keeps the layout's own text and button and wires the button to the invite screen.
        // For example, type 0 with a count of 3 falls to the last branch and hides the button.
        if (mCustomerServiceType == 1) {
            ((TextView) emptyView.findViewById(R.id.textNoneData)).setText("暂无顾客数据！");
            emptyView.findViewById(R.id.btn_goto).setVisibility(View.GONE);
        } else if (mCustomerServiceType == 0 && mCurrentCount == 0) {
            emptyView.findViewById(R.id.btn_goto).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    MobclickAgent.onEvent(getActivity(), "MyCustomersInviteCustomerEvent");
                    // isBindWechatPulic is read at tap time, so it reflects the most recent
                    // response and not the value at inflation.
                    startActivity(new Intent(getActivity(), DownShareActivity.class).putExtra("haveWX", isBindWechatPulic), false);
                }
            });
        } else {
            ((TextView) emptyView.findViewById(R.id.textNoneData)).setText("暂无顾客数据！");
            emptyView.findViewById(R.id.btn_goto).setVisibility(View.GONE);
        }
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initData() {
        // The service type read here replaces the 0 that initParams set.
        mPosition = getArguments().getInt("position");
        mCustomerServiceType = getArguments().getInt("customerServiceType");
        mPresenter = new MyCustomerPresenter(getActivity(), this);
        IMLogin();


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLOSE_DRAWER");
        intentFilter.addAction("REFRESH_IM_PUSH");
        // The receiver object is created once per fragment instance and reused if initData runs
        // again; onDestroyView unregisters it.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // ACTION_CLOSE_DRAWER only redraws the existing rows, while REFRESH_IM_PUSH
                    // reloads from the start and reconnects messaging.
                    if (action.equals("ACTION_CLOSE_DRAWER")) {
                        mAdapter.notifyDataSetChanged();
                    } else if (action.equals("REFRESH_IM_PUSH")) {
                        getGuiderCustomerList(true);
                        IMLogin();
                    }
                }
            };
        }
        getActivity().registerReceiver(mReceiver, intentFilter);

    }

    private void IMLogin() {
        // Connects the messaging client with the stored login token; called once in initData and
        // again on each REFRESH_IM_PUSH.
        RongManager.getInstance().connect(AppPrefs.getLoginToken());
    }

    /**
     * Returns 0 until the first non-null response arrives.
     */
    public int getIsBindWechatPulic() {
        return isBindWechatPulic;
    }

    private class CustomerAdapter extends BaseQuickAdapter<CustomerBean, BaseViewHolder> {
        public CustomerAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerBean item) {

            TextView no_tips_tv = helper.getView(R.id.no_login_tips);
            // Rows are sorted so isLogin 0 follows any higher value, and the header shows only on
            // the first 0 row. Example: isLogin 1,1,0,0 gives the header at position 2 alone, with
            // the number taken from mNoLoginNum and not from the loaded rows.
            if (item.getIsLogin() == 0 &&
                    (helper.getAdapterPosition() == 0 || getItem(helper.getAdapterPosition() - 1).getIsLogin() != 0)) {
                no_tips_tv.setText(String.format("以下为未登录App会员(%s)", mNoLoginNum + ""));
                no_tips_tv.setVisibility(View.VISIBLE);
            } else {
                no_tips_tv.setVisibility(View.GONE);
            }
            // In this adapter library the flag means visible, so the row body is always shown.
            helper.setGone(R.id.main_sml, true);
            ImageView portraitIv = helper.getView(R.id.portrait_iv);
            ImageLoaderProxy.getInstance().display(item.getPicUrl(), R.drawable.img_default_customer, portraitIv);
            helper.setText(R.id.name_tv, CustomerNameFormatter.format(item.getRemark(), item.getCustomerName(), item.getNickName()));
            //设置会员等级
            ImageView iv_user_label = helper.getView(R.id.user_label);
            // Cleared first because rows are recycled: a customer with neither label, or with a
            // VIP value outside 1 to 4, must not keep the previous row's badge.
            iv_user_label.setImageDrawable(null);
            // A non-empty SVIP label wins, and the VIP switch runs only when the SVIP label is
            // empty.
            if (!StringUtils.isEmpty(item.getSvipLabel())) {
                iv_user_label.setImageResource(R.drawable.svip_3x);
            }
            if (StringUtils.isEmpty(item.getSvipLabel())) {
                if (!StringUtils.isEmpty(item.getVipLabel())) {
                    String vipLabel = item.getVipLabel();
                    switch (vipLabel) {
                        case "1":
                            iv_user_label.setImageResource(R.drawable.vip1_3x);
                            break;
                        case "2":
                            iv_user_label.setImageResource(R.drawable.vip2_3x);
                            break;
                        case "3":
                            iv_user_label.setImageResource(R.drawable.vip3_3x);
                            break;
                        case "4":
                            iv_user_label.setImageResource(R.drawable.vip4_3x);
                            break;
                    }
                }
            }
            ImageView sexIv = helper.getView(R.id.sex_iv);
            // Only "y" and "x" show an icon; null or any other value hides it.
            if (item.getSex() != null) {
                if (item.getSex().equals("y")) {
                    sexIv.setImageResource(R.drawable.sex_male_3x);
                    sexIv.setVisibility(View.VISIBLE);
                } else if (item.getSex().equals("x")) {
                    sexIv.setImageResource(R.drawable.sex_female_3x);
                    sexIv.setVisibility(View.VISIBLE);
                } else {
                    sexIv.setVisibility(View.GONE);
                }
            } else {
                sexIv.setVisibility(View.GONE);
            }
            /**会员等级 end*/
            TextView user_extension_tv = helper.getView(R.id.user_extension_tv);
            // The promotion and service tags show only for the exact string "1"; null, empty or
            // any other value hides them.
            if (!StringUtils.isEmpty(item.getIsPromoteType())) {
                if ("1".equals(item.getIsPromoteType())) {
                    user_extension_tv.setVisibility(View.VISIBLE);
                } else {
                    user_extension_tv.setVisibility(View.GONE);
                }
            } else {
                user_extension_tv.setVisibility(View.GONE);
            }
            /**会员推广 end*/
            TextView user_service_tv = helper.getView(R.id.user_service_tv);
            if (!StringUtils.isEmpty(item.getIsServiceType())) {
                if ("1".equals(item.getIsServiceType())) {
                    user_service_tv.setVisibility(View.VISIBLE);
                } else {
                    user_service_tv.setVisibility(View.GONE);
                }
            } else {
                user_service_tv.setVisibility(View.GONE);
            }
            /**导购服务 end*/


            List<CustomerTagBean> tagList = item.getTagList();
            // A null or empty tag list shows the placeholder text.
            if (tagList != null && tagList.size() > 0) {
                helper.setText(R.id.tv_label, CustomerTagJoiner.joinTagNames(tagList));
            } else {
                helper.setText(R.id.tv_label, "暂无标签");
            }

            // Registers these ids so that taps on them reach the fragment's onItemChildClick.
            helper.addOnClickListener(R.id.detail_btn);
            helper.addOnClickListener(R.id.portrait_iv);
            helper.addOnClickListener(R.id.main_rlyt);
            // The last row hides its divider and every other row shows it.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setGone(R.id.divide_v, false);
            } else {
                helper.setGone(R.id.divide_v, true);
            }
        }

        /**
         * 如果是今年 显示月-日，否则显示年-月-日
         **/
        private String formatTime(String time) {
            String date = "";
            // Reads fixed positions: characters 0-3 as the year, 5-6 as the month and 8-9 as the
            // day, so the input must be laid out like yyyy-MM-dd. A null or shorter input returns
            // "". A year equal to the current one yields "MM-dd", and any other year yields
            // "yyyy-MM-dd".
            if (time != null && time.length() >= 10) {
                String month = time.substring(5, 7);
                String day = time.substring(8, 10);
                String localTime = time.substring(0, 4);
                // SimpleDateFormat uses the default time zone, so the current year comes from the
                // device clock and zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
                String nowTime = dateFormat.format(new Date());
                if (!StringUtils.isEmpty(localTime)) {
                    if (localTime.equals(nowTime)) {
                        date = month + "-" + day;
                    } else {
                        date = localTime + "-" + month + "-" + day;
                    }
                } else {
                    date = month + "-" + day;
                }
            }
            return date;
        }
    }

    /**
     * Sorts in place by isLogin, highest first. Collections.sort is stable, so rows keep the
     * server's order within each login group.
     */
    private void sortList(List<CustomerBean> list) {
        if (mComparator == null) {
            mComparator = new Comparator<CustomerBean>() {
                @Override
                public int compare(CustomerBean o1, CustomerBean o2) {
                    return compareByLogin(o1, o2);
                }

                public int compareByLogin(CustomerBean d1, CustomerBean d2) {
                    // Subtraction puts the higher isLogin first. For example, d1=0 and d2=1
                    // returns 1, so d1 sorts after d2.
                    return d2.getIsLogin() - d1.getIsLogin();
                }
            };
        }
        Collections.sort(list, mComparator);
    }

    @Override
    public void showCustomerList(CustomerListBean2 customerListBean, boolean isRefresh) {
        // The spinner is stopped for every response, including null.
        refreshLayout.setRefreshing(false);
        // A null response ends the current load-more without touching the data or the end state.
        if (customerListBean == null) {
            mAdapter.loadMoreComplete();
        } else {
            // The count and the binding flag are taken from every non-null response, whether it is
            // a refresh or not.
            mNoLoginNum = customerListBean.getNoLoginNum();
            isBindWechatPulic = customerListBean.getIsBindWechatPulic();
            List<CustomerBean> customerBeanList = customerListBean.getList();
            if (customerBeanList != null) {
                if (isRefresh) {
                    // A refresh sorts the new page and replaces the data with it.
                    sortList(customerBeanList);
                    mAdapter.setNewData(customerBeanList);
                } else {
                    // Appending re-sorts the whole list, so logged-in customers from a later page
                    // move above not-logged-in ones already shown. Positions can shift anywhere,
                    // which is why notifyDataSetChanged is used.
                    mAdapter.getData().addAll(customerBeanList);
                    sortList(mAdapter.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Loading ends once the loaded count reaches total, or when a page comes back null or
            // empty even though total is not reached. Example: a total of 25 with pages of 10 rows
            // gives complete, complete, then end at 25.
            if (mAdapter.getData().size() >= customerListBean.getTotal() || customerBeanList == null || customerBeanList.size() == 0) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
                // Called only while rows remain, after loadMoreComplete.
                mPresenter.loadNextPage();
            }
        }
    }

    @Override
    public void getSpreadCustomerList(MyInvitationCustomerListBean customerBeanList, boolean isRefresh) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the detail screens opened on a row tap, and only RESULT_OK
        // reloads the list.
        switch (requestCode) {
            case 1:
                if(resultCode == getActivity().RESULT_OK){
                    getGuiderCustomerList(true);
                }
                break;
        }
    }
}
