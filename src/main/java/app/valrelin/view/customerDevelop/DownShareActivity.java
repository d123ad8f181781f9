/*
 * Hosts the member-invitation screen: a ViewPager with a download-app tab and an official-account
 * tab, plus title buttons for help, the invite QR code and back. initView reads the account flag
 * from the intent (or, offline, from preferences) before building the pager, because a flag of 0
 * drops the second tab and hides the tab strip. It also offers an account-binding dialog when two
 * stored flags are both 0. It registers a receiver that closes the screen on an
 * action_send_message_success broadcast, which onDestroy unregisters. The nested
 * DownAppInfoProvider, reached through getDownAppInfoProvider, keeps the download info so
 * fragments share one load.
 */
package app.valrelin.view.customerDevelop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.network.ApiClient;
import app.valrelin.center.ModularNavigator;
import app.valrelin.center.ShareHelper;
import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;
import app.valrelin.core.TBaoAuthUtil;
import app.valrelin.model.bean.DownAppInfoBean;
import app.valrelin.util.ShareUtils;
import app.valrelin.view.BindTaoBaoDialog;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.prefs.PreferenceUtils;
import com.u1city.androidframe.common.system.ScreenUtils;
import com.u1city.androidframe.customView.PagerSlidingTabStrip;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.HttpCallback;
import com.u1city.module.common.LogUtils;

import java.util.ArrayList;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

import org.json.JSONObject;

public class DownShareActivity extends BaseActivity implements TBaoAuthUtil.TAuthCallBack {

    private static final String TAG = "DownShareActivity";

    /**
     * Official-account flag; 0 removes the second tab.
     */
    private int isBindWX;
    /**
     * Guards registerBroadcast in initView so the receiver is registered at most once from there.
     */
    public boolean isRegister = false;

    /**
     * Order must match tabTitle, since getPageTitle indexes the titles by the same position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] tabTitle = new String[]{"下载APP", "关注公众号"};

    private BindTaoBaoDialog taoBaoDialog;

    /**
     * Holds this activity as its context for connectivity checks, the cache and HTTP callbacks.
     */
    private DownAppInfoProvider downAppInfoProvider = new DownAppInfoProvider(this);

    private BroadcastReceiver msgSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared case-insensitively; any other action is ignored.
            if(intent.getAction().equalsIgnoreCase("action_send_message_success")){
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_downshare_layout, R.layout.title_invite_customer);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before the pager setup below, which reads isBindWX.
        collectIntentData();
        showBindTBDialogIfNeeded();

        initTitle();

        if(!isRegister){
            registerBroadcast();
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_invitation_detail);
        FragmentPagerAdapter fragmentAdapter = new MyPagerAdapter(getSupportFragmentManager());
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        pagerSlidingTabStrip.setIndicatorColor(Color.argb(255, 242, 93, 86));
        pagerSlidingTabStrip.setCurrentTabTextColor(Color.argb(255, 242, 93, 86));
        pagerSlidingTabStrip.setTextColor(Color.argb(255, 68, 68, 68));
        DownAppFragment downFragment = new DownAppFragment();
        FocusOfficialFragment focusOfficialFragment = new FocusOfficialFragment();
        fragments.add(downFragment);
        fragments.add(focusOfficialFragment);
        // With a flag of 0 only the download tab remains: the strip is hidden, and getCount drops
        // to 1 because it reads the fragments list.
        if (0 == isBindWX) {
            pagerSlidingTabStrip.setVisibility(View.GONE);
            fragments.remove(focusOfficialFragment);
            fragmentAdapter.notifyDataSetChanged();
        }
        viewPager.setAdapter(fragmentAdapter);
        pagerSlidingTabStrip.setViewPager(viewPager);


        findViewById(R.id.ibt_back).setOnClickListener(onclickListener);
    }

    public DownAppInfoProvider getDownAppInfoProvider() {
        return downAppInfoProvider;
    }

    private void collectIntentData() {
        // A missing extra defaults to 0.
        isBindWX = getIntent().getIntExtra("haveWX", 0);
        //保存有无关注公众号
        if (NetworkUtils.isConnected(this)) {
            PreferenceUtils.putInt(this, "haveWX", isBindWX);
        } else {
            isBindWX = PreferenceUtils.getInt(this, "haveWX");
        }
    }

    private void showBindTBDialogIfNeeded() {
        int isBindTaoBao = PreferenceUtils.getInt(this, "isBindTaoBao");
        int isSelfOrderTrade = PreferenceUtils.getInt(this, "isSelfOrderTrade");
        // The binding dialog appears on every initView where both stored flags are 0. Confirming
        // dismisses it and starts authorization with this activity as the callback.
        if (isBindTaoBao == 0 && isSelfOrderTrade == 0) {//绑定淘宝的弹框
            taoBaoDialog = new BindTaoBaoDialog(this);
            taoBaoDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taoBaoDialog.dismiss();
                    TBaoAuthUtil.authorize(DownShareActivity.this, AppConfig.currentGuider.getGuiderId(), DownShareActivity.this);
                }
            });
            taoBaoDialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            taoBaoDialog.show();
        }
    }

    private void initTitle() {
        TextView screenTitle = (TextView) findViewById(R.id.tv_title);
        screenTitle.setText("邀请会员");

        ImageView toolbarRight = (ImageView) findViewById(R.id.toolbar_right_help);
        toolbarRight.setOnClickListener(onclickListener);
        toolbarRight.setVisibility(View.VISIBLE);

        ImageView immediatelyRecode = (ImageView) findViewById(R.id.toolbar_right_recode);
        immediatelyRecode.setVisibility(View.VISIBLE);
        immediatelyRecode.setOnClickListener(onclickListener);
    }

    /**
     * The field initializer runs at construction, before onCreate, so the listener exists when
     * initTitle and initView attach it. Unknown ids fall to the empty default.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back:
                    finish();
                    break;
                case R.id.toolbar_right_help://帮助文档

                    ModularNavigator.openHelpPage(DownShareActivity.this);
                    break;
                case R.id.toolbar_right_recode://邀请二维码
                    ModularNavigator.openInviteQRCode(DownShareActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    public void registerBroadcast(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_send_message_success");
        registerReceiver(msgSuccessReceiver,intentFilter);
        isRegister = true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call attaches a fresh Bundle whose type is the page position (0 or 1) to the
            // stored fragment and returns that same instance.
            Bundle bundle = new Bundle();
            bundle.putInt("type", position);
            fragments.get(position).setArguments(bundle);
            return fragments.get(position);
        }
    }

    /**
     * Shares only an image, the given code URL, to the platform set ShareHelper returns for 5;
     * both callbacks are null.
     */
    public void shareFocus(String codeUrl) {
        ShareContent shareBean = new ShareContent();
        shareBean.setImageUrl(codeUrl);

        Platform[] share_media_group = ShareHelper.getPlatforms(5);
        ShareUtils.share(this,shareBean,share_media_group, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is nulled after unregistering, so this block unregisters it only once.
        if(msgSuccessReceiver != null){
            unregisterReceiver(msgSuccessReceiver);
            msgSuccessReceiver = null;
        }
    }

    @Override
    public void onLoginTaobaoSucess(int isBindTaoBao, int isSelfOrderTrade, String nick) {
        LogUtils.debug(TAG, "nick=" + nick);
    }

    @Override
    public void onLoginTaobaoFailure() {

    }

    public interface DownAppInfoCallback {

        /**
         * Keys into DownAppInfoBean. Implementers such as DownAppFragment's callback use them
         * unqualified, because interface constants are inherited.
         */
        String QR_CODE_URL = "qrCodeUrl";

        String WECHAT_PUBLIC_QR_CODE = "wechatPulicQRCode";

        String GUIDER_CODE = "guiderCode";

        void onSuccess(DownAppInfoBean downAppInfo);

        void onError(String error);
    }

    /**
     * Keeps the last parsed DownAppInfoBean in memory so the fragments share one load. When that
     * bean exists and no reload is asked for, the callback runs at once with it. Offline, the
     * first cached entry is used, and an empty cache reports an error. A network error is
     * reported through onError.
     */
    public static final class DownAppInfoProvider {

        private DownShareActivity activity;

        public DownAppInfoProvider(DownShareActivity activity) {
            this.activity = activity;
        }

        private DownAppInfoBean downAppInfo;

        public void loadDownAppInfo(boolean needReload, DownAppInfoCallback callback) {
            // Example: a first call with needReload false finds no bean and goes to the network,
            // or to the cache when offline. A later call with needReload false gets the stored
            // bean synchronously, before this method returns.
            if (needReload || downAppInfo == null) {
                if (NetworkUtils.isConnected(activity)) {
                    loadDownAppInfoFromNetwork(callback);
                } else {
                    loadDownAppInfoFromCache(callback);
                }
            } else {
                callback.onSuccess(downAppInfo);
            }
        }

        private void loadDownAppInfoFromCache(DownAppInfoCallback callback) {
            ArrayList<JSONObject> list = BufferStore.getInstance(activity).getDownAppInfoCache();
            // Only the first cached entry is used, and a null or empty list reports a
            // network-unavailable error. A cache hit also becomes the stored bean, so later
            // non-reload calls reuse it even once online.
            if (list != null && list.size() > 0) {
                JSONObject object = list.get(0);
                downAppInfo = new DownAppInfoBean(object);
                callback.onSuccess(downAppInfo);
            } else {
                callback.onError("网络连接不可用");
            }
        }

        private void loadDownAppInfoFromNetwork(final DownAppInfoCallback callback) {
            ApiClient.getInstance().getDownAppInfo(AppConfig.currentGuider.getGuiderId(),new HttpCallback(activity) {
                @Override
                public void onResult(JSONObject response) {
                    // The raw response is cached before parsing, so the next offline load reads
                    // this result.
                    BufferStore.getInstance(DownAppInfoProvider.this.activity).saveDownAppInfoCache(response);
                    DownAppInfoProvider.this.downAppInfo = new DownAppInfoBean(response);
                    callback.onSuccess(DownAppInfoProvider.this.downAppInfo);
                }

                @Override
                public void onError(VolleyError error) {
                    // Uses the error's message when present and otherwise a generic load-failed
                    // text; the stored bean is left unchanged.
                    callback.onError(error != null && error.getMessage() != null ? error.getMessage() : "加载失败");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置屏幕高亮度
        int highLight = 255;
        ScreenUtils.setBrightness(this, highLight);
    }
}
