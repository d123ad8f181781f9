/*
 * A popup of live-broadcast options anchored at the bottom right, with entries for fb, light and
 * camera. The fb entry closes this popup and opens a second one, built on first use, with five
 * level buttons. The chosen level is highlighted, sent to the listener and stored in AppConfig.
 * The light entry only toggles while enabled, and each camera tap flips that enabled state. All
 * clicks share one one-second throttle.
 */
package app.valrelin.view.liveShow.streaming;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.u1city.androidframe.common.click.ClickLimiter;

/**
 * Description :直播中的功能选项
 */
public class LiveShowOptionsWindow implements View.OnClickListener {

    private Context context;
    private IOptionsControlListener listener;
    /**
     * A single limiter serves all buttons in both popups, so any two clicks within 1000 ms drop
     * the second.
     */
    private ClickLimiter clickLimiter;

    private PopupWindow optionsWindow;
    /**
     * Saved by showOptions, and reused to place the fb popup, which is not shown until an anchor
     * exists.
     */
    private View anchorView;

    private TextView fbTv;
    private TextView lightTv;

    /**
     * Starts disabled, and each camera tap flips it, so the light works only after an odd number
     * of camera taps.
     */
    private boolean lightDisabled = true;
    private boolean lightOn;

    private PopupWindow fbWindow;

    /**
     * Index i holds the button for level i, from 0 to 4, matching the values passed to setFbLevel.
     */
    private TextView[] levelTvs = new TextView[5];

    /**
     * -1 means nothing is highlighted yet, so the first setFbLevel call always applies even for
     * level 0.
     */
    private int fbLevel = -1;

    public LiveShowOptionsWindow(Context context, IOptionsControlListener listener) {
        this.context = context;
        this.listener = listener;
        clickLimiter = new ClickLimiter(1000L);

        initOptionsView();
    }

    // 展示功能选项
    public void showOptions(View anchor) {
        if (optionsWindow == null) return;
        if (anchor == null) return;
        if (optionsWindow.isShowing()) return;

        anchorView = anchor;

        // The fb icon shows off when the stored level is 0 and on for any other level.
        int fbIcon = AppConfig.getFbLevel() == 0 ? R.drawable.ic_options_fb_off : R.drawable.ic_options_fb_on;
        fbTv.setCompoundDrawablesWithIntrinsicBounds(fbIcon, 0, 0, 0);
        // Placed 10 dp from the right edge and 53 dp plus the navigation bar height from the
        // bottom.
        optionsWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT,
                SizeUtils.dp2px(10),
                BarUtils.getNavBarHeight() + SizeUtils.dp2px(53));
    }

    public boolean isShowing() {
        return optionsWindow.isShowing();
    }

    public void dismiss() {
        optionsWindow.dismiss();
    }

    private void initOptionsView() {
        View optionsView = LayoutInflater.from(context).inflate(R.layout.popwin_stellar_show_options, null);
        // Focusable and outside-touchable, with a background drawable, which PopupWindow needs on
        // older platform versions for outside taps to dismiss it.
        optionsWindow = new PopupWindow(optionsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        optionsWindow.setOutsideTouchable(true);
        optionsWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.img_live_show_options_bg));

        fbTv = (TextView) optionsView.findViewById(R.id.fb_tv);
        lightTv = (TextView) optionsView.findViewById(R.id.light_tv);
        TextView cameraTv = (TextView) optionsView.findViewById(R.id.camera_tv);
        fbTv.setOnClickListener(this);
        lightTv.setOnClickListener(this);
        cameraTv.setOnClickListener(this);
    }

    private void initFbView() {
        View fbView = LayoutInflater.from(context).inflate(R.layout.popwin_stellarshow_fb_options, null);
        // A fixed 320 by 71 dp strip holding the five level buttons.
        fbWindow = new PopupWindow(fbView, SizeUtils.dp2px(320), SizeUtils.dp2px(71), true);
        fbWindow.setOutsideTouchable(true);
        fbWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.img_live_show_fb_options_bg));

        levelTvs[0] = (TextView) fbView.findViewById(R.id.level01_tv);
        levelTvs[1] = (TextView) fbView.findViewById(R.id.level02_tv);
        levelTvs[2] = (TextView) fbView.findViewById(R.id.level03_tv);
        levelTvs[3] = (TextView) fbView.findViewById(R.id.level04_tv);
        levelTvs[4] = (TextView) fbView.findViewById(R.id.level05_tv);
        for (int i = 0; i < levelTvs.length; i++) {
            levelTvs[i].setOnClickListener(this);
        }
    }

    private void showFbWindow() {
        if (fbWindow == null) return;
        if (anchorView == null) return;

        // Re-applies the stored level. This changes something only on the first showing, when
        // fbLevel is still -1, and then also calls onFb with that same stored level.
        setFbLevel(AppConfig.getFbLevel());

        fbWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT,
                SizeUtils.dp2px(15),
                BarUtils.getNavBarHeight() + SizeUtils.dp2px(53));
    }

    /**
     * Ignores a repeat of the current level and anything outside 0 to 4. From level 1, tapping the
     * fourth button clears index 1, highlights index 3, then reports and stores 3.
     */
    private void setFbLevel(int level) {
        if (level != fbLevel && level >= 0 && level <= 4) {
            if (fbLevel >= 0 && fbLevel <= 4) levelTvs[fbLevel].setBackground(null);
            levelTvs[level].setBackgroundResource(R.drawable.ic_fb_level);

            fbLevel = level;
            if (listener != null) listener.onFb(fbLevel);
            AppConfig.setFbLevel(fbLevel);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickLimiter.isFastClick()) return;

        switch (v.getId()) {
            case R.id.light_tv: {
                // While disabled, a tap only resets the state and does not reach the listener.
                if (lightDisabled) {
                    lightOn = false;
                    return;
                }

                lightOn = !lightOn;
                // The drawable is chosen the other way round from the state: lightOn true shows
                // the light-off icon.
                int dark = lightOn ? R.drawable.ic_options_light_off : R.drawable.ic_options_light_on;
                lightTv.setCompoundDrawablesWithIntrinsicBounds(dark, 0, 0, 0);
                if (listener != null) listener.onLightToggle();
                break;
            }
            case R.id.camera_tv: {
                if (listener != null) listener.onCamera();
                // The listener is told first, then the light's enabled state flips and is reset to
                // off, with the icon set to the disabled or the light-on drawable.
                lightDisabled = !lightDisabled;
                lightOn = false;
                if (lightDisabled) {
                    lightTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_light_disable, 0, 0, 0);
                } else {
                    lightTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_light_on, 0, 0, 0);
                }
                break;
            }
            case R.id.fb_tv: {
                // The options popup closes before the fb popup opens, and the fb popup is built on
                // first use only.
                optionsWindow.dismiss();

                if (fbWindow == null) initFbView();
                showFbWindow();
                break;
            }
            // Each level button maps to its index, 0 to 4.
            case R.id.level01_tv:
                setFbLevel(0);
                break;
            case R.id.level02_tv:
                setFbLevel(1);
                break;
            case R.id.level03_tv:
                setFbLevel(2);
                break;
            case R.id.level04_tv:
                setFbLevel(3);
                break;
            case R.id.level05_tv:
                setFbLevel(4);
                break;
        }
    }

    public interface IOptionsControlListener {
        void onLightToggle();

        void onCamera();

        void onFb(int level);
    }
}
