/*
 * Renders a shop poster from a ShareContent: a header image area, the guider's avatar and name, a
 * notice line and a QR code. After inflation and binding in the constructor, setData fills every
 * bound view and may be called again on the same instance, so it resets visibility and clears old
 * thumbnails each time. The first entry of the content's image list is read as notice text and the
 * entries after it as thumbnail URLs. destroy releases the bindings when the hosting dialog is
 * dismissed.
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

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.u1city.androidframe.Component.ZXingScanner.QrCodeGenerator;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.text.StringUtils;

import java.util.List;

import moncity.umengcenter.share.ShareContent;

public class MicroShopPosterView extends LinearLayout implements AbstractPoster {

    @Bind(R.id.pic_iv)
    ImageView picIv;

    @Bind(R.id.head_iv)
    ImageView headIv;

    @Bind(R.id.shop_name_tv)
    TextView shopNameTv;

    @Bind(R.id.notice_tv)
    TextView noticeTv;

    @Bind(R.id.qrcode_iv)
    ImageView qrcodeIv;

    @Bind(R.id.qrcode_hint_tv)
    TextView qrcodeHintTv;

    @Bind(R.id.goods_ll)
    LinearLayout goodsLl;

    private Context mContext;
    private String mPosterUrl;
    private String mTargetUrl;

    public MicroShopPosterView(Context mContext) {
        this(mContext, null);
    }

    public MicroShopPosterView(Context mContext, @Nullable AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    /**
     * Binding has to follow the inflate call, because the bound fields are looked up among the
     * children that inflate adds to this layout.
     */
    public MicroShopPosterView(Context mContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        inflate(mContext, R.layout.view_poster_microshop, this);
        ButterKnife.bind(this);
    }

    /**
     * Undoes ButterKnife.bind; the dialog calls this from its dismiss listener before dropping the
     * view.
     */
    @Override
    public void destroy() {
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(final ShareContent shareContent) {
        // Both image areas start hidden so a reused view never keeps the layout chosen by an
        // earlier call; at most one of them is shown again below.
        goodsLl.setVisibility(GONE);
        picIv.setVisibility(GONE);
        List<Object> pics = shareContent.getImageList();
        final int maxSampleCount = 3;
        // Fewer than three entries (or none) means no thumbnail row: only the single poster image
        // is shown, and only if its URL is non-empty, otherwise both areas stay hidden.
        if (CollectionUtils.isEmpty(pics) || pics.size() < maxSampleCount) {
            String posterUrl = shareContent.getPosterImageUrl();
            if (!StringUtils.isEmpty(posterUrl)) {
                picIv.setVisibility(VISIBLE);
                ImageLoaderProxy.getInstance().displayRoundedImage(posterUrl, 5, R.drawable.image_base_no_net, RoundedCornersTransformation.CornerType.TOP, picIv);
            }
        } else {
            // Clears thumbnails added by a previous setData so repeated calls do not keep adding
            // to the row.
            goodsLl.removeAllViews();
            goodsLl.setVisibility(VISIBLE);
            // Width inside the dialog container, which is 0.878 of the screen, minus 24dp.
            // Example: a 1080px screen at density 3 gives 948 - 72 = 876px, so each square
            // thumbnail is 273px with a 28px right margin.
            int contentWidth = (int) (ScreenUtils.getScreenWidth() * 0.878F) - SizeUtils.dp2px(24.0F);
            final int picLength = (int) (contentWidth * 0.312f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picLength, picLength);
            params.setMargins(0, 0, (int) (contentWidth * 0.032), 0);
            int validPos = 0;
            // Starts at index 1 because index 0 holds the notice text. Takes at most three URLs: a
            // list of 3 shows indices 1 and 2, a list of 5 shows 1 to 3. Entries are cast to
            // String, so a non-String element throws here.
            for (int i = 1; i < pics.size() && validPos < maxSampleCount; i++, validPos++) {
                String url = (String) pics.get(i);
                ImageView iv = new ImageView(mContext);
                iv.setLayoutParams(params);
                goodsLl.addView(iv);
                ImageLoaderProxy.getInstance().displayImage(url, R.drawable.image_base_no_net, iv);
            }
        }
        String name = "";
        String headUrl = "";
        // Display name prefers the guider nick, then the guider shop name; the avatar prefers the
        // guider logo, then the shop logo. With no current guider both stay empty.
        if (AppConfig.currentGuider != null) {
            if (!StringUtils.isEmpty(AppConfig.currentGuider.getGuiderNick())) {
                name = AppConfig.currentGuider.getGuiderNick();
            } else if (!StringUtils.isEmpty(AppConfig.currentGuider.getGuiderShopName())) {
                name = AppConfig.currentGuider.getGuiderShopName();
            }
            if (!StringUtils.isEmpty(AppConfig.currentGuider.getGuiderLogo())) {
                headUrl = AppConfig.currentGuider.getGuiderLogo();
            } else if (!StringUtils.isEmpty(AppConfig.currentGuider.getGuiderShopLogo())) {
                headUrl = AppConfig.currentGuider.getGuiderShopLogo();
            }
        }
        ImageLoaderProxy.getInstance().displayAvatar(headUrl, R.drawable.img_default_guider, headIv);

        // The share content's own shop name wins; the guider-derived name is only the fallback.
        String shopName = shareContent.getShopName();
        if (StringUtils.isEmpty(shopName)) {
            shopName = name;
        }
        shopNameTv.setText(shopName);

        String notice = null;
        // Falls back to a fixed default greeting when the list is empty or its first entry is
        // empty.
        if (!CollectionUtils.isEmpty(pics)) {
            notice = (String) pics.get(0);
        }
        if (StringUtils.isEmpty(notice)) {
            notice = "欢迎光临小店";
        }
        noticeTv.setText(notice);

        mTargetUrl = shareContent.getLinkUrl();
        mPosterUrl = shareContent.getQrCodeUrl();
        // The QR code encodes the QR code URL if present, else the link URL; when both are empty
        // the code image and its hint are hidden instead of showing stale content.
        String url = mPosterUrl;
        if (StringUtils.isEmpty(url)) {
            url = mTargetUrl;
        }
        if (StringUtils.isEmpty(url)) {
            qrcodeIv.setVisibility(GONE);
            qrcodeHintTv.setVisibility(GONE);
        } else {
            qrcodeIv.setVisibility(VISIBLE);
            qrcodeHintTv.setVisibility(VISIBLE);
            QrCodeGenerator qrCodeGenerator = new QrCodeGenerator();
            qrCodeGenerator.setSize(DensityUtils.dp2px(mContext, 82.0F), DensityUtils.dp2px(mContext, 82.0F));
            qrCodeGenerator.showInto(url, qrcodeIv);
        }
    }
}
