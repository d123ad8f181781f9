/*
 * Shows the end-of-broadcast summary as a full-screen layout: the anchor's avatar, nickname,
 * duration, audience count and order amount, filled by setData from a statistics bean. The host
 * must call setLiveId before the statistics button is tapped, since that tap passes the id on to
 * the relevance activity. The close button finishes the hosting activity, and destroy releases the
 * bound views.
 */
package app.valrelin.view.liveShow.streaming;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.view.liveShow.LiveShowRelevanceActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.image.ImageUrlHelper;

/**
 * 直播-直播关闭
 */

public class LiveShowFinishView extends LinearLayout {

    /**
     * Kept only so the statistics button can pass it on; it is parsed to a number at tap time, not
     * when it is set.
     */
    private String mLiveId;
    @Bind(R.id.photo_iv)
    ImageView photoIv;
	@Bind(R.id.name_tv)
	TextView nameTv;
	@Bind(R.id.hour_tv)
	TextView hourTv;
	@Bind(R.id.num_tv)
	TextView numTv;
	@Bind(R.id.money_tv)
	TextView moneyTv;
	private Context mContext;

	public LiveShowFinishView(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.mContext = context;
		inflate(context, R.layout.view_live_show_finish, this);
		ButterKnife.bind(this);
	}

	/**
	 * After unbinding, the view fields are null, so setData must not be called once destroy has
	 * run.
	 */
	public void destroy() {
		ButterKnife.unbind(this);
	}

	public void setLiveId(String liveId) {
		this.mLiveId = liveId;
	}

	/**
	 * A null bean leaves whatever was shown before; the avatar URL is built for a size of 100 with
	 * a default guider image as placeholder.
	 */
	public void setData(LiveShowStatisticBean bean) {
		if (bean != null) {
			ImageLoaderProxy.getInstance().displayAvatar(ImageUrlHelper.buildImageUrl(mContext, bean.getAnchorLogoUrl(), 100), R.drawable.img_default_guider, photoIv);
			nameTv.setText(bean.getAnchorNick());
			hourTv.setText(bean.getLiveDuration());
			numTv.setText(bean.getAudienceNum());
			moneyTv.setText(bean.getTotalOrderAmountText());
		}
	}

    /**
     * Returning true consumes every touch, so taps on empty parts of this overlay never reach the
     * views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @OnClick({R.id.statics_iv, R.id.close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.statics_iv: {
                Intent intent = new Intent();
                intent.putExtra("liveId", NumberUtil.parseNumber(mLiveId));
                intent.setClass(mContext, LiveShowRelevanceActivity.class);
                mContext.startActivity(intent);
                break;
            }
            case R.id.close_iv: {
                ((Activity) mContext).finish();
                break;
            }
            default:
                break;
        }

    }

}
