/*
 * Shows a micro-shop's decoration home as a list of modules and lets the user insert, edit, delete
 * or move modules up, then share the shop. onCreateMvp asks the presenter for data,
 * getMicroShopListSuccess fills homeDataList and the adapter, and row button taps record the
 * tapped row in decoratePosition, decorateModularId and decorateType. Editor screens report back
 * through DecorateEvent, which onEvent applies to homeDataList, while delete and move-up changes
 * are applied only in the presenter's success callbacks, so those fields must not change between
 * request and reply. Sharing goes through share(); the SMS path runs onContractStart, the contact
 * picker, onActivityResult, getContactPhone, getShortUrl and finally shareContext.
 */
package app.valrelin.view.microshop.decorate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.base.DgBaseMvpActivity;
import app.valrelin.center.ModularNavigator;
import app.valrelin.center.ShareHelper;
import app.valrelin.core.AppConfig;
import app.valrelin.model.event.DecorateEvent;
import app.valrelin.model.event.ScrollEvent;
import app.valrelin.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.model.javabean.storeDecorate.GoodsItemBean;
import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.GroupItemBean;
import app.valrelin.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.model.javabean.storeDecorate.MicroShopBean;
import app.valrelin.model.javabean.storeDecorate.ShopSignItemBean;
import app.valrelin.model.javabean.storeDecorate.ShopSignModularBean;
import app.valrelin.model.modelWork.ShortUrlModel;
import app.valrelin.util.CopyUrlShareEngine;
import app.valrelin.util.DgSMSShareEngine;
import app.valrelin.view.microshop.MicroShopSignsActivity;
import app.valrelin.view.poster.PosterDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.permission.base.OnPermissionListener;
import com.u1city.module.common.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;
import moncity.umengcenter.share.engine.IShareEngine;
import moncity.umengcenter.share.engine.MiniProgramInfo;
import moncity.umengcenter.share.view.IShareUi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 微店装修
 */
public class DecorateHomeActivity extends DgBaseMvpActivity<DecorateHomeContract.View, DecorateHomePresenter> implements DgSMSShareEngine.ContractGetListener, DecorateHomeContract.View {
    /**
     * Request code used both when onContractStart launches the contact picker and when
     * onActivityResult matches the picker's result.
     */
    private static final int REQUEST_CODE_MOBILE = 1;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rw_decorate)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_menu)
    LinearLayout menuLlyt;

    /**
     * Rows come from homeDataList through setNewData; fillShareGoodsPic reads the adapter's data,
     * and the delete and move-up callbacks change rows through this adapter.
     */
    private DecorateHomeListAdapter mAdapter;
    /**
     * Created in shareShop and reused by getContactPhone for the SMS path, so it is null until
     * shareShop has run once.
     */
    private ShareCallback callback;
    Platform[] platforms = ShareHelper.getPlatforms(7);
    /**
     * Rebuilt by each shareShop call and replaced by onContractStart with the content the SMS
     * engine hands over; its content and URL become the SMS text.
     */
    ShareContent shareBean = new ShareContent();
    /**
     * These mini-program and poster fields are set only by getMicroShopListSuccess, so a share
     * before the first successful load passes nulls.
     */
    private String shopCodeUrl;
    private String wxMiniProgramQrCode;
    private String wxMiniProgramUserName;
    private String shopPosterUrl;//海报分享店铺

    /**
     * Row 0 is treated as the shop-sign module (getShopName reads it and a type 1 event replaces
     * it); the row right below it carries the underShopSign flag.
     */
    private List<HomeDataBean> homeDataList = new ArrayList<>();
    /**
     * 2 means edit (set by the edit button) and 3 means add (set by showAddDialog); onEvent uses
     * it to choose between replacing and inserting a row, and while it is still 0 goods, group and
     * coupon events change no row.
     */
    private int decorateType;
    //模块id
    private String decorateModularId = "";
    /**
     * Id of the row above the tapped one, used as the swap target for move-up; it is only
     * refreshed when the tapped position is above 1, so otherwise it keeps the value from an
     * earlier tap.
     */
    private String modularIdDown = "";
    /**
     * Parsed from the tapped row's type string; selects the editor opened by goEachActivity.
     */
    private int decorateModularType;
    /**
     * Index of the last tapped row; onEvent and the delete and move-up success callbacks all act
     * on this index.
     */
    private int decoratePosition;
    /**
     * Starts as an empty bean so shareShop has an object to read before getShopName replaces it
     * with row 0's first item.
     */
    private ShopSignItemBean shopSignItemBean = new ShopSignItemBean();
    private int total;
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * Lets the automatic add dialog open at most once; it is cleared only when that dialog
     * actually opens.
     */
    private boolean isFirstEnter = true;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_decorate_home;
    }

    @NonNull
    @Override
    public DecorateHomePresenter createPresenter() {
        return new DecorateHomePresenter(this);
    }

    @Override
    public boolean openImmersion() {
        return true;
    }

    @Override
    public void setImmersion() {
        getImmersion().setTitleBar(mToolbar, false);
    }

    @Override
    protected void onCreateMvp() {
        // The adapter is built before the data request and EventBus registration comes last, so
        // events and results find the views ready.
        setImmersion();
        initTitle();
        initViews();
        getHomeData();
        // Registering delivers sticky DecorateEvents, including the ones goEachActivity posts;
        // those carry fromHome true and onEvent drops them.
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        setU1cityBaseToolBar(mToolbar, "微店装修");
    }

    private void initViews() {
        mAdapter = new DecorateHomeListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Each child tap first records the row's position, id and type, so every branch below and
        // the later presenter callbacks work on that row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                decoratePosition = position;
                if (!CollectionUtils.isEmpty(homeDataList)) {
                    // Tapping row 4, for example, stores row 3's id as the module to swap with
                    // when moving up.
                    if (position > 1) {//上一个模块的id
                        modularIdDown = homeDataList.get(position - 1).getModularId();
                    }
                    decorateModularId = homeDataList.get(position).getModularId();
                    decorateModularType = NumberUtil.toInt(homeDataList.get(position).getModularType());
                }
                switch (view.getId()) {
                    case R.id.tv_insert://插入模版
                        // Inserting needs loaded rows, because the dialog is built with the tapped
                        // row's module id.
                        if (CollectionUtils.isEmpty(homeDataList)) {
                            return;
                        }
                        showAddDialog();
                        break;
                    case R.id.tv_edit://修改模块
                        // Marks edit mode so the DecorateEvent sent back by the editor replaces
                        // this row instead of inserting one.
                        decorateType = 2;
                        goEachActivity(homeDataList.get(position));
                        break;
                    case R.id.tv_delete://删除模块
                        // Deletion is refused while only one row, the shop sign, exists; a list of
                        // size 1 returns here.
                        if (null == homeDataList || homeDataList.size() <= 1) {
                            return;
                        }
                        new AlertDialog.Builder(DecorateHomeActivity.this).setTitle("提示") // 提示
                                .setMessage("确定要删除该模块？") // 对话框的信息
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    // 点击确定时调接口删除
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the server request is made here; the row leaves the
                                        // list in deleteMicroShopModularDataSuccess.
                                        getPresenter().deleteMicroShopModularData(decorateModularId);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                        break;
                    case R.id.tv_up://上移模块
                        // Move-up needs at least three rows, i.e. the shop sign plus two modules
                        // that can swap.
                        if (null == homeDataList || homeDataList.size() <= 2) {
                            return;
                        }
                        // The list is reordered only after the presenter reports success in
                        // reRangeModularDataSuccess.
                        getPresenter().reRangeModularData(decorateModularId, modularIdDown);
                        break;
                }

            }
        });
        if (!CollectionUtils.isEmpty(homeDataList)) {
            mAdapter.setNewData(homeDataList);
        }
        // Used by the ScrollEvent handler and cleared in onDestroy.
        mScrollHelper = new ScrollHelper(this);
    }

    /**
     * 去各自的Activity
     * 1:店铺名 2:商品 3：微拼团 4：优惠券
     */
    private void goEachActivity(HomeDataBean data) {
        // Opens the editor for the tapped row's type; for types 2 to 4 the current module is also
        // posted as a sticky event, so a subscriber that registers after the new screen starts
        // still receives it.
        switch (decorateModularType) {
            case 1://店铺名
                ShopSignItemBean dataBean = new ShopSignItemBean();
                // If the row's data is not a ShopSignModularBean or its list is empty, the
                // exception is swallowed and the extras come from the empty bean created above.
                try {
                    dataBean = ((ShopSignModularBean) data.getData()).getModularDataList().get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(mContext, MicroShopSignsActivity.class);
                intent.putExtra("modularId", decorateModularId);
                intent.putExtra("daRenShopName", dataBean.getShopName());
                intent.putExtra("daRenShopInfo", dataBean.getShopNotice());
                intent.putExtra("daRenShopBackPicUrl", dataBean.getShopBack());
                intent.putExtra("daRenShopLogoPicUrl", dataBean.getLogoUrl());
                intent.putExtra("showShopInfo", dataBean.getIsShowShopInfo());
                mContext.startActivity(intent);
                break;
            case 2://商品
                GoodsModularBean goodsItemBean = new GoodsModularBean();
                try {
                    // A failed cast leaves the empty bean, whose modular id is then passed to the
                    // navigator.
                    goodsItemBean = (GoodsModularBean) data.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The screen is started before the event is posted; the sticky post keeps the
                // event available to later subscribers.
                ModularNavigator.startGoodsModular(mContext, goodsItemBean.getModularId(), false);
                {
                    DecorateEvent event = new DecorateEvent();
                    event.setType(2);
                    event.setGoodsModular(goodsItemBean);
                    event.setFromHome(true);
                    EventBus.getDefault().postSticky(event);
                }
                break;
            case 3://微拼团
                GroupModularBean groupItemBean = new GroupModularBean();
                try {
                    groupItemBean = (GroupModularBean) data.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ModularNavigator.startGroupModular(mContext, false, groupItemBean.getModularId());
                DecorateEvent event = new DecorateEvent();
                event.setType(3);
                event.setGroupModular(groupItemBean);
                event.setFromHome(true);
                EventBus.getDefault().postSticky(event);
                break;
            case 4: // 优惠券
                CouponModularBean couponItemBean = new CouponModularBean();
                try {
                    couponItemBean = (CouponModularBean) data.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the modular id comes from the row; the other string arguments are passed as
                // empty strings.
                ModularNavigator.startCouponModular(mContext, "", false, couponItemBean.getModularId(), "", "", "");
                DecorateEvent couponEvent = new DecorateEvent();
                couponEvent.setType(4);
                couponEvent.setCouponModular(couponItemBean);
                couponEvent.setFromHome(true);
                EventBus.getDefault().postSticky(couponEvent);
                break;
        }
    }

    /**
     * 获取首页数据
     */
    private void getHomeData() {
        // The reply arrives in getMicroShopListSuccess or getMicroShopListFail.
        getPresenter().getMicroShopList();
    }

    @OnClick({R.id.ll_decorate, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_decorate:
                ModularNavigator.startDecorate(this);
                break;
            case R.id.ll_share://分享店铺
                // shareShop runs only when the avoider reports that this tap is not a fast repeat.
                if (!fastClickAvoider.isFastClick()) {
                    shareShop();
                }
                break;
            default:
                break;
        }
    }

    public void shareShop() {
        // Builds a fresh ShareContent each time from the fields loaded by getMicroShopListSuccess
        // and the current shop-sign item, so a share reflects the latest loaded data.
        MobclickAgent.onEvent(this, "DecorateHomeShopShareEvent");
        shareBean = new ShareContent();
        MiniProgramInfo bean = new MiniProgramInfo();
        bean.setShopCodeUrl(shopCodeUrl);
        bean.setUserName(wxMiniProgramUserName);
        bean.setQrCode(wxMiniProgramQrCode);
        shareBean.setMiniProgram(bean);
        // The shop link is the H5 base URL plus the guider's business id and guider id, with
        // sharePlatform=1 already appended, so share() adds nothing more.
        String shareUrl = AppConfig.getH5BaseUrl() + "/dgShopHomeCustom?tmallShopId=" + StringUtils.format(AppConfig.currentGuider.getBusinessId()) + "&guideId=" + AppConfig.currentGuider.getGuiderId()
                + "&sharePlatform=1";
        shareBean.setImageUrl(shopSignItemBean.getShopBack());
        shareBean.setContent("推荐一个应用给你，有了它，我们店内的新品、特惠、活动你都可以随时掌握啦！下载地址：");
        shareBean.setTitle("快来我的小店看看吧~");
        shareBean.addImage(shopSignItemBean.getShopNotice());
        // Appends up to three goods or group-buy pictures after the images added above.
        fillShareGoodsPic(shareBean);
        shareBean.setPosterUrl(shopPosterUrl);
        shareBean.setUrl(shareUrl);

        // Share type 8 opens a PosterDialog with the same content and type 3 shows the link-copied
        // toast; any other type, including the 5 reported by shareContext, does nothing.
        callback = new ShareCallback() {
            @Override
            public void onShareComplete(int shareType, Platform platform) {
                if (shareType == 8) {
                    new PosterDialog(mContext).show(shareBean, 3);
                } else if (shareType == 3) {
                    showToast("链接已复制");
                }
            }
        };
        // No custom share UI is passed, so the ShareManager decides how the platform list is
        // shown.
        share(shareBean, platforms, null, callback);
    }

    /**
     * Walks the adapter rows in order, taking picture URLs from goods (type 2) and group-buy (type
     * 3) modules, skipping empty URLs, and stops after three in total across both; for example, a
     * goods row with 2 pictures followed by a group row with 4 adds the 2 goods pictures and then
     * the first group picture.
     */
    private void fillShareGoodsPic(ShareContent shareBean2) {
        List<HomeDataBean> list = mAdapter.getData();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        int picCount = 0;
        for (HomeDataBean item : list) {
            // Shop-sign and coupon rows match neither branch and add no images.
            int modularType = NumberUtil.toInt(item.getModularType());

            if (modularType == 2) {//商品数据
                // A type 2 row is cast to GoodsModularBean; a null bean or an empty item list
                // skips the row.
                GoodsModularBean modularBean = (GoodsModularBean) item.getData();
                if (modularBean == null) {
                    continue;
                }

                List<GoodsItemBean> modularDataList = modularBean.getModularDataList();
                if (CollectionUtils.isEmpty(modularDataList)) {
                    continue;
                }

                for (GoodsItemBean goodsItem : modularDataList) {
                    String picUrl = goodsItem.getPicUrl();
                    if (StringUtils.isEmpty(picUrl)) {
                        continue;
                    }

                    shareBean2.addImage(picUrl);

                    picCount++;
                    if (picCount >= 3) {
                        return;
                    }
                }

            } else if (modularType == 3) {//微拼团
                GroupModularBean modularBean = (GroupModularBean) item.getData();
                if (modularBean == null) {
                    continue;
                }

                List<GroupItemBean> modularDataList = modularBean.getModularDataList();
                if (CollectionUtils.isEmpty(modularDataList)) {
                    continue;
                }

                for (GroupItemBean goodsItem : modularDataList) {
                    String picUrl = goodsItem.getPicUrl();
                    if (StringUtils.isEmpty(picUrl)) {
                        continue;
                    }

                    shareBean2.addImage(picUrl);

                    picCount++;
                    if (picCount >= 3) {
                        return;
                    }
                }
            }
        }
    }

    public void showAddDialog() {
        // Add mode makes the next goods, group or coupon event insert a row after
        // decoratePosition; the dialog receives the module id of the row the new module follows.
        decorateType = 3;
        AddModularDialog dialog = new AddModularDialog(this, decorateModularId);
        dialog.show();
    }

    /****************************************************************************************************
     *                       接口回调区域
     ****************************************************************************************************/
    @Override
    public void getMicroShopListSuccess(MicroShopBean microShopBean) {
        // A null result is ignored, and the bottom menu is made visible only when data arrives.
        if (null != microShopBean) {
            menuLlyt.setVisibility(View.VISIBLE);
            shopCodeUrl = microShopBean.getShopCodeUrl();
            wxMiniProgramQrCode = microShopBean.getWxMiniProgramQrCode();
            wxMiniProgramUserName = microShopBean.getWxMiniProgramUserName();
            shopPosterUrl = microShopBean.getShopPosterUrl();

            // Clearing and refilling keeps the same list object that the other methods index into.
            homeDataList.clear();
            homeDataList.addAll(microShopBean.getHomeDataList());

            // The second row is flagged as sitting directly under the shop sign; the set call
            // writes the same element back into its slot.
            if (homeDataList.size() > 1) {//第二个模块位于店铺名下面
                homeDataList.get(1).setUnderShopSign(true);
                homeDataList.set(1, homeDataList.get(1));
            }

            // The server total is raised by one, and that incremented value is also written back
            // into the bean as a string.
            total = microShopBean.getTotal() + 1;
            microShopBean.setTotal("" + total);

            if (mAdapter != null && !CollectionUtils.isEmpty(homeDataList)) {
                mAdapter.setNewData(homeDataList);
            }

            // Refreshes shopSignItemBean from row 0 so the next share uses the loaded sign image.
            getShopName();
            // When the first load returns only the shop sign, the add dialog opens with the sign
            // as the anchor row; if the first load already holds more rows, the flag stays set and
            // a later reload holding one row can still open it.
            if (isFirstEnter) {//第一次进来，如果没有数据，自动添加模块
                if (!CollectionUtils.isEmpty(homeDataList)) {//如果请求数据不为null
                    if (homeDataList.size() == 1) {
                        decorateModularId = homeDataList.get(0).getModularId();
                        showAddDialog();
                        isFirstEnter = false;
                    }
                }
            }
        }
    }

    /**
     * 获取店铺名称
     */
    private void getShopName() {
        // Row 0 is cast to ShopSignModularBean; if the cast fails or its list is empty, the
        // previous shopSignItemBean is kept.
        if (!CollectionUtils.isEmpty(homeDataList)) {
            try {
                ShopSignModularBean data = new ShopSignModularBean();
                data = ((ShopSignModularBean) homeDataList.get(0).getData());
                shopSignItemBean = data.getModularDataList().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getMicroShopListFail() {
        // A failed load is only logged; the list, adapter and menu keep their current state.
        LogUtils.log("decorate", "getMicroShopListFail()");
    }

    /**
     * 添加模块数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DecorateEvent event) {
        // Events marked fromHome are the ones goEachActivity posted for editors, not results
        // coming back, so they are skipped.
        if (event.isFromHome() || StringUtils.isEmpty("" + event.getType())) {
            return;
        }

        // Types follow goEachActivity: 1 sign, 2 goods, 3 group-buy, 4 coupon; any other type
        // changes no row but still refreshes the adapter below.
        switch (event.getType()) {
            case 1://店铺名
                // The returned sign item is wrapped in a new one-item module that takes
                // decorateModularId; it replaces row 0, or becomes the only row when the list is
                // empty.
                ShopSignModularBean shopSignModularBean = new ShopSignModularBean();
                List<ShopSignItemBean> list = new ArrayList<>();
                list.add(event.getShopSignItem());
                shopSignModularBean.setModularType("1");
                shopSignModularBean.setModularDataList(list);
                shopSignModularBean.setModularScale(event.getShopSignItem().getModularScale());

                HomeDataBean homeDataBean = new HomeDataBean();
                homeDataBean.setModularType("1");
                homeDataBean.setModularId(decorateModularId);
                shopSignModularBean.setModularDataList(list);
                homeDataBean.setData(shopSignModularBean);

                if (!CollectionUtils.isEmpty(homeDataList)) {//如果请求数据不为null
                    homeDataList.set(0, homeDataBean);
                } else {
                    if (homeDataList != null) {
                        homeDataList.add(homeDataBean);
                    }
                }

                break;
            case 2://商品
                // In add mode the new row goes right after the tapped row; with 3 rows and
                // decoratePosition 0 it lands at index 1, and when the tapped row is the last one
                // it is appended.
                if (decorateType == 3) {//add
                    HomeDataBean goodsData = new HomeDataBean();
                    goodsData.setData(event.getGoodsModular());
                    goodsData.setModularType("2");
                    goodsData.setModularStyle(event.getGoodsModular().getModularStyle());
                    goodsData.setModularId(event.getGoodsModular().getModularId());

                    // With an empty list nothing is inserted.
                    if (!CollectionUtils.isEmpty(homeDataList)) {
                        if (decoratePosition + 1 < homeDataList.size()) {
                            homeDataList.add(decoratePosition + 1, goodsData);
                        } else {
                            homeDataList.add(goodsData);
                        }
                    }
                    // After inserting below the shop sign, the new row 1 gets the under-sign flag
                    // and the former row 1, now at index 2, loses it.
                    if (homeDataList.size() > 1 && decoratePosition == 0) {//只有当店铺下加模块时才执行
                        homeDataList.get(1).setUnderShopSign(true);
                        homeDataList.set(1, homeDataList.get(1));
                        if (homeDataList.size() > 2) {
                            homeDataList.get(2).setUnderShopSign(false);
                            homeDataList.set(2, homeDataList.get(2));
                        }
                    }
                } else if (decorateType == 2) {//edit
                    // In edit mode a new row replaces the tapped one and takes over its
                    // underShopSign flag, so the layout under the shop sign stays the same.
                    HomeDataBean goodsData = new HomeDataBean();
                    goodsData.setUnderShopSign(homeDataList.get(decoratePosition).isUnderShopSign());
                    goodsData.setData(event.getGoodsModular());
                    goodsData.setModularType("2");
                    goodsData.setModularId(event.getGoodsModular().getModularId());
                    goodsData.setModularStyle(event.getGoodsModular().getModularStyle());
                    if (!CollectionUtils.isEmpty(homeDataList)) {//如果请求数据不为null
                        homeDataList.set(decoratePosition, goodsData);
                    }
                }
                break;
            case 3://微拼团
                if (decorateType == 3) {//add
                    // Same add and edit rules as the goods branch, but group rows get no modular
                    // style.
                    HomeDataBean groupData = new HomeDataBean();
                    groupData.setData(event.getGroupModular());
                    groupData.setModularType("3");
                    groupData.setModularId(event.getGroupModular().getModularId());

                    if (!CollectionUtils.isEmpty(homeDataList)) {
                        if (decoratePosition + 1 < homeDataList.size()) {
                            homeDataList.add(decoratePosition + 1, groupData);
                        } else {
                            homeDataList.add(groupData);
                        }
                    }
                    if (homeDataList.size() > 1 && decoratePosition == 0) {//只有当店铺下加模块时才执行
                        homeDataList.get(1).setUnderShopSign(true);
                        homeDataList.set(1, homeDataList.get(1));
                        if (homeDataList.size() > 2) {
                            homeDataList.get(2).setUnderShopSign(false);
                            homeDataList.set(2, homeDataList.get(2));
                        }
                    }
                } else if (decorateType == 2) {//edit
                    HomeDataBean groupData = new HomeDataBean();
                    groupData.setUnderShopSign(homeDataList.get(decoratePosition).isUnderShopSign());
                    groupData.setData(event.getGroupModular());
                    groupData.setModularId(event.getGroupModular().getModularId());
                    groupData.setModularType("3");
                    if (!CollectionUtils.isEmpty(homeDataList)) {//如果请求数据不为null
                        homeDataList.set(decoratePosition, groupData);
                    }
                }
                break;
            case 4://优惠券
                if (decorateType == 3) {//add
                    // Same add and edit rules as the goods branch, with coupon data and no style.
                    HomeDataBean couponData = new HomeDataBean();
                    couponData.setData(event.getCouponModular());
                    couponData.setModularType("4");
                    couponData.setModularId(event.getCouponModular().getModularId());
                    if (!CollectionUtils.isEmpty(homeDataList)) {
                        if (decoratePosition + 1 < homeDataList.size()) {
                            homeDataList.add(decoratePosition + 1, couponData);
                        } else {
                            homeDataList.add(couponData);
                        }
                    }
                    if (homeDataList.size() > 1 && decoratePosition == 0) {//只有当店铺下加模块时才执行
                        homeDataList.get(1).setUnderShopSign(true);
                        homeDataList.set(1, homeDataList.get(1));
                        if (homeDataList.size() > 2) {
                            homeDataList.get(2).setUnderShopSign(false);
                            homeDataList.set(2, homeDataList.get(2));
                        }
                    }
                } else if (decorateType == 2) {//edit
                    HomeDataBean couponData = new HomeDataBean();
                    couponData.setUnderShopSign(homeDataList.get(decoratePosition).isUnderShopSign());
                    couponData.setData(event.getCouponModular());
                    couponData.setModularType("4");
                    couponData.setModularId(event.getCouponModular().getModularId());
                    if (!CollectionUtils.isEmpty(homeDataList)) {//如果请求数据不为null
                        homeDataList.set(decoratePosition, couponData);
                    }
                }
                break;
        }
        // The whole list is rebound; after an edit the list scrolls so the edited row sits at the
        // top with zero offset.
        mAdapter.notifyDataSetChanged();
        if (decorateType == 2) {//如果是编辑，则保持当前位置
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(decoratePosition, 0);
        }
    }

    @Override
    public void deleteMicroShopModularDataFail() {

    }

    @Override
    public void deleteMicroShopModularDataSuccess(String str) {
        // When row 1 is deleted, row 2 is flagged first so that, once the row is removed and it
        // moves up to index 1, it already shows as under the shop sign.
        if (homeDataList.size() > 2 && decoratePosition == 1) {
            //删除第二个模块后，第三个模块将位于店铺名下面
            homeDataList.get(2).setUnderShopSign(true);
            homeDataList.set(2, homeDataList.get(2));
        }
        // decoratePosition is still the row whose delete button was tapped, because the confirm
        // dialog and the request sit between that tap and this callback.
        mAdapter.remove(decoratePosition);
        // 300 ms after the removal the whole list is rebound, so rows whose position or flag
        // changed are redrawn.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        }, 300);
    }

    @Override
    public void reRangeModularDataFail() {

    }

    @Override
    public void reRangeModularDataSuccess(String msg) {
        // When row 2 moves up into slot 1, the two rows swap the under-sign flag before the move.
        if (homeDataList.size() > 2 && decoratePosition == 2) {
            //第三个模块上移到店铺名下面，与第二个模块交换标记
            homeDataList.get(2).setUnderShopSign(true);
            homeDataList.set(2, homeDataList.get(2));
            homeDataList.get(1).setUnderShopSign(false);
            homeDataList.set(1, homeDataList.get(1));
        }
        // Moves the tapped row up by one position, matching the swap requested in
        // reRangeModularData.
        mAdapter.ItemClickMoved(decoratePosition, decoratePosition - 1);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        }, 300);
    }

    private ScrollHelper mScrollHelper;

    /**
     * 滚动列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollEvent event) {
        // Events without a target view are ignored.
        if (null == event || null == event.getTarget()) {
            return;
        }
        // The helper computes how far to scroll for the target view, given 68 dp converted to
        // pixels; a zero result means no scroll is needed.
        final int offset = mScrollHelper.getScrollOffset(0, event.getTarget(), SizeUtils.dp2px(68.0F));
        if (offset != 0) {
            // Posting runs the smooth scroll after the RecyclerView's pending work in the message
            // queue.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.smoothScrollBy(0, offset);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mScrollHelper = null;
        // Unregistering stops further DecorateEvent and ScrollEvent deliveries to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /****************************************************************************************************
     *                       分享区域
     ****************************************************************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact picker's result is handled, and only when the user actually picked a
        // contact.
        switch (requestCode) {
            case REQUEST_CODE_MOBILE:
                if (resultCode == Activity.RESULT_OK) {
                    getContactPhone(data);
                }
                break;
        }
    }

    // 获取指定联系人的电话号码
    private void getContactPhone(Intent data) {
        // phone stays empty when there is no result URI, the contact has no phone number, or a
        // query throws; the SMS is still prepared below with that empty recipient.
        String phone = "";
        Cursor cursor = null;
        try {
            if (data == null || data.getData() == null)
                return;
            Uri uri = data.getData();
            // 创建内容解析者
            ContentResolver contentResolver = getContentResolver();
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                // 游标移动到第一行
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // HAS_PHONE_NUMBER is read as a string; only "1" counts as having a number.
                boolean isPhone = Boolean.parseBoolean(number.equalsIgnoreCase("1") ? "true" : "false");
                if (isPhone) {
                    // 查询指定contact_id的电话数据
                    Cursor datas = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                    // Each phone row overwrites phone, so for a contact with two numbers the last
                    // row returned is used.
                    while (datas.moveToNext()) {
                        // 获取联系人电话
                        phone = datas.getString(datas.getColumnIndex("data1"));
                    }
                    datas.close();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            // The contact cursor is closed on every path, including the early return and
            // exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Shortens the shared URL and then opens the SMS app with the current share content and
        // callback.
        getShortUrl(this, phone, shareBean.getContent(), shareBean.getUrl(), callback);
    }

    public void share(ShareContent share, Platform[] platforms, IShareUi shareUi, ShareCallback shareCallback) {
        // Shop links containing dgShopHomeCustom? get &sharePlatform=1 once; a link that already
        // has it is left unchanged.
        String shareUrl = share.getUrl();
        if (!StringUtils.isEmpty(shareUrl)) {//拼接分享参数
            if (shareUrl.contains("dgShopHomeCustom?") && !shareUrl.contains("&sharePlatform=1")) {//店铺分享且拼接未完成
                shareUrl += "&sharePlatform=1";
            }
            share.setUrl(shareUrl);
        }

        //重写部分分享方式逻辑
        Map<Platform, IShareEngine> engineMap = ShareManager.getInstance().getEngineMap();
        if (engineMap.containsKey(Platform.SMS)) {
            DgSMSShareEngine smsShareEngine = new DgSMSShareEngine();
            smsShareEngine.setContractGetListener(this);
            engineMap.put(Platform.SMS, smsShareEngine);
        }

        if (engineMap.containsKey(Platform.COPY_URL)) {
            engineMap.put(Platform.COPY_URL, new CopyUrlShareEngine());
        }

        ShareManager.getInstance().share(this, share, platforms, shareUi, shareCallback);
    }

    @Override
    public void onContractStart(ShareContent shareBean) {
        // Keeps the content handed over by the SMS engine so getContactPhone can build the message
        // from it.
        this.shareBean = shareBean;
        //打开通讯录
        String[][] permissions = {{Manifest.permission.READ_CONTACTS}};
        // The contact picker opens only after READ_CONTACTS is granted; a refusal ends the SMS
        // share silently.
        requestPermission(new OnPermissionListener() {
            @Override
            public void onPermissionSuccessful() {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_MOBILE);
            }

            @Override
            public void onPermissionFailure() {
            }
        }, permissions);
    }

    private void getShortUrl(final Context context, final String phone, final String text, String url, final ShareCallback shareCallback) {
        // On success the result is cast to the short URL string and passed to shareContext; on
        // error the throwable's message is shown as a toast and no SMS is opened.
        ShortUrlModel.getInstance().getShortUrl(context, url).subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                onShortUrl((String) object);
            }

            public void onShortUrl(String str) {
                shareContext(context, phone, text, str, shareCallback);
            }
        }, new Action1<Object>() {
            @Override
            public void call(Object object) {
                onShortUrlError((Throwable) object);
            }

            public void onShortUrlError(Throwable throwable) {
                ToastUtils.showToast(context, throwable.getMessage().toString());
            }
        });
    }

    private void shareContext(Context context, String phone, final String share_content, String url, ShareCallback shareCallback) {
        // Builds an smsto: URI for the picked number; an empty phone leaves the recipient blank
        // for the user to fill in.
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        // The callback hears of completion with type 5 before the SMS app is launched; shareShop's
        // callback takes no action for that type.
        if (shareCallback != null) {
            shareCallback.onShareComplete(5, Platform.SMS);
        }
        // 添加短信内容到Extra中
        mIntent.putExtra("sms_body", share_content + url);
        context.startActivity(mIntent);
    }
}
