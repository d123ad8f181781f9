/*
 * Screen for searching a paged goods list and picking up to four goods, which are then either
 * handed back to the caller or sent as goods messages. onCreate reads the intent extras, builds
 * the views and starts a refresh that loads page 1 through getGoodsList; load-more appends later
 * pages. Tapping a check icon or a thumbnail goes through changeSelectStatus, which keeps
 * mSelectGoodsCache and the thumbnail strip in step. The send button either posts the selection
 * (fromMark 0) or fires one sendGroupMessage request per good, while mSendCount and mSendSuccess
 * track the replies until sendFinish closes the screen.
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
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.SearchGoodsBean;
import app.valrelin.model.event.GoodsSelectEvent;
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
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxLifecycleTransformer;
import com.u1city.androidframe.common.util.CollectionUtil;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.image.ImageUrlUtil;
import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.androidframe.framework.v1.support.mvp.BaseView;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.androidframe.utils.json.gson.JsonResolve;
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

/**
 * @desc 社群商品选择
 */
public class IMGoodsSelectActivity extends DgBaseActivity implements BaseView {


    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.search_cet)
    ClearEditText mSearchCet;
    /**
     * Horizontal strip of the selected goods, in the order they were picked.
     */
    @Bind(R.id.goods_pic_rv)
    RecyclerView mGoodsPicRv;
    @Bind(R.id.amount_tv)
    TextView mAmountTv;

    /**
     * Next page to request: set to 1 on refresh and raised after each successful response, so it
     * points one past the last page loaded.
     */
    private int mPageIndex = 1;
    /**
     * Search keyword; null until a search is submitted, then the trimmed box text (a blank box
     * gives an empty string).
     */
    private String mKeyWord;
    private IMGoodsSelectAdapter mAdapter;
    /**
     * Taps on the send button within 2000 ms of the previous one are ignored.
     */
    private FastClickAvoider mFastClickAvoider = new FastClickAvoider(2000);
    private GoodsPicAdapter mSelectedAdapter;
    /**
     * Selected goods keyed by local item id, so one good cannot be picked twice; capped at 4
     * entries, and the list adapter reads it to draw each check icon.
     */
    private ArrayMap<String, GoodsBean> mSelectGoodsCache = new ArrayMap<>();
    /**
     * Tag ids take precedence over mGroupId and mToUser when choosing the send target in
     * groupSend.
     */
    private String mTagIds;
    /**
     * 0 hands the selection back through events; any other value sends messages; 1 also changes
     * the title to "发送商品".
     */
    private int mFromMark;
    /**
     * Both counters are reset in onViewClicked before a batch; every reply raises mSendCount, only
     * successful ones raise mSendSuccess.
     */
    private int mSendCount;  //发送消息处理过的组数
    private int mSendSuccess;  //发送成功的组数

    @Override
    public void setImmersion() {
        getImmersion().setTitleBar(mToolbar, true);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_im_goods_select;
    }

    @Override
    protected void onCreate() {
        // initData must run before the toolbar title is set, because the title depends on
        // mFromMark.
        setImmersion();
        initData();
        setU1cityBaseToolBar(mToolbar,mFromMark==1?"发送商品":"选择商品");
        initViews();

        // Runs after initViews so the refresh listener is in place; it triggers getGoodsList(true)
        // for the first page.
        mRefreshLayout.autoRefresh();
    }

    public void initData() {
        mFromMark = getIntent().getIntExtra("fromMark", 0);
        mTagIds = getIntent().getStringExtra("tagIds");
        mGroupId = getIntent().getStringExtra("groupId");
        mToUser = getIntent().getStringExtra("toUsers");
    }

    private void initViews() {
        mSearchCet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME send action or to any key event carrying the Enter key code;
                // returning false leaves default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    mKeyWord = mSearchCet.getText().toString().trim();
                    // A new search restarts from page 1 via the refresh listener.
                    mRefreshLayout.autoRefresh();
                    hideSoftKeyBoard();
                }
                return false;
            }
        });

        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGoodsList(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new IMGoodsSelectAdapter(null);
        mAdapter.openLoadAnimation();

        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_custom_default, null);
        ((TextView) emptyView.findViewById(R.id.empty_view_tv)).setText("暂无商品！");
        mAdapter.setEmptyView(emptyView);
        // The empty view stays hidden until the first response arrives, so "暂无商品！" does not show
        // before loading; getGoodsListSuccess turns it on.
        mAdapter.isUseEmpty(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled while a page loads so a refresh cannot reset
                // mPageIndex mid-request; both the success and failure paths enable it again.
                mRefreshLayout.setEnableRefresh(false);
                getGoodsList(false);
            }
        }, mRecyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.check_iv:  //选中|取消选中
                        changeSelectStatus(mAdapter.getItem(position));
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean goodsBean = mAdapter.getItem(position);
                // Tapping the row itself opens the goods detail; only the check icon changes the
                // selection.
                ModularNavigator.navigateToGoodsDetail(mContext, goodsBean.getLocalItemId(), false);
            }
        });


        mGoodsPicRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSelectedAdapter = new GoodsPicAdapter(null);
        mGoodsPicRv.setAdapter(mSelectedAdapter);

        mSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A thumbnail's good is already in the cache, so tapping it deselects it.
                changeSelectStatus(mSelectedAdapter.getItem(position));
            }
        });
    }

    /**
     * 获取商品列表
     *
     * @param refresh 是否刷新
     */
    private void getGoodsList(final boolean refresh) {

        if (refresh) {
            //刷新列表，置页码为1
            mPageIndex = 1;
        }
        // Wraps the callback-style ApiClient call in an Observable so it is bound to the activity
        // lifecycle and handled by BaseSubscriber.
        Observable.create(new Observable.OnSubscribe<SearchGoodsBean>() {
            @Override
            public void call(final Subscriber<? super SearchGoodsBean> subscriber) {
                // mPageIndex and mKeyWord are read when the request starts, not when getGoodsList
                // was called.
                ApiClient.getInstance().searchGoods("" + AppConfig.currentGuider.getGuiderId(), mPageIndex, "0", "0", mKeyWord, 0, 0, new ResponseHandler(mContext, true) {
                    @Override
                    public void onSuccess(ResponseData httpResponse) throws Exception {
                        SearchGoodsBean bean = GsonUtils.getGson().fromJson(httpResponse.getResult(), SearchGoodsBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int eCode) {
                        // The failure code becomes the message of a RuntimeException; the
                        // subscriber's onFailure only resets the refresh and load-more UI.
                        subscriber.onError(new RuntimeException("" + eCode));
                    }
                });
            }
        }).compose(RxLifecycleTransformer.bind((RxAppCompatActivity) mContext, (BaseView) mContext, false))
                .subscribe(new BaseSubscriber<SearchGoodsBean>((BaseView) mContext) {
                    @Override
                    public void onSuccess(SearchGoodsBean searchGoodsBean) {
                        // Raised before rendering, even when the page came back empty.
                        mPageIndex++;
                        getGoodsListSuccess(refresh, searchGoodsBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mRefreshLayout.setEnableRefresh(true);
                        mRefreshLayout.finishRefresh();
                        // A failed refresh leaves the current list in place; only load-more is
                        // marked as failed.
                        if (!refresh) mAdapter.loadMoreFail();
                    }
                });

    }

    private void getGoodsListSuccess(boolean refresh, SearchGoodsBean bean) {
        mAdapter.isUseEmpty(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        // No bean or an empty list: on refresh the list is cleared and the empty view shows; on
        // load-more paging is ended.
        if (null == bean || CollectionUtil.isEmpty(bean.getLocalItemListModel())) {
            if (refresh) mAdapter.setNewData(null);
            else mAdapter.loadMoreEnd();
            return;
        }
        if (refresh) {
            mAdapter.setNewData(bean.getLocalItemListModel());
        } else {
            mAdapter.addData(bean.getLocalItemListModel());
        }
        // The response total and a page size of 20 go to the inherited checkLoadMore together with
        // the refresh flag.
        checkLoadMore(refresh, mAdapter, NumberUtil.toInt(bean.getTotal()), 20);
    }

    /**
     * 选中、取消选中
     */
    private void changeSelectStatus(GoodsBean goodsBean) {
        // A fifth good is refused, but a selected good can still be deselected when four are
        // chosen, because the check only blocks ids that are not yet cached.
        if (mSelectGoodsCache.size() == 4 && mSelectGoodsCache.get(goodsBean.getLocalItemId()) == null) {
            showToast("最多选择4个商品");
        } else {
            if (mSelectGoodsCache.get(goodsBean.getLocalItemId()) == null) {

                // Cache and strip must change together, since the counter text and the send list
                // read the strip while the check icons read the cache.
                mSelectGoodsCache.put(goodsBean.getLocalItemId(), goodsBean);
                mSelectedAdapter.addData(goodsBean);
            } else {
                // The strip entry is matched by id, not by reference, because the bean passed in
                // may come from a reloaded result list while the strip holds the instance added
                // earlier.
                mSelectGoodsCache.remove(goodsBean.getLocalItemId());

                List<GoodsBean> list = mSelectedAdapter.getData();
                if (!CollectionUtil.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (goodsBean.getLocalItemId().equals(list.get(i).getLocalItemId())) {
                            mSelectedAdapter.remove(i);
                            break;
                        }
                    }
                }
            }

            // Builds the counter, e.g. two selected gives "2/" in the dark text colour followed by
            // "4" in the main colour.
            mAmountTv.setText(new SpanUtils()
                    .append(mSelectedAdapter.getItemCount()+"/")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.dark_text_color))
                    .append("4").setForegroundColor(ContextCompat.getColor(mContext, R.color.main_color))
                    .create());
            // Redraws the whole result list so every check icon matches the cache.
            mAdapter.notifyDataSetChanged();
        }
    }







    /**
     * Target group id; used only when no tag ids were passed.
     */
    private String mGroupId;
    private String mToUser;  //发给单个用户


    /**
     * 发送消息
     *
     * @param goodsBean
     */
    private void groupSend(GoodsBean goodsBean) {
        CustomizeGoodsMsg msg = new CustomizeGoodsMsg();
        msg.setStoreId(Integer.toString(AppConfig.currentGuider.getStoreId()));
        msg.setGuiderId(Integer.toString(AppConfig.currentGuider.getGuiderId()));

        // A nonzero promotion price is sent, otherwise the regular price; e.g. promotionPrice 0
        // and price 59.0 sends "59.0".
        if (goodsBean.getPromotionPrice() != 0) {
            msg.setPrice(Double.toString(goodsBean.getPromotionPrice()));
        } else {
            msg.setPrice(Double.toString(goodsBean.getPrice()));
        }
        msg.setItemId(goodsBean.getLocalItemId());
        msg.setTitle(goodsBean.getTitle());
        msg.setPicUrl(goodsBean.getPicUrl());
        // The message is serialised to JSON and sent as content of type "UC:ItemMessage".
        String content = new JsonResolve().getJson().toJson(msg);
        String groupId = "";
        String sendType = "";
        // Target choice: tag ids give sendType "0", else group id gives "1", else the user gives
        // "2"; with both tag ids and group id set, the tags win.
        if (!StringUtil.isEmpty(mTagIds)) {
            groupId = mTagIds;
            sendType = "0";
        } else if (!StringUtil.isEmpty(mGroupId)) {
            groupId = mGroupId;
            sendType = "1";
        } else {
            groupId = mToUser;
            sendType = "2";
        }
        ApiClient.getInstance().sendGroupMessage("", "", content, "UC:ItemMessage", sendType, groupId, 0, new ResponseHandler(IMGoodsSelectActivity.this, true) {
            @Override
            public void onSuccess(ResponseData httpResponse) throws Exception {
                // Counters change only in these callbacks, so sendFinish can tell when every
                // request of the batch has answered.
                mSendCount++;
                mSendSuccess++;
                sendFinish();
            }

            @Override
            public void onFailure(int eCode) {
                mSendCount++;
                sendFinish();
            }
        });
    }

    //发送完毕后统计
    private void sendFinish() {
        // Compared against the current selection size; e.g. three goods with one failure: after
        // the third reply mSendCount is 3 and mSendSuccess is 2, giving "2件商品发送成功，1件商品发送失败".
        int count = mSelectedAdapter.getData().size();
        if (mSendCount >= count) {
            dismissRequestLoading();
            if (mSendSuccess >= count) {
                showToast("群发送成功!");
            } else {
                showToast(mSendSuccess + "件商品发送成功，" + (count - mSendSuccess) + "件商品发送失败");
            }
            // Closes this screen and the GroupMessageSendingActivity instance together once the
            // batch is done.
            finishAnimation();
            GroupMessageSendingActivity.instance.finish();
        }
    }

    @OnClick(R.id.send_tv)
    public void onViewClicked() {

        // An empty selection is rejected before the double-tap check, so this toast can repeat
        // freely.
        if(mSelectedAdapter.getData().size()==0){
            showToast("请至少选择一个商品");
            return;
        }

        if(!mFastClickAvoider.isFastClick()){
            ArrayList<GoodsBean> list = (ArrayList<GoodsBean>) mSelectedAdapter.getData();

            // In fromMark 0 nothing is sent over the network; the selection goes to EventBus
            // subscribers and, if registered, the Udesk product callback.
            if(mFromMark==0){

                GoodsSelectEvent event = new GoodsSelectEvent();
                event.setGoodsList(list);
                EventBus.getDefault().post(event);//发布消息,订阅方处理消息

                if(UdeskSDKManager.getInstance().getUdeskConfig().udeskProductSelectCallBack != null){

                    UdeskSDKManager.getInstance().getUdeskConfig().udeskProductSelectCallBack.selectGoods(
                            CustomerServiceManager.getInstance().toUdeskProducts(list));
                }

                finish();
                return;
            }

            //社群分享
            mSendCount = 0;
            mSendSuccess = 0;
            // The loading dialog is shown once for the batch and dismissed in sendFinish after the
            // last reply.
            showRequestLoading();
            // One request is started per selected good, up to four, without waiting for the
            // previous one; replies can arrive in any order.
            for (int i = 0; i < list.size(); i++) {
                groupSend(list.get(i));
            }
        }
    }


    private class GoodsPicAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

        /**
         * Thumbnail size of 34 dp, converted to pixels once per adapter.
         */
        private final int ICON_SIZE = SizeUtils.dp2px(34);

        public GoodsPicAdapter(@Nullable List<GoodsBean> data) {
            super(R.layout.item_im_selected_goods_pic, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsBean item) {
            // The image URL is sized to the thumbnail; the item view itself is the ImageView.
            String picUrl2 = ImageUrlUtil.getSizedUrl(mContext, item.getPicUrl(), ICON_SIZE);
            ImageLoaderProxy.getInstance().displayImage(picUrl2, R.drawable.store_goods_default, (ImageView) helper.itemView);
        }
    }

    private class IMGoodsSelectAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

        /**
         * Always two decimals, e.g. 12.5 becomes "12.50", which the price split below relies on.
         */
        private DecimalFormat mDf = new DecimalFormat("0.00");

        public IMGoodsSelectAdapter(@Nullable List<GoodsBean> data) {
            super(R.layout.item_im_goods_select, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, GoodsBean item) {
            ImageView picIv = helper.getView(R.id.pic_iv);
            String picUrl = item.getPicUrl();
            String picUrl2 = ImageUrlUtil.getSizedUrl(mContext, picUrl, 300);
            ImageLoaderProxy.getInstance().displayImage(picUrl2, R.drawable.store_goods_default, picIv);

            helper.setText(R.id.title_tv, item.getTitle());

            String priceStr;
            // The member price is shown when positive, otherwise the regular price, so the list
            // may show a different price from the one groupSend sends.
            if (item.getMemberPrice() > 0) {
                priceStr = mDf.format(item.getMemberPrice());
            } else {
                priceStr = mDf.format(item.getPrice());
            }

            TextView priceTv = helper.getView(R.id.price_tv);
            // Splits the formatted price, e.g. "12.50" into "¥" at 9, "12." at 12 and "50" at 9,
            // with sizes in dp.
            priceTv.setText(new SpanUtils().append("¥").setFontSize(9, true)
                    .append(priceStr.substring(0, priceStr.length() - 2)).setFontSize(12, true)
                    .append(priceStr.substring(priceStr.length() - 2, priceStr.length())).setFontSize(9, true)
                    .create());

            helper.setText(R.id.commissions_tv, "销售佣金：¥" + mDf.format(item.getServerCommission()));

            // Selected goods, those present in the cache, get ic_choose_l; the rest get
            // ic_choose_small.
            helper.setImageResource(R.id.check_iv, mSelectGoodsCache.get(item.getLocalItemId()) == null ? R.drawable.ic_choose_small : R.drawable.ic_choose_l);
            // Without this registration the item child click listener would never receive taps on
            // the check icon.
            helper.addOnClickListener(R.id.check_iv);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound with @Bind after the base teardown.
        ButterKnife.unbind(this);
    }
}
