/*
 * Home screen with three bottom tabs: the workbench, customers and messages, each backed by a
 * fragment. Tab buttons are created in code with ids of index plus one, and the checked-change
 * listener maps the id back to the index and shows that fragment. An intent with the extra
 * systemconversation opens the last tab, otherwise the first, both at start and on a new intent. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, finishes the activity
 * when the relogin broadcast arrives. It also starts Taobao binding and stores the binding flags.
 */
package app.valrelin.view.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.core.TBaoAuthUtil;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.customer.MyCustomerNewFragment;
import app.valrelin.view.message.IMConversationFragment;

import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.androidframe.common.toast.ToastUtils;

/**
 * 首页：底部标签切换 工作台（MainFragment）等页面；收到 CLOSE_MAINACTIVITY_FOR_RELOGIN（重新登录）时关闭。
 * 带 systemconversation 打开时切到消息页。
 */
public class MainActivity extends ValrelinBaseActivity implements TBaoAuthUtil.TAuthCallBack {

    /**
     * Its length sets the number of tab buttons, and its order must match the fragments array
     * built in initView.
     */
    private static final String[] TAB_TITLES = {"工作台", "顾客", "消息"};
    private Fragment[] fragments;
    private RadioGroup tabs;
    /**
     * Index of the fragment on screen; -1 means none yet, so the first showTab always runs.
     */
    private int current = -1;

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_main, 0);
        registerReceiver(closeReceiver, new IntentFilter("CLOSE_MAINACTIVITY_FOR_RELOGIN"));
    }

    @Override
    public void initView() {
        fragments = new Fragment[]{new MainFragment(), new MyCustomerNewFragment(), new IMConversationFragment()};
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // After the activity is recreated, the fragment manager may still hold fragments under
            // "tab0" to "tab2". Reusing them keeps a second copy from being added on top of them.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
            RadioButton tab = new RadioButton(this);
            // Ids start at 1 rather than 0, and the listener subtracts 1 to get the index.
            tab.setId(i + 1);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setButtonDrawable(null);
            // Width 0 with weight 1 makes the three buttons share the bar equally.
            tabs.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        }
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId - 1);
            }
        });
        selectTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTab(intent);
    }

    private void selectTab(Intent intent) {
        // With the extra, index is fragments.length - 1 = 2, so button id 3 is checked; without
        // it, button id 1 is checked, showing index 0.
        int index = intent.getBooleanExtra("systemconversation", false) ? fragments.length - 1 : 0;
        tabs.check(index + 1);
    }

    private void showTab(int index) {
        // Nothing to do if the tab is already on screen.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Fragments are hidden rather than removed, so each keeps its state across tab
            // switches.
            if (i != index && fragments[i].isAdded()) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            // Added with the tag "tab"+index, which is how initView finds it again after
            // recreation.
            ft.add(R.id.main_container, fragments[index], "tab" + index);
        }
        // Allows the commit even after the state is saved, for example when onNewIntent switches
        // tabs.
        ft.commitAllowingStateLoss();
        current = index;
    }

    /** 绑定淘宝账号（佣金到账需要） */
    public void showLoginDialog() {
        TBaoAuthUtil.authorize(this, AppConfig.currentGuider.getGuiderId(), this);
    }

    @Override
    public void onLoginTaobaoSucess(int isBindTaoBao, int isSelfOrderTrade, String taobaoNick) {
        // Stores both flags from the binding result in shared preferences.
        SharedPrefUtils.putInt(this, "isBindTaoBao", isBindTaoBao);
        SharedPrefUtils.putInt(this, "isSelfOrderTrade", isSelfOrderTrade);
    }

    @Override
    public void onLoginTaobaoFailure() {
        ToastUtils.show(this, "淘宝账号绑定失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }
}
