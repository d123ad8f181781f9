/*
 * Lets a guide search the store's goods, pick up to four of them, and either return the picks to
 * the caller or send each pick as a group message. Searching and paging fill the main list through
 * getGoodsList, whose results land in getGoodsListSuccess. A tap on a row's checkbox or on a
 * thumbnail in the bottom strip goes through changeSelectStatus, which keeps the selection map and
 * the thumbnail adapter in step. onViewClicked then either posts the picks and finishes, or starts
 * one request per pick. groupSend counts the replies until sendFinish has seen them all and closes
 * the screens.
 */
package app.valrelin.view.send;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.DgBaseActivity;
import app.valrelin.center.ModularNavigator;
import app.valrelin.core.AppConfig;
import app.valrelin.model.event.GoodsSelectEvent;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.SearchGoodsBean;
import app.valrelin.network.ApiClient;
import app.valrelin.sdk.customerservice.CustomerServiceManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.rx.LoadingSubscriber;
import com.u1city.androidframe.rx.RxHelper;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.image.ImageUrlHelper;
import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.androidframe.framework.v1.support.mvp.BaseView;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.androidframe.utils.json.builder.JsonBuilder;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.rongcloud.message.CustomizeGoodsMsg;
import com.u1city.udesk.UdeskSDKManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class IMGoodsSelectCompatActivity extends DgBaseActivity implements BaseView {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_right_tv)
    TextView rightText;
    @Bind(R.id.search_cet)
    ClearEditText mSearchCet;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.goods_pic_rv)
    RecyclerView mGoodsPicRv;
    @Bind(R.id.amount_tv)
    TextView mAmountTv;

    private IMGoodsSelectAdapter mAdapter;
    /**
     * Holds the next page to request. It is reset to 1 on refresh and advanced only after a page
     * loads, so a failed load-more asks for the same page again.
     */
    private int mPageIndex = 1;
    private String mKeyWord;
    /**
     * Read from the intent extra fromMark, defaulting to 0. A value of 0 returns the picks to the
     * caller, and any other value sends them as a group message.
     */
    private int mFromMark;//1：群发选择商品
    private String mTagIds;
    private String mGroupId;
    private String mToUser;
    private int mSendCount;//用来记录群发的商品已请求完成的数量（无论成功与否，每请求一次就+1）
    private int mSendSuccess;//用来记录群发的商品真正被上传成功的数量
    /**
     * Guards onViewClicked against repeated taps; isFastClick returning true drops the tap.
     */
    private FastClickAvoider mFastClickAvoider = new FastClickAvoider(2000L);
    private GoodsPicAdapter mSelectedAdapter;
    /**
     * Holds the picks keyed by local item id. The list rows read it to draw their check state, and
     * its size enforces the limit of four.
     */
    private ArrayMap<String, GoodsBean> mSelectGoodsCache = new ArrayMap<>();//我选择的商品

    @Override
    public void setImmersion() {
        getImmersion().setTitleBar(mToolbar, true);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_im_goods_select_compat;
    }

    @Override
    protected void onCreate() {
        setImmersion();
        // The intent extras must be read before the title is set, because the title depends on
        // mFromMark.
        initData();
        setU1cityBaseToolBar(mToolbar, mFromMark == 1 ? "发送商品" : "选择商品");
        initViews();
        // Fires the refresh listener set in initViews, which loads the first page.
        mRefreshLayout.autoRefresh();

    }

    public void initData() {
        mFromMark = this.getIntent().getIntExtra("fromMark", 0);
        mTagIds = this.getIntent().getStringExtra("tagIds");
        mGroupId = this.getIntent().getStringExtra("groupId");
        mToUser = this.getIntent().getStringExtra("toUsers");
    }

    private void initViews() {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("发送");
        mSearchCet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME send action or a hardware Enter starts a new search with the
                // trimmed text. Returning false leaves the event to default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mKeyWord = mSearchCet.getText().toString().trim();
                    mRefreshLayout.autoRefresh();
                    hideSoftKeyBoard();
                }
                return false;
            }
        });
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getGoodsList(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new IMGoodsSelectAdapter(null);
        //设置动画
        mAdapter.openLoadAnimation();
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_view_custom_default, null);
        ((TextView) view.findViewById(R.id.empty_view_tv)).setText("暂无商品！");
        mAdapter.setEmptyView(view);
        // The empty view stays hidden until the first response arrives, so the screen doesn't show
        // "no goods" while it is still loading.
        mAdapter.isUseEmpty(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is switched off during a page load so a refresh can't reset
                // mPageIndex mid-request. Both outcomes of getGoodsList switch it back on.
                mRefreshLayout.setEnableRefresh(false);
                getGoodsList(false);
            }
        }, mRecyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the checkbox is registered as a child view (see the adapter's convert),
                    // so it is the only case handled here.
                    case R.id.my_select_cb_pro:
                        changeSelectStatus(mAdapter.getItem(position));
                        break;

                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean goodsBean = mAdapter.getItem(position);
                // A tap elsewhere on the row opens the product detail instead of toggling the
                // selection.
                ModularNavigator.openGoodsDetail(mContext, goodsBean.getLocalItemId(), false);
            }
        });

        // A horizontal strip of thumbnails for the current picks. Tapping one deselects it through
        // the same toggle the checkbox uses.
        mGoodsPicRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSelectedAdapter = new GoodsPicAdapter(null);
        mGoodsPicRv.setAdapter(mSelectedAdapter);
        mSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                changeSelectStatus(mSelectedAdapter.getItem(position));
            }
        });
    }

    /**
     * @param isRefresh true:刷新 false：加载更多
     */
    private void getGoodsList(final boolean isRefresh) {
        // A refresh always starts again from page 1. A load-more keeps the index left by the last
        // successful page.
        if (isRefresh) {
            mPageIndex = 1;
        }
        // Wraps the callback-style search request in an Observable. On success the parsed body is
        // emitted once and the stream completes; a failing status code becomes onError.
        Observable.create(new Observable.OnSubscribe<SearchGoodsBean>() {
            @Override
            public void call(final Subscriber<? super SearchGoodsBean> subscriber) {
                ApiClient.getInstance().searchGoods(AppConfig.currentGuider.getGuiderId() + "", mPageIndex, "0", "0", mKeyWord, 0, 0, new ResponseHandler(mContext, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        SearchGoodsBean responseBody = GsonUtils.getInstance().fromJson(responseData.getBody(), SearchGoodsBean.class);
                        subscriber.onNext(responseBody);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        subscriber.onError(new Exception("searchGoods failed: " + statusCode));
                    }
                });
            }
        }).compose(RxHelper.<SearchGoodsBean>bindLifecycle((RxAppCompatActivity) mContext, (BaseView) mContext, false)).subscribe(new LoadingSubscriber<SearchGoodsBean>((BaseView) mContext) {
            @Override
            public void onSuccess(SearchGoodsBean searchGoodsBean) {
                // The page counter advances before the list is updated, so the next load-more asks
                // for the following page.
                mPageIndex++;
                getGoodsListSuccess(isRefresh, searchGoodsBean);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.finishRefresh();
                // Only a load-more failure marks the adapter's footer as failed. A failed refresh
                // just ends the spinner and keeps the old list.
                if (!isRefresh) {
                    mAdapter.loadMoreFail();
                }
            }
        });

    }

    /**
     * 获取商品列表成功，更新adapter
     */
    private void getGoodsListSuccess(boolean isRefresh, SearchGoodsBean searchGoodsBean) {
        mAdapter.isUseEmpty(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        // A null or empty page clears the list on refresh, which shows the now-enabled empty view,
        // or ends paging on load-more.
        if (searchGoodsBean == null || CollectionUtils.isEmpty(searchGoodsBean.getLocalItemListModel())) {
            if (isRefresh) {
                mAdapter.setNewData(null);
            } else {
                mAdapter.loadMoreEnd();
            }
            return;
        }
        if (isRefresh) {
            mAdapter.setNewData(searchGoodsBean.getLocalItemListModel());
        } else {
            mAdapter.addData(searchGoodsBean.getLocalItemListModel());
        }
        // The total is parsed from the response string and passed, together with 20, to
        // checkLoadMore.
        checkLoadMore(isRefresh, mAdapter, NumberUtil.parseInt(searchGoodsBean.getTotal()), 20);
    }

    /**
     * 改变选中状态
     */

    private void changeSelectStatus(GoodsBean goodsBean) {
        // Adding a fifth item is refused. An item already in the map can still be removed, because
        // this check only applies when the id is absent.
        if (mSelectGoodsCache.size() == 4 && mSelectGoodsCache.get(goodsBean.getLocalItemId()) == null) {
            showToast("最多选择4个商品");
            return;
        }
        // Acts as a toggle: an absent id is added to both the map and the strip, and a present id
        // is removed from both.
        if (mSelectGoodsCache.get(goodsBean.getLocalItemId()) == null) {
            mSelectGoodsCache.put(goodsBean.getLocalItemId(), goodsBean);
            mSelectedAdapter.addData(goodsBean);
        } else {
            mSelectGoodsCache.remove(goodsBean.getLocalItemId());
            List<GoodsBean> adapterList = mSelectedAdapter.getData();
            if (!CollectionUtils.isEmpty(adapterList)) {
                // The strip is searched by id rather than by object, so the pick is still found
                // when the tapped row holds a different instance with the same id.
                for (int i = 0; i < adapterList.size(); i++) {
                    if (goodsBean.getLocalItemId().equals(adapterList.get(i).getLocalItemId())) {
                        mSelectedAdapter.remove(i);
                        break;
                    }
                }
            }
        }
        // Shows the count, for example "3/", in the dark text colour, followed by "4" in the main
        // colour.
        mAmountTv.setText(new SpanUtils().append(mSelectedAdapter.getItemCount() + "/").setForegroundColor(ContextCompat.getColor(mContext, R.color.dark_text_color)).append("4").setForegroundColor(ContextCompat.getColor(mContext, R.color.main_color)).create());
        // The whole list is redrawn so each row's checkbox matches the updated map.
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 群发
     */
    private void groupSend(GoodsBean goodsBean) {
        //群发
        CustomizeGoodsMsg goodsRenShiMsg = new CustomizeGoodsMsg();
        goodsRenShiMsg.setStoreId(Integer.toString(AppConfig.currentGuider.getStoreId()));
        goodsRenShiMsg.setGuiderId(Integer.toString(AppConfig.currentGuider.getGuiderId()));
        // A non-zero promotion price is used in place of the list price. For example, price 99.0
        // with promotion 79.0 sends "79.0".
        if (goodsBean.getPromotionPrice() != 0) {
            goodsRenShiMsg.setPrice(Double.toString(goodsBean.getPromotionPrice()));
        } else {
            goodsRenShiMsg.setPrice(Double.toString(goodsBean.getPrice()));
        }
        goodsRenShiMsg.setItemId(goodsBean.getLocalItemId());
        goodsRenShiMsg.setTitle(goodsBean.getTitle());
        goodsRenShiMsg.setPicUrl(goodsBean.getPicUrl());
        // The goods message is serialised to JSON and sent as the message body.
        final String json = new JsonBuilder().getJson().toJson(goodsRenShiMsg);
        String targetIds;
        String targetType;
        // Targets are chosen in this order: non-empty tag ids, then a non-empty group id,
        // otherwise the selected customers. The type code sent with them is 0, 1 or 2 to match.
        if (!StringUtils.isEmpty(mTagIds)) {//根据标签推送
            targetIds = mTagIds;
            targetType = "0";
        } else if (!StringUtils.isEmpty(mGroupId)) {//根据分组推送
            targetIds = mGroupId;
            targetType = "1";
        } else {//根据选择的顾客推送
            targetIds = mToUser;
            targetType = "2";
        }
        ApiClient.getInstance().sendItemMessage("", "", json,
                "UC:ItemMessage", targetType, targetIds, 0, new ResponseHandler(this, true) {

                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        // Success and failure both increase mSendCount so sendFinish can tell when
                        // every request has replied. Only success increases mSendSuccess.
                        mSendCount++;
                        mSendSuccess++;//成功一次+1
                        sendFinish();

                    }

                    @Override
                    public void onFailure(int statusCode) {
                        mSendCount++;
                        sendFinish();
                    }
                });
    }

    private void sendFinish() {
        // The expected count is read from the strip at each reply. Example: three picks with
        // replies of success, failure and success leave mSendCount at 3 and mSendSuccess at 2,
        // which gives the "2 succeeded, 1 failed" toast.
        int sendNumber = mSelectedAdapter.getData().size();
        if (mSendCount >= sendNumber) {//代表群发的商品全部请求完成了
            dismissRequestLoading();
            if (mSendSuccess >= sendNumber) {
                showToast("群发送成功!");
            } else {
                showToast(mSendSuccess + "件商品发送成功，" + (sendNumber - mSendSuccess) + "件商品发送失败");
            }

            //关闭群发商品界面
            finishAnimation();
            // Closes the group-send screen through its static instance as well as this one.
            GroupMessageSendingActivity.instance.finish();
        }
    }


    @OnClick({R.id.confirm_tv, R.id.toolbar_right_tv})
    public void onViewClicked() {
        // The empty-selection check comes before the fast-click guard, so the prompt appears on
        // every tap.
        if (mSelectedAdapter.getData().size() == 0) {
            showToast("请至少选择一个商品");
            return;
        }
        if (mFastClickAvoider.isFastClick()) {
            return;
        }
        ArrayList<GoodsBean> datas = (ArrayList<GoodsBean>) mSelectedAdapter.getData();
        // In selection mode the picks are posted as a GoodsSelectEvent on EventBus and, if a Udesk
        // product callback is registered, passed to it as converted Udesk products. The screen
        // then closes.
        if (mFromMark == 0) {
            //选择商品
            GoodsSelectEvent event = new GoodsSelectEvent();
            event.setGoods(datas);
            EventBus.getDefault().post(event);
            if (UdeskSDKManager.getInstance().getUdeskConfig().udeskProductSelectCallBack != null) {
                UdeskSDKManager.getInstance().getUdeskConfig().udeskProductSelectCallBack.selectGoods(CustomerServiceManager.getInstance().toUdeskProducts(datas));
            }
            finish();
        } else {
            //群发商品
            mSendCount = 0;
            mSendSuccess = 0;
            showRequestLoading();
            // All the requests are issued at once, so their replies can arrive in any order.
            for (int i = 0; i < datas.size(); i++) {
                groupSend(datas.get(i));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views; the binder's unbind sets each field to null.
        ButterKnife.unbind(this);
    }

    /**
     * Draws the rows of the search list: thumbnail, title, price, commission, and a checkbox whose
     * image comes from mSelectGoodsCache.
     */
    private class IMGoodsSelectAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
        private DecimalFormat mDf = new DecimalFormat("0.00");

        public IMGoodsSelectAdapter(@Nullable List<GoodsBean> data) {
            super(R.layout.item_im_goods_select_compat, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsBean item) {
            ImageView productPic = helper.getView(R.id.iv_logo);
            String picStr = item.getPicUrl();
            String imgUrl = ImageUrlHelper.getThumbnailUrl(mContext, picStr, 300);
            ImageLoaderProxy.getInstance().display(imgUrl, R.drawable.store_goods_default, productPic);
            helper.setText(R.id.tv_title, item.getTitle());
            String priceStr;
            // Shows the member price when it is positive, otherwise the list price.
            if (item.getMemberPrice() > 0) {
                priceStr = mDf.format(item.getMemberPrice());
            } else {
                priceStr = mDf.format(item.getPrice());
            }
            TextView priceTv = helper.getView(R.id.tv_promotion_price);
            // Splits the formatted price so its last two characters are drawn smaller. For
            // example, 12.5 formats to "12.50" and is drawn as "¥" at 9dp, "12." at 12dp and "50"
            // at 9dp.
            priceTv.setText(new SpanUtils().append("¥").setFontSize(9, true).append(priceStr.substring(0, priceStr.length() - 2)).setFontSize(12, true).append(priceStr.substring(priceStr.length() - 2, priceStr.length())).setFontSize(9, true).create());
            helper.setText(R.id.tv_income, "销售佣金：¥" + mDf.format(item.getServerCommission()));
            //是否选中
            helper.setImageResource(R.id.my_select_cb_pro, mSelectGoodsCache.get(item.getLocalItemId()) == null ? R.drawable.ic_choose_small : R.drawable.ic_choose_l);
            // Registers the checkbox as a child view so its taps reach the item-child listener
            // rather than the row click.
            helper.addOnClickListener(R.id.my_select_cb_pro);
        }
    }

    /**
     * Shows the picks as thumbnails, requested at ICON_SIZE and displayed in each item's root
     * view.
     */
    private class GoodsPicAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
        /**
         * 34dp converted to pixels once per adapter; it is passed as the thumbnail size.
         */
        private final int ICON_SIZE = SizeUtils.dp2px(34f);

        public GoodsPicAdapter(@Nullable List<GoodsBean> data) {
            super(R.layout.item_im_selected_goods_pic, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsBean item) {
            String imgUrl = ImageUrlHelper.getThumbnailUrl(mContext, item.getPicUrl(), ICON_SIZE);
            ImageLoaderProxy.getInstance().display(imgUrl, R.drawable.store_goods_default, (ImageView) helper.itemView);
        }
    }
}
