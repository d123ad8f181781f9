/*
 * Header overlay of the streaming screen: anchor avatar, guider name, audience count, elapsed
 * time, a timed notice and the total-coin score. Callers push values in through the update
 * methods. showNotice schedules its own hide on the notice view and cancels any earlier pending
 * hide first. The close and coin clicks are forwarded to the screen view set through
 * setLiveShowView.
 */
package app.valrelin.view.liveShow.streaming;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.image.ImageUrlHelper;
import com.u1city.androidframe.common.text.StringUtils;

public class StreamingHeadView extends LinearLayout {
    private Context mContext;
    private LiveShowStreamingContract.View mView;
    private LiveTaskBean mLiveTaskBean;
    /**
     * Holds the pending hide task so that a newer notice can cancel it before scheduling its own.
     */
    private Runnable mHideNoticeRunnable;

    @Bind(R.id.head_iv)
    ImageView mHeadIv;
    @Bind(R.id.layout_live_show_head_guide_name_tv)
    TextView guideName;
    @Bind(R.id.num_tv)
    TextView mNumTv;
    @Bind(R.id.time_tv)
    TextView mTimeTv;
    @Bind(R.id.info_rl)
    RelativeLayout mInfoRl;
    @Bind(R.id.close_iv)
    ImageView mCloseIv;
    @Bind(R.id.notice_tv)
    TextView mNoticeTv;
    @Bind(R.id.water_mark_iv)
    ImageView mWaterMarkIv;
    @Bind(R.id.tv_total_coin)
    TextView mTotalCoinTv;
    @Bind(R.id.ll_total_coin)
    LinearLayout llTotalCoin;

    public StreamingHeadView(Context context) {
        this(context, null);
    }

    public StreamingHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamingHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.view_live_show_streaming_head, this);
        ButterKnife.bind(this);
    }

    /*******************************************
     **@Description: 更新活动分数显示
     ********************************************/
    public void updateLiveScore(int score) {
        mTotalCoinTv.setText(String.valueOf(score));
        if (score > 0) {
            llTotalCoin.setVisibility(View.VISIBLE);
        } else {
            llTotalCoin.setVisibility(View .GONE);
        }
    }

    public void destroy() {
        ButterKnife.unbind(this);
    }

    public void setLiveShowView(LiveShowStreamingContract.View view) {
        mView = view;
    }

    /**
     * A null bean is ignored and leaves the header unchanged.
     */
    public void setLiveDetail(LiveTaskBean taskBean) {
        if (taskBean != null) {
            mLiveTaskBean = taskBean;

            // The avatar URL is resized through ImageUrlHelper, and img_default_customer serves as
            // the placeholder while the image loads.
            String headIconUrl = ImageUrlHelper.getResizedUrl(mContext, taskBean.getAnchorLogoUrl(), 100);
            ImageLoaderProxy.getInstance().display(headIconUrl, R.drawable.img_default_customer, mHeadIv);

            // The audience count arrives as a string and is converted with NumberUtil.toInt before
            // updateNum clamps it.
            updateNum(NumberUtil.toInt(taskBean.getAudienceNum()));
            // The name comes from the current guider in AppConfig, not from the task bean.
            guideName.setText(AppConfig.currentGuider.getGuiderNick());
        }
    }

    /**
     * 展示直播间人数
     */
    public void updateNum(int num) {
        // Negative counts are clamped, so the text never shows a value below 0.
        if (num < 0) {
            num = 0;
        }
        mNumTv.setText(String.format("%d人观看", num));
    }

    /**
     * 拼接直播已进行的时间
     */
    public void updateTime(int time) {
        StringBuilder builder = new StringBuilder();
        builder.append("已进行 ");
        int hours = time / 3600;
        if (hours < 10) {
            builder.append("0");
        }
        builder.append(hours);
        builder.append(":");
        int mMin = (time % 3600) / 60;
        if (mMin < 10) {
            builder.append("0");
        }
        builder.append(mMin)
                .append(":");
        // (time % 3600) % 60 equals time % 60, so this is simply the seconds part.
        int mSec = (time % 3600) % 60;
        if (mSec < 10) {
            builder.append("0");
        }
        builder.append(mSec);
        mTimeTv.setText(builder.toString());
    }

    /**
     * 展示直播公告
     */
    public void showNotice(String text, int mLiveNoticeCurr) {
        // Empty text is ignored, and any notice already showing keeps its own hide timer.
        if (!StringUtils.isEmpty(text)) {
            mNoticeTv.setVisibility(View.VISIBLE);
            mNoticeTv.setText(text);
            //定时隐藏公告
            mNoticeTv.removeCallbacks(mHideNoticeRunnable);
            mHideNoticeRunnable = new Runnable() {
                @Override
                public void run() {
                    // The field is null after destroy() unbinds the views, so a hide that fires
                    // late does nothing.
                    if (mNoticeTv != null) {
                        mNoticeTv.setVisibility(View.GONE);
                    }
                }
            };
            // The duration is given in seconds; for example, 5 schedules the hide after 5000 ms.
            mNoticeTv.postDelayed(mHideNoticeRunnable, mLiveNoticeCurr * 1000);
        }
    }

    @OnClick({R.id.close_iv, R.id.ll_total_coin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                // Close checks mView, but the coin branch below does not, so setLiveShowView must
                // be called before the coin block can be tapped.
                if (mView != null) {
                    mView.closeActivity();
                }
                break;
            case R.id.ll_total_coin:
                mView.showLiveRanking();
                break;
        }
    }
}
