/*
 * Wires PayActivity's list, order-number text, two amount texts and pay layout into its fields,
 * and sends pay-button clicks to onViewClicked; unbind clears those five fields.
 */
package app.valrelin.view.pay;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id is required; a missing view makes bind fail naming the quoted field.
        target.recy = finder.castView((View) finder.findRequiredView(source, R.id.recy, "field 'recy'"), R.id.recy, "field 'recy'");
        target.tvOrderNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_money, "field 'tvOrderMoney'"), R.id.tv_order_money, "field 'tvOrderMoney'");
        target.tvOrderMoney2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_money2, "field 'tvOrderMoney2'"), R.id.tv_order_money2, "field 'tvOrderMoney2'");
        target.layoutPay = finder.castView((View) finder.findRequiredView(source, R.id.layout_pay, "field 'layoutPay'"), R.id.layout_pay, "field 'layoutPay'");
        // btn_pay is only looked up for its click, so the activity has no field for it and unbind
        // has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        // Through ButterKnife's debouncing listener a quick double tap on pay reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recy = null;
        target.tvOrderNum = null;
        target.tvOrderMoney = null;
        target.tvOrderMoney2 = null;
        target.layoutPay = null;
    }
}
