/*
 * Robolectric tests cover the home screen as the app reaches it after login. `setUp` builds
 * `MainActivity` from the intent that `AppIndexingWelcomeActivity` starts, waits until
 * `BufferStore` holds home data, and lets the remaining start-up requests answer; `tearDown`
 * settles again. Three helpers click a view: `opens` names the screen it started, `item` lays the
 * menu out and returns a row, and `openMenu` builds the screen a menu row started. Tests compare
 * shown figures with the cached home JSON, check the menu entries and badge, and replay an edited
 * cache offline. They also check that drawer, shortcut and menu screens show or store the
 * backend's data, which they read through `BackendServer.db()`.
 */
package app.valrelin.view.homepage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;
import app.valrelin.testing.TestBackend;
import app.valrelin.view.H5.WebPageJobsTest;
import app.valrelin.view.H5.WebViewActivity;
import app.valrelin.view.achievement.MyPerformanceActivity;
import app.valrelin.view.analysis.DataStatisticalActivity;
import app.valrelin.view.achievement.PerformanceRankingActivity;
import app.valrelin.view.guider.MyInfoActivity;
import app.valrelin.view.order.OrdersActivity;
import app.valrelin.view.login.AppIndexingWelcomeActivity;
import app.valrelin.view.login.LoginJobsTest;
import app.valrelin.view.poster.ArticlePosterView;
import app.valrelin.view.poster.PosterDialog;
import app.valrelin.view.settting.MyAccountDisableActivity;
import app.valrelin.view.settting.MySettingActivity;
import app.valrelin.view.settting.OpinionActivity;

import backend.BackendServer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;

import moncity.umengcenter.share.Platform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H1–H5 from the home screen after login, and the rules the menu and the offline replay rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * This is the home screen built in `setUp`, which every test and helper uses.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestBackend.reset();
        LoginJobsTest.loggedIn();
        // from the launcher, as the app starts for a stored guider
        Activity welcome = Robolectric.buildActivity(AppIndexingWelcomeActivity.class).setup().get();
        // The welcome screen decides where to go once it has checked the stored guider, so the
        // test waits until it has started something.
        TestBackend.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        // Building from the welcome screen's intent gives the home screen the same extras a real
        // launch would.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        // Non-empty home data means the first home response has arrived and been cached.
        TestBackend.await(() -> !BufferStore.getInstance(main).getHomeData().isEmpty());
        LoginJobsTest.settle(); // the start's other requests (the resume's reload among them) answer too
    }

    @After
    public void tearDown() {
        // Requests still in flight are left to finish before the next test resets the backend.
        LoginJobsTest.settle();
    }

    private RecyclerView menu() {
        // The view is looked up on every call, so it always follows the current `main`.
        return (RecyclerView) main.findViewById(R.id.rcv_menu);
    }

    @Test
    public void workbenchShowsTheServersFiguresAndCachesThem() throws Exception {
        // The first cached entry keeps the home result as a JSON string under `Result`, so it is
        // parsed before figures are compared.
        JSONObject home = new JSONObject(BufferStore.getInstance(main).getHomeData().get(0).getString("Result"));
        // The fee is shown with two decimals; for example, 4321.5 becomes "4321.50".
        String fee = new java.text.DecimalFormat("0.00").format(home.getDouble("thisMonthTotalFee"));
        assertEquals(fee, ((TextView) main.findViewById(R.id.tv_thisMonthTotalFee)).getText().toString());
        assertEquals(home.getInt("customerTodayNum") + "", ((TextView) main.findViewById(R.id.tv_customer_count_today)).getText().toString());
        // the guider's detail fills the drawer and is kept on the logged-in guider
        TestBackend.await(() -> "南京西路店".equals(((TextView) main.findViewById(R.id.tvMeShopName)).getText().toString()));
        // The current guider is reloaded from storage so that the check sees what was kept, not
        // just what is in memory.
        AppConfig.loadCurrentGuider(main);
        assertEquals(1001, AppConfig.currentGuider.getGuiderId());
        assertEquals(LoginJobsTest.PHONE, AppConfig.currentGuider.getMobile());
    }

    /** Clicks the view and returns the simple name of the screen it opened (null for none). */
    private String opens(android.view.View view) {
        // Clearing earlier started intents ensures that a null result really means this click
        // opened nothing.
        LoginJobsTest.clearStarted();
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        Intent next = shadowOf(main).getNextStartedActivity();
        // The regex strips everything up to the last dot, so a short name such as
        // `.view.guider.MyInfoActivity` becomes `MyInfoActivity`.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The menu's item at the position, laid out anew: a count that arrives meanwhile refreshes the whole list. */
    private static android.view.View item(RecyclerView menu, int position) {
        // Draining the looper first lets any pending refresh replace the rows before the lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        menu.measure(0, 0);
        // Measuring with unspecified sizes and laying out at 1080 by 1920 creates the view
        // holders. A position that is not laid out gives null, and the line below throws.
        menu.layout(0, 0, 1080, 1920);
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void menuShowsTheEntriesTheFlagsOpenAndEachOpensItsScreen() throws Exception {
        // seed: live on, wholesale off, invite card on (paid membership open), no online service
        RecyclerView menu = menu();
        // The order is the menu's order: positions 0 to 6, with the live entry at 5 and the invite
        // card at 6.
        String[] expected = {"GuiderTalkingActivity", "GuideInformationActivity", "MyPerformanceActivity",
                "MyCommissionActivity", "DataStatisticalActivity", "LiveShowTaskActivity", "InviteOpenCardActivity"};
        assertEquals(expected.length, menu.getAdapter().getItemCount());
        // the live entry's badge counts the lives to run
        JSONObject home = new JSONObject(BufferStore.getInstance(main).getHomeData().get(0).getString("Result"));
        TextView liveBadge = (TextView) item(menu, 5).findViewById(R.id.tv_message_count);
        // The seed must have live tasks, or the badge check would prove nothing.
        assertTrue(home.getInt("liveTaskNum") > 0 && liveBadge.isShown());
        assertEquals(home.getInt("liveTaskNum") + "", liveBadge.getText().toString());
        for (int i = 0; i < expected.length; i++) {
            // Each row is laid out afresh before its click, because a badge count arriving in
            // between rebuilds the list.
            assertEquals(expected[i], opens(item(menu, i)));
        }
    }

    @Test
    public void offlineReplayShowsTheCachedFigures() throws Exception {
        // The cached entry is edited in place: the fee is set to 4321.5 and the live flag turned
        // off, then the entry is saved back.
        JSONObject cached = BufferStore.getInstance(main).getHomeData().get(0);
        JSONObject result = new JSONObject(cached.getString("Result"));
        result.put("thisMonthTotalFee", 4321.5);
        result.put("isOpenLive", 0);
        cached.put("Result", result.toString());
        BufferStore.getInstance(main).saveHomeData(cached);
        // With no active network, the next home screen has only the cache to show.
        shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("4321.50", ((TextView) offline.findViewById(R.id.tv_thisMonthTotalFee)).getText().toString());
        // Turning live off drops that entry, so the seven-entry menu becomes six.
        assertEquals(6, ((RecyclerView) offline.findViewById(R.id.rcv_menu)).getAdapter().getItemCount());
    }

    @Test
    public void drawerAndShortcutsOpenTheirScreens() {
        assertEquals("MyInfoActivity", opens(main.findViewById(R.id.rivMeUserLogo)));
        assertEquals("OrdersActivity", opens(main.findViewById(R.id.rlytCustomersOderList)));
        assertEquals("AboutQuestionsActivity", opens(main.findViewById(R.id.rlytMeQuestions)));
        assertEquals("OpinionActivity", opens(main.findViewById(R.id.rlytMeFeedback)));
        assertEquals("MySettingActivity", opens(main.findViewById(R.id.rlytMeSettings)));
        assertEquals("PerformanceRankingActivity", opens(main.findViewById(R.id.ll_rangking)));
        assertEquals("NewMemberListActivity", opens(main.findViewById(R.id.llyt_customer_count_today)));
        assertEquals("MyNewShopActivity", opens(main.findViewById(R.id.menu_store)));
        assertEquals("DownShareActivity", opens(main.findViewById(R.id.menu_vip)));
        // Tapping the month's fee figure opens the performance screen, like the menu entry does.
        assertEquals("MyPerformanceActivity", opens(main.findViewById(R.id.tv_thisMonthTotalFee)));
        assertEquals("MyCommissionActivity", opens(main.findViewById(R.id.llyt_thisMonthCommission)));
        assertEquals("BindBankCardActivity", opens(main.findViewById(R.id.rlytCustomersBankList)));
    }

    @Test
    public void editMyInfoSavesTheNickAndTheHomeShowsIt() {
        assertEquals("MyInfoActivity", opens(main.findViewById(R.id.ivMeEditInfo)));
        // The request intent is taken from the for-result record so that the same intent can be
        // handed back to `main` below.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, request).setup().get();
        ViewGroup rows = (ViewGroup) info.findViewById(R.id.plain_content);
        TestBackend.await(() -> rows.getChildCount() > 0);
        // Child 1 of the info rows is the nickname field.
        EditText nick = (EditText) rows.getChildAt(1);
        // A nickname of only a space is refused with a toast, and the screen stays open.
        nick.setText(" ");
        info.findViewById(R.id.tv_rightBtn).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        nick.setText("雅雅");
        info.findViewById(R.id.tv_rightBtn).performClick();
        TestBackend.await(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Returning `RESULT_OK` makes the home screen show the new nickname at once.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("雅雅", ((TextView) main.findViewById(R.id.tvMeUserName)).getText().toString());
        // The backend's guider row holds the new nickname too.
        assertEquals("雅雅", BackendServer.db().find("guiders", "guiderId", 1001).get("guiderNick").getAsString());
    }

    @Test
    public void memberOrdersArePagedAndARowOpensTheOrderDetail() {
        JsonArray orders = BackendServer.db().list("orders");
        for (int i = 0; i < 19; i++) {
            // One seed order is copied 19 times, so the guider has 21 orders.
            orders.add(orders.get(0).deepCopy()); // 21 online orders of the guider
        }
        assertEquals("OrdersActivity", opens(main.findViewById(R.id.rlytCustomersOderList)));
        OrdersActivity list = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.plain_content);
        // The first page shows 20 orders plus the load-more row at index 20.
        TestBackend.await(() -> rows.getChildCount() == 21);
        TextView more = (TextView) rows.getChildAt(20);
        assertEquals("加载更多", more.getText().toString());
        more.performClick();
        // After load more, that row is removed and the 21st order takes its place, so the count
        // stays at 21.
        TestBackend.await(() -> more.getParent() == null && rows.getChildCount() == 21);
        // Row 1 is the second order, T20002; its text starts with the order number, the customer,
        // the amount and the status.
        assertTrue(((TextView) rows.getChildAt(1)).getText().toString().startsWith("订单号：T20002　李娜\n¥798.00　已结算　"));
        LoginJobsTest.clearStarted();
        rows.getChildAt(1).performClick();
        // A row opens the order detail page with the order's tid in the URL.
        assertTrue(shadowOf(list).getNextStartedActivity().getDataString().contains("/order/detail?tid=T20002&"));
    }

    @Test
    public void feedbackIsRefusedEmptyAndKeptByTheServer() {
        assertEquals("OpinionActivity", opens(main.findViewById(R.id.rlytMeFeedback)));
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        // Submitting with no text is refused with a toast.
        opinion.findViewById(R.id.tv_rightBtn).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) ((ViewGroup) opinion.findViewById(R.id.plain_content)).getChildAt(0)).setText("希望能按月筛选订单");
        opinion.findViewById(R.id.tv_rightBtn).performClick();
        LoginJobsTest.awaitToast("提交成功，感谢您的反馈！");
        assertTrue(opinion.isFinishing());
        // The backend keeps the feedback under the guider's id.
        assertEquals("希望能按月筛选订单", BackendServer.db().find("opinions", "guiderId", 1001).get("content").getAsString());
    }

    @Test
    public void performanceAndRankingShowTheServersRows() {
        PerformanceRankingActivity rank = Robolectric.buildActivity(PerformanceRankingActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) rank.findViewById(R.id.plain_content);
        TestBackend.await(() -> rows.getChildCount() > 1);
        // Row 0 of the ranking screen holds the guider's own rank.
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("我的排名：1"));
        MyPerformanceActivity performance = Robolectric.buildActivity(MyPerformanceActivity.class).setup().get();
        ViewGroup figures = (ViewGroup) performance.findViewById(R.id.plain_content);
        TestBackend.await(() -> figures.getChildCount() >= 4);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < figures.getChildCount(); i++) {
            text.append(((TextView) figures.getChildAt(i)).getText()).append('\n');
        }
        // All figure rows are joined into one text, which is also the failure message, so the zero
        // order counts can be checked in any row.
        assertTrue(text.toString(), text.toString().contains("订单数：0") && text.toString().contains("线下订单：共 0 笔"));
    }

    /** Opens the menu's item at the position and sets up the screen that it started. */
    private <T extends Activity> T openMenu(int position, Class<T> screen) {
        // Clearing first makes the next started intent the one this row's click produced.
        LoginJobsTest.clearStarted();
        item(menu(), position).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void guiderArticlesListTheServersAndOneSharesAsTheArticlePoster() {
        // Menu position 1 is the guider articles entry.
        GuideInformationActivity info = openMenu(1, GuideInformationActivity.class);
        ViewGroup rows = (ViewGroup) info.findViewById(R.id.plain_content);
        // The two rows are the seed's two articles.
        TestBackend.await(() -> rows.getChildCount() == 2);
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("春季新品穿搭指南"));
        rows.getChildAt(0).performClick();
        Intent page = shadowOf(info).getNextStartedActivity();
        // Articles open the web page with page type 1.
        assertEquals(1, page.getIntExtra("webPageType", 0));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        web.findViewById(R.id.tv_rightBtn).performClick();
        // Sharing with the poster platform opens a `PosterDialog` whose info area holds an
        // `ArticlePosterView`.
        WebPageJobsTest.share(Platform.POSTER);
        PosterDialog poster = (PosterDialog) ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing() && ((ViewGroup) poster.findViewById(R.id.info_rl)).getChildAt(0) instanceof ArticlePosterView);
    }

    @Test
    public void guiderArticlesArePagedSoTheLastIsReached() {
        JsonArray articles = BackendServer.db().list("articles");
        // One seed article is copied 21 times, so there are 23 articles in all.
        for (int i = 0; i < 21; i++) {
            articles.add(articles.get(0).deepCopy()); // 23 articles of the guider
        }
        GuideInformationActivity info = openMenu(1, GuideInformationActivity.class);
        ViewGroup rows = (ViewGroup) info.findViewById(R.id.plain_content);
        // The first page is 20 articles plus the load-more row.
        TestBackend.await(() -> rows.getChildCount() == 21);
        TextView more = (TextView) rows.getChildAt(20);
        assertEquals("加载更多", more.getText().toString());
        more.performClick();
        // The second page brings the last three and no new load-more row, so all 23 articles show.
        TestBackend.await(() -> more.getParent() == null && rows.getChildCount() == 23);
        // Row 22 is the last of the 23, which shows the end of the list was reached.
        assertTrue(((TextView) rows.getChildAt(22)).getText().toString().startsWith("羊毛大衣的洗护方法"));
    }

    @Test
    public void dataStatisticsShowTheHomesFiguresARowEach() throws Exception {
        JSONObject home = new JSONObject(BufferStore.getInstance(main).getHomeData().get(0).getString("Result"));
        // Menu position 4 is the statistics entry.
        DataStatisticalActivity statistics = openMenu(4, DataStatisticalActivity.class);
        ViewGroup rows = (ViewGroup) statistics.findViewById(R.id.plain_content);
        // There are five rows: row 0 is the month's total fee, and row 3 is the ranking.
        TestBackend.await(() -> rows.getChildCount() == 5);
        String fee = new java.text.DecimalFormat("0.00").format(home.getDouble("thisMonthTotalFee"));
        assertEquals("本月业绩(元)：" + fee, ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("本月排名：" + home.getInt("rangking"), ((TextView) rows.getChildAt(3)).getText().toString());
    }

    @Test
    public void cancellingTheAccountTwiceSaysAlreadyApplied() {
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // The settings screen hides its share icon.
        assertEquals(View.GONE, settings.findViewById(R.id.iv_share).getVisibility());
        LoginJobsTest.clearStarted();
        ((ViewGroup) settings.findViewById(R.id.plain_content)).getChildAt(1).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MyAccountDisableActivity.class.getName(), next.getComponent().getClassName());
        MyAccountDisableActivity disable = Robolectric.buildActivity(MyAccountDisableActivity.class, next).setup().get();
        disable.findViewById(R.id.btn_disable).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog submits the request, then the screen toasts and closes.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("申请已提交，请耐心等待！", ShadowToast.getTextOfLatestToast());
        assertTrue(disable.isFinishing());
        // A second screen gets the already-applied toast, because the backend kept the first
        // request.
        MyAccountDisableActivity again = Robolectric.buildActivity(MyAccountDisableActivity.class).setup().get();
        again.findViewById(R.id.btn_disable).performClick();
        assertEquals("已经提交过申请，请耐心等待！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloginClosesTheHome() {
        // The relogin broadcast goes through the app context, and idling delivers it so the home
        // screen can finish.
        App.getContext().sendBroadcast(new Intent("CLOSE_MAINACTIVITY_FOR_RELOGIN"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
