/*
 * Runs the home workbench screen inside MainActivity: monthly figures, ranking, today's visitor
 * count, a grid of feature entries and a side drawer with profile links. GetGuiderHome fetches the
 * home JSON, and loadData fills the views, rebuilds the grid through addNewMenu and caches the
 * response. When the device is offline or the request fails, GetBuffer replays the cached copy.
 * GuiderDetailPresenter reports back through callBackInfo, which sets guiderType, the figure
 * labels and the store name. Reloads come from onResume, a broadcast, EventBus events, drawer
 * opening and a profile-screen result, and all of them assume the ButterKnife fields are bound.
 */
package app.valrelin.view.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.AppPrefs;
import app.valrelin.center.ModularNavigator;
import app.valrelin.core.App;
import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;
import app.valrelin.model.event.MessageCountEvent;
import app.valrelin.model.javabean.EventBean;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.javabean.homepage.MenuBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.login.GuiderBean;
import app.valrelin.model.modelWork.goods.GoodsTagModelWork;
import app.valrelin.model.modelWork.homepage.GuiderDetailInfoModelWork;
import app.valrelin.network.ApiClient;
import app.valrelin.presenter.CustomerNameFormatter;
import app.valrelin.presenter.guiderDetail.GuiderDetailPresenter;
import app.valrelin.presenter.liveShow.LiveShowStarter;
import app.valrelin.sdk.customerservice.CustomerServiceManager;
import app.valrelin.view.BindTaoBaoDialog;
import app.valrelin.view.achievement.MyPerformanceActivity;
import app.valrelin.view.achievement.PerformanceRankingActivity;
import app.valrelin.view.analysis.DataStatisticalActivity;
import app.valrelin.view.commission.BindBankCardActivity;
import app.valrelin.view.commission.MyBindBankActivity;
import app.valrelin.view.commission.MyCommissionActivity;
import app.valrelin.view.customer.NewMemberListActivity;
import app.valrelin.view.customer.WorkspaceMenuView;
import app.valrelin.view.customerDevelop.DownShareActivity;
import app.valrelin.view.guider.MyInfoActivity;
import app.valrelin.view.guiderTalking.GuiderTalkingActivity;
import app.valrelin.view.liveShow.LiveShowTaskActivity;
import app.valrelin.view.message.SystemMsgActivity;
import app.valrelin.view.microshop.decorate.DecorateHomeActivity;
import app.valrelin.view.order.OrdersActivity;
import app.valrelin.view.settting.MySettingActivity;
import app.valrelin.view.settting.OpinionActivity;
import app.valrelin.view.store.MyNewShopActivity;
import app.valrelin.view.store.ScannerCameraActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.customView.dialog.BaseConfirmDialog;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.HttpCallback;
import com.u1city.module.common.LogUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the presenter's detail result through callBackInfo; the rest of the screen state lives
 * in the fields below, filled by loadData and by the click and event handlers.
 */
public class MainFragment extends BaseFragment implements GuiderDetailInfoModelWork.GuiderDetailInfoLisetener {

    public static final String TAG = "MainFragment";
    /**
     * 导购ID
     */
    private int guiderId = 0;
    /**
     * Always two decimal places, e.g. 1234.5 becomes "1234.50" and 0 becomes "0.00"; loadData uses
     * it for both monthly figures.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Set in onAttach by casting the host, so attaching this fragment to any activity other than
     * MainActivity throws ClassCastException.
     */
    MainActivity activity;
    /**
     * Built once by checkErrorLiveShow and reused on later checks; the cancel dialog below is
     * rebuilt on every showCancelLiveShowConfirm call.
     */
    private BaseConfirmDialog liveShowErrorDialog;
    private BaseConfirmDialog liveShowCancelDialog;
    private BaseDialog bankDialog;
    private BindTaoBaoDialog taoBaoDialog;
    private GuiderDetailPresenter guiderDetailInfoPresenter;
    /**
     * From the home JSON (0 when absent); 0 sends the bank-card entry to the binding screen, any
     * other value to the card list.
     */
    private int isBindBank;
    /**
     * From the home JSON; menu entry type 7 opens the invite flow only when this is 1, otherwise
     * it shows a toast.
     */
    private int isOpenPaidMember;
    /**
     * Set only by callBackInfo from the presenter, not by loadData, which reads its own local
     * copy; onClick routes the monthly figures with this value, and it stays 0 until the first
     * callback.
     */
    private int guiderType;
    @Bind(R.id.rivUserLogo)
    ImageView rivUserLogo;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.tv_thisMonthTotalFee_title)
    TextView tvThisMonthTotalFeeTitle;
    @Bind(R.id.tv_thisMonthTotalFee)
    TextView tvThisMonthTotalFee;
    @Bind(R.id.tv_thisMonthCommission)
    TextView tvThisMonthCommission;
    @Bind(R.id.textView8)
    TextView textView8;
    @Bind(R.id.tv_rangking)
    TextView tvRangking;
    @Bind(R.id.tv_customer_count_today)
    TextView tvCustomerCountToday;

    @Bind(R.id.menu_decorate)
    WorkspaceMenuView menuDecorate;
    @Bind(R.id.iv_decorate_label)
    ImageView ivDecorateLabel;
    @Bind(R.id.menu_store)
    WorkspaceMenuView menuStore;
    @Bind(R.id.menu_vip)
    WorkspaceMenuView menuVip;
    @Bind(R.id.ll_menu)
    LinearLayout llMenu;

    @Bind(R.id.rivMeUserLogo)
    ImageView rivMeUserLogo;
    @Bind(R.id.ivMeEditInfo)
    ImageView ivMeEditInfo;
    @Bind(R.id.tvMeUserName)
    TextView tvMeUserName;
    @Bind(R.id.tvMeShopName)
    TextView tvMeShopName;
    @Bind(R.id.rlytCustomersOderList)
    RelativeLayout rlytCustomersOderList;
    @Bind(R.id.rlytMeMsg)
    RelativeLayout rlytMeMsg;
    @Bind(R.id.rlytMeQuestions)
    RelativeLayout rlytMeQuestions;
    @Bind(R.id.rlytMeFeedback)
    RelativeLayout rlytMeFeedback;
    @Bind(R.id.rlytMeSettings)
    RelativeLayout rlytMeSettings;
    @Bind(R.id.llytMeDrawer)
    LinearLayout llytMeDrawer;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.rcv_menu)
    RecyclerView rcvMenu;
    @Bind(R.id.rlytService)
    RelativeLayout rlytService;
    @Bind(R.id.tv_service_msg_count)
    TextView tvMsgCount; //客服图标消息个数
    @Bind(R.id.workbench_left_drawer_level_name_tv)
    TextView mTvLevelName; //用户等级

    private MenuAdapter menuAdapter;
    private int haveWX = 0;//是否有公众号
    /**
     * Cleared and refilled on every addNewMenu call before being passed to the adapter, so entries
     * never pile up across reloads.
     */
    private List<MenuBean> menuBeanList = new ArrayList<>();//菜单列表
    /**
     * Created and registered in onAttach, unregistered and nulled in onDetach.
     */
    private RefreshBroadcastReceiver receiver;

    /**
     * Binding must come before initView, which reads bound fields at once; the inflated layout is
     * kept in the inherited view field.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Listens on the host activity for two actions handled by RefreshBroadcastReceiver: one
     * reloads the screen, the other closes the drawer.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        receiver = new RefreshBroadcastReceiver();
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.u1city.shop.fragment.mainFragment");
        filter.addAction("ACTION_CLOSE_DRAWER");
        activity.registerReceiver(receiver, filter);
        super.onAttach(activity);
    }

    /**
     * This registration is what lets onRefreshEvent and onRefreshMessageNum receive posts on the
     * main thread; onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up the static UI, the menu adapter and the dialogs, starts the presenter load and
     * checks for an interrupted live show; it runs from onCreateView, so every view recreation
     * repeats these steps.
     */
    @Override
    public void initView() {
        // Asks the drawer's parents not to intercept its touch events, so drawer gestures stay
        // with the drawer.
        drawerLayout.requestDisallowInterceptTouchEvent(true);
        // The scan button stays hidden; its icon is set anyway so it looks right if made visible.
        ivSearch.setVisibility(View.GONE);
        ivSearch.setImageResource(R.drawable.ic_scan);
        rlytMeMsg.setVisibility(View.GONE);
        initRecycleView();
        // Uses the cached home response, so the decorate entry reflects the last known shop type
        // before any network reply.
        changeDecorateLabel();
        initBankDialog();
        initBindTaobaoDialog();
        //获取个人业绩信息
        guiderDetailInfoPresenter = new GuiderDetailPresenter(getActivity(), this);
        guiderDetailInfoPresenter.load();
        checkErrorLiveShow();
        // Only opening the drawer does work: each time it refreshes the service badge and
        // refetches the profile.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The service row and its badge depend on the customer-service token check; the
                // badge hides at zero and caps its text, e.g. 7 shows "7" and 150 shows "99+".
                rlytService.setVisibility(AppPrefs.isUdeskToken() ? View.VISIBLE : View.GONE);
                if (AppPrefs.isUdeskToken()) {
                    tvMsgCount.setVisibility(CustomerServiceManager.getInstance().getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                    StringUtils.setText(tvMsgCount, CustomerServiceManager.getInstance().getUnreadCount() > 99 ? "99+" : CustomerServiceManager.getInstance().getUnreadCount() + "");
                }
                getGuiderPrivateInfo();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Requests storage and fine-location permissions; both callbacks are empty, so the outcome
        // does not change this screen.
        PermissionManager.getInstance().request(getActivity(), new PermissionCallBack() {
            @Override
            public void onSuccess(String tag) {
                //成功回调
            }

            @Override
            public void onfail(String tag) {
                //失败回调
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        guiderDetailInfoPresenter = new GuiderDetailPresenter(getActivity(), this);
        guiderDetailInfoPresenter.load();
        checkErrorLiveShow();
    }

    /**
     * The reply is handled by mStandardCallback, which updates the cached guider and the drawer
     * name.
     */
    public void getGuiderPrivateInfo() {
        ApiClient.getInstance().getGuiderInfo(AppConfig.currentGuider.getGuiderId(), mStandardCallback);
    }

    /**
     * Each time the fragment becomes visible a new presenter is created and loaded; its result
     * arrives through callBackInfo.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            guiderDetailInfoPresenter = new GuiderDetailPresenter(getActivity(), this);
            guiderDetailInfoPresenter.load();
        }
    }

    /**
     * 初始化菜单RecycleView
     */
    private void initRecycleView() {
        // No layout manager is set here; addNewMenu sets one once it knows how many entries there
        // are.
        menuAdapter = new MenuAdapter();
        rcvMenu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the entry's type rather than its position, because optional
                // entries shift positions between loads; a type without a case does nothing.
                switch (menuAdapter.getData().get(position).getType()) {
                    case 0:
                        startActivity(new Intent(getActivity(), GuiderTalkingActivity.class), false);
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), GuideInformationActivity.class), false);
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), MyCommissionActivity.class), false);
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), DataStatisticalActivity.class), false);
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), LiveShowTaskActivity.class), false);
                        break;
                    case 6:
                        ModularNavigator.toWholesale((BaseActivity) getActivity());
                        break;
                    case 7:
                        // isOpenPaidMember comes from the last loadData; before any load it is 0,
                        // so the toast is shown.
                        if (isOpenPaidMember == 1) {
                            ModularNavigator.toInviteOpenCard(getActivity());
                        } else {
                            ToastUtils.show(getActivity(),"您还未开通白鲸卡，请先开通白鲸卡！");
                        }

                        break;
                    case 10:
                        // Type 10 is added only when the customer-service token check passes, so
                        // this chat path exists only in that case.
                        CustomerServiceManager.getInstance().openChat();
                        break;
                }
            }
        });
    }

    /**
     * Shows the locally known avatar and name first. It then loads fresh home data, or, when
     * offline, replays the cache and shows a no-network toast.
     */
    @Override
    public void initData() {
        //读取导购信息
        loadGuiderPrivateInfo();
        guiderId = AppConfig.currentGuider.getGuiderId();
        if (NetworkUtils.isConnected(getActivity())) {
            GetGuiderHome();
        } else {
            // Replaying with true calls loadData with buffer false, so the cached response is not
            // written back.
            GetBuffer(true);
            ToastUtils.showNoNetwork(getActivity());
        }
        String remind = AppPrefs.getFristRemind(getActivity());
        // A stored value equal to either marker is replaced with "1"; any other value is left as
        // it is.
        if (remind.equals("000000") || remind.equals("0")) {
            AppPrefs.setFristRemind(getActivity(), "1");
        }
    }

    /**
     * 从网络获取首页数据
     */
    public void GetGuiderHome() {
        // The business id is converted to int with NumberUtil; a successful reply is loaded and
        // cached, and an error falls back to the cached copy.
        ApiClient.getInstance().getGuiderHome(guiderId, NumberUtil.toInt(AppConfig.currentGuider.getBusinessId()), new HttpCallback(getActivity()) {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.e(TAG, "GetGuiderHome:" + response.toString());
                loadData(response, true);
            }

            @Override
            public void onError(VolleyError error) {
                GetBuffer(true);
            }
        });
    }

    /**
     * 读取导购基本信息
     */
    public void loadGuiderPrivateInfo() {


        // The same logo URL feeds both the header avatar and the drawer avatar, with the default
        // drawable as placeholder.
        ImageLoaderProxy.getInstance().displayImage(AppConfig.currentGuider.getGuiderLogo(),
                R.drawable.img_default_guider, rivUserLogo);
        ImageLoaderProxy.getInstance().displayImage(AppConfig.currentGuider.getGuiderLogo(),
                R.drawable.img_default_guider, rivMeUserLogo);
        tvMeUserName.setText(CustomerNameFormatter.getDisplayName());
    }

    /**
     * 加载导购首页实时数据
     *
     * @param response
     */
    public void loadData(JSONObject response, boolean buffer) {
        int rangking;
        int guideAchivementRanking;
        try {
            if ("000".equals(response.getString("Code"))) {
                String result = response.getString("Result");
                JSONObject childObject = new JSONObject(result);
                // optDouble returns 0 for a missing key, so an absent figure shows as "0.00".
                double thisMonthTotalFee = childObject.optDouble("thisMonthTotalFee", 0);
                double histroyCommission = childObject.optDouble("histroyCommission", 0);
                double thisMonthCommission = childObject.optDouble("thisMonthCommission", 0);
                String thisMonthCommission1 = df.format(thisMonthCommission);
                // Read as a string and converted to int, then persisted under isBindWechatPulic
                // and later passed to DownShareActivity as haveWX.
                haveWX = NumberUtil.toInt(childObject.optString("isBindWechatPulic"));
                SharedPrefUtils.putInt(App.getContext(), "isBindWechatPulic", haveWX);
                // This local shadows the guiderType field: it is written to
                // AppConfig.currentGuider and picks the figure layout below, while onClick uses
                // the field set by callBackInfo.
                int guiderType = childObject.optInt("guiderType");
                AppConfig.currentGuider.setGuiderType(guiderType);
                rangking = childObject.optInt("rangking");
                guideAchivementRanking = childObject.optInt("guideAchivementRanking", 1);//排行榜 0:不显示; 1:显示
                int customerTodayNum = childObject.optInt("customerTodayNum", 0);
                tvCustomerCountToday.setText(customerTodayNum + "");
                int isShowWholesaleMall = childObject.optInt("isShowWholesaleMall");
                int isOpenLive = childObject.optInt("isOpenLive", 0);
                int isOpenInviteOpenCard = childObject.optInt("isOpenInviteOpenCard", 0);
                int isShowInviteGuider = childObject.optInt("isShowInviteGuider", 0);
                int isOpenThreeLevelDist = 0;
                if(AppConfig.getGuiderDetail()!=null){
                    isOpenThreeLevelDist = NumberUtil.toInt( AppConfig.getGuiderDetail().getIsOpenThreeLevelDist());
                }
                int liveTaskNum = childObject.optInt("liveTaskNum");
                int unReadCount = childObject.optInt("noReadCommentMessageCount",0);
                int shopType = childObject.optInt("shopType", 0);
                isBindBank = childObject.optInt("isBindBank", 0);
                // Persisted for other readers of the preference and kept in the field for menu
                // type 7.
                isOpenPaidMember = childObject.optInt("isOpenPaidMember");
                SharedPrefUtils.putInt(App.getContext(), "isOpenPaidMember", isOpenPaidMember);
                // The decorate entry and the menu grid are rebuilt from this response before the
                // text fields are filled.
                changeCenterUI(shopType);
                addNewMenu(isOpenLive, isShowWholesaleMall, isOpenInviteOpenCard, unReadCount, liveTaskNum);
                GuiderDetailInfoBean guiderDetailInfoBean = AppConfig.getGuiderDetail();
                // Shown only when the cached guider detail has a non-empty level. A later load
                // with a level makes it visible again.
                if(guiderDetailInfoBean != null && !StringUtils.isEmpty(guiderDetailInfoBean.getVipLevel())){
                    String vipLevel = guiderDetailInfoBean.getVipLevel();
                    StringUtils.setText(mTvLevelName, vipLevel);
                    mTvLevelName.setVisibility(View.VISIBLE);
                }else{
                    mTvLevelName.setVisibility(View.GONE);
                }
                // The rank shows only when this month's fee is positive, e.g. a fee of 0 with
                // rangking 3 shows the placeholder text instead of 3.
                if (thisMonthTotalFee > 0) {
                    tvRangking.setText(rangking + "");
                } else {
                    tvRangking.setText("暂无");
                }
                // Stored in preferences; 0 hides the ranking block and its divider, and any other
                // value shows them.
                SharedPrefUtils.putInt(App.getContext(), "guideAchivementRanking", guideAchivementRanking);
                if (guideAchivementRanking == 0) {
                    findViewById(R.id.view_divider_top).setVisibility(View.GONE);
                    findViewById(R.id.ll_rangking).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.view_divider_top).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_rangking).setVisibility(View.VISIBLE);
                }
                // Type 0 puts the total fee in the large field and the commission below; type 1
                // swaps them, matching callBackInfo's labels. With fee 1234.5 and commission 56,
                // type 0 shows "1234.50" and "56.00", type 1 shows "56.00" and "1234.50"; other
                // types keep the previous text.
                switch (guiderType) {
                    case 0:
                        tvThisMonthTotalFee.setText(df.format(thisMonthTotalFee) + "");
                        tvThisMonthCommission.setText(thisMonthCommission1 + "");
                        break;
                    case 1:
                        tvThisMonthTotalFee.setText(thisMonthCommission1 + "");
                        tvThisMonthCommission.setText(df.format(thisMonthTotalFee) + "");
                        break;
                    default:
                        break;
                }
                // Only fresh network data is cached here, so a replay through GetBuffer never
                // rewrites the cache with itself.
                if (buffer) {
                    DataBuffer(response);
                    GoodsTagModelWork goodsTagModelWork = new GoodsTagModelWork(getActivity());
                    goodsTagModelWork.save(result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态添加菜单
     *
     * @param isOpenLive
     * @param isShowWholesaleMall
     * @param isOpenInviteOpenCard
     * @param unReadCount
     */
    private void addNewMenu(int isOpenLive, int isShowWholesaleMall, int isOpenInviteOpenCard, int unReadCount, int liveTaskNum) {
        // Entries are added in a fixed order: type 0, type 1, one entry per menu_name name typed
        // from 2 upward, then live (5), wholesale (6), invite (7) and online service (10) when
        // their flags allow. Clearing first makes each call a full rebuild.
        menuBeanList.clear();
        MenuBean menuBean = new MenuBean();
        menuBean.setType(0);
        menuBean.setTitle(AppConfig.getGuiderAlias(getContext()));
        menuBean.setResId(R.drawable.ic_dgs);
        menuBeanList.add(menuBean);

        menuBean = new MenuBean();
        menuBean.setType(1);
        menuBean.setTitle(AppConfig.getGuiderAlias(getContext()) + "资讯");
        menuBean.setResId(R.drawable.ic_zicun);
        menuBeanList.add(menuBean);

        // Icons are matched to names by index, so the menu_name array must have no more names than
        // this array has icons, or img[i - 2] throws.
        int[] img = {R.drawable.ic_yeji, R.drawable.ic_yonjing, R.drawable.ic_fenxi};
        String[] menuName = getResources().getStringArray(R.array.menu_name);
        // The index starts at 2 so the array entries follow types 0 and 1: the first name gets
        // type 2, the third gets type 4.
        for (int i = 2; i < menuName.length + 2; i++) {
            menuBean = new MenuBean();
            menuBean.setType(i);
            menuBean.setResId(img[i - 2]);
            menuBean.setTitle(menuName[i - 2]);
            menuBeanList.add(menuBean);
        }

        //添加聊聊消息数
        menuBeanList.get(0).setMessage(unReadCount + "");

        //添加直播功能
        if (isOpenLive == 1) {
            // The live entry's badge shows the task count from the response.
            MenuBean bean = new MenuBean();
            bean.setType(5);
            bean.setTitle("直播");
            bean.setResId(R.drawable.ic_zibo);
            bean.setMessage(liveTaskNum + "");
            menuBeanList.add(bean);
        }


        if (isShowWholesaleMall == 1) {
            MenuBean bean = new MenuBean();
            bean.setType(6);
            bean.setTitle("采购批发");
            bean.setResId(R.drawable.ic_pifa);
            menuBeanList.add(bean);
        }

        if (isOpenInviteOpenCard == 1) {
            MenuBean bean = new MenuBean();
            bean.setType(7);
            bean.setTitle("邀请开卡");
            bean.setResId(R.drawable.ic_kaika);
            menuBeanList.add(bean);
        }

        if (AppPrefs.isUdeskToken()) {
            MenuBean bean = new MenuBean();
            bean.setType(10);
            bean.setTitle("在线客服");
            bean.setResId(R.drawable.ic_kefu);
            // The count set here is refreshed by onRefreshMessageNum, but the adapter shows badges
            // only for types 0 and 5, so this one stays hidden.
            bean.setMessage(CustomerServiceManager.getInstance().getUnreadCount() + "");
            menuBeanList.add(bean);
        }
        // Up to six entries use three columns with no side padding; more use four columns with
        // 20dp left and right padding. With three menu_name names, the five fixed entries plus
        // live and wholesale make seven, giving four columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), menuBeanList.size() <= 6 ? 3 : 4);
        rcvMenu.setLayoutManager(layoutManager);
        rcvMenu.setPadding(menuBeanList.size() <= 6 ? 0 : DensityUtils.dpToPx(getActivity(), 20), 0, menuBeanList.size() <= 6 ? 0 : DensityUtils.dpToPx(getActivity(), 20), 0);
        menuAdapter.setNewData(menuBeanList);
    }

    /**
     * 根据店铺类型修改店铺按钮UI
     *
     * @param shopType
     */
    private void changeCenterUI(int shopType) {
        // The decorate entry shows only when shopType is 1 and AppConfig.getJiFenYi() returns 2;
        // every other combination hides it.
        if (shopType == 1 && AppConfig.getJiFenYi() == 2) {
            findViewById(R.id.fl_decorate).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fl_decorate).setVisibility(View.GONE);
        }
    }

    /**
     * Applies the cached shop type, defaulting to 1 when the key is absent, and shows the decorate
     * label only while isFirstIn is not yet stored as true. While the label shows, the three menu
     * entries get 15dp top padding to make room for it.
     */
    private void changeDecorateLabel() {
        try {
            // GetBuffer(false) only reads the cache, without replaying it into loadData.
            if (!CollectionUtils.isEmpty(GetBuffer(false))) {
                JSONObject data = GetBuffer(false).get(0);
                String result = data.getString("Result");
                JSONObject resultJo = new JSONObject(result);
                changeCenterUI(resultJo.optInt("shopType", 1));
            }
            boolean isFirstIn = SharedPrefUtils.getBoolean(App.getContext(), "isFirstIn");
            ivDecorateLabel.setVisibility(isFirstIn ? View.GONE : View.VISIBLE);
            if (isFirstIn) {
                menuStore.setPadding(0, 0, 0, 0);
                menuVip.setPadding(0, 0, 0, 0);
                menuDecorate.setPadding(0, 0, 0, 0);
            } else {
                menuStore.setPadding(0, DensityUtils.dpToPx(getActivity(), 15), 0, 0);
                menuVip.setPadding(0, DensityUtils.dpToPx(getActivity(), 15), 0, 0);
                menuDecorate.setPadding(0, DensityUtils.dpToPx(getActivity(), 15), 0, 0);
            }
            // Written after the read, so this run still shows the label but every later run hides
            // it.
            SharedPrefUtils.putBoolean(App.getContext(), "isFirstIn", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断有没有错误的直播
     * 1、判断有没有错误的直播记录
     * 2、计算当前时间和开播时间是否大于直播时间
     */
    private void checkErrorLiveShow() {
        // Reads the stored record of an interrupted live show and, if hasErrorLiveShow says it is
        // still within its slot, offers to continue it or end it.
        final LiveTaskBean liveTask = AppConfig.getErrorLiveShow();
        if (hasErrorLiveShow(liveTask)) {
            // Built once: its listeners keep the liveTask captured when the dialog was first
            // created, and later calls only show it again if it is hidden.
            if (liveShowErrorDialog == null) {
                liveShowErrorDialog = new BaseConfirmDialog(getActivity());
                liveShowErrorDialog.setCancelable(false);
                liveShowErrorDialog.setCanceledOnTouchOutside(false);
                liveShowErrorDialog.setCancelText("取消");
                liveShowErrorDialog.setConfirmText("继续");
                TextView tv = new TextView(getActivity());
                tv.setTextSize(15);
                tv.setTextColor(getResources().getColor(R.color.dark_text_color));
                tv.setText("你的上次直播异常中断，是否继续？");
                tv.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getActivity(), 92));
                tv.setLayoutParams(params);
                liveShowErrorDialog.setBaseDialogContentView(tv);
                liveShowErrorDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveShowErrorDialog.dismiss();
                        // Cancelling does not end the live show directly; it asks again through
                        // the end-confirmation dialog, whose cancel returns to this dialog.
                        showCancelLiveShowConfirm(String.valueOf(liveTask.getLiveId()));
                    }
                });
                liveShowErrorDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveShowErrorDialog.dismiss();
                        new LiveShowStarter(getActivity()).startLive(String.valueOf(liveTask.getLiveId()));
                    }
                });
            }
            if (!liveShowErrorDialog.isShowing()) {
                liveShowErrorDialog.show();
            }
        }
    }

    /**
     * Parses the first 16 characters of the start time as yyyy-MM-dd HH:mm in the default time
     * zone and returns true when the minutes since then are fewer than getLiveHourInt. For
     * example, a show started 30 minutes ago with a value of 60 gives true; one started 90 minutes
     * ago gives false. A null bean, a shorter string or an unparseable one gives false.
     */
    private boolean hasErrorLiveShow(LiveTaskBean bean) {
        boolean has = false;
        if (bean != null) {
            String startTime = bean.getStartTime();
            if(startTime.length()>=16) {
                String dateText = startTime.substring(0, 16);//只截取到分钟
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date preDate = sdf.parse(dateText);
                    Date nowDate = new Date();
                    //时间相差分钟
                    long goTime = (nowDate.getTime() - preDate.getTime()) / (1000 * 60);
                    LogUtils.log(TAG, "goTime:" + goTime + " -- liveHour:" + bean.getLiveHourInt());
                    if (goTime < bean.getLiveHourInt()) {
                        has = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return has;
    }

    /**
     * 确认是否取消直播
     *
     * @param liveId
     */
    private void showCancelLiveShowConfirm(final String liveId) {
        // A new dialog is built on each call; its cancel goes back to the error dialog and its
        // confirm stops the live show with the given id.
        liveShowCancelDialog = new BaseConfirmDialog(getActivity());
        liveShowCancelDialog.setCancelable(false);
        liveShowCancelDialog.setCanceledOnTouchOutside(false);
        liveShowCancelDialog.setCancelText("取消");
        liveShowCancelDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveShowCancelDialog.dismiss();
                liveShowErrorDialog.show();
            }
        });
        liveShowCancelDialog.setConfirmText("结束");
        liveShowCancelDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveShowCancelDialog.dismiss();
                new LiveShowStarter(getActivity()).stopLive(liveId, true);
            }
        });
        TextView tv = new TextView(getActivity());
        tv.setTextSize(15);
        tv.setTextColor(getResources().getColor(R.color.dark_text_color));
        tv.setText("确定要结束直播？");
        tv.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getActivity(), 92));
        tv.setLayoutParams(params);
        liveShowCancelDialog.setBaseDialogContentView(tv);
        if (!liveShowCancelDialog.isShowing()) {
            liveShowCancelDialog.show();
        }
    }

    /**
     * These ids match the ones the binder wires to onClick; dispatch inside is by view id.
     */
    @OnClick({R.id.rivMeUserLogo, R.id.rlytCustomersOderList, R.id.rlytCustomersBankList, R.id.rlytMeMsg, R.id.rlytMeQuestions,
            R.id.rlytMeFeedback, R.id.rlytMeSettings, R.id.rlytService, R.id.tv_thisMonthTotalFee_title,
            R.id.tv_thisMonthTotalFee, R.id.llyt_thisMonthCommission, R.id.ivMeEditInfo, R.id.menu_store,
            R.id.menu_decorate, R.id.menu_vip, R.id.ll_rangking, R.id.rivUserLogo, R.id.iv_search, R.id.llyt_customer_count_today})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rivMeUserLogo://个人信息
                // Drawer entries close the drawer before leaving, so it is not open on return;
                // onResume closes it as well.
                closeDrawer();
                Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                // Request code 1 is checked in onActivityResult, which reloads the screen when the
                // profile screen returns RESULT_OK.
                startActivityForResult(intent, 1);
                break;
            case R.id.ivMeEditInfo://个人信息
                closeDrawer();
                intent = new Intent(getActivity(), MyInfoActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.rlytCustomersOderList://会员订单
                closeDrawer();
                startActivity(new Intent(getActivity(), OrdersActivity.class), false);
                break;
            case R.id.rlytCustomersBankList://我的银行卡
                closeDrawer();
                // isBindBank is 0 until a home response says otherwise, so before any load this
                // opens the binding screen.
                if (isBindBank == 0)
                    startActivity(new Intent(getActivity(), BindBankCardActivity.class), false);
                else
                    startActivity(new Intent(getActivity(), MyBindBankActivity.class), false);
                break;
            case R.id.rlytMeMsg:
                closeDrawer();
                startActivity(new Intent(getActivity(), SystemMsgActivity.class), false);
                break;
            case R.id.rlytMeQuestions:
                closeDrawer();
                startActivity(new Intent(getActivity(), AboutQuestionsActivity.class), false);
                break;
            case R.id.rlytMeFeedback:
                closeDrawer();
                startActivity(new Intent(getActivity(), OpinionActivity.class), false);
                break;
            case R.id.rlytMeSettings:
                closeDrawer();
                startActivity(new Intent(getActivity(), MySettingActivity.class), false);
                break;
            case R.id.rlytService:
                CustomerServiceManager.getInstance().openChat();
                break;
            case R.id.tv_thisMonthTotalFee_title:
                // Routing follows the guiderType field set by callBackInfo, so the screen opened
                // matches the label shown: type 1 labels this figure as commission, any other type
                // as performance.
                if (guiderType == 1) {
                    startActivity(new Intent(getActivity(), MyCommissionActivity.class), false);
                } else {
                    startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                }
                break;
            case R.id.tv_thisMonthTotalFee:
                if (guiderType == 1) {
                    startActivity(new Intent(getActivity(), MyCommissionActivity.class), false);
                } else {
                    startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                }
                break;
            case R.id.llyt_thisMonthCommission:
                // The lower figure uses the opposite rule: commission for type 0, performance for
                // every other type.
                if (guiderType == 0) {
                    startActivity(new Intent(getActivity(), MyCommissionActivity.class), false);
                } else {
                    startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                }
                break;
            case R.id.ll_rangking:
                MobclickAgent.onEvent(getActivity(), "PerformanceRankingsEvent");
                startActivity(new Intent(getActivity(), PerformanceRankingActivity.class), false);
                break;
            //今日访客
            case R.id.llyt_customer_count_today:
                startActivity(new Intent(getActivity(), NewMemberListActivity.class), false);
                break;
            case R.id.menu_decorate:
                startActivity(new Intent(getActivity(), DecorateHomeActivity.class));
                // Opening decorate counts as having seen the label, so the label is hidden and the
                // padding that made room for it is removed.
                ivDecorateLabel.setVisibility(View.GONE);
                menuStore.setPadding(0, 0, 0, 0);
                menuVip.setPadding(0, 0, 0, 0);
                menuDecorate.setPadding(0, 0, 0, 0);
                break;
            case R.id.menu_store:
                startActivity(new Intent(getActivity(), MyNewShopActivity.class), false);
                break;

            case R.id.menu_vip: {
                MobclickAgent.onEvent(getActivity(), "CustomerDevelopmentEvent");
                // haveWX carries the isBindWechatPulic value from the last loadData, or 0 before
                // any load.
                startActivity(new Intent(getActivity(), DownShareActivity.class).putExtra("haveWX", haveWX), false);
            }
            break;
            case R.id.rivUserLogo:
                MobclickAgent.onEvent(getActivity(), "GuiderHomeHeadPortraitImageEvent");
                // Opening the drawer triggers onDrawerOpened, which refreshes the badge and the
                // profile.
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), ScannerCameraActivity.class), false);
                break;
            default:
                break;
        }
    }

    public void closeDrawer() {
        // The null check covers calls after ButterKnife.unbind, such as a close-drawer broadcast
        // that arrives once the views are gone.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(llytMeDrawer);
        }
    }

    /**
     * Every resume closes the drawer. Unless AppConfig.needsBinding reports that binding is still
     * required, it also reloads all home data from the network or the cache.
     */
    @Override
    public void onResume() {
        super.onResume();
        drawerLayout.closeDrawer(llytMeDrawer);
        if (!AppConfig.needsBinding(getActivity())) {
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again after being hidden, only the presenter's detail data is reloaded, not
        // the home data.
        if (!hidden) {
            guiderDetailInfoPresenter.load();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void DataBuffer(JSONObject response) {
        BufferStore.getInstance(App.getContext()).saveHomeData(response);
    }

    /**
     * Returns the cached home responses, which may be null or empty. With is true the first one is
     * replayed through loadData with buffer false, so it is not cached again; callers passing
     * false only inspect the cache.
     */
    private ArrayList<JSONObject> GetBuffer(boolean is) {
        ArrayList<JSONObject> mObjects = BufferStore.getInstance(App.getContext()).getHomeData();
        if (mObjects != null && mObjects.size() > 0) {
            if (is) {
                loadData(mObjects.get(0), false);
            }
        }
        return mObjects;
    }

    /**
     * Reacts to the two actions registered in onAttach; any other action does nothing.
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.u1city.shop.fragment.mainFragment".equals(action)) {
                initData();
            }
            if ("ACTION_CLOSE_DRAWER".equals(action)) {
                closeDrawer();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, used by the profile screens, is handled here.
        switch (requestCode) {
            case 1:
                if (resultCode == getActivity().RESULT_OK) {
                    initData();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling the receiver after unregistering keeps a second detach from unregistering it
        // again.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Closes the account-binding dialog created in initBindTaobaoDialog.
     */
    @Override
    public void onRefresh() {
        taoBaoDialog.dismiss();
    }

    @Override
    public void callBackInfo(GuiderDetailInfoBean guiderDetailInfoBean) {
        // The stored type drives onClick routing. Type 0 labels the large figure as performance
        // and the lower one as commission, and any other type swaps both labels, matching
        // loadData's swap of the values.
        guiderType = guiderDetailInfoBean.getGuiderType();
        guiderDetailInfoPresenter.applyGuiderDetail(guiderDetailInfoBean);
        tvThisMonthTotalFeeTitle.setText(guiderDetailInfoBean.getGuiderType() == 0 ? "本月业绩(元)" : "本月佣金(元)");
        textView8.setText(guiderDetailInfoBean.getGuiderType() == 0 ? "本月佣金" : "本月业绩");
        tvMeShopName.setText(guiderDetailInfoBean.getStoreName());
    }

    @Override
    public void onDestroyView() {
        // From here the bound fields are null until onCreateView runs again.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Renders each MenuBean as icon, title and badge; the badge shows only for types 0 and 5 with
     * a non-zero message, so a type 0 entry with "3" shows 3 while type 10 with "5" stays hidden.
     */
    class MenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

        public MenuAdapter() {
            super(R.layout.item_home_fragment);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuBean item) {
            helper.setImageResource(R.id.iv_menu, item.getResId());
            helper.setText(R.id.tv_menu_text, item.getTitle());
            helper.setVisible(R.id.tv_message_count, (item.getType() == 0 || item.getType() == 5) && NumberUtil.toInt(item.getMessage()) != 0);
            helper.setText(R.id.tv_message_count, item.getMessage());
        }
    }

    /**
     * Builds a dialog with three buttons: go to the bank binding screen, decline with a tip that
     * binding stays possible from the profile area, or just close.
     */
    private void initBankDialog() {
        bankDialog = new BaseDialog(getActivity(), R.layout.dialog_bind_bank, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.go_bind_bank_btn:
                        bankDialog.dismiss();
                        MainFragment.this.startActivity(new Intent(MainFragment.this.getActivity(), BindBankCardActivity.class), false);
                        break;
                    case R.id.no_bind_bank_btn:
                        bankDialog.dismiss();
                        ToastUtils.showTip(MainFragment.this.getActivity(), "仍可以在个人中心绑定银行卡");
                        break;
                    case R.id.confirm_dialog_close_btn:
                        bankDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.go_bind_bank_btn).setOnClickListener(this);
                findViewById(R.id.no_bind_bank_btn).setOnClickListener(this);
                findViewById(R.id.confirm_dialog_close_btn).setOnClickListener(this);
            }
        };
        bankDialog.init();
    }

    private void initBindTaobaoDialog() {
        taoBaoDialog = new BindTaoBaoDialog(getActivity());
        // Confirming closes the dialog and asks MainActivity to show its login dialog.
        taoBaoDialog.setConfirmListener(clickListener);
        taoBaoDialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            taoBaoDialog.dismiss();
            ((MainActivity) getActivity()).showLoginDialog();
        }
    };

    /**
     * Handles the profile reply. With non-empty data it stores the H5 URL, copies mobile and
     * nickname into the current guider, saves and reloads it, then refreshes the drawer name. An
     * exception in the guider update is only printed; one outside it calls onFailure(1), which
     * does nothing.
     */
    ResponseHandler mStandardCallback = new ResponseHandler(this) {
        @Override
        public void onResult(ResponseData responseData) throws Exception {
            try {
                if (!StringUtils.isEmpty(responseData.getData())) {
                    AppConfig.setH5Url(responseData.getString("ldyHtml5Url"));
                }
                GsonParser parsers = new GsonParser();
                if (!StringUtils.isEmpty(responseData.getData())) {
                    MyInfoBean myInfoBean = (MyInfoBean) parsers.fromJson(responseData.getData(), MyInfoBean.class);
                    try {
                        GuiderBean guiderBean = AppConfig.currentGuider;
                        guiderBean.setMobile(myInfoBean.getMobilePhone());
                        guiderBean.setGuiderNick(myInfoBean.getGuiderNick());

                        BufferStore.getInstance(App.getContext()).saveGuider(guiderBean);
                        AppConfig.loadCurrentGuider(App.getContext());

                        tvMeUserName.setText(CustomerNameFormatter.getDisplayName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(1);
            }
        }

        @Override
        public void onFailure(int errorCode) {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(EventBean eventBean) {
        LogUtils.d("eventType == " + eventBean.getEventType());
        // Type 0 calls onResume directly while the views are bound: the drawer closes and the
        // screen fully reloads. Other types are ignored.
        switch (eventBean.getEventType()) {
            case 0:
                if (drawerLayout != null) {
                    onResume();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessageNum(MessageCountEvent messageCountEvent) {
        // A null event is ignored, and without the customer-service token nothing is updated.
        if (messageCountEvent == null) {
            return;
        }
        if (AppPrefs.isUdeskToken()) {
            // The drawer badge is updated only while the drawer is open; opening it runs the same
            // update.
            if (drawerLayout.isDrawerOpen(llytMeDrawer)) {
                tvMsgCount.setVisibility(CustomerServiceManager.getInstance().getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                StringUtils.setText(tvMsgCount, CustomerServiceManager.getInstance().getUnreadCount() > 99 ? "99+" : CustomerServiceManager.getInstance().getUnreadCount() + "");
            }
            // Before the first addNewMenu the adapter holds no entries, so there is nothing to
            // update.
            if (CollectionUtils.isEmpty(menuAdapter.getData()))
                return;
            //设置在线客服信息
            for (MenuBean bean : menuAdapter.getData()) {
                // Only the first type 10 entry is updated; addNewMenu adds at most one.
                if (bean.getType() == 10) {
                    bean.setMessage(CustomerServiceManager.getInstance().getUnreadCount() + "");
                    break;
                }
            }
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unregisters from EventBus, pairing with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(view);
        EventBus.getDefault().unregister(this);
    }
}
