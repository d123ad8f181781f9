/*
 * Shows the guider's app-download QR code and four actions around it: saving the code as an image,
 * opening the face-to-face invite screen, opening the message screen and sharing the app. onAttach
 * insists on a DownShareActivity host because initData fetches the download info through that
 * host's shared DownAppInfoProvider. initView first builds the QR saving dialog from the current
 * guider's name, code and logo. A successful load then adds the QR URL to the same bean, fills the
 * share content and the invite extras, and shows the QR image. A tip dialog appears on the first
 * entry, tracked by a preference marker.
 */
package app.valrelin.view.customerDevelop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.center.ShareHelper;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.customerDevelop.QRCodeSavingBean;
import app.valrelin.model.bean.DownAppInfoBean;
import app.valrelin.util.ShareUtils;
import app.valrelin.view.customer.FaceInviteActivity;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.event.EventSender;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.prefs.PreferenceUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.common.LogUtils;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

public class DownAppFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host captured in onAttach; used for the info provider, preferences, the tip dialog and
     * toasts.
     */
    private DownShareActivity activity;

    private ImageView iv2dCode;

    /**
     * Created in initView before the click listeners are attached, so onClick can show it without
     * a null check.
     */
    private QRCodeSavingDialog qrCodeSavingDialog;

    /**
     * Filled in two steps: the guider fields in createScanCodeDialog, then the QR URL once the
     * download info loads. The dialog is handed the bean again after each step.
     */
    private QRCodeSavingBean qrCodeSavingBean = new QRCodeSavingBean();

    /**
     * Empty until the download info loads; passed as extras to the invite screen, so a click
     * before that sends empty strings.
     */
    private String mAappDownloadCodeUrl = "";
    private String mGuiderCode = "";

    /**
     * Set while a save is in flight; further save requests are ignored until the main-thread post
     * clears it.
     */
    private boolean isSaving2dCode;

    private static final String KEY_FIRST_ENTER = "key_first_enter";

    /**
     * Share payload filled on a successful load and reused by every shareApp call.
     */
    private ShareContent shareBean = new ShareContent();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcode_ll://保存二维码
                qrCodeSavingDialog.show();
                break;
            case R.id.download_app_ll://邀请好友
                Intent intent = new Intent();
                intent.setClass(getActivity(), FaceInviteActivity.class);
                intent.putExtra("appDownloadCodeUrl", mAappDownloadCodeUrl);
                intent.putExtra("guiderCode", mGuiderCode);
                startActivity(intent, false);
                break;
            case R.id.send_msg_ll:
                startActivity(new Intent(activity,MessageAddActivity.class),false);
                break;
            case R.id.share_ll:
                shareApp();
                break;
        }
    }

    public void shareApp() {
        MobclickAgent.onEvent(getActivity(),"DownLaiDianYiTabShareEvent");
        // Platform list comes from ShareHelper for the fixed selector 3; both share callbacks are
        // passed as null.
        Platform[] share_media_group = ShareHelper.getPlatforms(3);
        ShareUtils.share(getActivity(),shareBean,share_media_group, null, null);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_down_app, false, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting here makes a wrong host fail at attach time rather than later in initData, where
        // getDownAppInfoProvider is needed.
        if (activity instanceof DownShareActivity) {
            this.activity = (DownShareActivity) activity;
        } else {
            throw new IllegalArgumentException("activity DownShareActivity或子类");
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Building the dialog before the click listeners are set means the QR click always finds
        // it.
        createScanCodeDialog();
        findViewById(R.id.send_msg_ll).setOnClickListener(this);
        findViewById(R.id.qrcode_ll).setOnClickListener(this);
        findViewById(R.id.share_ll).setOnClickListener(this);
        findViewById(R.id.download_app_ll).setOnClickListener(this);

        iv2dCode = (ImageView) findViewById(R.id.iv_2d_code);

        // Any stored value other than the marker 291, including an unset key, counts as a first
        // entry. Writing the marker right away keeps the tip from showing again.
        boolean isFirst = PreferenceUtils.getInt(activity, KEY_FIRST_ENTER) != 291;
        if (isFirst) {
            PreferenceUtils.putInt(activity, KEY_FIRST_ENTER, 291);
            final Dialog tipDialog = new BaseDialog(activity, R.layout.dialog_down_share_tip, R.style.down_share_tip_dialog) {

                // Instance initializers run after the BaseDialog constructor returns, so this
                // lookup sees the layout that constructor installed.
                View content = findViewById(R.id.rl_content);

                @Override
                public void onClick(View v) {
                    dismiss();
                }

                @Override
                public void dismiss() {
                    Animation animation = AnimationUtils.loadAnimation(DownAppFragment.this.activity, R.anim.down_share_tip_dialog_exit);
                    content.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            superDismiss();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                // Inside the anonymous AnimationListener, super refers to that listener, so this
                // helper is how the real Dialog.dismiss is reached.
                private void superDismiss() {
                    super.dismiss();
                }
            };
            // Goes through the overridden dismiss, so the close icon also animates the tip out.
            tipDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            // A transparent window background leaves only the tip layout visible.
            tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            tipDialog.show();
        }
    }

    private void createScanCodeDialog() {
        qrCodeSavingDialog = new QRCodeSavingDialog(getActivity());
        qrCodeSavingDialog.setqRCodeSavingListener(new QRCodeSavingDialog.QRCodeSavingListener() {
            @Override
            public void onSave(View view) {
                save2dCodeToLocal(view);
            }
        });
        String guiderName = AppConfig.currentGuider.getGuiderNick();
        // Nickname is preferred; an empty nickname falls back to the real name.
        if (StringUtils.isEmpty(guiderName)) {
            guiderName = AppConfig.currentGuider.getGuiderRealName();
        }
        qrCodeSavingBean.setTitle(guiderName);
        qrCodeSavingBean.setContent(new StringBuffer("邀请码: ").append(AppConfig.currentGuider.getGuiderCode()).toString());
        qrCodeSavingBean.setIntroduce("扫码领会员，把店铺装进口袋");
        qrCodeSavingBean.setLogo(AppConfig.currentGuider.getGuiderLogo());
        qrCodeSavingDialog.setData(qrCodeSavingBean);
    }

    @Override
    public void initData() {
        super.initData();
        // needReload is false, so if the provider already holds a bean, the callback runs at once
        // with it instead of hitting the network.
        activity.getDownAppInfoProvider().loadDownAppInfo(false, new DownShareActivity.DownAppInfoCallback() {
            @Override
            public void onSuccess(DownAppInfoBean downAppInfo) {
                // QR_CODE_URL and GUIDER_CODE are constants inherited from DownAppInfoCallback,
                // which this anonymous class implements.
                String qrCodeUrl = downAppInfo.getString(QR_CODE_URL);
                qrCodeSavingBean.setQrcode(qrCodeUrl);
                // The dialog gets the bean again so it picks up the QR URL added after
                // createScanCodeDialog.
                qrCodeSavingDialog.setData(qrCodeSavingBean);

                mAappDownloadCodeUrl = downAppInfo.getString("appDownloadCodeUrl");
                mGuiderCode = downAppInfo.getString(GUIDER_CODE);

                shareBean.setText("推荐一个应用给你，有了它，我们店内的新品、特惠、活动你都可以随时掌握啦！下载地址：");
                shareBean.setSummary(downAppInfo.getString("shareSummary"));
                String shareImage = downAppInfo.getString("shareImage");
                // An empty shareImage falls back to the app-wide share image URL.
                if(StringUtils.isEmpty(shareImage)){
                    shareImage = AppConfig.getShareImageUrl();
                }
                shareBean.setImageUrl(shareImage);
                String shareUrl = downAppInfo.getString("shareUrl");
                shareBean.setUrl(shareUrl);
                ImageLoaderProxy.getInstance().displayImage(qrCodeUrl,R.drawable.list_loading_goods2, iv2dCode);
            }

            @Override
            public void onError(String error) {
                // Errors are only logged; the QR image, share content and invite extras keep their
                // earlier values.
                LogUtils.logError(error);
            }
        });
    }

    private void save2dCodeToLocal(final View view) {
        if (!isSaving2dCode) {
            isSaving2dCode = true;

            // The Handler binds to the calling thread's looper, and the click arrives on the main
            // thread, so the result post below runs there.
            final Handler handler = new Handler();
            new Thread() {
                public void run() {
                    // The snapshot uses the view's current width and height in ARGB_8888. The file
                    // is named with the current millisecond timestamp plus .jpg.
                    final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas();
                    canvas.setBitmap(bitmap);
                    view.draw(canvas);
                    boolean saveSuccess = false;
                    try {
                        BitmapUtils.saveBitmap(getActivity(), bitmap, System.currentTimeMillis() + ".jpg");
                        saveSuccess = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // saveSuccess is reassigned, so the anonymous Runnable needs this final copy
                    // to capture it.
                    final boolean temp = saveSuccess;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is cleared on both outcomes, so a failed save does not
                            // block later ones.
                            isSaving2dCode = false;
                            if (temp) {
                                new EventSender().send(8);
                                ToastUtils.show(activity, "保存在手机外存储卡ExampleCo/" + activity.getPackageName() + "/image文件夹下");
                            } else {
                                ToastUtils.show(activity, "保存失败");
                            }
                        }
                    });

                }
            }.start();
        }
    }
}
