/*
 * Butter Knife binder for InviteOpenCardActivity. bind looks up each required view by id and
 * assigns it to the matching field, and unbind nulls the same fields. It sets no click listeners,
 * so the activity has to wire its own clicks. findRequiredView fails with the quoted field
 * description when an id is missing from the layout, so layout ids and fields must change
 * together. castView reports a type mismatch with the same description.
 */
package app.valrelin.view.customerDevelop;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class InviteOpenCardActivity$$ViewBinder<T extends InviteOpenCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Declared but never assigned here, because no view in this binder gets a listener.
        View view;
        target.mToolbarIvLeft = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_iv_left, "field 'mToolbarIvLeft'"), R.id.toolbar_iv_left, "field 'mToolbarIvLeft'");
        target.mToolbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'"), R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarRightTv = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv'"), R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
        target.mToolbarRightIv = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'mToolbarRightIv'"), R.id.toolbar_right_iv, "field 'mToolbarRightIv'");
        target.mToolbarRightLayout = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_right_layout, "field 'mToolbarRightLayout'"), R.id.toolbar_right_layout, "field 'mToolbarRightLayout'");
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        // The invite button is bound only as a field; this binder does not set up its click
        // handling.
        target.inviteOpenCardBtn = finder.castView((View) finder.findRequiredView(source, R.id.invite_open_card_btn, "field 'inviteOpenCardBtn'"), R.id.invite_open_card_btn, "field 'inviteOpenCardBtn'");
        // The record list and refresh layout are only held here; the activity fills them with the
        // paged results.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.invite_record_ry, "field 'mRecyclerView'"), R.id.invite_record_ry, "field 'mRecyclerView'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.successInviteTv = finder.castView((View) finder.findRequiredView(source, R.id.success_invite_tv, "field 'successInviteTv'"), R.id.success_invite_tv, "field 'successInviteTv'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, so the activity stops referring to the views of
        // a torn-down layout.
        target.mToolbarIvLeft = null;
        target.mToolbarTitle = null;
        target.mToolbarRightTv = null;
        target.mToolbarRightIv = null;
        target.mToolbarRightLayout = null;
        target.mToolbar = null;
        target.inviteOpenCardBtn = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.successInviteTv = null;
    }
}
