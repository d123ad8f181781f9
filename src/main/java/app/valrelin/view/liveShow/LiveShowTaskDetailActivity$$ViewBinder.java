/*
 * Binds LiveShowTaskDetailActivity's title bar, task texts, cover picture, modify area, refuse
 * text, live display area, cover-setting frame and submit button to fields by id. Back taps go to
 * onTitleViewClick(v) and share taps to onViewClicked(). The picture, live display area,
 * cover-setting frame and submit button all go to one onContextViewClick(v), which must tell them
 * apart by v's id.
 */
package app.valrelin.view.liveShow;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowTaskDetailActivity$$ViewBinder<T extends LiveShowTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This local is reused for every view that needs both a field and a listener, so each
        // listener is set on the view just assigned.
        View view;
        target.actionBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'actionBarTitle'"), R.id.tv_title, "field 'actionBarTitle'");
        // The back button is kept as a field and also passes the tapped view to onTitleViewClick.
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'back' and method 'onTitleViewClick'");
        target.back = finder.castView(view, R.id.ibt_back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTitleViewClick(v);
            }
        });
        // Share taps call onViewClicked() without the view.
        view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The five task texts are bound without listeners; they only display.
        target.taskTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_title, "field 'taskTitle'"), R.id.tv_accept_task_title, "field 'taskTitle'");
        target.textInfo = finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_info, "field 'textInfo'"), R.id.tv_accept_task_info, "field 'textInfo'");
        target.starTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_start_time, "field 'starTime'"), R.id.tv_accept_task_start_time, "field 'starTime'");
        target.longTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_long_time, "field 'longTime'"), R.id.tv_accept_task_long_time, "field 'longTime'");
        target.selectProduct = finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_task_has_select, "field 'selectProduct'"), R.id.tv_accept_task_has_select, "field 'selectProduct'");
        // The picture is the first of four views sharing onContextViewClick. Adding another view
        // to that handler means adding a matching id case there.
        view = (View) finder.findRequiredView(source, R.id.iv_accept_task_pic, "field 'pic' and method 'onContextViewClick'");
        target.pic = finder.castView(view, R.id.iv_accept_task_pic, "field 'pic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContextViewClick(v);
            }
        });
        // The modify area and the refuse text get no listener from this binder, so any taps on
        // them must be wired elsewhere.
        target.modify = finder.castView((View) finder.findRequiredView(source, R.id.llyt_accept_task_modify, "field 'modify'"), R.id.llyt_accept_task_modify, "field 'modify'");
        target.refuseTaskTv = finder.castView((View) finder.findRequiredView(source, R.id.refuse_task_tv, "field 'refuseTaskTv'"), R.id.refuse_task_tv, "field 'refuseTaskTv'");
        view = (View) finder.findRequiredView(source, R.id.live_display_rl, "field 'liveDisplayRl' and method 'onContextViewClick'");
        target.liveDisplayRl = finder.castView(view, R.id.live_display_rl, "field 'liveDisplayRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContextViewClick(v);
            }
        });
        // The cover-setting frame is stored in the field setPic and routed to the same handler as
        // the picture.
        view = (View) finder.findRequiredView(source, R.id.setting_cover_fl, "field 'setPic' and method 'onContextViewClick'");
        target.setPic = finder.castView(view, R.id.setting_cover_fl, "field 'setPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContextViewClick(v);
            }
        });
        // Submit also goes through onContextViewClick rather than a handler of its own.
        view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'submit' and method 'onContextViewClick'");
        target.submit = finder.castView(view, R.id.tv_submit, "field 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContextViewClick(v);
            }
        });
    }

    /**
     * unbind nulls all fourteen fields. The five listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.actionBarTitle = null;
        target.back = null;
        target.ivShare = null;
        target.taskTitle = null;
        target.textInfo = null;
        target.starTime = null;
        target.longTime = null;
        target.selectProduct = null;
        target.pic = null;
        target.modify = null;
        target.refuseTaskTv = null;
        target.liveDisplayRl = null;
        target.setPic = null;
        target.submit = null;
    }
}
