/*
 * Binds the activity's toolbar, remark field, disable button and left toolbar icon to views found
 * in the given source, and clears those four fields again on unbind. bind must run before the
 * activity reads any of these fields, and the button's click reaches the activity's onViewClicked
 * through a debouncing listener.
 */
package app.valrelin.view.settting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyAccountDisableActivity$$ViewBinder<T extends app.valrelin.view.settting.MyAccountDisableActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131756159, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131756159, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131755914, "field 'remarkEt'");
    target.remarkEt = finder.castView(view, 2131755914, "field 'remarkEt'");
    // findRequiredView fails with this description if the view is absent, so a layout without any
    // one of these ids stops the whole binding.
    view = finder.findRequiredView(source, 2131755916, "field 'btnDisable' and method 'onViewClicked'");
    target.btnDisable = finder.castView(view, 2131755916, "field 'btnDisable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, 2131757124, "field 'toolbarIvLeft'");
    target.toolbarIvLeft = finder.castView(view, 2131757124, "field 'toolbarIvLeft'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after unbind keeps the activity from holding on to its old views.
    target.toolbar = null;
    target.remarkEt = null;
    target.btnDisable = null;
    target.toolbarIvLeft = null;
  }
}
