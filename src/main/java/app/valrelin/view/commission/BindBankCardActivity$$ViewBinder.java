/*
 * Looks up the four required views of the bank card screen by id, casts them and assigns them to
 * the activity's fields; unbind sets the same four fields back to null.
 */
package app.valrelin.view.commission;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class BindBankCardActivity$$ViewBinder<T extends BindBankCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from source, naming the quoted field in its
        // message; castView then converts the view to the field's declared type.
        target.tvTolookPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_tolook_phone, "field 'tvTolookPhone'"), R.id.tv_tolook_phone, "field 'tvTolookPhone'");
        target.saveBtn = finder.castView((View) finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'"), R.id.save_btn, "field 'saveBtn'");
        target.rlOtherBank = finder.castView((View) finder.findRequiredView(source, R.id.rl_other_bank, "field 'rlOtherBank'"), R.id.rl_other_bank, "field 'rlOtherBank'");
        target.bankEt = finder.castView((View) finder.findRequiredView(source, R.id.bank_et, "field 'bankEt'"), R.id.bank_et, "field 'bankEt'");
    }

    @Override
    public void unbind(T target) {
        target.tvTolookPhone = null;
        target.saveBtn = null;
        target.rlOtherBank = null;
        target.bankEt = null;
    }
}
