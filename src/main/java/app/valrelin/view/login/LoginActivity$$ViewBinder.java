/*
 * Binds LoginActivity's view fields to their layout views and routes clicks on three of them to
 * onViewClicked. bind looks up each required view by id in the source through the finder, casts it
 * to the field's type and stores it on the target. unbind sets the same fields back to null so the
 * activity no longer holds those views.
 */
package app.valrelin.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used in the error raised when the required view cannot be
        // found or cast.
        view = (View) finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
        target.imageView1 = (ImageView) finder.castView(view, R.id.imageView1, "field 'imageView1'");
        view = (View) finder.findRequiredView(source, R.id.activity_taobaologin_phone_et, "field 'phoneEt'");
        target.phoneEt = (EditText) finder.castView(view, R.id.activity_taobaologin_phone_et, "field 'phoneEt'");
        view = (View) finder.findRequiredView(source, R.id.activity_taobaologin_password_et, "field 'passwordEt'");
        target.passwordEt = (EditText) finder.castView(view, R.id.activity_taobaologin_password_et, "field 'passwordEt'");
        view = (View) finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'");
        target.imageView3 = (ImageView) finder.castView(view, R.id.imageView3, "field 'imageView3'");
        view = (View) finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
        target.layout2 = (RelativeLayout) finder.castView(view, R.id.layout2, "field 'layout2'");
        view = (View) finder.findRequiredView(source, R.id.activity_taobaologin_login_tv, "field 'activityTaobaologinLoginTv' and method 'onViewClicked'");
        target.activityTaobaologinLoginTv = (TextView) finder.castView(view, R.id.activity_taobaologin_login_tv, "field 'activityTaobaologinLoginTv'");
        // The listener goes on the view just bound. DebouncingOnClickListener filters rapid
        // repeated clicks before doClick forwards to onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_taobaologin_forget_tv, "field 'activityTaobaologinForgetTv' and method 'onViewClicked'");
        target.activityTaobaologinForgetTv = (TextView) finder.castView(view, R.id.activity_taobaologin_forget_tv, "field 'activityTaobaologinForgetTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.textview3, "field 'textview3'");
        target.textview3 = (TextView) finder.castView(view, R.id.textview3, "field 'textview3'");
        // This field is typed View, so it is stored without a cast.
        view = (View) finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = view;
        // The third click-bound view is also routed to the shared onViewClicked handler.
        view = (View) finder.findRequiredView(source, R.id.activity_taobaologin_taobao_login_tv, "field 'activityTaobaologinTaobaoLoginTv' and method 'onViewClicked'");
        target.activityTaobaologinTaobaoLoginTv = (TextView) finder.castView(view, R.id.activity_taobaologin_taobao_login_tv, "field 'activityTaobaologinTaobaoLoginTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the same ten fields that bind set, leaving the target with no view references.
        target.imageView1 = null;
        target.phoneEt = null;
        target.passwordEt = null;
        target.imageView3 = null;
        target.layout2 = null;
        target.activityTaobaologinLoginTv = null;
        target.activityTaobaologinForgetTv = null;
        target.textview3 = null;
        target.view = null;
        target.activityTaobaologinTaobaoLoginTv = null;
    }
}
