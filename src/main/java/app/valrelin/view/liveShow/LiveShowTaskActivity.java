/*
 * Hosts the live-show screen: two tabs switch a task fragment and a history fragment in one
 * container, the title bar offers back and a right button that opens expired history, and a Rong
 * connection is checked when the view is built. The activity is registered with EventBus between
 * onCreate and onDestroy, so a posted LiveTaskBean reaches shareEvent. shareEvent requests share
 * info and opens a share dialog. Every onResume after the first calls initData to refresh, and
 * setTaskNum lets other code update the task tab label.
 */
package app.valrelin.view.liveShow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.AppPrefs;
import app.valrelin.center.ShareHelper;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.RongTokenBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.network.ApiClient;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.util.ShareUtils;

import com.u1city.androidframe.common.json.JsonHelper;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.utils.json.gson.JsonManager;
import com.u1city.module.common.LogUtils;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.rongcloud.RongConnector;
import com.u1city.rongcloud.listener.IRongConnCallback;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.view.ShareDialog;

public class LiveShowTaskActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager fm;
    private LiveShowTaskFragment taskFragment;
    private LiveShowHistoryFragment historyFragment;
    private TextView liveShowTaskTv;
    private View liveShowTaskTabV;
    private TextView liveShowHistoryTv;
    private View liveShowHistoryTabV;
    private FrameLayout contentLayout;
    private boolean isDrawDown;

    @Override  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_liveshow_listview, R.layout.title_default);
        // While registered, LiveTaskBean events posted on the bus are delivered to shareEvent on
        // the main thread. Registration ends in onDestroy.
        EventBus.getDefault().register(this);// 注册EventBus
    }

    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The first onResume only clears the flag; every later one calls initData, so coming back to
     * this screen reloads its data.
     */
    private boolean ifFirstIn = true;
    @Override protected void onResume() {
        super.onResume();
        if (ifFirstIn) {
            ifFirstIn = !ifFirstIn;
        } else {
            initData();// 不是第一次进入，每次resume时刷新数据
        }
    }

    @Override public void initView() {
        super.initView();
        initTitle();
        liveShowTaskTv = (TextView) findViewById(R.id.tv_live_show_task);
        liveShowTaskTabV = findViewById(R.id.v_live_show_task);
        liveShowHistoryTv = (TextView) findViewById(R.id.tv_live_show_history);
        liveShowHistoryTabV = findViewById(R.id.v_live_show_history);
        fm = getSupportFragmentManager();
        liveShowTaskTv.setOnClickListener(this);
        liveShowHistoryTv.setOnClickListener(this);

        // Both fragments are created once and kept in fields, so each tab switch reuses the same
        // instance.
        historyFragment = new LiveShowHistoryFragment();
        taskFragment = new LiveShowTaskFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        // The task tab is shown first with replace, as are later switches, so only one fragment
        // occupies the container.
        transaction.replace(R.id.live_show_content, taskFragment);
        transaction.commit();//一定不要忘记提交
        contentLayout = (FrameLayout) findViewById(R.id.live_show_content);

        // 连接融云
        if (RongManager.getInstance().isDisconnected()) {
            connectRong();
        } else {
            Log.d(TAG, "已经连接融云");
        }
    }

    /**
     * 连接融云
     */
    private void connectRong() {
        String loginToken = AppPrefs.getLoginToken();
        // An empty stored login token means a new token is fetched from the server; otherwise the
        // stored token is tried first.
        if ("".equals(loginToken)) {
            tryReGetToken();
        } else {
            reconnect(loginToken);
        }
    }

    /**
     * 尝试获取融云token
     */
    void tryReGetToken() {
        // The token returned by the server is parsed and handed to RongManager to connect; a
        // failed request is only logged.
        ApiClient.getInstance().getRongToken(new ResponseHandler(this) {
            @Override public void onSuccess(ResponseData responseData) {
                RongTokenBean rongToken = new JsonManager().getJson().fromJson(responseData.getData(), RongTokenBean.class);
                RongManager.getInstance().connectWithToken(rongToken);
            }

            @Override public void onFailure(int statusCode) {
                LogUtils.error("获取融云token失败");
            }
        });
    }

    private void reconnect(String token) {
        // 重新连接
        RongConnector.getInstance().connect(token, new IRongConnCallback() {
            @Override public void onSuccess(String s) {
            }

            @Override public void onError(RongIMClient.ErrorCode errorCode) {
                tryReGetToken();
            }

            @Override public void onTokenIncorrect() {
                tryReGetToken();
            }
        });
    }

    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("直播");
        TextView rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtn.setText("已作废");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void shareEvent(LiveTaskBean liveTaskBean) {
        // A null event is ignored, and no request is sent.
        if (liveTaskBean != null) {
            // 请求直播分享信息
            ApiClient.getInstance().getLiveShareInfo(AppConfig.currentGuider.getGuiderId(), liveTaskBean.getLiveId(), new ResponseHandler(this, false, false) {

                @Override public void onFailure(int statusCode) {
                }

                @Override public void onSuccess(ResponseData responseData) throws Exception {
                    JsonHelper jsonHelper = new JsonHelper();
                    // When the response data is empty, no share dialog is shown.
                    if (!StringUtils.isEmpty(responseData.getData())) {
                        LiveTaskBean bean = (LiveTaskBean) jsonHelper.fromJson(responseData.getData(), LiveTaskBean.class);

                        ShareContent shareContent = new ShareContent();
                        shareContent.setTitle(bean.getShareTitle());
                        shareContent.setSummary(bean.getShareSummary());
                        shareContent.setImageUrl(bean.getLivePicUrl());
                        shareContent.setTargetUrl(bean.getShareUrl());

                        ShareDialog shareDialog = new ShareDialog(LiveShowTaskActivity.this);
                        shareDialog.setShareIcon(getResources().getDrawable(R.drawable.ic_accept));// 分享弹框的标题图标
                        // The title, summary, picture URL and target URL from the response are
                        // passed to ShareUtils along with the dialog with its title icon.
                        ShareUtils.share(LiveShowTaskActivity.this, shareContent, ShareHelper.getPlatforms(4), shareDialog, null);
                    }
                }
            });
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ibt_back: {
            finishAnimation();
        }
        break;
        case R.id.tv_rightBtn: {
            startActivity(new Intent(this, LiveShowExpiredHistoryActivity.class), false);
        }
        break;
        // The selected tab gets the red text color and a visible underline. The other tab's
        // underline is made INVISIBLE rather than GONE, so both tabs keep their layout space.
        case R.id.tv_live_show_task:
            liveShowTaskTv.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
            liveShowHistoryTv.setTextColor(getResources().getColor(R.color.dark_text_color));
            liveShowTaskTabV.setVisibility(View.VISIBLE);
            liveShowHistoryTabV.setVisibility(View.INVISIBLE);
            turnFragment(true);
            break;
        case R.id.tv_live_show_history:
            liveShowTaskTv.setTextColor(getResources().getColor(R.color.dark_text_color));
            liveShowHistoryTv.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
            liveShowTaskTabV.setVisibility(View.INVISIBLE);
            liveShowHistoryTabV.setVisibility(View.VISIBLE);
            turnFragment(false);
            break;
        }
    }

    /**
     * replace removes whatever fragment is in the container before adding the chosen one, so only
     * one tab's fragment is ever attached there.
     */
    private void turnFragment(boolean isTaskBtnOnClick) {
        FragmentTransaction transaction = fm.beginTransaction();
        if (isTaskBtnOnClick) {
            transaction.replace(R.id.live_show_content, taskFragment);
        } else {
            transaction.replace(R.id.live_show_content, historyFragment);
        }
        transaction.commit();//一定不要忘记提交
    }

    /**
     * 将任务数量设置到Tab上
     * @param num 数量
     */
    public void setTaskNum(String num) {
        // For example, num "3" produces the label "直播任务(3)".
        liveShowTaskTv.setText("直播任务(" + num + ")");
    }
}
