/*
 * Binds GuiderTalkingActivity's view fields with ButterKnife and routes clicks on six of them to
 * target.onClick. bind looks up each view by id, which throws if a required view is missing, casts
 * it where the field is typed, and stores it on the target. unbind clears all ten fields so the
 * activity holds no views after its layout is released.
 */
package app.valrelin.view.guiderTalking;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GuiderTalkingActivity$$ViewBinder<T extends GuiderTalkingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One debouncing listener is shared by every clickable view, so a quick second click on
        // any of them is dropped and target.onClick receives the clicked view to tell them apart.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        // The view with id iv_setting is stored as backIv and is clickable; the third argument is
        // only the text used in the error when the view is missing.
        view = finder.findRequiredView(source, R.id.iv_setting, "field 'backIv' and method 'onClick'");
        target.backIv = finder.castView(view, R.id.iv_setting, "field 'backIv'");
        ((View) view).setOnClickListener(onClick);
        view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'toastIv' and method 'onClick'");
        target.toastIv = finder.castView(view, R.id.iv_share, "field 'toastIv'");
        ((View) view).setOnClickListener(onClick);
        // Stored as a plain View with no cast, like the other rows bound without castView below.
        view = finder.findRequiredView(source, R.id.activity_shoppers_said_top, "field 'mToolbar'");
        target.mToolbar = view;
        view = finder.findRequiredView(source, R.id.main_act_recycler_view, "field 'mPullToRefreshRecyclerView'");
        target.mPullToRefreshRecyclerView = finder.castView(view, R.id.main_act_recycler_view, "field 'mPullToRefreshRecyclerView'");
        view = finder.findRequiredView(source, R.id.activity_shoppers_said_add_photo_rl, "field 'addPhotos' and method 'onClick'");
        target.addPhotos = view;
        ((View) view).setOnClickListener(onClick);
        view = finder.findRequiredView(source, R.id.activity_shoppers_said_photo_done_rl, "field 'doneEditPhotos' and method 'onClick'");
        target.doneEditPhotos = view;
        ((View) view).setOnClickListener(onClick);
        view = finder.findRequiredView(source, R.id.activity_shoppers_said_edit_photo_rl, "field 'editPhotos' and method 'onClick'");
        target.editPhotos = view;
        ((View) view).setOnClickListener(onClick);
        view = finder.findRequiredView(source, R.id.activity_shoppers_said_dynamic_rl, "field 'sendDynamic' and method 'onClick'");
        target.sendDynamic = view;
        ((View) view).setOnClickListener(onClick);
        // The only view in the photo block that gets no click listener.
        view = finder.findRequiredView(source, R.id.activity_shoppers_said_photo_ll, "field 'sendPhotos'");
        target.sendPhotos = view;
    }

    @Override
    public void unbind(T target) {
        // Clears every field bind set, in the same order.
        target.backIv = null;
        target.titleTv = null;
        target.toastIv = null;
        target.mToolbar = null;
        target.mPullToRefreshRecyclerView = null;
        target.addPhotos = null;
        target.doneEditPhotos = null;
        target.editPhotos = null;
        target.sendDynamic = null;
        target.sendPhotos = null;
    }
}
