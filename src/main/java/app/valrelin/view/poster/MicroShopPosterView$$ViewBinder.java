/*
 * Wires MicroShopPosterView's picture, head image, shop name, notice, QR code, QR hint and goods
 * layout into its fields, without click handlers; unbind nulls those seven fields.
 */
package app.valrelin.view.poster;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class MicroShopPosterView$$ViewBinder<T extends MicroShopPosterView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so the poster layout must hold all seven ids or bind fails
        // naming the missing field.
        target.picIv = finder.castView((View) finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'"), R.id.pic_iv, "field 'picIv'");
        target.headIv = finder.castView((View) finder.findRequiredView(source, R.id.head_iv, "field 'headIv'"), R.id.head_iv, "field 'headIv'");
        target.shopNameTv = finder.castView((View) finder.findRequiredView(source, R.id.shop_name_tv, "field 'shopNameTv'"), R.id.shop_name_tv, "field 'shopNameTv'");
        target.noticeTv = finder.castView((View) finder.findRequiredView(source, R.id.notice_tv, "field 'noticeTv'"), R.id.notice_tv, "field 'noticeTv'");
        target.qrcodeIv = finder.castView((View) finder.findRequiredView(source, R.id.qrcode_iv, "field 'qrcodeIv'"), R.id.qrcode_iv, "field 'qrcodeIv'");
        target.qrcodeHintTv = finder.castView((View) finder.findRequiredView(source, R.id.qrcode_hint_tv, "field 'qrcodeHintTv'"), R.id.qrcode_hint_tv, "field 'qrcodeHintTv'");
        // goods_ll is cast to the goodsLl field's declared type; a view of another type makes the
        // cast fail with the field named.
        target.goodsLl = finder.castView((View) finder.findRequiredView(source, R.id.goods_ll, "field 'goodsLl'"), R.id.goods_ll, "field 'goodsLl'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are released; the views themselves are left as they are.
        target.picIv = null;
        target.headIv = null;
        target.shopNameTv = null;
        target.noticeTv = null;
        target.qrcodeIv = null;
        target.qrcodeHintTv = null;
        target.goodsLl = null;
    }
}
