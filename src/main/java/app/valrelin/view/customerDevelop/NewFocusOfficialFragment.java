/*
 * Shows the official-account QR code tab. When the view is created, a FocusQRCodeSavingDialog is
 * filled with business, store and main-business text. lazyLoadData asks the presenter for the
 * account's QR URL. getDownAppInfoSuccess loads that URL into the image when online; offline it
 * shows the copy last saved to a local file. The dialog's save callback renders a view into that
 * same file after a delay, and the share click shares that file. So sharing needs both a loaded QR
 * URL and an existing file.
 */
package app.valrelin.view.customerDevelop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.base.DgBaseMvpFragment;
import app.valrelin.center.ShareHelper;
import app.valrelin.core.AppConfig;
import app.valrelin.model.bean.DownAppInfoBean;
import app.valrelin.model.javabean.customerDevelop.QRCodeSavingBean;
import app.valrelin.util.ShareUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.file.FileConfig;
import com.u1city.androidframe.common.file.StorageUtils;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.graphics.XViewHelper;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;

import java.io.File;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

public class NewFocusOfficialFragment extends DgBaseMvpFragment<NewFocusOfficialContract.View, NewFocusOfficialPresenter> implements NewFocusOfficialContract.View {
    @Bind(R.id.iv_2d_code)
    ImageView mIv2dCode;
    @Bind(R.id.share_qrcode_layout)
    LinearLayout mShareQrcodeLayout;
    @Bind(R.id.detail_layout)
    LinearLayout mDetailLayout;

    private QRCodeSavingBean mQRCodeSavingBean;
    private FocusQRCodeSavingDialog mFocusQRCodeSavingDialog;
    /**
     * Null until the first successful load; the share click checks it before doing anything.
     */
    private String wechatQrCode;


    @Override
    protected void onViewCreatedMvp() {
        mQRCodeSavingBean = new QRCodeSavingBean();
        mFocusQRCodeSavingDialog = new FocusQRCodeSavingDialog(getActivity());
        mFocusQRCodeSavingDialog.setqRCodeSavingListener(new FocusQRCodeSavingDialog.QRCodeSavingListener() {
            @Override
            public void onSave(final View view, final boolean needMeasure) {
                //延时500ms，等待view渲染完成后再生成快照
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        writeViewToBitmap(view, needMeasure);
                    }
                }, 500);
            }
        });
        String storeName = SharedPrefUtils.getString(getActivity(), "storeName");
        String businessName = AppConfig.currentGuider.getBusinessName();
        // Business name and store name are joined with no separator, e.g. "Acme" and "Mall" give
        // "AcmeMall"; String.format prints a null argument as "null".
        mQRCodeSavingBean.setTitle(String.format("%s%s", businessName, storeName));

        // The preference key is read exactly as spelled here, so it must match the key used when
        // the value was stored.
        String majorBusiness = SharedPrefUtils.getString(getActivity(), "majorBusines");
        mQRCodeSavingBean.setSummery(String.format("主营：%s", majorBusiness));
        mQRCodeSavingBean.setLogo(AppConfig.currentGuider.getBusinessLogo());
        mQRCodeSavingBean.setContent("长按二维码识别，关注品牌公众号");
        mQRCodeSavingBean.setIntroduce("领取品牌会员身份，享受更多优惠~");
        mFocusQRCodeSavingDialog.setData(mQRCodeSavingBean);
    }

    private void writeViewToBitmap(View view, boolean needMeasure) {
        // With needMeasure, the view is measured and laid out at most the screen size before the
        // snapshot, giving it a size even if it was never laid out.
        if (needMeasure) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View
                    .MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // The ratio is height over width, e.g. 1200 by 800 gives 1.5.
        Bitmap bitmap = XViewHelper.createBitmapWithRatio(view, (float) view.getHeight() / view.getWidth());
        // Written to the same file that getDownAppInfoSuccess reads offline and that the share
        // click sends.
        BitmapUtils.saveToFile(bitmap, getWeiChatImageFile());
        // The save toast is shown only when no measuring pass was needed.
        if (!needMeasure) {
            FileConfig config = new FileConfig();
            config.setDirType(10);
            showToast("保存到相册");
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_new_focus_official;
    }

    @Override
    protected void lazyLoadData() {
        getPresenter().getDownAppInfo();
    }

    @NonNull
    @Override
    public NewFocusOfficialPresenter createPresenter() {
        return new NewFocusOfficialPresenter(mContext);
    }

    @OnClick({R.id.iv_2d_code, R.id.share_qrcode_layout, R.id.detail_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_2d_code:
                mFocusQRCodeSavingDialog.show();
                break;
            case R.id.share_qrcode_layout:
                // Sharing requires a non-empty QR URL and an existing saved image; otherwise the
                // click does nothing.
                if (wechatQrCode != null && !wechatQrCode.equals("")) {
                    File imageFile = getWeiChatImageFile();
                    if (imageFile != null && imageFile.exists()) {
                        shareFocus(imageFile.getAbsolutePath());
                    }
                }
                break;
            case R.id.detail_layout:
                startActivity(new Intent(mContext, WeiChatCustomerDetailActivity.class));
                break;
        }
    }

    private static final String WEICHAT_IMG_DESC = "wxpubliccode.jpg";

    /**
     * Writing, offline display and sharing all get the file through this one config, so they agree
     * on the path; overwrite is enabled for repeated saves.
     */
    private File getWeiChatImageFile() {
        FileConfig config = new FileConfig();
        config.setDirType(10);
        config.setOverwrite(true);
        config.setFileName(WEICHAT_IMG_DESC);
        return StorageUtils.getFile(getActivity(), config);
    }

    /**
     * Builds an image-only share content from the file path and shares it to the platforms
     * ShareHelper returns for 5.
     */
    public void shareFocus(String path) {

        ShareContent shareBean = new ShareContent();
        shareBean.setImage(path);
        Platform[] platforms = ShareHelper.getPlatforms(5);
        ShareUtils.share(mContext, shareBean, platforms, null, null);
    }

    @Override
    public void getDownAppInfoSuccess(DownAppInfoBean data) {
        // The key is read exactly as spelled here. The URL goes both into the dialog bean and into
        // this fragment's image.
        wechatQrCode = data.getString("wechatPulicQRCode");
        mQRCodeSavingBean.setQrcode(wechatQrCode);
        mFocusQRCodeSavingDialog.setData(mQRCodeSavingBean);
        // Online, the image loads from the URL; offline, the previously saved file is decoded and
        // shown only if decoding gives a bitmap.
        if (NetworkUtils.isConnected(mContext)) {
            ImageLoaderProxy.getInstance().displayImage(wechatQrCode, R.drawable.list_loading_goods2, mIv2dCode);
        } else {
            //无网络时展示本地存储的图片
            File imageFile = getWeiChatImageFile();
            if (imageFile != null) {
                Bitmap bitmap = BitmapUtils.decodeFile(imageFile, null, -1, -1);
                if (bitmap != null) {
                    mIv2dCode.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public void getDownAppInfoError(String message) {
    }
}
