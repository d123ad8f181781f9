/*
 * Draws a goods share poster. setData stores the share target URL and requests the item's details
 * from the server, and the reply fills the picture, title, prices and QR code. Because the reply
 * arrives later, destroy sets a flag that the callbacks check before touching views that unbind
 * has cleared. The QR code encodes the item's poster URL when the server sends one, and the share
 * target URL otherwise.
 */
package app.valrelin.view.poster;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GuiderItemBean;
import app.valrelin.network.ApiClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.u1city.androidframe.Component.ZXingScanner.ZXingScanner;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.customView.LabelSpan;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import java.text.DecimalFormat;

import moncity.umengcenter.share.ShareContent;

public class GoodsPosterView extends LinearLayout implements AbstractPoster {
    /**
     * A remote logo image that is loaded into mShareLogo, with a bundled drawable as the
     * placeholder.
     */
    private static final String SHARE_LOGO = "https://cdn.example/app/share/logo/customerShareLogo.png";

    private String mTargetUrl;
    private DecimalFormat df = new DecimalFormat("0.00");
    @Bind(R.id.pic_iv)
    ImageView picIv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.current_price_tv)
    TextView currentPriceTv;
    @Bind(R.id.old_price_tv)
    TextView oldPriceTv;
    @Bind(R.id.qrcode_iv)
    ImageView qrcodeIv;
    @Bind(R.id.share_logo_iv)
    ImageView mShareLogo;
    @Bind(R.id.qrcode_hint_tv)
    TextView qrcodeHintTv;
    private Context mContext;

    private String mPosterUrl;
    /**
     * Set by destroy and read in the request callbacks; once it is true, no view or toast work is
     * done.
     */
    private boolean mIsDestroy;

    public GoodsPosterView(Context context) {
        this(context, null);
    }

    public GoodsPosterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsPosterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.view_poster_goods, this);
        ButterKnife.bind(this);

    }


    @Override
    public void destroy() {
        mIsDestroy = true;
        ButterKnife.unbind(this);

    }

    @Override
    public void setData(ShareContent targetData) {
        // Kept for initViews, which falls back to it when the item has no poster URL.
        mTargetUrl = targetData.getTargetUrl();

        // The reply arrives later, so the success and failure handlers below leave the views alone
        // once destroy has run.
        ApiClient.getInstance().getItemDetail(targetData.getItemId(), new ResponseHandler(mContext, false, false) {
            @Override
            public void onSuccess(ResponseData response) throws Exception {
                if (!mIsDestroy) {
                    // A null response or an empty data string ends with a toast and leaves the
                    // views untouched.
                    if (response == null || StringUtils.isEmpty(response.getData())) {
                        ToastUtils.showToast(mContext, "未获取到数据");
                        return;
                    } else {
                        // The data string is JSON, parsed with the shared Gson instance into a
                        // GuiderItemBean.
                        GuiderItemBean guiderItemBean = GsonUtils.getGson().fromJson(response.getData(), GuiderItemBean.class);
                        if (guiderItemBean != null) {
                            initViews(guiderItemBean);
                        } else {
                            ToastUtils.showToast(mContext, "未获取到数据");
                        }
                    }
                }
            }

            @Override
            public void onError(int rt) {

            }

            @Override
            public void onFailure(ResponseData response) {
                super.onFailure(response);
                if (!mIsDestroy) {
                    ToastUtils.showToast(mContext, response.getMessage());
                }
            }
        });
    }

    private void initViews(GuiderItemBean guiderItemBean) {
        mPosterUrl = guiderItemBean.getItemDetailPosterUrl();

        // The image is square: both sides are ScreenUtils.getScreenWidth() times 0.878, truncated to int.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.878f);

        // For example, a 1080-pixel-wide screen gives 1080 × 0.878 = 948.24, so the picture is 948
        // × 948 pixels.
        picIv.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        ImageLoaderProxy.getInstance().loadRoundedImage(guiderItemBean.getPicUrl(), 5, R.drawable.image_base_no_net,
                RoundedCornersTransformation.CornerType.TOP, picIv);

        ImageLoaderProxy.getInstance().loadImageWithPlaceholder(SHARE_LOGO, R.drawable.customersharelogo, mShareLogo);

        int isPromotion = guiderItemBean.getIsPromotion();
        String levelName = guiderItemBean.getLevelName();
        // The level label is added only when the item is on promotion (flag 1) and a level name
        // exists; otherwise only the plain title is shown.
        if (isPromotion == 1 && !StringUtils.isEmpty(levelName)) {
            SpannableString textSpannable = new SpannableString(levelName + guiderItemBean.getTitle());
            LabelSpan colorSpan = new LabelSpan(ContextCompat.getColor(mContext, R.color.main_color),
                    ContextCompat.getColor(mContext, R.color.white), 12, 2);
            colorSpan.setSpacing(8);
            // The LabelSpan covers just the level name; e.g. level "VIP" and title "Coat" give
            // "VIPCoat", with the span on indices 0 to 3, drawn in main_color and white.
            textSpannable.setSpan(colorSpan, 0, levelName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTv.setText(textSpannable);
        } else {
            nameTv.setText(guiderItemBean.getTitle());
        }
        //会员价
        String priceStr = df.format(guiderItemBean.getMemberPrice());
        String intPart = "";
        String leftDecimalPart = "";
        // The format "0.00" always yields at least one integer digit, a separator and two
        // decimals, so the length is at least 4 and the split runs; e.g. 128.5 gives "128.50",
        // split into "128" and ".50".
        if (!StringUtils.isEmpty(priceStr)) {
            int length = priceStr.length();
            //小数点加上两个小数位
            if (length > 3) {
                intPart = priceStr.substring(0, length - 3);
                leftDecimalPart = priceStr.substring(length - 3, length);
            }
        }
        // The currency sign and the decimals use size 12 and the integer part uses size 19, each
        // with the dp flag set, so the whole amount stands out from its cents.
        CharSequence spannableString = new SpanUtils().append("¥").setFontSize(12, true).append(intPart).setFontSize(19, true)
                .append(leftDecimalPart).setFontSize(12, true).create();
        currentPriceTv.setText(spannableString);
        //原价
        if (guiderItemBean.getPrice() > guiderItemBean.getMemberPrice()) {
            // The original price is shown only when it is above the member price, and struck
            // through; setFlags replaces any other paint flags with these two.
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置中划线并加清晰
            oldPriceTv.setText("¥" + df.format(guiderItemBean.getPrice()));
            oldPriceTv.setVisibility(VISIBLE);
        } else {
            // An original price equal to or below the member price hides this line.
            oldPriceTv.setVisibility(GONE);
        }

        String qrCode = mPosterUrl;
        // The server's poster URL is preferred over the share target URL for the QR code.
        if (StringUtils.isEmpty(qrCode)) {
            qrCode = mTargetUrl;
        }

        // With neither URL, the QR image and its hint are both removed from the layout.
        if (StringUtils.isEmpty(qrCode)) {
            qrcodeIv.setVisibility(GONE);
            qrcodeHintTv.setVisibility(GONE);
        } else {
            qrcodeIv.setVisibility(VISIBLE);
            qrcodeHintTv.setVisibility(VISIBLE);

            ZXingScanner zXingScanner = new ZXingScanner();
            // The QR image is 82 dp on each side, converted to pixels for this screen's density.
            zXingScanner.setSize(DensityUtils.dp2px(mContext, 82), DensityUtils.dp2px(mContext, 82));
            zXingScanner.showQrCode(qrCode, qrcodeIv);
        }
    }
}
