/*
 * Adds spacing around RecyclerView items based on each item's adapter position, in one of two
 * modes chosen by type: 1 for a three-column grid, and any other value for a list. Each offset is
 * space, or twice space, passed through DensityUtils.dip2px.
 */
package app.valrelin.view.liveShow.addcommodity.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.u1city.androidframe.common.display.DensityUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int type;// 1网格 其他列表

    public SpaceItemDecoration(int space, int type) {

        this.space = space;

        this.type = type;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view,

                               RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        if (type == 1) {//3列网格
            // The modulo is fixed at 3 and is not read from the layout manager. With space 5,
            // positions 0, 3 and 6 get a left offset of 10 and the others get 5.
            if (position % 3 == 0) {//每行第一个
                outRect.left = DensityUtils.dip2px(view.getContext(), space * 2);
            } else {
                outRect.left = DensityUtils.dip2px(view.getContext(), space);
            }
            outRect.bottom = DensityUtils.dip2px(view.getContext(), space);
            outRect.right = DensityUtils.dip2px(view.getContext(), space);
        } else {//列表
            // Positions 0 to 2 get a top offset of twice space. A view with no adapter position
            // (-1) also takes this branch.
            if (position < 3){//第一行
                outRect.top = DensityUtils.dip2px(view.getContext(), space * 2);
            }
            outRect.left = DensityUtils.dip2px(view.getContext(), space * 2);

            outRect.right = DensityUtils.dip2px(view.getContext(), space);
        }
    }
}
