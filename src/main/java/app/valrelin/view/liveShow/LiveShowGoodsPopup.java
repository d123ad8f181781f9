/*
 * A full-width, bottom-anchored popup that lists a live's goods. The constructor builds the
 * adapter over the shared goods list. Each show() fetches the list again and refills that same
 * list, the total label and the adapter from the response. All rows share the single listener
 * passed to the constructor.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy live screen's goods list: the live's goods (getSelectedLiveItemList), loaded each time it shows;
 * a tapped row goes to the click listener with its GoodsBean as the view's R.id.tag_position tag.
 */
public class LiveShowGoodsPopup extends PopupWindow {
    private final Activity activity;
    private final String liveId;
    private final View.OnClickListener onItemClick;
    private final List<GoodsBean> goods = new ArrayList<>();
    private final TextView totalTv;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public LiveShowGoodsPopup(Activity activity, String liveId, View.OnClickListener onItemClick) {
        // The last argument makes the popup focusable. Together with setOutsideTouchable and a
        // non-null background drawable, this lets a tap outside dismiss it.
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_live_show_goods, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.liveId = liveId;
        this.onItemClick = onItemClick;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        View content = getContentView();
        totalTv = (TextView) content.findViewById(R.id.total_goods_num_tv);
        // The modify action is hidden, so this popup only views and picks goods and offers no
        // editing.
        content.findViewById(R.id.modify_tv).setVisibility(View.GONE);
        RecyclerView goodsRv = (RecyclerView) content.findViewById(R.id.goods_rv);
        goodsRv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. Row
                // views are then looked up on every bind rather than cached.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_live_show_goods, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                GoodsBean bean = goods.get(position);
                // The index label counts from 1 (position 0 shows "1"). The price label uses the
                // promotion text only when the promotion price is above 0 and below the list
                // price. For example, price 99 with promotion 79 shows the promotion text;
                // promotion 0 or 120 shows the price text.
                View row = holder.itemView;
                ((TextView) row.findViewById(R.id.index_tv)).setText(String.valueOf(position + 1));
                ((TextView) row.findViewById(R.id.title_tv)).setText(bean.getTitle());
                ((TextView) row.findViewById(R.id.member_price_tv)).setText(bean.getPromotionPrice() > 0
                        && bean.getPromotionPrice() < bean.getPrice() ? bean.getPromotionPriceText() : bean.getPriceText());
                row.findViewById(R.id.recommend_tv).setVisibility(View.GONE);
                ImageLoaderProxy.getInstance().displayImage(bean.getPicUrl(), R.drawable.store_goods_default,
                        (ImageView) row.findViewById(R.id.goods_iv));
                // The bean travels with the view, so the shared listener reads it back with
                // getTag(R.id.tag_position) instead of needing the position.
                row.setTag(R.id.tag_position, bean);
                row.setOnClickListener(LiveShowGoodsPopup.this.onItemClick);
            }

            @Override
            public int getItemCount() {
                return goods.size();
            }
        };
        goodsRv.setAdapter(adapter);
    }

    public void show(View anchor) {
        // The popup appears at once with whatever the list held from the previous show. onError
        // does nothing, so on a failed request that old list stays on screen.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        ApiClient.getInstance().getSelectedLiveItemList(AppConfig.currentGuider.getGuiderId(), liveId,
                new ResponseHandler(activity, true, false) {
                    @Override
                    public void onSuccess(ResponseData response) throws Exception {
                        // Clearing first keeps repeated shows from appending the same goods twice.
                        goods.clear();
                        goods.addAll(new GsonParser<GoodsBean>().parseList(response.getString("itemList"), GoodsBean.class));
                        // The total is the number of parsed rows. For example, 3 goods format the
                        // string with 3.
                        totalTv.setText(activity.getString(R.string.live_goods_total, goods.size()));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int statusCode) {
                    }
                });
    }
}
