/*
 * Connects GoodsPosterView's seven view fields to their layout views by id, and disconnects them
 * again. bind looks up each id in the source, casts the view to the field's type and assigns it.
 * unbind sets every one of those fields back to null.
 */
package app.valrelin.view.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class GoodsPosterView$$ViewBinder<T extends GoodsPosterView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the quoted field, when the id is not found in the
        // source, so the layout must contain all seven ids.
        target.picIv = finder.castView((View) finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'"), R.id.pic_iv, "field 'picIv'");
        target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        target.currentPriceTv = finder.castView((View) finder.findRequiredView(source, R.id.current_price_tv, "field 'currentPriceTv'"), R.id.current_price_tv, "field 'currentPriceTv'");
        target.oldPriceTv = finder.castView((View) finder.findRequiredView(source, R.id.old_price_tv, "field 'oldPriceTv'"), R.id.old_price_tv, "field 'oldPriceTv'");
        target.qrcodeIv = finder.castView((View) finder.findRequiredView(source, R.id.qrcode_iv, "field 'qrcodeIv'"), R.id.qrcode_iv, "field 'qrcodeIv'");
        target.mShareLogo = finder.castView((View) finder.findRequiredView(source, R.id.share_logo_iv, "field 'mShareLogo'"), R.id.share_logo_iv, "field 'mShareLogo'");
        target.qrcodeHintTv = finder.castView((View) finder.findRequiredView(source, R.id.qrcode_hint_tv, "field 'qrcodeHintTv'"), R.id.qrcode_hint_tv, "field 'qrcodeHintTv'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, so any later code that touches them must check
        // first, as GoodsPosterView does with its destroy flag.
        target.picIv = null;
        target.nameTv = null;
        target.currentPriceTv = null;
        target.oldPriceTv = null;
        target.qrcodeIv = null;
        target.mShareLogo = null;
        target.qrcodeHintTv = null;
    }
}
