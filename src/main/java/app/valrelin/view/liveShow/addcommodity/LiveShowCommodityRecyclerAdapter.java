/*
 * Holds the goods and a parallel checks list. Every mutation keeps the two lists at the same size
 * and order, so index i in one always matches index i in the other. The type fixed at construction
 * decides which row views appear. Picker code marks rows with setCheck, setUnCheck or
 * setSelectedDatas. In the selected mode, rows are reordered with onMove and removed by their
 * delete button, and each removal reports the remaining list through OnDataChange.
 */
package app.valrelin.view.liveShow.addcommodity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Goods of the live-show picker. Type 0: the grid to pick from (a check mark per picked row); 1: the strip of
 * picked goods (pictures only); 2: the picked goods to reorder and delete.
 */
public class LiveShowCommodityRecyclerAdapter extends RecyclerView.Adapter<LiveShowCommodityRecyclerAdapter.Holder> {
    public static final int TYPE_GRID = 0;
    public static final int TYPE_SMALL = 1;
    public static final int TYPE_SELECTED = 2;

    /**
     * Final, so one adapter instance never switches between grid, strip and selected rows.
     */
    private final int type;
    private final List<GoodsBean> datas = new ArrayList<>();
    /** Checked state by position (grid only). */
    private final List<Boolean> checks = new ArrayList<>();
    private OnDataChange onDataChange;

    public LiveShowCommodityRecyclerAdapter() {
        this(TYPE_GRID);
    }

    public LiveShowCommodityRecyclerAdapter(int type) {
        this.type = type;
    }

    public void setDatas(List<GoodsBean> list) {
        datas.clear();
        checks.clear();
        // Both lists are cleared before addDatas, so every row starts unchecked after setDatas.
        addDatas(list);
    }

    public void addDatas(List<GoodsBean> list) {
        // A null list adds nothing but still refreshes the view.
        if (list != null) {
            datas.addAll(list);
            // New rows start unchecked. For example, adding 3 goods appends three false entries.
            checks.addAll(Collections.nCopies(list.size(), false));
        }
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like setDatas, checks reset included.
     */
    public void setSmallDatas(List<GoodsBean> list) {
        setDatas(list);
    }

    /** Checks every row whose goods are in the list. */
    public void setSelectedDatas(List<GoodsBean> selected) {
        for (int i = 0; i < datas.size(); i++) {
            // Matches by GoodsBean.equals. Rows not in the list keep their current check, since
            // this only ever sets true.
            if (selected.contains(datas.get(i))) {
                checks.set(i, true);
            }
        }
        notifyDataSetChanged();
    }

    public void setCheck(int position) {
        // The position must be within the current rows; set throws otherwise.
        checks.set(position, true);
        notifyItemChanged(position);
    }

    public void setUnCheck(int position) {
        checks.set(position, false);
        notifyItemChanged(position);
    }

    public boolean getCheckStatus(int position) {
        return checks.get(position);
    }

    public List<GoodsBean> getData() {
        // This is the adapter's own list, so changes made by a caller alter the rows without any
        // notify call.
        return datas;
    }

    public void setOnDataChangeListener(OnDataChange onDataChange) {
        this.onDataChange = onDataChange;
    }

    /** Moves a row while it is dragged. */
    public void onMove(int from, int to) {
        // Negative positions, such as RecyclerView's NO_POSITION (-1), are ignored.
        if (from < 0 || to < 0) {
            return;
        }
        // Remove then insert at the target index. For example, moving 0 to 2 in [A, B, C] gives
        // [B, C, A], and checks move the same way.
        datas.add(to, datas.remove(from));
        checks.add(to, checks.remove(from));
        notifyItemMoved(from, to);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveshow_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        GoodsBean goods = datas.get(position);
        ImageLoaderProxy.getInstance().displayImage(goods.getPicUrl(), R.drawable.store_goods_default, holder.pic);
        holder.title.setText(goods.getTitle());
        holder.price.setText(goods.getPriceText());
        holder.title.setVisibility(type == TYPE_SMALL ? View.GONE : View.VISIBLE);
        holder.price.setVisibility(type == TYPE_SMALL ? View.GONE : View.VISIBLE);
        // The check mark shows only in grid mode. The other types keep their check entries but
        // never display them.
        holder.check.setVisibility(type == TYPE_GRID && checks.get(position) ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(type == TYPE_SELECTED ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, but the button is visible only in TYPE_SELECTED.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at tap time because earlier moves or deletes may
                // have shifted the row since it was bound. It is negative while an update is
                // pending.
                int at = holder.getAdapterPosition();
                if (at < 0) {
                    return;
                }
                // Both lists lose the same index so they stay aligned.
                datas.remove(at);
                checks.remove(at);
                notifyItemRemoved(at);
                if (onDataChange != null) {
                    // The listener receives the adapter's own list, not a copy.
                    onDataChange.onDataDelete(datas);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the five row views so binds do not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;
        final TextView price;
        final ImageView check;
        final TextView delete;

        Holder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.iv_commodity_pic);
            title = (TextView) itemView.findViewById(R.id.tv_commodity_title);
            price = (TextView) itemView.findViewById(R.id.tv_commodity_price);
            check = (ImageView) itemView.findViewById(R.id.iv_commodity_check);
            delete = (TextView) itemView.findViewById(R.id.tv_commodity_delete);
        }
    }

    /** Told the remaining goods after a row was deleted. */
    public interface OnDataChange {
        void onDataDelete(List<GoodsBean> datas);
    }
}
