/*
 * Application subclass that builds process-wide state at startup and exposes it through the static
 * getContext(). onCreate sets the static instance, runs the superclass, and stops early inside the
 * TCMS service process. Otherwise it starts the push and streaming SDKs, turns pushes into
 * EventBus events, and clears notifications when the app comes to the foreground. It also
 * registers a receiver that ends the session on a login-out broadcast. Screens share mutable
 * fields through the instance: selected and IM chat customer maps, the current activity, app type
 * and logo, and login flags.
 */
package app.valrelin.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDex;

import app.valrelin.R;
import app.valrelin.center.DeepLinkHandler;
import app.valrelin.model.event.MessageCountEvent;
import app.valrelin.model.javabean.EventBean;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.sdk.customerservice.CustomerServiceManager;
import app.valrelin.sdk.push.handler.PushMessageHandler;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.view.login.LoginActivity;

import com.alibaba.wxlib.util.SysUtil;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.callback.InitResultCallback;
import com.u1city.androidframe.Component.AppIndexing.AppIndexingManager;
import com.u1city.androidframe.common.click.FastClickAvoider;
import com.u1city.androidframe.common.system.ForegroundObserver;
import com.u1city.androidframe.framework.U1CityApplication;
import com.u1city.androidframe.utils.ResourceUtil;
import com.u1city.module.config.ModuleConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import moncity.umengcenter.push.PushEventListener;
import moncity.umengcenter.push.PushHelper;

import org.greenrobot.eventbus.EventBus;

public class App extends U1CityApplication {

  static {
    // Each SmartRefreshLayout that has no header of its own gets a MaterialHeader in the main
    // colour with the bezier wave turned off.
    SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
      @Override
      public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {

        MaterialHeader header = new MaterialHeader(context);
        header.setColorSchemeColors(ResourceUtil.getColor(R.color.main_color));
        header.setShowBezierWave(false);
        return header;
      }
    });
  }

  private static final String TAG = App.class.getName();
  private boolean isReLogin = false;
  /**
   * Assigned at the start of onCreate, so it stays null until the application has been created.
   */
  public static App context;
  /**
   * The initial value is replaced in onCreate by a suffix built from BUSINESS_ID, so senders must
   * read the field after startup.
   */
  public static String sLoginOutAction = "com.valrelin.action_lgoin_jxgw_out000";
  private BroadcastReceiver loginOutReceiver;
  private Activity currentActivity;
  /**
   * Public, mutable and not synchronized; the setter swaps the whole map, so callers holding the
   * old reference keep the old contents.
   */
  public HashMap<String, CustomerBean> selectedCustomers = new HashMap<>();
  public double customerLng = 0;
  public double customerLat = 0;
  private boolean hasLogin = true;
  private AppIndexingManager appIndexingManager;
  //手机唯一标识
  public String deviceUniqueIndentify = "";
  /**
   * Used by the login-out receiver to drop a broadcast that arrives too soon after the previous
   * one, judged by the avoider built with 1000.
   */
  private FastClickAvoider fastClickAvoider = new FastClickAvoider(
      1000);

  public HashMap<String, CustomerBean> getSelectedCustomers() {
    return selectedCustomers;
  }

  public void setSelectedCustomers(HashMap<String, CustomerBean> selectedCustomers) {
    this.selectedCustomers = selectedCustomers;
  }

  private void checkPatch() {
    AppConfig.loadCurrentGuider(this);
  }

  static {
    // Registers the same header creator again; static blocks run in textual order, so this runs
    // after the first one.
    SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
      @Override
      public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {

        MaterialHeader header = new MaterialHeader(context);
        header.setColorSchemeColors(ResourceUtil.getColor(R.color.main_color));
        header.setShowBezierWave(false);
        return header;
      }
    });
  }

  @Override
  public void onCreate() {
    // Set before super.onCreate() so App.getContext() is non-null during the superclass setup and
    // every step after it.
    context = this;
    super.onCreate();

    ModuleConfig.getInstance().setAppName(getResources().getString(R.string.app_name));
    initUtilCodeSpUtils(AppConfig.getBusinessId());
    SysUtil.setApplication(this);
    SysUtil.setShareChannelDomain(3);

    // In the TCMS service process everything below is skipped: no crash utils, push, receiver,
    // device id or streaming setup.
    if (SysUtil.isTCMSServiceProcess(this)) {
      return;
    }
    initUtilCodeCrashUtils();

    //初始化新零售平台
    TaeSDK.setEnvIndex(1);
    TaeSDK.asyncInit(this, new InitResultCallback() {
      @Override
      public void onSuccess() {

      }

      @Override
      public void onFailure(int code, String msg) {

      }
    });
    PushHelper pushHelper = new PushHelper(this);
    pushHelper.setPushEventListener(new PushEventListener() {
      @Override
      public void pushEvent(UMessage msg) {
        // A push whose raw text contains the task marker also posts an EventBean. Every push, even
        // a null one, posts a MessageCountEvent with needRefresh true.
        if (msg != null && msg.getRaw().toString().contains("noti_liveTask")) {//任务消息
          EventBus.getDefault().post(new EventBean());
        }
        MessageCountEvent message = new MessageCountEvent();
        message.setNeedRefresh(true);
        EventBus.getDefault().post(message);
      }
    });
    pushHelper.register(new PushMessageHandler(this), true, getContext().getString(R.string.packageName));
    ForegroundObserver.init(this);
    ForegroundObserver.addObserver(new ForegroundObserver.Observer() {
      @Override
      public void onBackground(Activity activity) {

      }

      @Override
      public void onForeground(Activity activity) {
        NotificationManager nm = (NotificationManager) getSystemService(
            Context.NOTIFICATION_SERVICE);
        // pushHelper is the local from above, captured by this observer, so each return to the
        // foreground clears all notifications and then notifies that helper.
        nm.cancelAll();
        pushHelper.onAppForeground();
      }
    });

    // Rebuilt before the filter is created, so the receiver listens only for the business-specific
    // action and not for the initial default.
    sLoginOutAction =
        "com.valrelin.action_lgoin_jxgw_out" + context.getString(R.string.BUSINESS_ID);
    if (loginOutReceiver == null) {
      loginOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent load) {
          if (fastClickAvoider.isFastClick()) {
            return;
          }
          //退出当前登录
          if (load.getAction().equals(sLoginOutAction)) {
            // Logout steps in order: mark the relogin, unregister push, delete cached customerinfo
            // rows, clear home settings and the guider, and close the main activity. It then opens
            // LoginActivity with flag 1 and the message, finishes every other activity, and
            // disconnects the chat and customer service. Any exception stops the remaining steps
            // and is only printed.
            try {
              App.getContext().setIsReLogin(true);
              new PushHelper(App.this.getApplicationContext()).unregister();
              // 删除缓存中的数据
              BufferStore store = BufferStore.getInstance(SysUtil.getApplication());
              SQLiteDatabase db = store.getWritableDatabase();
              db.execSQL("delete from customerinfo ");

              AppConfig.clearHomeSettings();
              AppConfig.currentGuider = null;

              Intent intent = new Intent("CLOSE_MAINACTIVITY_FOR_RELOGIN");
              sendBroadcast(intent);

              String msg = load.getStringExtra("msg");
              Intent toIntent = new Intent(context, LoginActivity.class);
              toIntent.putExtra("flag", 1);//如果是被挤下线
              toIntent.putExtra("msg", msg);
              toIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                  | Intent.FLAG_ACTIVITY_NEW_TASK);
              App.this.startActivity(toIntent);
              com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginActivity.class);

              //移除融云
              RongManager.getInstance().logout();
              //断开客服连接
              CustomerServiceManager.getInstance().release();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      };
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction(sLoginOutAction);
    // On TIRAMISU and later the receiver is registered as not exported, so only broadcasts sent
    // from within this app reach it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(loginOutReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(loginOutReceiver, filter);
    }

    //获取手机唯一标识
    String str = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
    // Concatenates ANDROID_ID with the build fingerprint; if ANDROID_ID is null, Java string
    // concatenation yields "null" followed by the fingerprint.
    deviceUniqueIndentify = str + android.os.Build.FINGERPRINT;

    // Only the main process loads the guider and sets up the logger, analytics debug mode, share
    // platform keys and app indexing. In other processes getAppIndexingManager() returns null.
    if (SysUtil.isMainProcess()) {
      try {
        // A failure here is printed and does not stop the setup that follows.
        checkPatch();
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Logging and analytics debug mode are on whenever isRelease() is false.
      initLogger("DG", !isRelease());// 提供了DG 这个tag 获取日志
      MobclickAgent.setDebugMode(!isRelease());
      UMShareAPI.get(this);
      com.umeng.socialize.Config.isUmengSina = true;
      PlatformConfig.setWeixin(AppConfig.appId, AppConfig.weChatSecret);
      PlatformConfig.setQQZone(AppConfig.qzAppId, AppConfig.qqAppKey);
      PlatformConfig.setSinaWeibo(AppConfig.xlAppKey, AppConfig.xlSecret,
          "http://www.shop.example");

      appIndexingManager = new AppIndexingManager(new DeepLinkHandler());
    }
    // Runs in every process that passed the TCMS check, main or not.
    StreamingEnv.init(getApplicationContext());
  }

  public AppIndexingManager getAppIndexingManager() {
    return appIndexingManager;
  }

  /**
   * 判断是否正式签名
   */
  public boolean isRelease() {
    // Only the exact string "true" counts as release; any other resource value makes logging and
    // debug mode active.
    return "true".equals(getString(R.string.DEBUG_RELEASE));
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs before onCreate, so classes kept in secondary dex files can load during startup.
    MultiDex.install(this);
  }

  @Override
  public void onTerminate() {
    super.onTerminate();

  }

  public static App getContext() {
    return context;
  }

  public void setCurrentActivity(Activity currentActivity) {
    this.currentActivity = currentActivity;
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public HashMap<String, CustomerBean> getImChatCustomers() {
    return imChatCustomers;
  }

  public void setImChatCustomers(HashMap<String, CustomerBean> imChatCustomers) {
    this.imChatCustomers = imChatCustomers;
  }

  /**
   * Declared below its accessors, but field initializers run at construction, so the map is never
   * null unless the setter passes null.
   */
  public HashMap<String, CustomerBean> imChatCustomers = new HashMap<>();

  public boolean isReLogin() {
    return isReLogin;
  }

  public void setIsReLogin(boolean isReLogin) {
    this.isReLogin = isReLogin;
  }

  /**
   * Starts at 0 and changes only through setAppType.
   */
  public int appType = 0;

  public int getAppType() {
    return appType;
  }

  public void setAppType(int appType) {
    this.appType = appType;
  }

  /**
   * Starts empty and changes only through setAppLogo.
   */
  public String appLogo = "";//默认空

  public String getAppLogo() {
    return appLogo;
  }

  public void setAppLogo(String appLogo) {
    this.appLogo = appLogo;
  }

  public boolean isHasLogin() {
    return hasLogin;
  }

  public void setHasLogin(boolean hasLogin) {
    this.hasLogin = hasLogin;
  }


}
