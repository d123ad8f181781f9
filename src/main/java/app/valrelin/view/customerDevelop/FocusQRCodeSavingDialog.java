/*
 * Dialog that lays out a brand card from a QRCodeSavingBean (logo, name, summary, code text, hint
 * and QR code) and passes the card view to a listener. The save button passes it with needMeasure
 * false, because the view is on screen when the button is tapped. setData passes it with
 * needMeasure true as soon as a QR URL is present, even if the dialog is never shown. The listener
 * therefore has to be set before setData, or that automatic pass is skipped.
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

/**
 * 公众号二维码卡片：品牌 Logo、名称、主营、二维码和提示。保存按钮把卡片交给监听器（needMeasure 为 false）；
 * 二维码一到，卡片在未显示时也交给监听器生成快照（needMeasure 为 true，需先测量布局）。
 */
public class FocusQRCodeSavingDialog extends BaseDialog {
    /**
     * Optional; both call sites check for null, so without a listener, saving does nothing.
     */
    private QRCodeSavingListener qRCodeSavingListener;

    /**
     * The ll_content container; this view, rather than the dialog, is what the listener receives
     * as the card to capture.
     */
    private View contentView;

    public FocusQRCodeSavingDialog(Activity activity) {
        super(activity, R.layout.dialog_focus_qrcode, R.style.dialog_common);
        contentView = findViewById(R.id.ll_content);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.rl_down_pic_focus).setOnClickListener(this);
    }

    public void setqRCodeSavingListener(QRCodeSavingListener qRCodeSavingListener) {
        this.qRCodeSavingListener = qRCodeSavingListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_down_pic_focus:
                if (qRCodeSavingListener != null) {
                    // The dialog is showing when this button is tapped, so the view already has a
                    // size and needs no measuring.
                    qRCodeSavingListener.onSave(contentView, false);
                }
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
        }
    }

    public void setData(QRCodeSavingBean bean) {
        ImageLoaderProxy.getInstance().displayImage(bean.getLogo(), R.drawable.img_default_guider, (ImageView) findViewById(R.id.iv_avatar));
        StringUtils.setText((TextView) findViewById(R.id.tv_nickname), bean.getTitle());
        StringUtils.setText((TextView) findViewById(R.id.tv_summery), bean.getSummery());
        StringUtils.setText((TextView) findViewById(R.id.tv_code), bean.getContent());
        StringUtils.setText((TextView) findViewById(R.id.qrcode_saving_introduce_tv), bean.getIntroduce());
        ImageLoaderProxy.getInstance().displayImage(bean.getQrcode(), R.drawable.list_loading_goods2, (ImageView) findViewById(R.id.iv_2d_code));
        // An empty QR URL leaves nothing worth capturing, so no automatic pass is made.
        if (qRCodeSavingListener != null && !StringUtils.isEmpty(bean.getQrcode())) {
            qRCodeSavingListener.onSave(contentView, true);
        }
    }

    public interface QRCodeSavingListener {
        void onSave(View view, boolean needMeasure);
    }
}
