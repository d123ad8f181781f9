/*
 * Draws an article share poster. It shows an optional cover picture, the title, time and content
 * from a ShareContent, the current guider's brand icon and name, and a QR code for the target URL.
 * The constructors inflate the layout and bind the views, setData fills them, and destroy releases
 * the bindings. Because the bound fields are released, setData must not be called after destroy.
 */
package app.valrelin.view.poster;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.Component.ZXingScanner.ZXingScanner;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.text.StringUtils;

import moncity.umengcenter.share.ShareContent;

public class ArticlePosterView extends LinearLayout implements AbstractPoster {
    private Context mContext;
    @Bind(R.id.pic_iv)
    ImageView picIv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.icon_iv)
    ImageView iconIv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.qrcode_iv)
    ImageView qrcodeIv;

    public ArticlePosterView(Context context) {
        // Both short constructors chain down to the three-argument one, so inflating and binding
        // happen in one place.
        this(context, null);
    }

    public ArticlePosterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticlePosterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this as the root attaches the layout's views to this LinearLayout, so
        // ButterKnife can then find them.
        inflate(context, R.layout.view_poster_article, this);
        ButterKnife.bind(this);
    }

    @Override
    public void destroy() {
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(ShareContent targetData) {
        String picUrl = targetData.getImageUrl();
        // With no picture URL, the image is removed from the layout entirely instead of leaving a
        // blank gap.
        if (StringUtils.isEmpty(picUrl)) {
            picIv.setVisibility(GONE);
        } else {
            picIv.setVisibility(VISIBLE);
            // Only the top corners are rounded, with radius 5, and image_base_no_net is passed as
            // the default drawable.
            ImageLoaderProxy.getInstance().loadRoundedImage(picUrl, 5, R.drawable.image_base_no_net, RoundedCornersTransformation.CornerType.TOP, picIv);
        }

        String icon = "";
        String name = "";

        if (AppConfig.currentGuider != null) {
            // Business branding is used when a business logo exists; otherwise the app's logo and
            // name are shown.
            if (StringUtils.isEmpty(AppConfig.currentGuider.getBusinessLogo())) {
                icon = AppConfig.currentGuider.getAppLogo();
                name = AppConfig.currentGuider.getAppName();
            } else {
                icon = AppConfig.currentGuider.getBusinessLogo();
                name = AppConfig.currentGuider.getBusinessName();
            }
        }

        if (StringUtils.isEmpty(icon) && StringUtils.isEmpty(name)) {
            // INVISIBLE, not GONE, keeps the space of the icon and name, so the layout around them
            // does not shift.
            iconIv.setVisibility(INVISIBLE);
            nameTv.setVisibility(INVISIBLE);
        } else {
            iconIv.setVisibility(VISIBLE);
            nameTv.setVisibility(VISIBLE);

            nameTv.setText(name);
            ImageLoaderProxy.getInstance().loadIconImage(icon, R.drawable.img_default_guider, iconIv);
        }

        titleTv.setText(targetData.getTitle());

        timeTv.setText(targetData.getTime());

        contentTv.setText(targetData.getContent());

        ZXingScanner zXingScanner = new ZXingScanner();
        // The QR image is 76 dp on each side, converted to pixels for this screen's density.
        zXingScanner.setSize(DensityUtils.dp2px(mContext, 76), DensityUtils.dp2px(mContext, 76));
        zXingScanner.showQrCode(targetData.getTargetUrl(), qrcodeIv);
    }
}
