/*
 * Shows the comma-separated numbers passed under "key". The invite button opens the SMS composer
 * addressed to those numbers, with a preset invitation and the stored download link, and then
 * reports the same numbers to the server. The screen finishes with result code 1001 only after the
 * server call succeeds, so the caller can tell a submitted invitation from a plain back press.
 */
package app.valrelin.view.customerDevelop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import app.valrelin.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

/**
 * 邀请所选号码（key，逗号分隔）：打开短信发送邀请，提交号码后以结果码 1001 返回（短信邀请页随之关闭）。
 */
public class CustomerInvitationActivity extends ValrelinBaseActivity {

    /**
     * The raw "key" extra is displayed as it is and sent unchanged to the server; only the smsto
     * URI gets its separators swapped.
     */
    private String mobiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_invitation, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("邀请顾客");
        mobiles = getIntent().getStringExtra("key");
        ((TextView) findViewById(R.id.tv_mobiles)).setText(mobiles);
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
    }

    private void invite() {
        // The smsto URI separates several recipients with semicolons, so commas are replaced, for
        // example "a,b" becomes "smsto:a;b".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobiles.replace(",", ";")));
        intent.putExtra("sms_body", "推荐一个应用给你，有了它，我们店内的新品、特惠、活动你都可以随时掌握啦！" + "下载地址："
                + SharedPrefUtils.getString(this, "appDownloadUrl"));
        startActivity(intent);
        // This call runs straight after the composer is launched, not after a message is sent, so
        // the numbers are submitted whether or not the user sends the text.
        ApiClient.getInstance().submitMobilesToRegister(AppConfig.currentGuider.getGuiderId(), mobiles, new ResponseHandler(this, true, true) {
            @Override
            public void onSuccess(ResponseData responseData) {
                setResult(1001);
                finish();
            }
        });
    }
}
