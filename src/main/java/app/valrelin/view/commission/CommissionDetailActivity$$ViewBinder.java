/*
 * Fills three view fields of a CommissionDetailActivity from its layout in bind, and sets the same
 * fields back to null in unbind. Each lookup uses findRequiredView, so a missing id fails at bind
 * time with the field name in the message. castView then converts the view to the field's type.
 */
package app.valrelin.view.commission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CommissionDetailActivity$$ViewBinder<T extends CommissionDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.secondCommissionLayout = finder.castView((View) finder.findRequiredView(source, R.id.llyt_commission2, "field 'secondCommissionLayout'"), R.id.llyt_commission2, "field 'secondCommissionLayout'");
        target.tvComission2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_comission2, "field 'tvComission2'"), R.id.tv_comission2, "field 'tvComission2'");
        target.tvIncomeStatus2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_income_status1, "field 'tvIncomeStatus2'"), R.id.tv_income_status1, "field 'tvIncomeStatus2'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the screen's references to the bound views once it is unbound.
        target.secondCommissionLayout = null;
        target.tvComission2 = null;
        target.tvIncomeStatus2 = null;
    }
}
