/*
 * Shows the guider's shop goods as a paged, pull-to-refresh list that can be filtered by category,
 * brand and sort order, and lets each item be shared. Every filter change follows one path: update
 * the matching id or index fields, rebuild one of three JSON strings through the presenter, then
 * call getGuiderShopInfo. That call sends all three strings, and the presenter answers through
 * getShopInfoFinish. Category and brand data arrive through separate presenter callbacks and are
 * cached in fields, so the category dialog and the brand drawer depend on those loads having
 * finished. The first list response also builds the commission dialog and, once per guider, a
 * highlighted guide.
 */
package app.valrelin.view.store;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.DgBaseMvpActivity;
import app.valrelin.center.ShareHelper;
import app.valrelin.core.AppConfig;
import app.valrelin.core.TBaoAuthUtil;
import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.javabean.store.MyShopBean;
import app.valrelin.model.modelWork.goods.GoodsTagModelWork;
import app.valrelin.model.modelWork.share.ShareUrlBuilder;
import app.valrelin.util.ShareUtils;
import app.valrelin.view.BindTaoBaoDialog;
import app.valrelin.view.commission.CommissionDescriptionDialog;
import app.valrelin.view.poster.PosterDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.androidframe.common.text.StringUtils;

import java.util.List;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.ShareEngineData;
import moncity.umengcenter.share.view.ShareDialog;

public class MyNewShopActivity extends DgBaseMvpActivity<MyNewShopContract.View, MyNewShopPresenter> implements GoodsClassShowView.GoodsAllCategoryEvent, GoodsSecondDrawerLayoutView.AllBrandGoods, MyNewShopContract.View {

    @Bind(R.id.toolbar_right_ll)
    LinearLayout mToolbarRightLl;
    @Bind(R.id.toolbar_right_iv)
    ImageView mToolbarRightIv;
    @Bind(R.id.toolbar_right_iv2)
    ImageView mToolbarRightIv2;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.activity_goods_second_right_layout)
    RelativeLayout mSecondRightLayout;
    @Bind(R.id.classify_tv)
    TextView mClassifyTv;
    @Bind(R.id.my_shop_tablayout)
    TabLayout mMyShopTablayout;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private GoodsClassDialog mGoodsClassDialog;
    private GoodsSecondDrawerLayoutView mSecondDrawerLayoutView;
    /**
     * Array order matches the tab positions 0 to 3 handled in setPageOrderType. Entry 1 is shown
     * through the custom view built by setTabView rather than as plain tab text.
     */
    private String[] tabs = new String[]{"默认", "销量", "推荐", "品牌"};
    /**
     * Built once when the activity object is created, so AppConfig.currentGuider must already be
     * set by then. Each guider id gets its own flag.
     */
    private final String USER_SP_KEY = "sp" + AppConfig.currentGuider.getGuiderId(); // 是否显示过说明
    /**
     * Flipped on each reselect of tab 1 and reset to false when any other tab is selected. True
     * maps to order index 1 and the ascending icon; false maps to index 0 and the falling icon.
     */
    private boolean isPriceSort;// 销量是否升序
    private int mOrderType = 0;// 默认排序
    private int mOrderTypeIndex = 0;// 默认
    private MyNewShopAdapter mAdapter;

    private MyShopBean mMyShopBean;
    private String firstLevelId = "";// 一级Id
    private String secondLevelId = "";// 二级Id
    private String threeLevelId = "";// 三级Id
    /**
     * These three strings are the only filter state sent with list requests. Each one is rebuilt
     * whenever its inputs change, and getGuiderShopInfo reads them as they stand at call time.
     */
    private String mJsonItemCategoryId = "";// 分类（一，二，三集合）后台要的json
    private String mJsonBrandId = "";// 品牌 后台要的json
    private String mJsonOrderType = "";// 排序 后台要的json

    private CommissionDescriptionDialog mCommissionDialog;
    private int mShopType;// 2 天猫的微店
    private String mShopName;
    private String mTmallShopId;
    private GoodsCategoryBean mGoodsCategoryBean;
    /**
     * Last selected tab position, read by onTabReselected to decide between re-sorting (tab 1),
     * toggling the drawer (tab 3) or doing nothing.
     */
    private int mTabPosition = 0;

    @Override
    public void setImmersion() {
        getImmersion().setTitleBar(mToolbar, true);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_new_shop;
    }

    @Override
    protected void onCreateMvp() {
        // The order matters here. Views and listeners are set up first, and both JSON strings
        // exist before autoRefresh fires the refresh listener that issues the first request. The
        // brand filter starts as an empty string, meaning no filter.
        setImmersion();
        setU1cityBaseToolBar(mToolbar, "微店商品");
        validateIsBindTaoBao();
        initRecyclerView();
        initRefreshView();
        initDrawerLayout();
        initTabLayout();
        mJsonItemCategoryId = getPresenter().getItemCategoryJson(firstLevelId, secondLevelId, threeLevelId);
        mJsonOrderType = getPresenter().getOrderTypeJson(mOrderType, mOrderTypeIndex);
        mRefreshLayout.autoRefresh();
        getGuiderItemCategoryList();
        getGuiderAllBrandList();
    }

    @NonNull
    @Override
    public MyNewShopPresenter createPresenter() {
        return new MyNewShopPresenter(this);
    }

    private void validateIsBindTaoBao() {
        // The bind prompt appears only when both stored flags read 0. Confirming dismisses the
        // prompt and starts the authorization flow.
        final int isBindTaoBao = SharedPrefUtils.getInt(mContext, "isBindTaoBao");
        final int isSelfOrderTrade = SharedPrefUtils.getInt(mContext, "isSelfOrderTrade");
        if (isBindTaoBao == 0 && isSelfOrderTrade == 0) {// 未绑定淘宝
            final BindTaoBaoDialog bindDialog = new BindTaoBaoDialog(this);
            bindDialog.setConfirmListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    bindDialog.dismiss();
                    showLoginDialog();
                }
            });
            bindDialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            bindDialog.show();
        }
    }

    private void showLoginDialog() {
        TBaoAuthUtil.authorize(this, AppConfig.currentGuider.getGuiderId(), new TBaoAuthUtil.TAuthCallBack() {

            @Override
            public void onLoginTaobaoSucess(int isTaoBaoActive, int taoBaoStatus, String taoBaoAccount) {

            }

            @Override
            public void onLoginTaobaoFailure() {
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyNewShopAdapter();
        mAdapter.setGoodsTagModelWork(new GoodsTagModelWork(mContext));
        mAdapter.openLoadAnimation();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is turned off while a page is loading, so a refresh cannot
                // overlap with paging. getShopInfoFinish turns it back on when the response
                // arrives.
                mRefreshLayout.setEnableRefresh(false);
                getGuiderShopInfo(false);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, so sharing is skipped
                // in that case. Both share child ids lead to the same action.
                MyShopBean.ShopGoodsBean item = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_share_darensm:
                    case R.id.tv_share_darensm:// 分享
                        if (item != null) {
                            shareProducts(item);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 初始化 smartRefreshLayout
     */
    private void initRefreshView() {
        // Content stays still while the header slides and cannot be touched during a refresh. Each
        // refresh reloads from the first page with the current filters.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getGuiderShopInfo(true);
            }
        });
    }

    /**
     * 设置右侧筛选抽屉
     */
    private void initDrawerLayout() {
        // The view is created only once and gets this activity as its brand callback, so
        // rightEnter fires when the user confirms the drawer.
        if (mSecondDrawerLayoutView == null) {
            mSecondDrawerLayoutView = new GoodsSecondDrawerLayoutView(mContext, mSecondRightLayout, this);
        }
        // 设置抽屉当前不可操作
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * 初始化tab
     */
    public void initTabLayout() {
        mMyShopTablayout.addTab(mMyShopTablayout.newTab().setText(tabs[0]));
        // Tab 1 gets an inflated custom view. Passing a null tab only builds and styles that view
        // and sends no request.
        mMyShopTablayout.addTab(mMyShopTablayout.newTab().setCustomView(setTabView(false, false, null, Color.parseColor("#333333"))));
        mMyShopTablayout.addTab(mMyShopTablayout.newTab().setText(tabs[2]));
        mMyShopTablayout.addTab(mMyShopTablayout.newTab().setText(tabs[3]));
        mMyShopTablayout.setTabMode(TabLayout.MODE_FIXED);
        mMyShopTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is stored before setPageOrderType runs, and the order index is
                // reset to 0, so a newly selected tab always starts from index 0.
                mTabPosition = tab.getPosition();
                mOrderTypeIndex = 0;
                setPageOrderType(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                mOrderTypeIndex = 0;
                if (mTabPosition == 0 || mTabPosition == 2) {
                } else if (mTabPosition == 1) {
                    // Example on the sort tab: the first reselect sets the flag true, and
                    // setTabView then requests order (1, 1) with the ascending icon. The next
                    // reselect flips it back and requests (1, 0) with the falling icon.
                    isPriceSort = !isPriceSort;
                    setTabView(true, isPriceSort, tab, Color.parseColor("#f25d56"));
                } else if (mTabPosition == 3) {
                    showDrawerLayout();
                }
            }
        });
    }

    /**
     * 设置Tab
     */
    private void setPageOrderType(TabLayout.Tab tab) {
        if (tab != null) {
            // Tabs 0 to 2 each request their position as the order type. Tab 3 only toggles the
            // brand drawer, so mOrderType keeps its previous value and no request is sent.
            switch (tab.getPosition()) {
                case 0:// 默认
                    setParameters(0, mOrderTypeIndex, true);
                    break;
                case 1:
                    setParameters(1, mOrderTypeIndex, true);
                    break;
                case 2:
                    setParameters(2, mOrderTypeIndex, true);
                    break;
                case 3:
                    showDrawerLayout();
                    break;
            }
            // Selecting tab 1 styles it red and requests again with the index taken from
            // isPriceSort. Any other tab clears isPriceSort and resets tab 1 to grey with the
            // falling icon, sending no request because isSelect is false.
            if (tab.getPosition() == 1) {
                setTabView(true, isPriceSort, tab, Color.parseColor("#f25d56"));
            } else {
                isPriceSort = false;
                setTabView(false, false, mMyShopTablayout.getTabAt(1), Color.parseColor("#666666"));
            }
        }
    }

    /**
     * 设置tab的样式
     */
    private View setTabView(boolean isSelect, boolean isJiangXu, TabLayout.Tab tab, int textColor) {
        View tabView = null;
        // A null tab means a new view is inflated. Otherwise the tab must already carry the custom
        // view from tab_goods_second, because the two ids below are looked up inside it.
        if (tab == null) {
            tabView = LayoutInflater.from(mContext).inflate(R.layout.tab_goods_second, null);
        } else {
            tabView = tab.getCustomView();
        }
        TextView mTabPriceSort = (TextView) tabView.findViewById(R.id.head_search_price_sort_btn);
        ImageView mTabPriceIv = (ImageView) tabView.findViewById(R.id.head_search_price_sort_drawable_iv);
        mTabPriceSort.setText(tabs[1]);
        mTabPriceSort.setTextColor(textColor);
        if (isJiangXu) {
            // Only a selected, existing tab triggers a reload. Styling alone, as in initTabLayout
            // or when deselecting, sends nothing.
            if (isSelect && tab != null) {
                setParameters(1, 1, true);
            }
            mTabPriceIv.setImageResource(R.drawable.btn_ascending);
        } else {
            if (isSelect && tab != null) {
                setParameters(1, 0, true);
            }
            mTabPriceIv.setImageResource(R.drawable.btn_falling);
        }
        return tabView;
    }

    private void setParameters(int orderType, int orderTypeIndex, boolean showLoading) {
        // Stores the new sort, rebuilds its JSON and reloads from the first page. The category and
        // brand JSON are sent unchanged.
        mOrderType = orderType;
        mOrderTypeIndex = orderTypeIndex;
        mJsonOrderType = getPresenter().getOrderTypeJson(orderType, orderTypeIndex);
        getGuiderShopInfo(true);
    }

    @OnClick({R.id.toolbar_right_iv, R.id.toolbar_right_iv2, R.id.classify_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_iv:
                // The commission dialog is created only by showTip after the first list response.
                // Clicks before that response do nothing.
                if (mCommissionDialog != null) {
                    mCommissionDialog.setDescptionView(false);
                    mCommissionDialog.show();
                }
                break;
            case R.id.toolbar_right_iv2:
                Intent searchIntent = new Intent(this, SearchGoodsActivity.class);
                searchIntent.putExtra("shopType", mShopType);
                // Whatever the search screen returns, onActivityResult reloads the list from the
                // first page.
                startActivityForResult(searchIntent, 222);
                break;
            case R.id.classify_tv:
                // The dialog is created once and then given whatever category data is cached,
                // which is still null if the category request has not answered yet.
                if (mGoodsClassDialog == null) {
                    mGoodsClassDialog = new GoodsClassDialog(this, this);
                }
                mGoodsClassDialog.setShowData(mGoodsCategoryBean);
                break;
        }
    }

    /**
     * 获取商品分类，一，二级
     */
    private void getGuiderItemCategoryList() {
        getPresenter().loadItemCategoryList("0", AppConfig.currentGuider.getStoreId() + "");
    }

    @Override
    public void getItemCategoryListFinish(GoodsCategoryBean categoryBean) {
        mGoodsCategoryBean = categoryBean;
    }

    /**
     * 选择分类项
     */
    @Override
    public void itemEvent(GoodsMessageEvent event, int position) {
        if (mGoodsCategoryBean != null) {
            // Ignored until the category list has loaded. The first-level id always comes from
            // position, and the event supplies the lower level.
            GoodsCategoryBean.FirstLevel firstLevel = mGoodsCategoryBean.getFirstLevelList().get(position);
            String name = "";
            firstLevelId = firstLevel.getFirstLevelId();
            switch (event.getLevelTag()) {
                // Tags 0, 1 and 2 are handled the same way: pick the second level at the event's
                // position and clear the third level. Tag 3 takes both ids and the label from the
                // event's third-level object.
                case 0:
                    secondLevelId = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelId();
                    threeLevelId = "";
                    name = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelName();
                    break;
                case 1:
                    secondLevelId = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelId();
                    threeLevelId = "";
                    name = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelName();
                    break;
                case 2:
                    secondLevelId = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelId();
                    threeLevelId = "";
                    name = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelName();
                    break;
                case 3:
                    GoodsCategoryBean.ThirdLevel threeLevel = event.getThreeLevelList();
                    secondLevelId = threeLevel.getSecondLevelIds();
                    threeLevelId = threeLevel.getThirdLevelId();
                    name = threeLevel.getThirdLevelName();
                    break;
                default:
                    // Only the label is reset here. The first-level id was already overwritten
                    // above, and the second and third ids keep their earlier values.
                    name = "全部分类";
                    break;
            }
            mClassifyTv.setText(name);
            selectedCategory();
        }
    }

    /**
     * 选择分类
     */
    public void selectedCategory() {
        mJsonItemCategoryId = getPresenter().getItemCategoryJson(firstLevelId, secondLevelId, threeLevelId);
        getGuiderShopInfo(true);
    }

    @Override
    public void toCurrentCategory(int position) {
        // There is no null check, so this depends on the category list having loaded before the
        // dialog can report a selection. Lower levels are cleared so the filter covers the whole
        // first-level category.
        GoodsCategoryBean.FirstLevel firstLevel = mGoodsCategoryBean.getFirstLevelList().get(position);
        String name = "";
        firstLevelId = firstLevel.getFirstLevelId();
        secondLevelId = "";
        threeLevelId = "";
        name = firstLevel.getFirstLevelName();
        mClassifyTv.setText(name);
        selectedCategory();
    }

    @Override
    public void toAllCategory(int position) {
        // Clears both category and brand filters but keeps the current sort, rebuilding both JSON
        // strings before reloading from the first page.
        mClassifyTv.setText("全部分类");
        firstLevelId = "";
        secondLevelId = "";
        threeLevelId = "";
        mJsonBrandId = "";
        mJsonItemCategoryId = getPresenter().getItemCategoryJson(firstLevelId, secondLevelId, threeLevelId);
        mJsonOrderType = getPresenter().getOrderTypeJson(mOrderType, mOrderTypeIndex);
        getGuiderShopInfo(true);
    }

    /**
     * 品牌
     */
    private void getGuiderAllBrandList() {
        getPresenter().loadAllBrandList();
    }

    @Override
    public void getAllBrandListFinish(List<GoodsAllBrandBean> infoBeans) {
        // The drawer view already exists here, because initDrawerLayout runs in onCreateMvp before
        // this request is sent.
        mSecondDrawerLayoutView.setAllBrands(infoBeans);
    }

    @Override
    public void rightEnter() {
        boolean brandFlag = mSecondDrawerLayoutView.isAllBrandSelected();
        // When all brands are selected, the brand JSON is empty, which sends no brand filter.
        // Otherwise it is built from the selected ids. The drawer is then toggled closed and the
        // list reloaded.
        mJsonBrandId = brandFlag ? "" : getPresenter().getBrandJson(brandFlag, mSecondDrawerLayoutView.getSelectedBrandIds());
        showDrawerLayout();
        getGuiderShopInfo(true);
    }

    /**
     * 设置右侧筛选抽屉开关
     */
    public void showDrawerLayout() {
        // The lock mode follows the drawer state: unlocked while open so it can be swiped shut,
        // locked closed once shut so it can only be reopened from the brand tab.
        if (mDrawerLayout.isDrawerOpen(mSecondRightLayout)) {
            mDrawerLayout.closeDrawer(mSecondRightLayout);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.openDrawer(mSecondRightLayout);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    private void getGuiderShopInfo(boolean isRefresh) {
        // This is the single request point for the list. isRefresh true asks for the first page,
        // false for the next one, and the presenter tracks paging, which it reports back through
        // hasMorePages.
        getPresenter().loadShopInfo(isRefresh, mJsonItemCategoryId, mJsonBrandId, mJsonOrderType);
    }

    /**
     * 获取商品列表完毕
     */
    @Override
    public void getShopInfoFinish(boolean isRefresh, MyShopBean shopInfoBean) {
        // These two steps run even when the bean is null, so a failed response still stops the
        // spinner and undoes the block set during load more.
        mRefreshLayout.setEnableRefresh(true);// 下拉刷新（开放点）
        mRefreshLayout.finishRefresh();
        if (shopInfoBean != null) {
            mMyShopBean = shopInfoBean;
            showTip(mMyShopBean.getCommissionCalculateTips(), mMyShopBean.getServerCommissionTips(), mMyShopBean.getSpreadCommissionTips());
            mAdapter.setShopType(shopInfoBean.getShopType());// 店铺类型
            // On a refresh, the list is replaced and the shop name, type and Tmall id are recorded
            // for search and sharing. A type of 2 uses the Tmall shop name instead. A next-page
            // response only appends, and only when it has items.
            if (isRefresh) {
                mShopName = shopInfoBean.getShopName();
                mShopType = shopInfoBean.getShopType();
                mTmallShopId = shopInfoBean.getTmallShopId();
                if (mShopType == 2) {
                    mShopName = shopInfoBean.getTmallShopIdName();
                }
                mAdapter.setNewData(shopInfoBean.getLocalItems());
            } else {
                if (shopInfoBean.getLocalItems() != null && shopInfoBean.getLocalItems().size() > 0) {
                    mAdapter.addData(shopInfoBean.getLocalItems());
                }
            }
            checkLoadMore(isRefresh, mAdapter, shopInfoBean.getTotal(), getPresenter().hasMorePages());// 刷新加载更多
        }
    }

    /**
     * 推荐置顶
     */
    private void recommendedTop(MyShopBean.ShopGoodsBean item) {
    }

    /**
     * 佣金说明提示，首次进入时显示引导
     */
    private void showTip(final String calculateTips, final String serverTip, final String spreadTip) {
        // The dialog is built once, with the tips from the first response, and later responses do
        // not change its text. The guide is shown while the per-guider flag is still true, which
        // is its default, and the flag is then set to false.
        if (mCommissionDialog == null) {
            mCommissionDialog = new CommissionDescriptionDialog(this);
            mCommissionDialog.setData(calculateTips, serverTip, spreadTip, null);
        }
        boolean isShowTip = SharedPrefUtils.getBoolean(this, USER_SP_KEY, true);
        if (isShowTip) {
            initCustomTip(calculateTips, serverTip, spreadTip);
            SharedPrefUtils.putBoolean(this, USER_SP_KEY, false);
        }
    }

    /**
     * 分享商品
     */
    private void shareProducts(MyShopBean.ShopGoodsBean bean) {
        if (bean != null) {
            String imageUrl = bean.getPicUrl();
            final ShareContent shareContent = new ShareContent();
            shareContent.setTitle(bean.getTitle());
            // Nothing is shared until a list response has set mMyShopBean. The shop name follows
            // the same type-2 rule as getShopInfoFinish.
            if (mMyShopBean != null) {
                if (mMyShopBean.getShopType() == 2) {
                    shareContent.setShopName(mMyShopBean.getTmallShopIdName());
                } else {
                    shareContent.setShopName(mMyShopBean.getShopName());
                }
                shareContent.setImageUrl(imageUrl);
                // The link combines the H5 base URL with the item id, guider id and store id, then
                // passes through ShareUrlBuilder.
                String targetUrl = AppConfig.getH5BaseUrl() + "/businessItemDetail?businessItemId=" + bean.getLocalItemId() + "&guideId="
                        + AppConfig.currentGuider.getGuiderId() + "&storeId=" + AppConfig.currentGuider.getStoreId();
                shareContent.setTargetUrl(ShareUrlBuilder.build(targetUrl, false));
                ShareEngineData engineData = new ShareEngineData();
                // The array is sized to the item's picture list and filled from it. The engine
                // title uses the share title when present and falls back to the item title.
                engineData.imageUrls = new String[bean.getItemPicUrlList().size()];
                bean.getItemPicUrlList().toArray(engineData.imageUrls);
                if (!StringUtils.isEmpty(bean.getShareTitle())) {
                    engineData.title = bean.getShareTitle();
                } else {
                    engineData.title = bean.getTitle();
                }
                shareContent.setEngineData(engineData);
                shareContent.setItemId(bean.getLocalItemId());
                ShareDialog shareDialog = new ShareDialog(mContext);
                // When getJiFenYi() returns 1, the dialog shows the spread commission; any other
                // value shows the server commission.
                shareDialog.setCommissionText("" + (AppConfig.getJiFenYi() == 1 ? bean.getSpreadCommission() : bean.getServerCommission()));
                ShareUtils.share(mContext, shareContent, ShareHelper.getPlatforms(2), shareDialog, new ShareCallback() {
                    @Override
                    public void onShareComplete(int shareType, Platform platform) {
                        // Share type 8 opens a poster dialog built from the same content, and type
                        // 3 shows a toast. Other types do nothing here.
                        if (shareType == 8) {
                            new PosterDialog(mContext).show(shareContent, 1);
                        } else if (shareType == 3) {
                            showToast("链接已复制");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is reloaded for every request and result code, including a cancelled search.
        super.onActivityResult(requestCode, resultCode, data);
        getGuiderShopInfo(true);
    }

    private void initCustomTip(final String calculateTip, final String serverTip, final String spreadTip) {
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        // Draws a white dashed ring, with dashes 20 long and gaps 20 long and a
                        // 5-pixel stroke, around the highlighted icon. Its radius is half the
                        // highlight width plus 35, so a 60-wide highlight gets a ring of radius
                        // 65.
                        Paint borderPaint = new Paint();
                        borderPaint.setColor(Color.WHITE);
                        borderPaint.setStyle(Paint.Style.STROKE);
                        borderPaint.setStrokeWidth(5);
                        borderPaint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 + 35, borderPaint);
                    }
                })
                .build();
        // One guide page highlights the toolbar group as a circle with padding 10 and a tip placed
        // to its left, and the icon with the dashed ring. It overlays the commission description
        // layout, where llyt_close dismisses the page.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mToolbarRightLl, HighLight.Shape.CIRCLE, 0, 10,
                                new RelativeGuide(R.layout.item_commission_header_tip, Gravity.LEFT))
                        .addHighLightWithOptions(mToolbarRightIv, options)
                        .setLayoutRes(R.layout.dialog_commission_description, new int[]{R.id.llyt_close})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(final View view, Controller controller) {
                                initCustomTipsData(view, calculateTip, serverTip, spreadTip);
                            }
                        }))
                .show();
    }

    private void initCustomTipsData(View view, final String calculateTip, final String computationFormula, final String commissionTip) {
        // The server commission rows appear only when getJiFenYi() returns 2, while the spread
        // rows are always visible. The second and third arguments fill the server and spread texts
        // respectively.
        boolean commissionShowFlag = AppConfig.getJiFenYi() == 2;
        TextView jiSuan = (TextView) view.findViewById(R.id.tv_commission_calculate_tips);
        TextView serverTip = (TextView) view.findViewById(R.id.tv_server_commission);
        TextView serverTipText = (TextView) view.findViewById(R.id.tv_server_commission_tips);
        TextView spreadTip = (TextView) view.findViewById(R.id.tv_spread_commission);
        TextView spreadTipText = (TextView) view.findViewById(R.id.tv_spread_commission_tips);
        serverTip.setVisibility(commissionShowFlag ? View.VISIBLE : View.GONE);
        serverTipText.setVisibility(commissionShowFlag ? View.VISIBLE : View.GONE);
        spreadTip.setVisibility(View.VISIBLE);
        spreadTipText.setVisibility(View.VISIBLE);
        jiSuan.setText("\n" + calculateTip);
        serverTipText.setText(computationFormula);
        spreadTipText.setText(commissionTip);
    }
}
