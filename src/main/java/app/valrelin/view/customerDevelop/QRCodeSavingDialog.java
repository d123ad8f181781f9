/*
 * Dialog that shows an avatar, name, code line, introduction and QR image from a QRCodeSavingBean.
 * setData both binds the bean and wires the cancel and save clicks, so those buttons respond only
 * after setData has run at least once. The save click hands the ll_content container to the
 * listener, so the caller can render just that area.
 */
package app.valrelin.view.customerDevelop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.customerDevelop.QRCodeSavingBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.widget.BaseDialog;

public class QRCodeSavingDialog extends BaseDialog {
    private QRCodeSavingListener qRCodeSavingListener;

    /**
     * Looked up once in the constructor; this is the view passed to onSave.
     */
    private View contentView;

    public QRCodeSavingDialog(Activity activity) {
        super(activity, R.layout.dialog_valrelin_code, R.style.dialog_common);

        contentView = findViewById(R.id.ll_content);
    }

    public void setqRCodeSavingListener(QRCodeSavingListener qRCodeSavingListener) {
        this.qRCodeSavingListener = qRCodeSavingListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_down_pic_focus:
                // Without a listener the save click is ignored.
                if (qRCodeSavingListener != null) {
                    qRCodeSavingListener.onSave(contentView);
                }
                break;
            case R.id.iv_cancel:
                dismiss();
                break;

        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 设置dialog内容
     */
    public void setData(QRCodeSavingBean qRCodeSavingBean) {


        // Listeners are set again on every setData call; each call replaces the previous listener
        // with this same dialog.
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.rl_down_pic_focus).setOnClickListener(this);

        final ImageView qRCodeImage = (ImageView) findViewById(R.id.iv_2d_code);

        final ImageView avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        final TextView codeText = (TextView) findViewById(R.id.tv_code);
        final TextView nicknameText = (TextView) findViewById(R.id.tv_nickname);
        final TextView introduceText = (TextView) findViewById(R.id.qrcode_saving_introduce_tv);

        // The logo is drawn as a circle, with a default image while it loads.
        ImageLoaderProxy.getInstance().displayCircleImage(qRCodeSavingBean.getLogo(), R.drawable.img_default_customer, avatarImage);

        StringUtils.setText(nicknameText, qRCodeSavingBean.getTitle());
        StringUtils.setText(codeText, qRCodeSavingBean.getContent());
        StringUtils.setText(introduceText, qRCodeSavingBean.getIntroduce());

        // Before the caller has set a QR URL on the bean, this image keeps showing the placeholder
        // drawable.
        ImageLoaderProxy.getInstance().displayImage(qRCodeSavingBean.getQrcode(), R.drawable.list_loading_goods2, qRCodeImage);

    }

    /**
     * 下载二维码点击事件监听器
     */
    public interface QRCodeSavingListener {
        /**
         * 保存二维码
         */
        void onSave(View view);
    }
}
