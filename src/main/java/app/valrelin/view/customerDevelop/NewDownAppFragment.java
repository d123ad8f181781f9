/*
 * Shows the app-download invitation tab: a QR code image, an entry to the face-to-face invite
 * screen, a message-sending entry and a share action. When the view is created, a
 * QRCodeSavingDialog is built from AppConfig.currentGuider. lazyLoadData then asks the presenter
 * for download info, and getDownAppInfoSuccess adds the QR URL to the dialog and stores the invite
 * extras and the share content. Clicks read whatever that callback last stored, so before it
 * arrives the share click does nothing and the invite screen receives empty strings. lazyLoadData
 * also shows a tip dialog unless a preference flag says it was already shown.
 */
package app.valrelin.view.customerDevelop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.base.DgBaseMvpFragment;
import app.valrelin.center.ShareHelper;
import app.valrelin.core.AppConfig;
import app.valrelin.model.bean.DownAppInfoBean;
import app.valrelin.model.javabean.customerDevelop.QRCodeSavingBean;
import app.valrelin.util.ShareUtils;
import app.valrelin.view.customer.FaceInviteActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.file.FileConfig;
import com.u1city.androidframe.common.file.StorageUtils;
import com.u1city.androidframe.common.graphics.XViewHelper;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

public class NewDownAppFragment extends DgBaseMvpFragment<NewDownAppContract.View, NewDownAppPresenter> implements NewDownAppContract.View {
    /**
     * Preference key for an int flag; lazyLoadData treats any value other than 291 as a first
     * entry, and showTipDialog writes 291.
     */
    private static final String KEY_FIRST_ENTER = "key_first_enter";
    @Bind(R.id.download_app_layout)
    LinearLayout mDownloadAppLayout;
    @Bind(R.id.iv_2d_code)
    ImageView mIv2dCode;
    @Bind(R.id.send_msg_layout)
    LinearLayout mSendMsgLayout;
    @Bind(R.id.share_layout)
    LinearLayout mShareLayout;

    /**
     * Built in onViewCreatedMvp and given fresh data in getDownAppInfoSuccess; onViewClicked
     * null-checks it before showing.
     */
    private QRCodeSavingDialog mQRCodeSavingDialog;
    /**
     * Shared by both setData calls. getDownAppInfoSuccess uses it without a null check, so
     * createScanCodeDialog must run before the presenter answers.
     */
    private QRCodeSavingBean mQRCodeSavingBean;
    /**
     * Stays null until the first successful load; shareApp is a no-op while it is null.
     */
    private ShareContent mShareBean;
    private String mAappDownloadCodeUrl = "";
    private String mGuiderCode = "";
    /**
     * Set for the duration of save2dCodeToLocal so a second save tap during a save is ignored.
     */
    private boolean isSaving2dCode = false;

    @Override
    protected void onViewCreatedMvp() {
        // Building the dialog here means it exists before lazyLoadData can trigger
        // getDownAppInfoSuccess, which writes into it.
        createScanCodeDialog();
    }

    private void createScanCodeDialog() {
        // An existing bean is reused, so rebuilding the dialog keeps a QR URL that an earlier load
        // already set.
        if (mQRCodeSavingBean == null) {
            mQRCodeSavingBean = new QRCodeSavingBean();
        }
        mQRCodeSavingDialog = new QRCodeSavingDialog(getActivity());
        // The dialog's save button passes in its content view, which save2dCodeToLocal renders to
        // an image file.
        mQRCodeSavingDialog.setqRCodeSavingListener(new QRCodeSavingDialog.QRCodeSavingListener() {
            @Override
            public void onSave(View view) {
                save2dCodeToLocal(view);
            }
        });
        String guiderNick = AppConfig.currentGuider.getGuiderNick();
        // The nickname is preferred; when it is empty the real name becomes the title instead.
        String title = StringUtils.isEmpty(guiderNick) ? AppConfig.currentGuider.getGuiderRealName() : guiderNick;
        mQRCodeSavingBean.setTitle(title);
        // The content line is a fixed label followed directly by the guider code, e.g. code 1024
        // gives the label then "1024".
        mQRCodeSavingBean.setContent(new StringBuffer("邀请码: ").append(AppConfig.currentGuider.getGuiderCode()).toString());
        mQRCodeSavingBean.setIntroduce("扫码领会员，把店铺装进口袋");
        mQRCodeSavingBean.setLogo(AppConfig.currentGuider.getGuiderLogo());
        // The guider's name, code and logo are shown right away; the QR image is filled in only
        // when getDownAppInfoSuccess calls setData again.
        mQRCodeSavingDialog.setData(mQRCodeSavingBean);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_new_down_app;
    }

    @Override
    protected void lazyLoadData() {
        // Only the exact stored value 291 suppresses the tip, so the tip keeps appearing until
        // showTipDialog has written that value.
        boolean firstEnter = SharedPrefUtils.getInt(mContext, KEY_FIRST_ENTER) != 291;
        if (firstEnter) {
            showTipDialog();
        }

        // Download info is requested on every lazy load, whether or not the tip was shown.
        getPresenter().getDownAppInfo();
    }

    private void showTipDialog() {
        // The flag is written before the dialog is shown, so the tip is not offered again even if
        // this dialog is never dismissed normally.
        SharedPrefUtils.putInt(mContext, KEY_FIRST_ENTER, 291);

        // Anonymous BaseDialog whose dismiss plays an exit animation on rl_content and closes the
        // window only when that animation ends. The contentView initializer runs after the
        // BaseDialog constructor has returned.
        final Dialog dialog = new BaseDialog(getActivity(), R.layout.dialog_down_share_tip, R.style.down_share_tip_dialog) {
            View contentView = findViewById(R.id.rl_content);

            @Override
            public void onClick(View v) {
                dismiss();
            }

            @Override
            public void dismiss() {
                // Each dismiss call starts the exit animation again; the window stays open until
                // onAnimationEnd.
                Animation exitAnim = AnimationUtils.loadAnimation(NewDownAppFragment.this.mContext, R.anim.down_share_tip_dialog_exit);
                contentView.startAnimation(exitAnim);

                exitAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dismissDialog();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            // Needed because inside the AnimationListener, super would refer to the listener, not
            // to the dialog.
            private void dismissDialog() {
                super.dismiss();
            }
        };

        // The close icon goes through the overridden dismiss, so it also plays the exit animation.
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }


    @NonNull
    @Override
    public NewDownAppPresenter createPresenter() {
        return new NewDownAppPresenter(mContext);
    }

    @OnClick({R.id.iv_2d_code, R.id.download_app_layout, R.id.send_msg_layout, R.id.share_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_2d_code:
                // The isShowing check keeps a second tap from calling show on a dialog that is
                // already open.
                if (mQRCodeSavingDialog != null && !mQRCodeSavingDialog.isShowing()) {
                    mQRCodeSavingDialog.show();
                }
                break;

            case R.id.download_app_layout:
                Intent intent = new Intent();
                intent.setClass(mContext, FaceInviteActivity.class);
                // Both extras hold values from the last successful load, or empty strings if none
                // has finished yet.
                intent.putExtra("appDownloadCodeUrl", mAappDownloadCodeUrl);
                intent.putExtra("guiderCode", mGuiderCode);
                startActivity(intent);
                break;

            case R.id.send_msg_layout:
                startActivity(new Intent(mContext, MessageAddActivity.class));
                break;

            case R.id.share_layout:
                shareApp();
                break;
        }
    }

    /**
     * Records an analytics event and then shares mShareBean to the platforms ShareHelper returns
     * for 3; it does nothing before data has loaded.
     */
    public void shareApp() {
        if (mShareBean != null) {
            MobclickAgent.onEvent(getActivity(), "DownLaiDianYiTabShareEvent");
            Platform[] platforms = ShareHelper.getPlatforms(3);
            ShareUtils.share(getActivity(), mShareBean, platforms, null, null);
        }
    }

    @Override
    public void getDownAppInfoSuccess(DownAppInfoBean data) {
        // Each field is read by its string key from the bean. The QR URL goes both into the dialog
        // and into this fragment's own image at the end.
        String qrCodeUrl = data.getString("qrCodeUrl");
        mQRCodeSavingBean.setQrcode(qrCodeUrl);
        mQRCodeSavingDialog.setData(mQRCodeSavingBean);
        mAappDownloadCodeUrl = data.getString("appDownloadCodeUrl");
        mGuiderCode = data.getString("guiderCode");

        // The share bean is created once and then overwritten on every later load.
        if (mShareBean == null) {
            mShareBean = new ShareContent();
        }
        mShareBean.setTitle(data.getString("shareTitle"));
        mShareBean.setSummary(data.getString("shareSummary"));
        mShareBean.setImage(data.getString("shareImage"));
        mShareBean.setUrl(data.getString("shareUrl"));

        // The placeholder drawable is shown until the QR image has loaded.
        ImageLoaderProxy.getInstance().displayImage(qrCodeUrl, R.drawable.list_loading_goods2, mIv2dCode);
    }

    @Override
    public void getDownAppInfoError(String message) {
        showToast(message);
    }

    /**
     * 保存二维码到相册
     */
    private void save2dCodeToLocal(View view) {
        // The flag is cleared on every exit path below, since the whole save runs synchronously in
        // this call.
        if (isSaving2dCode) {
            return;
        }
        isSaving2dCode = true;
        // The snapshot uses the view's current laid-out width and height; a null bitmap ends the
        // save with an error toast.
        Bitmap bitmap = XViewHelper.createBitmap(view, view.getWidth(), view.getHeight());
        if (bitmap == null) {
            showToast("图片生成失败");
            isSaving2dCode = false;
            return;
        }

        FileConfig config = new FileConfig();
        config.setDirType(10);
        // The file name is fixed, so every save targets the same path in the directory chosen by
        // dir type 10.
        String filePath = StorageUtils.getDirectory(mContext, config).getAbsolutePath() + "/downloadQrCode.jpg";
        boolean result = ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG);

        if (result) {
            showToast("保存到相册");
            // The media-scanner broadcast asks Android to index the new file so that gallery apps
            // can list it.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.getFileByPath(filePath))));
        } else {
            showToast("保存失败，请重试！");
        }
        isSaving2dCode = false;
    }
}
