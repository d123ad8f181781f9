/*
 * Shows a short notice that one of your customers has entered, as an optional white "Lv." badge
 * followed by a message with the nickname highlighted, then hides itself. The constructors build
 * both text views in code, so no layout file is involved. Each setContent call makes the view
 * visible, fills both views and schedules the hide two seconds later.
 */
package app.valrelin.view.liveShow;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils;

/**
 * 专属顾客进入直播间的提示view，显示2秒后自动隐藏
 */

public class LiveOwnCustomerView extends LinearLayout{
    private TextView levelView;
    private TextView msgView;

    public LiveOwnCustomerView(Context context) {
        this(context,null);
    }

    public LiveOwnCustomerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveOwnCustomerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        // Padding values here are raw pixels, not dp.
        setPadding(8,4,8,4);
        levelView = new TextView(context);
        levelView.setBackgroundResource(R.drawable.shape_level_bg);
        levelView.setTextColor(0xffffffff);
        levelView.setTextSize(9);
        levelView.setPadding(4,0,4,0);
        // The 80dp minimum height is converted to pixels for the current screen density.
        levelView.setMinHeight(DensityUtils.dip2px(context, 80.0F));
        addView(levelView);
        msgView = new TextView(context);
        msgView.setTextColor(0xffffffff);
        msgView.setTextSize(12);
        addView(msgView);
    }

    public void setContent(String level,String nickname){
        setVisibility(VISIBLE);
        if(StringUtils.isEmpty(level)){
            levelView.setVisibility(GONE);
        }else{
            levelView.setVisibility(VISIBLE);
            levelView.setText("Lv."+level);
        }



        SpannableStringBuilder builder = new SpannableStringBuilder(" 您的顾客 "+nickname+" 进来了");
        // The prefix " 您的顾客 " is six characters long, so the nickname starts at index 6; for "Amy"
        // the range 6 to 9 is coloured #fff17d.
        msgView.setText(SpanUtils.setColor(builder,"#fff17d",6,(6+nickname.length())));
        init();
    }

    private void init(){
        // Earlier pending hides are not cancelled, so a second call within two seconds is hidden
        // when the first call's timer fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        },2000);
    }
}
