/*
 * Drives the login-related screens under Robolectric against a backend that is reset before each
 * test, and supplies helpers that other test classes reuse. login fills in the phone and password
 * fields and clicks the login button; loggedIn waits until that click has started some next
 * screen. Server answers arrive asynchronously, so tests poll with TestBackend.await, and tearDown
 * runs settle so pending answers land before the next reset. Assertions read the queue of started
 * intents, the latest toast and the guider that AppConfig stores.
 */
package app.valrelin.view.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.core.AppConfig;
import app.valrelin.testing.TestBackend;
import app.valrelin.view.commission.WithdrawNewActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.settting.MySettingActivity;

import com.umeng.message.entity.UMessage;

import moncity.umengcenter.push.PushHelper;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S1–S7 from the app's own screens against the backend stand-in, and the login rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Credentials that the tests expect the backend to accept for guider 1001; loggedIn and the
     * shop tests log in with them.
     */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    @Before
    public void setUp() {
        // Tests change backend data such as the guider status, the agreement flag or the password,
        // so each test starts from the reset data.
        TestBackend.reset();
    }

    /** Logs in on the login screen; returns it once its answer has been handled. */
    public static LoginActivity login(String phone, String password) {
        // setup() runs create, start and resume, so the views exist before text is typed into
        // them.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.activity_taobaologin_phone_et)).setText(phone);
        ((EditText) a.findViewById(R.id.activity_taobaologin_password_et)).setText(password);
        // Clearing the toast and the started queue before the click means any toast or intent seen
        // afterwards came from this attempt; the validation test relies on this to compare
        // successive toasts.
        ShadowToast.reset();
        clearStarted();
        // Returns right after the click: local checks show their toast at once, while a backend
        // answer must be awaited by the caller.
        a.findViewById(R.id.activity_taobaologin_login_tv).performClick();
        return a;
    }

    /**
     * Waits for any started screen without checking which one, then clears the queue so the
     * caller's own checks start from empty.
     */
    public static void loggedIn() {
        LoginActivity a = login(PHONE, PASSWORD);
        TestBackend.await(() -> startedClass(a) != null);
        clearStarted();
    }

    /** Lets the answers still on their way arrive while this test's guider is logged in. */
    public static void settle() {
        // Forty rounds of idling the main looper with 25 ms sleeps give answers still in flight
        // about one second to arrive and be handled.
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early instead of failing the test.
                return;
            }
        }
    }

    @After
    public void tearDown() {
        // Without this, a late answer from this test's login could be handled after the next test
        // has reset the backend.
        settle();
    }

    /** Started activities are recorded in one queue for the whole app. */
    public static void clearStarted() {
        // Clearing through the application context also empties what any activity's shadow peeks,
        // so a later startedClass sees only screens started after this call.
        shadowOf(App.getContext()).clearNextStartedActivities();
    }

    public static String startedClass(Activity a) {
        // Peeking leaves the intent in the queue, so repeated polls inside await see the same
        // value and a later getNextStartedActivity still gets it; an intent without a component
        // counts as none.
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    public static void awaitToast(String text) {
        // Only the latest toast is compared, so a different toast shown afterwards hides the
        // awaited one.
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void firstStartShowsGuideThenLogin() {
        // On first start the welcome screen opens the guide; skipping it leads to login.
        clearStarted();
        Activity welcome = Robolectric.buildActivity(AppIndexingWelcomeActivity.class).setup().get();
        TestBackend.await(() -> startedClass(welcome) != null);
        assertEquals(GuideActivity.class.getName(), startedClass(welcome));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        clearStarted();
        guide.findViewById(R.id.activity_guide_skip_iv).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(guide));
        clearStarted();
        // A fresh welcome screen built after the skip goes straight to login, which shows the
        // first start was recorded.
        Activity again = Robolectric.buildActivity(AppIndexingWelcomeActivity.class).setup().get();
        TestBackend.await(() -> startedClass(again) != null);
        assertEquals(LoginActivity.class.getName(), startedClass(again));
    }

    @Test
    public void loginWithPhoneAndPasswordOpensHomeAndStoresGuider() {
        LoginActivity a = login(PHONE, PASSWORD);
        TestBackend.await(() -> startedClass(a) != null);
        assertEquals(MainActivity.class.getName(), startedClass(a));
        // After a successful login no binding is needed; the wrong-password and logout tests
        // expect the opposite.
        assertFalse(AppConfig.needsBinding(a));
        assertEquals(1001, AppConfig.currentGuider.getGuiderId());
        clearStarted();
        // With a guider stored, the welcome screen skips login and opens the home screen.
        Activity welcome = Robolectric.buildActivity(AppIndexingWelcomeActivity.class).setup().get();
        TestBackend.await(() -> startedClass(welcome) != null);
        assertEquals(MainActivity.class.getName(), startedClass(welcome));
    }

    @Test
    public void loginInputChecksAndWrongPassword() {
        // These four cases are checked without awaiting, so they must fail before any request is
        // sent: empty phone, the ten-digit number that fails the format check, empty password,
        // then the five-character password that fails the length check.
        login("", PASSWORD);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        login("2380000000", PASSWORD);
        assertEquals("您输入的手机号码格式有误", ShadowToast.getTextOfLatestToast());
        login(PHONE, "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        login(PHONE, "12345");
        assertEquals("密码必须大于6位", ShadowToast.getTextOfLatestToast());
        // This password passes the local checks but the backend rejects it, so the test waits for
        // the error toast; no screen opens and binding is still needed.
        LoginActivity a = login(PHONE, "654321");
        awaitToast("用户名或者密码错误");
        assertNull(startedClass(a));
        assertTrue(AppConfig.needsBinding(a));
    }

    /** Clicks a button of the dialog the login's answer showed. */
    static void answerDialog(int which) {
        // The dialog appears only after the login answer, hence the wait for a showing support
        // AlertDialog; `which` is a DialogInterface button constant, and idling runs the work the
        // click posts.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void agreementMustBeAcceptedAndAStoppedGuiderStaysOut() {
        // With isShowAgreement set to 1, the login answer shows an agreement dialog, and the home
        // screen opens only after it is accepted.
        BackendServer.db().obj("business").addProperty("isShowAgreement", 1);
        LoginActivity a = login(PHONE, PASSWORD);
        answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), startedClass(a));
        BackendServer.db().obj("business").addProperty("isShowAgreement", 0);
        // With the agreement off and guiderStatus 2, login still shows a dialog; after it is
        // accepted, no screen starts and no guider is stored.
        BackendServer.db().find("guiders", "guiderId", 1001).addProperty("guiderStatus", 2);
        LoginActivity stopped = login(PHONE, PASSWORD);
        answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        assertNull(startedClass(stopped));
        assertNull(AppConfig.currentGuider);
    }

    /** Sends the SMS code from a BindingMobile/LoginPasswordSet screen and types it in. */
    static void fetchCode(Activity a, int codeButton, int codeField) {
        a.findViewById(codeButton).performClick();
        TestBackend.await(() -> {
            // The code is read from the activity's private verifyCode field by reflection and
            // polled until it is a non-empty string; any screen passed here must have that field.
            Object code = ReflectionHelpers.getField(a, "verifyCode");
            return code != null && !"".equals(code);
        });
        ((EditText) a.findViewById(codeField)).setText((String) ReflectionHelpers.getField(a, "verifyCode"));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_taobaologin_phone_et)).setText(PHONE);
        login.findViewById(R.id.activity_taobaologin_forget_tv).performClick();
        // The intent started by the forget link is passed to BindingMobileActivity, so the screen
        // gets whatever extras the login screen put in it.
        BindingMobileActivity b = Robolectric.buildActivity(BindingMobileActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        fetchCode(b, R.id.activity_bindingmobilelogin_verification_code_tv, R.id.activity_bindingmobilelogin_verification_et);
        clearStarted();
        b.findViewById(R.id.activity_bindingmobilelogin_next_tv).performClick();
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(LoginPasswordSetActivity.class.getName(), next.getComponent().getClassName());
        LoginPasswordSetActivity set = Robolectric.buildActivity(LoginPasswordSetActivity.class, next).setup().get();
        ((EditText) set.findViewById(R.id.activity_loginnew_verification_et)).setText("654321");
        clearStarted();
        set.findViewById(R.id.activity_loginnew_next_tv).performClick();
        TestBackend.await(() -> startedClass(set) != null);
        assertEquals(MainActivity.class.getName(), startedClass(set));
        LoginActivity again = login(PHONE, "654321");
        TestBackend.await(() -> startedClass(again) != null);
        assertEquals(MainActivity.class.getName(), startedClass(again));
    }

    @Test
    public void bindPhoneAccountToTheGuider() {
        loggedIn();
        // The mobile extra is the new number to bind; after the password is set, the stored guider
        // carries this number and it can be used to log in.
        Intent bind = new Intent().putExtra("mobile", "13700009999");
        org.robolectric.android.controller.ActivityController<BindingMobileActivity> screen = Robolectric.buildActivity(BindingMobileActivity.class, bind).setup();
        BindingMobileActivity b = screen.get();
        fetchCode(b, R.id.activity_bindingmobilelogin_verification_code_tv, R.id.activity_bindingmobilelogin_verification_et);
        clearStarted();
        b.findViewById(R.id.activity_bindingmobilelogin_next_tv).performClick();
        Intent next = shadowOf(b).getNextStartedActivity();
        LoginPasswordSetActivity set = Robolectric.buildActivity(LoginPasswordSetActivity.class, next).setup().get();
        ((EditText) set.findViewById(R.id.activity_loginnew_verification_et)).setText("abcdef");
        clearStarted();
        set.findViewById(R.id.activity_loginnew_next_tv).performClick();
        TestBackend.await(() -> startedClass(set) != null);
        assertEquals("13700009999", AppConfig.currentGuider.getMobile());
        LoginActivity again = login("13700009999", "abcdef");
        TestBackend.await(() -> startedClass(again) != null);
        assertEquals(MainActivity.class.getName(), startedClass(again));
        // Running the screen through its whole lifecycle to destroy must unregister its receiver
        // for ACTION_CLOSE_BINDINGMOBILE.
        screen.pause().resume().pause().stop().destroy(); // gone, the screen leaves no close receiver behind
        assertTrue(shadowOf(App.getContext()).getReceiversForIntent(new Intent("ACTION_CLOSE_BINDINGMOBILE")).isEmpty());
    }

    @Test
    public void changePasswordWithSmsCodeFromSettings() {
        loggedIn();
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        clearStarted();
        ((android.view.ViewGroup) settings.findViewById(R.id.plain_content)).getChildAt(0).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals("modification", next.getStringExtra("isState"));
        LoginPasswordSetActivity set = Robolectric.buildActivity(LoginPasswordSetActivity.class, next).setup().get();
        // This screen uses different ids, and the code goes into the field with id
        // activity_LoginNew_phone_et.
        fetchCode(set, R.id.activity_LoginNew_verification_code_tv, R.id.activity_LoginNew_phone_et);
        ((EditText) set.findViewById(R.id.activity_loginnew_verification_et)).setText("888888");
        ShadowToast.reset();
        set.findViewById(R.id.activity_loginnew_next_tv).performClick();
        awaitToast("修改成功");
        LoginActivity again = login(PHONE, "888888");
        TestBackend.await(() -> startedClass(again) != null);
        assertEquals(MainActivity.class.getName(), startedClass(again));
    }

    @Test
    public void logoutFromSettingsClearsTheStoredGuider() {
        loggedIn();
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        android.view.ViewGroup rows = (android.view.ViewGroup) settings.findViewById(R.id.plain_content);
        clearStarted();
        // The last settings row is logout; building LoginActivity with its "logout" intent is what
        // clears the stored guider.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals("logout", next.getStringExtra("isState"));
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertNull(AppConfig.currentGuider);
        assertTrue(AppConfig.needsBinding(App.getContext()));
    }

    @Test
    public void forcedOfflineTearsDownAndOpensLoginWithTheMessage() throws Exception {
        loggedIn();
        // Set to 2 so the assertion below, expecting 1, shows that the offline handling resets it.
        AppConfig.setJiFenYi(2);
        // the push service tells the app that the account logged in elsewhere
        PushHelper.deliver(new UMessage(new JSONObject(
                "{\"display_type\":\"custom\",\"body\":{\"custom\":\"您的账号已在其他设备登录\"},\"extra\":{\"type\":\"loginOut\"}}")));
        // The push handling posts its work, so the looper is idled before the stored guider is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(AppConfig.currentGuider);
        assertTrue(AppConfig.needsBinding(App.getContext()));
        assertEquals(1, AppConfig.getJiFenYi());
        // The login screen is started from the application context and carries flag 1 and the
        // pushed text as msg.
        Intent login = shadowOf(App.getContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("flag", 0));
        assertEquals("您的账号已在其他设备登录", login.getStringExtra("msg"));
    }

    @Test
    public void deepLinkBindSuccessOpensWechatWithdrawal() {
        loggedIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("valrelin://bindSuccess"));
        clearStarted();
        // A bindSuccess deep link opened on the welcome screen while logged in.
        Activity welcome = Robolectric.buildActivity(AppIndexingWelcomeActivity.class, link).setup().get();
        TestBackend.await(() -> startedClass(welcome) != null);
        Intent target = null;
        // The loop drains the whole queue and keeps the last intent aimed at WithdrawNewActivity,
        // so other screens started alongside it do not matter.
        for (Intent i = shadowOf(welcome).getNextStartedActivity(); i != null; i = shadowOf(welcome).getNextStartedActivity()) {
            if (WithdrawNewActivity.class.getName().equals(i.getComponent().getClassName())) {
                target = i;
            }
        }
        assertTrue(target != null);
        // The withdrawal screen must open with method 1 and the bindSuccess flag set.
        assertEquals(1, target.getIntExtra("method", 0));
        assertTrue(target.getBooleanExtra("bindSuccess", false));
    }
}
