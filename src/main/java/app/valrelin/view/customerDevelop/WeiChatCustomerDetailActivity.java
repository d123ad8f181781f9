/*
 * Hosts a DownLoadFragment in fl_container under a fixed title, with a back button that finishes
 * the screen with its exit animation.
 */
package app.valrelin.view.customerDevelop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.ValrelinBaseActivity;

/**
 * 通过公众号注册的会员列表（DownLoadFragment）。
 */
public class WeiChatCustomerDetailActivity extends ValrelinBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_weichat_customer_detail, R.layout.title_default);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new DownLoadFragment()).commit();
        }
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("公众号会员");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
    }
}
