/*
 * Butter Knife binder for NewDownAppFragment. It fills four view fields and sends clicks on all
 * four, the QR image included, to onViewClicked(View) through debouncing listeners, so a quick
 * repeat tap runs the handler once. Each view is required, so the fragment's layout must contain
 * all four ids or bind fails with a message naming the field and the method. unbind only nulls the
 * fields.
 */
package app.valrelin.view.customerDevelop;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewDownAppFragment$$ViewBinder<T extends NewDownAppFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.download_app_layout, "field 'mDownloadAppLayout' and method 'onViewClicked'");
        target.mDownloadAppLayout = finder.castView(view, R.id.download_app_layout, "field 'mDownloadAppLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The QR image takes clicks as well, so onViewClicked has to handle its id alongside the
        // three layouts.
        view = (View) finder.findRequiredView(source, R.id.iv_2d_code, "field 'mIv2dCode' and method 'onViewClicked'");
        target.mIv2dCode = finder.castView(view, R.id.iv_2d_code, "field 'mIv2dCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.send_msg_layout, "field 'mSendMsgLayout' and method 'onViewClicked'");
        target.mSendMsgLayout = finder.castView(view, R.id.send_msg_layout, "field 'mSendMsgLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.share_layout, "field 'mShareLayout' and method 'onViewClicked'");
        target.mShareLayout = finder.castView(view, R.id.share_layout, "field 'mShareLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // All four fields set in bind are cleared; the listeners stay attached to the views.
        target.mDownloadAppLayout = null;
        target.mIv2dCode = null;
        target.mSendMsgLayout = null;
        target.mShareLayout = null;
    }
}
