/*
 * A full-screen loading overlay for the live show. loading shows it with a text and starts the
 * progress image's animation, and hide makes it gone and stops that animation. loadLivePic swaps
 * in a background picture when given a non-empty URL, and destroy releases the bound views.
 */
package app.valrelin.view.liveShow.streaming;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.text.StringUtils;

/**
 *  直播的loading界面
 */

public class LiveShowLoadingView extends LinearLayout {

	@Bind(R.id.layout_live_show_progress_iv)
	ImageView layoutLiveShowProgressIv;
	@Bind(R.id.live_show_loading_tv)
	TextView liveShowLoadingTv;
	@Bind(R.id.live_show_loading_bg_iv)
	ImageView liveShowLoadingBgIv;
	@Bind(R.id.live_show_loading_iv)
	ImageView liveShowLoadingIv;
	private Context mContext;

	public LiveShowLoadingView(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.mContext = context;
		inflate(context, R.layout.layout_live_show_loading, this);
		ButterKnife.bind(this);
	}

	public void destroy() {
		ButterKnife.unbind(this);
	}

	/**
	 * 开始加载动画
	 */
	public void loading(String text) {
		setVisibility(View.VISIBLE);
		liveShowLoadingTv.setText(text);
		// The animation is loaded afresh on each call, and the linear interpolator keeps its speed
		// constant instead of easing in and out.
		Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_dialog);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		layoutLiveShowProgressIv.startAnimation(operatingAnim);
	}

	public void loadLivePic(String bgUrl) {
		// An empty URL keeps the current background.
		if (!StringUtils.isEmpty(bgUrl)) {
			ImageLoaderProxy.getInstance().displayImage(bgUrl, R.drawable.img_live_show_bg, liveShowLoadingBgIv);
		}
	}

	/**
	 * 结束加载动画
	 */
	public void hide() {
		setVisibility(View.GONE);
		// Clearing the animation stops it from running on the hidden image.
		layoutLiveShowProgressIv.clearAnimation();
	}

}
