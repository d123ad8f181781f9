/*
 * Wires a SwithCustomerTypeDialog to its views: three clickable views go into fields and all send
 * their clicks to the same onViewClicked, while two text views are only stored. findRequiredView
 * or castView throws when an id is absent or the view has another type. unbind clears all five
 * fields.
 */
package app.valrelin.view.customer;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the views of SwithCustomerTypeDialog; the two rows and the cancel button go to onViewClicked.
 */
public class SwithCustomerTypeDialog$$ViewBinder<T extends SwithCustomerTypeDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each clickable view, so the same instance gets both the field
        // and the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.serving_rlyt, "field 'servingRlyt' and method 'onViewClicked'");
        target.servingRlyt = (RelativeLayout) finder.castView(view, R.id.serving_rlyt, "field 'servingRlyt'");
        // DebouncingOnClickListener drops further clicks until a posted re-enable has run on the
        // main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked receives the tapped view and must tell the two rows and the cancel
                // button apart by v's id.
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.remove_rlyt, "field 'removeRlyt' and method 'onViewClicked'");
        target.removeRlyt = (RelativeLayout) finder.castView(view, R.id.remove_rlyt, "field 'removeRlyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = (Button) finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.numServingTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.num_serving_tv, "field 'numServingTv'"), R.id.num_serving_tv, "field 'numServingTv'");
        target.numRemoveTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.num_remove_tv, "field 'numRemoveTv'"), R.id.num_remove_tv, "field 'numRemoveTv'");
    }

    @Override
    public void unbind(T target) {
        // The click listeners stay on the views after unbind; only the dialog's fields are
        // cleared.
        target.servingRlyt = null;
        target.removeRlyt = null;
        target.cancelBtn = null;
        target.numServingTv = null;
        target.numRemoveTv = null;
    }
}
