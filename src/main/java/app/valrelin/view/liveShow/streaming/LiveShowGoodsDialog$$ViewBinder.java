/*
 * Attaches the goods dialog's three views by id to its fields, and wires the modify text to the
 * dialog's onViewClicked through a debounced listener; unbind clears those fields again.
 */
package app.valrelin.view.liveShow.streaming;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowGoodsDialog$$ViewBinder<T extends LiveShowGoodsDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method, and appears in the error raised when
        // the required view is missing from the layout.
        view = (View) finder.findRequiredView(source, R.id.modify_tv, "field 'mModifyTv' and method 'onViewClicked'");
        target.mModifyTv = (TextView) finder.castView(view, R.id.modify_tv, "field 'mModifyTv'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // opens the commodity dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mGoodsNumTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.total_goods_num_tv, "field 'mGoodsNumTv'"), R.id.total_goods_num_tv, "field 'mGoodsNumTv'");
        target.mGoodsRv = (RecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.goods_rv, "field 'mGoodsRv'"), R.id.goods_rv, "field 'mGoodsRv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the dialog holds no view references after ButterKnife.unbind.
        target.mModifyTv = null;
        target.mGoodsNumTv = null;
        target.mGoodsRv = null;
    }
}
