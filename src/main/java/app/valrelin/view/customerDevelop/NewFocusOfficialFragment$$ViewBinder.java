/*
 * Butter Knife binder for NewFocusOfficialFragment. It binds the QR image, the share layout and
 * the detail layout, and sends clicks on all three to onViewClicked(View) through debouncing
 * listeners, so quick repeat taps on share run once. All three ids must exist in the layout or
 * bind fails.
 */
package app.valrelin.view.customerDevelop;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewFocusOfficialFragment$$ViewBinder<T extends NewFocusOfficialFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Unlike in FocusOfficialFragment, the QR image here also takes clicks.
        view = (View) finder.findRequiredView(source, R.id.iv_2d_code, "field 'mIv2dCode' and method 'onViewClicked'");
        target.mIv2dCode = finder.castView(view, R.id.iv_2d_code, "field 'mIv2dCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.share_qrcode_layout, "field 'mShareQrcodeLayout' and method 'onViewClicked'");
        target.mShareQrcodeLayout = finder.castView(view, R.id.share_qrcode_layout, "field 'mShareQrcodeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.detail_layout, "field 'mDetailLayout' and method 'onViewClicked'");
        target.mDetailLayout = finder.castView(view, R.id.detail_layout, "field 'mDetailLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the listeners remain on the views.
        target.mIv2dCode = null;
        target.mShareQrcodeLayout = null;
        target.mDetailLayout = null;
    }
}
