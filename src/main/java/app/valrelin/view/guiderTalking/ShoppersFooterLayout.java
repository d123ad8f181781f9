/*
 * Footer shown while the guider-talking list loads more on pull-up: a centred, padded loading
 * text.
 */
package app.valrelin.view.guiderTalking;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 导购说列表上拉加载时的页脚：“加载中...”。
 */
public class ShoppersFooterLayout extends LinearLayout {

    public ShoppersFooterLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        // 12 dp converted to pixels, for example 36 px at density 3.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText("加载中...");
        addView(text);
    }
}
