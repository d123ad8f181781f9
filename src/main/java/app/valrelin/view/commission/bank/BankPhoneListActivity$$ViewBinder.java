/*
 * Wires BankPhoneListActivity's @Bind fields to their views and clears them again. bind must run
 * before the activity touches the toolbar, title, back button, list or refresh layout.
 */
package app.valrelin.view.commission.bank;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BankPhoneListActivity$$ViewBinder<T extends BankPhoneListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.toolbar_iv_left, "field 'toolbarIvLeft'");
        target.toolbarIvLeft = finder.castView(view, R.id.toolbar_iv_left, "field 'toolbarIvLeft'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.rcv_makers_message, "field 'rcvMakersMessage'");
        target.rcvMakersMessage = finder.castView(view, R.id.rcv_makers_message, "field 'rcvMakersMessage'");
        view = finder.findRequiredView(source, R.id.srl_makers_message, "field 'srlMakersMessage'");
        target.srlMakersMessage = finder.castView(view, R.id.srl_makers_message, "field 'srlMakersMessage'");
    }

    @Override
    public void unbind(T target) {
        target.toolbarIvLeft = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.rcvMakersMessage = null;
        target.srlMakersMessage = null;
    }

}
