/*
 * Hosts the invite-member screen: a ViewPager holding the app-download tab and, only when the
 * WeChat flag is non-zero, the official-account tab. onCreateMvp reads that flag, falling back to
 * a cached value when offline. It may then prompt for Taobao binding and registers a receiver that
 * closes the screen when a message-sent broadcast arrives. Last it builds the fragment list that
 * the pager adapter reads. onDestroy unregisters the receiver, and isRegister records whether it
 * is registered.
 */
package app.valrelin.view.customerDevelop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.DgBaseMvpActivity;
import app.valrelin.core.AppConfig;
import app.valrelin.core.TBaoAuthUtil;
import app.valrelin.view.BindTaoBaoDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;

import java.util.ArrayList;

public class NewDownShareActivity extends DgBaseMvpActivity<NewDownShareContract.View, NewDownSharePresenter> implements NewDownShareContract.View {
    @Bind(R.id.toolbar_right_iv1)
    ImageView mToolbarRightIv1;
    @Bind(R.id.toolbar_right_iv2)
    ImageView mToolbarRightIv2;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * The adapter reads its count and items straight from this list, so the list must be final
     * before setAdapter is called.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Indexed by pager position; when the second tab is dropped, only index 0 is used.
     */
    private String[] mTabTitle = {"下载APP", "关注公众号"};
    private NewDownSharePagerAdapter mPagerAdapter;
    private BindTaoBaoDialog mTaoBaoDialog;
    /**
     * 0 hides the tab strip and removes the official-account fragment in onCreateMvp.
     */
    private int mIsBindWX = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the receiver after unregistering means a second onDestroy pass will not
        // unregister it again.
        if (msgSuccessReceiver != null) {
            unregisterReceiver(msgSuccessReceiver);
            msgSuccessReceiver = null;
            isRegister = false;
        }
    }

    @Override
    public void setImmersion() {
        getImmersion().setTitleBar(mToolbar, false);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_new_down_share;
    }

    private void collectIntentData() {
        // When online, the intent extra is used and cached; when offline, the cached value
        // replaces it. For example, extra 1 while offline with cached 0 gives 0.
        mIsBindWX = getIntent().getIntExtra("haveWX", 0);

        if (NetworkUtils.isConnected(mContext)) {
            SharedPrefUtils.putInt(mContext, "haveWX", mIsBindWX);
        } else {
            int haveWX = SharedPrefUtils.getInt(mContext, "haveWX");
            mIsBindWX = haveWX;
        }
    }

    private void showBindTBDialogIfNeeded() {
        int isBindTaoBao = SharedPrefUtils.getInt(mContext, "isBindTaoBao");
        int isSelfOrderTrade = SharedPrefUtils.getInt(mContext, "isSelfOrderTrade");

        // The binding prompt appears only when both stored flags are 0; either flag being non-zero
        // skips it.
        if (isBindTaoBao == 0 && isSelfOrderTrade == 0) {
            mTaoBaoDialog = new BindTaoBaoDialog(this);
            mTaoBaoDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt is closed before authorization starts, so it does not stay on top
                    // of the authorization flow.
                    mTaoBaoDialog.dismiss();
                    TBaoAuthUtil.authorize(
                            NewDownShareActivity.this,
                            AppConfig.currentGuider.getGuiderId(),
                            new TBaoAuthUtil.TAuthCallBack() {
                                @Override
                                public void onLoginTaobaoSucess(int isBindTaoBao, int isSelfOrderTrade, String taobaoNick) {
                                }

                                @Override
                                public void onLoginTaobaoFailure() {
                                }
                            }
                    );
                }
            });

            mTaoBaoDialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            mTaoBaoDialog.show();
        }
    }

    @Override
    protected void onCreateMvp() {
        setImmersion();

        setU1cityBaseToolBar(mToolbar, "邀请会员");

        collectIntentData();

        showBindTBDialogIfNeeded();

        // The guard avoids registering the same receiver a second time.
        if (!isRegister) {
            registerBroadcast();
        }

        // Clearing first keeps the list at two fragments at most if this method runs again.
        mFragments.clear();

        final NewDownAppFragment downAppFragment = new NewDownAppFragment();
        final NewFocusOfficialFragment focusOfficialFragment = new NewFocusOfficialFragment();

        mFragments.add(downAppFragment);
        mFragments.add(focusOfficialFragment);

        // Removing the fragment before the adapter is created means the pager reports a count of 1
        // and never asks for position 1.
        if (mIsBindWX == 0) {
            mTabLayout.setVisibility(View.GONE);
            mFragments.remove(focusOfficialFragment);
        }

        mPagerAdapter = new NewDownSharePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        // Tab labels come from the adapter's getPageTitle, so they follow mTabTitle by position.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Set by registerBroadcast and cleared in onDestroy; onCreateMvp checks it before registering.
     */
    public boolean isRegister = false;

    public void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_send_message_success");
        registerReceiver(msgSuccessReceiver, intentFilter);
        isRegister = true;
    }

    /**
     * Finishes the activity when the message-sent action arrives; the filter already limits
     * delivery to that action.
     */
    private BroadcastReceiver msgSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("action_send_message_success")) {
                finish(); //消息发送成功，关闭当前界面
            }
        }
    };

    @NonNull
    @Override
    public NewDownSharePresenter createPresenter() {
        return new NewDownSharePresenter(mContext);
    }

    @OnClick({R.id.toolbar_right_iv1, R.id.toolbar_right_iv2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_iv2:
                break;
        }
    }

    /**
     * Serves pages from mFragments and titles from mTabTitle by the same position, so both must
     * stay in the same order.
     */
    private class NewDownSharePagerAdapter extends FragmentPagerAdapter {

        public NewDownSharePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitle[position];
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
