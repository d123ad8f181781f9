/*
 * Builds a fixed settings list of four rows under the title from PlainListActivity: password
 * change, account cancellation, a line showing the app version, and logout.
 */
package app.valrelin.view.settting;

import android.content.Intent;
import android.view.View;

import app.valrelin.core.AppConfig;
import app.valrelin.view.PlainListActivity;
import app.valrelin.view.login.LoginActivity;
import app.valrelin.view.login.LoginPasswordSetActivity;

/**
 * 设置：修改登录密码、账号注销、退出登录。
 */
public class MySettingActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "设置";
    }

    @Override
    public void initView() {
        super.initView();
        addRow("修改密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MySettingActivity.this, LoginPasswordSetActivity.class);
                // The password screen gets the mode string "modification" and the guider's current
                // mobile number as extras.
                intent.putExtra("isState", "modification");
                intent.putExtra("mobile", AppConfig.currentGuider.getMobile());
                startActivity(intent, false);
            }
        });
        addRow("账号注销", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MySettingActivity.this, MyAccountDisableActivity.class), false);
            }
        });
        // The version row gets no listener, and its label is built once, when the view is set up.
        addRow("版本 " + AppConfig.getAppVersion(), null);
        addRow("退出登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MySettingActivity.this, LoginActivity.class);
                // Logout opens the login screen with isState "logout". Unlike the other rows, it
                // passes true as the second startActivity argument.
                intent.putExtra("isState", "logout");
                startActivity(intent, true);
            }
        });
    }
}
