/*
 * Wires ArticlePosterView's seven child views, picture, title, time, content, icon, name and QR
 * code, into its fields, with no click handlers; unbind sets the same seven fields back to null.
 */
package app.valrelin.view.poster;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class ArticlePosterView$$ViewBinder<T extends ArticlePosterView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails bind when an id is absent, naming the quoted field, so the poster
        // layout must contain all seven ids.
        target.picIv = finder.castView((View) finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'"), R.id.pic_iv, "field 'picIv'");
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.timeTv = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
        target.contentTv = finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
        target.iconIv = finder.castView((View) finder.findRequiredView(source, R.id.icon_iv, "field 'iconIv'"), R.id.icon_iv, "field 'iconIv'");
        target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        target.qrcodeIv = finder.castView((View) finder.findRequiredView(source, R.id.qrcode_iv, "field 'qrcodeIv'"), R.id.qrcode_iv, "field 'qrcodeIv'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the fields are null, so the poster must not be touched through them until
        // bound again.
        target.picIv = null;
        target.titleTv = null;
        target.timeTv = null;
        target.contentTv = null;
        target.iconIv = null;
        target.nameTv = null;
        target.qrcodeIv = null;
    }
}
