/*
 * Shows a guider's invitation code and a QR code of an app download address, both taken from the
 * starting intent.
 */
package app.valrelin.view.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.ValrelinBaseActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.u1city.androidframe.common.text.StringUtils;

/**
 * 面对面邀请：把 App 下载地址（appDownloadCodeUrl）画成二维码给顾客扫，下面是导购的邀请码（guiderCode）。
 */
public class FaceInviteActivity extends ValrelinBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_face_invite, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("面对面邀请");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        ((TextView) findViewById(R.id.tv_code)).setText("邀请码: " + getIntent().getStringExtra("guiderCode"));
        // A null or empty address skips the QR code and leaves the image view as the layout
        // defines it.
        String url = getIntent().getStringExtra("appDownloadCodeUrl");
        if (!StringUtils.isEmpty(url)) {
            // BarcodeEncoder draws the address as a 480 by 480 pixel QR code; if it throws
            // WriterException, only a toast appears and the image stays unchanged.
            try {
                ((ImageView) findViewById(R.id.iv_2d_code)).setImageBitmap(new BarcodeEncoder().encodeBitmap(url, BarcodeFormat.QR_CODE, 480, 480));
            } catch (WriterException e) {
                showToast("二维码生成失败");
            }
        }
    }
}
