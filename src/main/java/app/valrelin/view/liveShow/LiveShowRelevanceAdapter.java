/*
 * Adapter that puts a header row at position 0 and one row per statistic item after it.
 * getItemCount adds one for the header, and onBindViewHolder subtracts one from the position to
 * index datas. The header shows the money text from setDatas and makes layoutMain visible only
 * once the list has items. A tap on the header's notice text goes through the private
 * IViewHolderClicks to the OnItemClick listener given in the constructor.
 */
package app.valrelin.view.liveShow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.liveShow.LiveItemStatisticBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

public class LiveShowRelevanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int NORMALVIEW = 0;
    private static final int HEADVIEW = 1;
    private List<LiveItemStatisticBean.ItemList> datas = new ArrayList<>();
    private OnItemClick mListener;
    private Context context;
    private String money;

    public LiveShowRelevanceAdapter(OnItemClick mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, even when there are no items.
        if (position == 0) {
            return HEADVIEW;
        } else {
            return NORMALVIEW;
        }
    }

    /**
     * Items are appended, not replaced: calling this twice shows both lists one after the other.
     */
    public void setDatas(List<LiveItemStatisticBean.ItemList> datas, String money) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
        this.money = money;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The parent's context is kept for the formatted price strings in onBindViewHolder.
        context = parent.getContext();
        if (viewType == HEADVIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relevance, parent, false);
            // The header holder gets a callback that forwards to mListener, and only when a
            // listener was supplied.
            holder = new HeadViewHolder(view, new IViewHolderClicks() {
                @Override
                public void onHeadClick() {
                    if (mListener != null) {
                        mListener.onHeadViewClick();
                    }
                }
            });
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveshow_relevance, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Rows are shifted by the header. For example, position 3 binds datas.get(2).
            int i = position - 1;

            ((ViewHolder) holder).itemTvName.setText(datas.get(i).getTitle());
            ((ViewHolder) holder).itemTvPrice.setText(context.getString(R.string.money, datas.get(i).getPrice()));
            ((ViewHolder) holder).itemTvTurnover.setText(context.getString(R.string.money, datas.get(i).getOrderAmount()));
            ((ViewHolder) holder).itemTvVolume.setText(datas.get(i).getOrderNum());
            ImageLoaderProxy.getInstance().display(datas.get(i).getPicUrl(), ((ViewHolder) holder).itemImg);
        } else {
            // With an empty list the header is left as inflated; its money text and layoutMain
            // visibility are set only once items exist.
            if (datas.size() > 0) {
                ((HeadViewHolder) holder).tvMoney.setText(money);
                ((HeadViewHolder) holder).layoutMain.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 items give 6 rows, and an empty list still gives 1 row, the header.
        return datas.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_tv_name)
        TextView itemTvName;
        @Bind(R.id.item_tv_price)
        TextView itemTvPrice;
        @Bind(R.id.item_tv_turnover)
        TextView itemTvTurnover;
        @Bind(R.id.item_tv_volume)
        TextView itemTvVolume;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.tv_notif)
        TextView tvNotif;
        @Bind(R.id.layout_main)
        View layoutMain;
        IViewHolderClicks listener;

        HeadViewHolder(View itemView, IViewHolderClicks listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only taps on the notice text trigger the callback, not taps on the whole header.
         */
        @OnClick(R.id.tv_notif)
        public void onViewClicked() {
            listener.onHeadClick();
        }
    }

    private interface IViewHolderClicks {
        void onHeadClick();
    }

    /**
     * Implemented by the hosting activity to react to header notice taps.
     */
    interface OnItemClick {
        void onHeadViewClick();
    }
}
