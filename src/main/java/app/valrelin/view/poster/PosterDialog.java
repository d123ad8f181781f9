/*
 * Full-screen dialog that hosts one poster view in a container sized to 0.878 of the screen width
 * and offers close, save and WeChat share buttons. show(content, type) builds the poster view on
 * first use, feeds it the content and displays the dialog; later calls reuse that view until a
 * dismiss destroys it and clears the reference, so the next show builds a fresh one. Saving and
 * sharing both capture the container as a bitmap: saving writes a JPEG to app storage and requests
 * a media scan, sharing passes the bitmap to the WeChat or WeChat Moments engine with a callback.
 */
package app.valrelin.view.poster;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.valrelin.R;
import app.valrelin.center.ShareHelper;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.u1city.androidframe.common.storage.StorageConfig;
import com.u1city.androidframe.common.file.StorageUtils;
import com.u1city.androidframe.common.view.ViewUtils;
import com.u1city.androidframe.common.toast.ToastUtils;

import java.util.Date;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.WeChatCircleShare;
import moncity.umengcenter.share.engine.WeChatShare;

public class PosterDialog extends Dialog implements View.OnClickListener {
    /**
     * The poster currently in mInfoRl; null before the first show and after every dismiss.
     */
    private AbstractPoster mPosterView;
    /**
     * Values accepted as posterType by show to choose which poster view is built.
     */
    public static final int GOODS_VIEW = 1;
    public static final int ARTICLE_VIEW = 2;
    public static final int MICORSHOP_VIEW = 3;

    private Context mContext;
    private RelativeLayout mInfoRl;

    /**
     * Shows a toast for share types 0, 1 and 2; any other type is ignored.
     */
    private ShareCallback shareCallBack = new ShareCallback() {
        @Override
        public void onShareComplete(int shareType, Platform platform) {
            switch (shareType) {
                case 0:
                    ToastUtils.showToast(mContext, "");
                    break;

                case 1:
                    ToastUtils.showToast(mContext, "");
                    break;

                case 2:
                    ToastUtils.showToast(mContext, "");
                    break;
            }
        }
    };

    /**
     * Set once the article layout shift has been applied so the margins are not shifted again; the
     * shifted margins persist for later posters in this dialog.
     */
    private boolean mHadChangeClose;
    public static final float WIDTH_RATIO = 0.878f;

    /**
     * Stores the context before init runs, because init inflates the layout through mContext.
     */
    public PosterDialog(@NonNull Context context) {
        this(context, R.style.dialog_fullscreen);
        mContext = context;
        init();
    }

    public PosterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PosterDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        getWindow().setBackgroundDrawableResource(R.color.transparents);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_poster, null);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(windowParams);
        // With both cancel paths off, neither an outside touch nor Back closes the dialog; the
        // close button is the way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mInfoRl = (RelativeLayout) view.findViewById(R.id.info_rl);
        int infoetWidth = (int) (ScreenUtils.getScreenWidth() * WIDTH_RATIO);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(infoetWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left margin centres the container: a 1080px screen gives a 948px width and a (1080 -
        // 948) / 2 = 66px margin.
        layoutParams.setMargins((ScreenUtils.getScreenWidth() - infoetWidth) / 2, 0, 0, 0);
        mInfoRl.setLayoutParams(layoutParams);
        View wxV = view.findViewById(R.id.wechat_tv);
        View wxCircleV = view.findViewById(R.id.circle_tv);
        // Without a WeChat configuration both share buttons are hidden, so onClick can only reach
        // the share branch through them when sharing is possible.
        if (!ShareHelper.getShareConfig().isWeChatConfigured()) {
            wxV.setVisibility(View.GONE);
            wxCircleV.setVisibility(View.GONE);
        }

        view.findViewById(R.id.close_iv).setOnClickListener(this);
        view.findViewById(R.id.save_tv).setOnClickListener(this);
        wxV.setOnClickListener(this);
        wxCircleV.setOnClickListener(this);

        // Destroying the poster on dismiss releases its bindings and forces the next show to
        // create a new view.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != mPosterView) {
                    mPosterView.destroy();
                    mPosterView = null;
                }
            }
        });
    }

    /**
     * Ignored while already showing or when the content is null.
     */
    public void show(ShareContent shareContent, int posterType) {
        if (isShowing()) {
            return;
        }
        if (null == shareContent) {
            return;
        }
        // An existing poster is reused and posterType is ignored, so the type only matters on the
        // first show after construction or dismiss.
        if (null != mPosterView) {
            mPosterView.setData(shareContent);
            PosterDialog.this.show();
            return;
        }
        // Expects posterType to be one of the three constants; each case adds the new view to the
        // container before storing it.
        switch (posterType) {
            case GOODS_VIEW: {
                GoodsPosterView posterView = new GoodsPosterView(mContext);
                mInfoRl.addView(posterView);
                mPosterView = posterView;
            }
            break;
            case ARTICLE_VIEW: {
                RelativeLayout.LayoutParams layoutParams;
                // Article posters push the container down 22dp and the close icon 22dp to the
                // right, once per dialog instance.
                if (!mHadChangeClose) {
                    layoutParams = (RelativeLayout.LayoutParams) mInfoRl.getLayoutParams();
                    layoutParams.topMargin = SizeUtils.dp2px(22.0F);
                    layoutParams = (RelativeLayout.LayoutParams) getWindow().findViewById(R.id.close_iv).getLayoutParams();
                    layoutParams.rightMargin = -SizeUtils.dp2px(22.0F);
                    mHadChangeClose = true;
                }
                ArticlePosterView posterView = new ArticlePosterView(mContext);
                mInfoRl.addView(posterView);
                mPosterView = posterView;
            }
            break;
            case MICORSHOP_VIEW: {
                MicroShopPosterView posterView = new MicroShopPosterView(mContext);
                mInfoRl.addView(posterView);
                mPosterView = posterView;
            }
            break;
        }
        mPosterView.setData(shareContent);
        PosterDialog.this.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                PosterDialog.this.dismiss();
                break;
            case R.id.save_tv:
                savePic(mInfoRl);
                break;
            default:
                // Any other clicked view is treated as a share button: the container is captured
                // at its current size and sent as a bitmap-only ShareContent.
                int share_id = v.getId();
                Bitmap bitmap = ViewUtils.captureView(mInfoRl, mInfoRl.getWidth(), mInfoRl.getHeight());
                if (bitmap == null) {
                    ToastUtils.showToast(mContext, "");
                    return;
                }
                ShareContent content = new ShareContent();
                content.setBitmap(bitmap);

                if (share_id == R.id.wechat_tv) {
                    new WeChatShare().share(mContext, content, shareCallBack);
                } else if (share_id == R.id.circle_tv) {
                    new WeChatCircleShare().share(mContext, content, shareCallBack);
                }
                break;
        }
    }

    /**
     * Returns the saved file path, or an empty string when capture or writing fails.
     */
    private String savePic(View layout) {
        Bitmap bitmap = ViewUtils.captureView(layout, layout.getWidth(), layout.getHeight());
        if (bitmap == null) {
            ToastUtils.showToast(mContext, "");
            return "";
        } else {
            StorageConfig config = new StorageConfig();
            config.setStorageType(6);
            // Each file name carries the current time in milliseconds, so successive saves get
            // separate files.
            String path = StorageUtils.getStorageDir(mContext, config).getAbsolutePath() + "/goodsshare_" + new Date().getTime() + ".jpg";

            if (ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
                ToastUtils.showToast(mContext, "");
                // The media scanner broadcast lets gallery apps index the new JPEG right away.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.getFileByPath(path))));
            } else {
                ToastUtils.showToast(mContext, "");
                return "";
            }
            return path;
        }
    }
}
