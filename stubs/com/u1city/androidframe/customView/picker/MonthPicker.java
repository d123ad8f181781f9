// Stand-in for the maker's month picker (com.u1city.androidframe.customView.picker), not served: a dialog with a year
// wheel (this year and the four before) and a month wheel, built in code; OK reports e.g. ("2026年", "5月").
package com.u1city.androidframe.customView.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class MonthPicker extends Dialog {
    public interface OnMonthSeletedListener {
        void onMonthSelected(String year, String month);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private OnMonthSeletedListener listener;

    public MonthPicker(Context context, int currentMonth) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = picker(context, year - 4, year, year);
        monthPicker = picker(context, 1, 12, currentMonth >= 1 && currentMonth <= 12 ? currentMonth : 1);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onMonthSelected(yearPicker.getValue() + "年", monthPicker.getValue() + "月");
            }
        });
        LinearLayout row = new LinearLayout(context);
        row.addView(yearPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(monthPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(row);
        root.addView(ok);
        setContentView(root);
    }

    private static NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        p.setWrapSelectorWheel(false);
        return p;
    }

    public void setOnMonthSelectedListener(OnMonthSeletedListener listener) {
        this.listener = listener;
    }
}
