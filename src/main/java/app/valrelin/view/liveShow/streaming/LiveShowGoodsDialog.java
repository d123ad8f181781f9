/*
 * Shows a bottom sheet listing the goods chosen for a live session, loaded from the server the
 * first time it is shown with an empty list. Each row can be made or unmade the main recommended
 * item: the server is told, a RongCloud live message is sent, and the list is reloaded. Every
 * reload reports the item count and the first recommended item to the IGoodsChangeListener. The
 * modify button swaps this dialog for the commodity picker. After destroy, late responses are
 * ignored.
 */
package app.valrelin.view.liveShow.streaming;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.network.ApiClient;
import app.valrelin.center.ModularNavigator;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.view.liveShow.LiveShowCommodityDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.util.CollectionUtil;
import com.u1city.androidframe.common.image.ImageUrlHelper;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.rongcloud.RongCloudManager;
import com.u1city.rongcloud.message.CustomizeLiveMsg;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveShowGoodsDialog extends Dialog {
    public static final int TYPE_REFRESH_GOODS = 99;
    @Bind(R.id.total_goods_num_tv)
    TextView mGoodsNumTv;
    @Bind(R.id.goods_rv)
    RecyclerView mGoodsRv;
    @Bind(R.id.modify_tv)
    TextView mModifyTv;

    private Context mContext;
    private String mLiveId;
    private GoodsAdapter mGoodsAdapter;
    /**
     * Set by destroy and checked in the response handler, so a request finishing after unbinding
     * does not touch null views.
     */
    private boolean mIsDestroy;
    private IGoodsChangeListener mListener;

    /**
     * Chains to the themed constructor with the bottom dialog style, then stores the context and
     * id before init, which reads them; the other two constructors skip init, leaving the adapter
     * null.
     */
    public LiveShowGoodsDialog(@NonNull Context context, String liveId, IGoodsChangeListener listener) {
        this(context, R.style.dialog_bottom);
        this.mContext = context;
        this.mLiveId = liveId;
        mListener = listener;
        init();
    }

    public LiveShowGoodsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LiveShowGoodsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void destroy() {
        mIsDestroy = true;
        ButterKnife.unbind(this);
    }

    private void init() {
        // No dimming and a transparent window background let the sheet's own layout define its
        // look over the live video.
        getWindow().setDimAmount(0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_live_show_goods, null));

        // Bottom gravity with full width and content height makes the dialog sit at the foot of
        // the screen like a sheet.
        getWindow().setGravity(Gravity.BOTTOM);//关键，改为底部
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        // Binding has to follow setContentView, since the fields are looked up in the content just
        // set.
        ButterKnife.bind(this);
        mIsDestroy = false;
        mGoodsRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts without data, and its empty view is registered but switched off until
        // the first response, so the empty layout does not flash while loading.
        mGoodsAdapter = new GoodsAdapter(null);
        mGoodsAdapter.setEmptyView(R.layout.layout_live_show_goods_empty, mGoodsRv);
        mGoodsAdapter.isUseEmpty(false);
        mGoodsRv.setAdapter(mGoodsAdapter);
        mGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean goodsBean = mGoodsAdapter.getItem(position);
                // Tapping a row opens the goods detail page for that item's local id.
                ModularNavigator.openGoodsDetail(getContext(), goodsBean.getLocalItemId(), false);
            }
        });
        mGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean item = mGoodsAdapter.getItem(position);
                // Only the recommend button is registered as a child click in convert, so this
                // toggles the main recommendation of the tapped row.
                submitFirstRecommLiveItem(item);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Fetches only while the list is empty, so reopening a loaded dialog does not refetch;
        // later refreshes come from submitFirstRecommLiveItem.
        if (mGoodsAdapter != null && mGoodsAdapter.getItemCount() == 0) {
            getSelectedLiveItemList();
        }
    }

    public void getSelectedLiveItemList() {
        ApiClient.getInstance().getSelectedLiveItemList(AppConfig.currentGuider.getGuiderId(), mLiveId, new ResponseHandler(mContext, true) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                if (!mIsDestroy) {
                    // The response carries two lists: all selected goods and the recommended
                    // goods.
                    List<GoodsBean> goodsBeanList = GsonUtils.getInstance().listFromJson(responseData.getString("itemList"), GoodsBean.class);
                    List<GoodsBean> goodsRecommList = GsonUtils.getInstance().listFromJson(responseData.getString("recommItemList"), GoodsBean.class);
                    // The empty view is enabled from now on, so a session with no goods shows the
                    // empty layout.
                    mGoodsAdapter.isUseEmpty(true);
                    mGoodsAdapter.setNewData(goodsBeanList);
                    mGoodsNumTv.setText(String.valueOf(goodsBeanList.size()));
                    if (mListener != null) {
                        GoodsBean goodsBean = null;
                        // Only the first recommended item is reported; when there is none the
                        // listener gets null.
                        if (!CollectionUtil.isEmpty(goodsRecommList)) {
                            goodsBean = goodsRecommList.get(0);
                        }
                        // An empty or missing list is reported as a count of 0.
                        mListener.goodsCountChange(CollectionUtil.isEmpty(goodsBeanList) ? 0 : goodsBeanList.size());
                        mListener.recommendGoodsChange(goodsBean);
                    }
                }
            }

            @Override
            public void onError(int i) {

            }
        });
    }

    /**
     * 推荐主推商品
     */
    public void submitFirstRecommLiveItem(GoodsBean item) {
        if (item != null) {
            // The flag sent is 0 when the item is currently recommended and 1 when it is not, so
            // the call toggles: an item with isFirstRecommItem true sends 0.
            ApiClient.getInstance().submitFirstRecommLiveItem(String.valueOf(AppConfig.currentGuider.getGuiderId()), mLiveId, item
                    .getLocalItemId(), item.isFirstRecommItem() ? 0 : 1, new ResponseHandler(mContext, true) {

                @Override
                public void onSuccess(ResponseData responseData) throws Exception {
                    // The item still holds its state from before the call, since the list is not
                    // reloaded yet. A formerly unrecommended item sends message type 3 with its
                    // id, picture and store; otherwise type 4 is sent without item data.
                    if (!item.isFirstRecommItem()) {
                        CustomizeLiveMsg msg = new CustomizeLiveMsg();
                        msg.setMessageType(3);
                        msg.setItemId(item.getLocalItemId());
                        msg.setPicUrl(item.getPicUrl());
                        msg.setStoreId(item.getTmallShopId());
                        RongCloudManager.getInstance().sendMessage(msg);
                    } else {
                        CustomizeLiveMsg msg = new CustomizeLiveMsg();
                        msg.setMessageType(4);
                        RongCloudManager.getInstance().sendMessage(msg);
                    }
                    // Reloading shows the new flags and also passes the new count and recommended
                    // item to the listener.
                    getSelectedLiveItemList();
                }

                @Override
                public void onError(int i) {

                }
            });
        }
    }


    /**
     * Receives the results of each list load: the number of selected goods and the first
     * recommended item, or null.
     */
    public interface IGoodsChangeListener {
        void goodsCountChange(int num);

        void recommendGoodsChange(GoodsBean item);
    }

    /**
     * Needs the context to be an Activity. When the commodity dialog is dismissed, a string event
     * is posted on the default EventBus, and this dialog closes as soon as the other one is shown.
     */
    @OnClick(R.id.modify_tv)
    public void onViewClicked() {
        LiveShowCommodityDialog dialog = new LiveShowCommodityDialog(((Activity) mContext), mLiveId);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post("closeLiveShowCommodityDialogAndRefresh");
            }
        });
        dialog.show();
        dismiss();
    }

    /**
     * Renders one row per selected good with image, position number, title, price and a recommend
     * toggle button.
     */
    private class GoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

        public GoodsAdapter(@Nullable List<GoodsBean> data) {
            super(R.layout.item_live_show_goods, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsBean item) {
            if (item == null) return;
            ImageView goodsImgIv = helper.getView(R.id.goods_iv);
            ImageLoaderProxy.getInstance().displayImage(ImageUrlHelper.buildImageUrl(LiveShowGoodsDialog.this.getContext(), item.getPicUrl(), 200), R.drawable.list_loading_goods, goodsImgIv);
            // The index is the 1-based adapter position, so the first row shows 1.
            helper.setText(R.id.index_tv, String.valueOf(helper.getAdapterPosition() + 1));
            helper.setText(R.id.title_tv, item.getTitle());
            // The promotion price text is shown only when it is lower than the regular price; for
            // 80 against 100 it shows the promotion text, and for equal prices the regular one.
            helper.setText(R.id.member_price_tv, item.getPromotionPrice() < item
                    .getPrice() ? item.getPromotionPriceText() : item.getPriceText());
            TextView recommendTv = helper.getView(R.id.recommend_tv);
            // The button text and style follow the item's flag: a cancel label in grey for the
            // recommended item, a recommend label in red otherwise.
            if (item.isFirstRecommItem()) {
                recommendTv.setText("取消主推");
                recommendTv.setBackgroundResource(R.drawable.bg_goods_dialog_list_disable_promotion);
                recommendTv.setTextColor(Color.parseColor("#999999"));
            } else {
                recommendTv.setText("主推该商品");
                recommendTv.setBackgroundResource(R.drawable.bg_goods_dialog_list_promotion);
                recommendTv.setTextColor(Color.parseColor("#FF5252"));
            }
            // The divider is hidden on the last row only; with 3 items, positions 0 and 1 show it
            // and position 2 does not.
            helper.setVisible(R.id.divide_view, helper.getAdapterPosition() < getItemCount() - 1);
            // Registering the child click is what makes onItemChildClick fire for this button.
            helper.addOnClickListener(R.id.recommend_tv);
        }
    }
}
