/*
 * Inflates pop_customer_market as a full-width drop-down that is as tall as its content. The white
 * background together with setOutsideTouchable lets a touch outside the panel dismiss it.
 */
package app.valrelin.view.customer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.valrelin.R;

/**
 * 营销：顾客列表标题栏的下拉面板。
 */
public class CustomerMarketPop extends PopupWindow {

    public CustomerMarketPop(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_customer_market, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }
}
