/*
 * Robolectric tests of the live-show screens against the local backend and an in-process chat
 * server, both reset before each test: the task hub, task detail, goods picker, streaming screen
 * and the summary screens. Tests set up data and check what a screen saved by reading and changing
 * backend rows directly through BackendServer.db(), mostly via task(liveId). startLive stores the
 * streaming controller in a field so that tearDown can pause, stop and destroy it; only the
 * controller from the latest startLive call is closed that way. Most waits go through
 * TestBackend.await, because loads and chat messages arrive asynchronously.
 */
package app.valrelin.liveShow;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.core.AppConfig;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.testing.TestBackend;
import app.valrelin.view.liveShow.LiveShowExpiredHistoryActivity;
import app.valrelin.view.liveShow.LiveShowRelevanceActivity;
import app.valrelin.view.liveShow.LiveShowStreamingBaseActivity;
import app.valrelin.view.liveShow.LiveShowTaskActivity;
import app.valrelin.view.liveShow.LiveShowTaskDetailActivity;
import app.valrelin.view.liveShow.LiveShowCommodityActivity;
import app.valrelin.view.liveShow.addcommodity.LiveShowCommodityRecyclerAdapter;
import app.valrelin.view.liveShow.addcommodity.LiveShowSelectedCommodityActivity;
import app.valrelin.view.liveShow.history.GiftContributionActivity;
import app.valrelin.view.liveShow.streaming.LiveShowStreamingActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.login.AppIndexingWelcomeActivity;
import app.valrelin.view.login.LoginJobsTest;
import app.valrelin.view.store.PushTest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.u1city.androidframe.customView.dialog.BaseConfirmDialog;
import com.u1city.rongcloud.message.CustomizeLiveMsg;

import io.rong.imlib.ChatServer;
import io.rong.imlib.model.Conversation;
import moncity.umengcenter.share.view.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live-show jobs G1–G9 for the logged-in seed guider, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    @Before
    public void setUp() {
        TestBackend.reset();
        // Chat state is reset alongside the backend, so no room membership or message carries over
        // between tests.
        ChatServer.reset();
        LoginJobsTest.loggedIn();
        // The streaming and chat tests need a live connection, so setup waits for it before any
        // screen opens.
        TestBackend.await(() -> RongManager.getInstance().isConnected());
        // Camera and microphone are granted up front, so the streaming screen never stops on a
        // permission request.
        shadowOf((Application) App.getContext()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The streaming screen of a test: closed at its end, as the guider leaves it (leaving the chat room). */
    private ActivityController<LiveShowStreamingActivity> streaming;

    @After
    public void tearDown() {
        // settle runs before the streaming screen is torn down.
        LoginJobsTest.settle();
        if (streaming != null) {
            // Runs the remaining lifecycle in order, which per the field's note takes the guider
            // out of the chat room.
            streaming.pause().stop().destroy();
        }
    }

    private static JsonObject task(int liveId) {
        // Finds the liveTasks row with this liveId; tests change it before opening screens and
        // expect those screens to see the change.
        return BackendServer.db().find("liveTasks", "liveId", liveId);
    }

    private static <T extends Activity> T open(Class<T> screen, int liveId) {
        // An explicit intent carrying liveId as an int extra, which every live screen here reads.
        return Robolectric.buildActivity(screen, new Intent(App.getContext(), screen).putExtra("liveId", liveId)).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searches the whole decor view, so it also finds views outside the content area.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps a row of a laid-out RecyclerView as a finger would. */
    private static void tap(RecyclerView list, int position) {
        // Measuring and laying out at 1080×1920 gives the row a position, so findViewByPosition
        // returns a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        // Touches a point 5 px inside the row's top-left corner.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later go through real touch dispatch, so listeners
        // driven by touches fire, not only a click listener.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted, so callers can assert on the result right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View root, String text) {
        // Depth-first search for the first TextView whose text equals the given string exactly; it
        // returns null when no view matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- G1 ----

    @Test
    public void hubListsTasksHistoryAndVoidedAndSharesATask() {
        LiveShowTaskActivity hub = Robolectric.buildActivity(LiveShowTaskActivity.class).setup().get();
        ListView tasks = (ListView) hub.findViewById(R.id.lv_live_task);
        // The hub shows two open tasks, and its title shows the same count.
        TestBackend.await(() -> tasks.getAdapter().getCount() == 2);
        assertEquals("直播任务(2)", text(hub, R.id.tv_live_show_task));
        // getView with a null convertView builds a detached row bound to item 0, and its action
        // buttons work without the list being laid out.
        View row = tasks.getAdapter().getView(0, null, tasks);
        assertEquals("夏季防晒预告", text(row, R.id.tv_live_task_title));
        row.findViewById(R.id.tv_live_task_action1).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // The history tab reuses the same list id, so the view is looked up again after the
        // switch.
        hub.findViewById(R.id.tv_live_show_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView history = (ListView) hub.findViewById(R.id.lv_live_task);
        TestBackend.await(() -> history.getAdapter().getCount() == 1);
        View ended = history.getAdapter().getView(0, null, history);
        // For an ended live, the first action opens the sales screen and the second opens the gift
        // ranking, both for live 6002.
        ended.findViewById(R.id.tv_live_task_action1).performClick();
        Intent sales = shadowOf(hub).getNextStartedActivity();
        assertEquals(LiveShowRelevanceActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals(6002, sales.getIntExtra("liveId", 0));
        ended.findViewById(R.id.tv_live_task_action2).performClick();
        Intent gifts = shadowOf(hub).getNextStartedActivity();
        assertEquals(GiftContributionActivity.class.getName(), gifts.getComponent().getClassName());
        assertEquals(6002, gifts.getIntExtra("liveId", 0));

        // Empties the started-activity queue, so the next read is the intent from tv_rightBtn.
        LoginJobsTest.clearStarted();
        hub.findViewById(R.id.tv_rightBtn).performClick();
        LiveShowExpiredHistoryActivity voided = Robolectric.buildActivity(LiveShowExpiredHistoryActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        ListView voidedList = (ListView) voided.findViewById(R.id.lv_live_task);
        TestBackend.await(() -> voidedList.getAdapter().getCount() == 1);
        // The voided list shows the cancelled task, whose title ends with （取消）.
        assertEquals("秋装上新（取消）", text(voidedList.getAdapter().getView(0, null, voidedList), R.id.tv_live_task_title));
    }

    // ---- G2 ----

    @Test
    public void detailsGateTheStartButtonAndTakeANewCover() {
        LiveShowTaskActivity hub = Robolectric.buildActivity(LiveShowTaskActivity.class).setup().get();
        ListView tasks = (ListView) hub.findViewById(R.id.lv_live_task);
        TestBackend.await(() -> tasks.getAdapter().getCount() == 2);
        // The share icon found through the hub's view tree is not shown there.
        assertFalse(hub.findViewById(R.id.iv_share).isShown());
        LoginJobsTest.clearStarted();
        // Clicking item 0 opens that task's detail, which is built from the queued intent.
        tasks.performItemClick(null, 0, 0);
        LiveShowTaskDetailActivity later = Robolectric.buildActivity(LiveShowTaskDetailActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> "夏季防晒预告".equals(text(later, R.id.tv_accept_task_title)));
        // The start button is off while the task is still ahead.
        assertFalse(later.findViewById(R.id.tv_submit).isEnabled());
        // Advancing the main looper's clock by 2 h 1 min runs the delayed work that turns the
        // start button on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2).plusMinutes(1));
        assertTrue(later.findViewById(R.id.tv_submit).isEnabled());

        LiveShowTaskDetailActivity now = open(LiveShowTaskDetailActivity.class, 6001);
        TestBackend.await(() -> "春季新品直播".equals(text(now, R.id.tv_accept_task_title)));
        // Task 6001 can start at once; it already has 2 goods chosen, and its share icon is shown.
        assertTrue(now.findViewById(R.id.tv_submit).isEnabled());
        assertEquals("2", text(now, R.id.tv_accept_task_has_select));
        assertTrue(now.findViewById(R.id.iv_share).isShown());

        // a new cover from the camera
        now.findViewById(R.id.setting_cover_fl).performClick();
        // Picks the 拍照 entry of the chooser dialog, which starts the camera for a result.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent camera = shadowOf(now).getNextStartedActivityForResult().intent;
        Intent photo = new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888));
        // Returns a 400×300 bitmap in the data extra, the form of result the screen reads from the
        // camera.
        shadowOf(now).receiveResult(camera, Activity.RESULT_OK, photo);
        // The cover is uploaded and its URL saved on the task; the test polls the backend row
        // until it points at the upload path.
        TestBackend.await(() -> task(6001).get("livePicUrl").getAsString().startsWith("http://127.0.0.1:18080/upload/"));
        LoginJobsTest.clearStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        now.findViewById(R.id.live_display_rl).performClick(); // the goods row opens the picker (G3)
        Intent pick = shadowOf(now).getNextStartedActivity();
        assertEquals(LiveShowCommodityActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(6001, pick.getIntExtra("liveId", 0));
    }

    /** Android's calendar store: one calendar, and the events and reminders written to it. */
    public static class CalendarStore extends android.content.ContentProvider {
        /**
         * Static, so the test can read the rows without holding the provider instance; onCreate
         * clears it, so each registration starts empty.
         */
        static final java.util.List<android.content.ContentValues> ROWS = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            ROWS.clear();
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            // The same single row is returned whatever is asked: calendar id 1, with access level
            // 700, CalendarContract's owner level.
            android.database.MatrixCursor calendars = new android.database.MatrixCursor(new String[]{"_id", "calendar_access_level"});
            calendars.addRow(new Object[]{"1", 700});
            return calendars;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) {
            ROWS.add(v);
            // The new row's id is the row count after the insert, so the first insert gets 1 and
            // the second 2.
            return android.content.ContentUris.withAppendedId(uri, ROWS.size());
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void aComingLiveIsPutInTheCalendarWithAReminder() {
        // Registers the provider under com.android.calendar, the authority CalendarContract uses,
        // so the app's calendar writes land in ROWS.
        Robolectric.setupContentProvider(CalendarStore.class, "com.android.calendar");
        shadowOf((Application) App.getContext()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        LiveShowTaskActivity hub = Robolectric.buildActivity(LiveShowTaskActivity.class).setup().get();
        ListView tasks = (ListView) hub.findViewById(R.id.lv_live_task);
        TestBackend.await(() -> tasks.getAdapter().getCount() == 2);
        // The second action of an upcoming task writes the calendar event and its reminder.
        tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.tv_live_task_action2).performClick();
        assertEquals("已开启日历提醒", ShadowToast.getTextOfLatestToast());
        // Row 0 is the event and row 1 the reminder, 5 minutes ahead.
        assertEquals("夏季防晒预告", CalendarStore.ROWS.get(0).getAsString("title"));
        assertEquals(5, (int) CalendarStore.ROWS.get(1).getAsInteger("minutes"));
        // the event's link opens that live's details
        String note = CalendarStore.ROWS.get(0).getAsString("description");
        // The link runs from the first "http" in the description to its end, and the package
        // manager resolves it through the manifest's intent filters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(note.substring(note.indexOf("http")))).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ActivityInfo target = App.getContext().getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(LiveShowTaskDetailActivity.class.getName(), target.name);
        // The detail screen is built from the link itself, so it must find the live from the
        // link's data.
        LiveShowTaskDetailActivity detail = Robolectric.buildActivity(LiveShowTaskDetailActivity.class, link.setClassName(target.packageName, target.name)).setup().get();
        TestBackend.await(() -> "夏季防晒预告".equals(text(detail, R.id.tv_accept_task_title)));
    }

    // ---- G3 ----

    @Test
    public void goodsPickedForALiveAreItsGoods() {
        LiveShowCommodityActivity picker = open(LiveShowCommodityActivity.class, 6001);
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.commodity_recycler);
        // The grid loads 3 goods, and the counter shows the 2 already chosen for 6001.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 3 && "已选(2)".equals(text(picker, R.id.tv_choose_num)));
        tap(grid, 1); // 8002, not picked yet
        assertEquals("已选(3)", text(picker, R.id.tv_choose_num));
        tap(grid, 0); // 8001 was picked: dropped again
        assertEquals("已选(2)", text(picker, R.id.tv_choose_num));
        picker.findViewById(R.id.btn_submit).performClick();
        TestBackend.await(picker::isFinishing);
        // The saved ids keep their pick order: the one still chosen, then the newly added one.
        assertEquals("[\"8003\",\"8002\"]", task(6001).get("itemIds").toString());

        // the picked goods on their own screen: one deleted, the rest saved, and the picker closes with it
        LiveShowCommodityActivity again = open(LiveShowCommodityActivity.class, 6001);
        TestBackend.await(() -> "已选(2)".equals(text(again, R.id.tv_choose_num)));
        // Opens the chosen-goods screen for a result; the intent is kept to deliver the result
        // later.
        again.findViewById(R.id.layout_chooseview).performClick();
        ShadowActivity.IntentForResult toSelected = shadowOf(again).getNextStartedActivityForResult();
        LiveShowSelectedCommodityActivity selected = Robolectric.buildActivity(LiveShowSelectedCommodityActivity.class, toSelected.intent).setup().get();
        RecyclerView chosen = (RecyclerView) selected.findViewById(R.id.selected_recycler);
        // measure(0, 0) is an unspecified spec for both sides, and the layout then binds the first
        // rows.
        chosen.measure(0, 0);
        chosen.layout(0, 0, 1080, 1920);
        // Deletes the item at position 0, the first of the two chosen goods.
        chosen.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_commodity_delete).performClick();
        assertEquals("已选1件", text(selected, R.id.tv_selected_num));
        selected.findViewById(R.id.btn_submit).performClick();
        TestBackend.await(selected::isFinishing);
        assertEquals("[\"8002\"]", task(6001).get("itemIds").toString());
        // Hands the chosen-goods screen's result back to the picker, which then finishes.
        shadowOf(again).receiveResult(toSelected.intent, shadowOf(selected).getResultCode(), null);
        assertTrue(again.isFinishing());
    }

    @Test
    public void categoryDrawerFiltersTheGoods() {
        LiveShowCommodityActivity picker = open(LiveShowCommodityActivity.class, 6001);
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.commodity_recycler);
        RecyclerView categories = (RecyclerView) picker.findViewById(R.id.rv_category_list);
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 3 && categories.getAdapter().getItemCount() == 2);
        picker.findViewById(R.id.tv_type).performClick();
        categories.measure(0, 0);
        categories.layout(0, 0, 600, 1600);
        // The list is laid out again before each click, because expanding a category inserts its
        // subcategories and shifts the positions.
        categories.findViewHolderForAdapterPosition(0).itemView.performClick(); // 女装 opens
        categories.measure(0, 0);
        categories.layout(0, 0, 600, 1600);
        categories.findViewHolderForAdapterPosition(2).itemView.performClick(); // 外套 picked
        picker.findViewById(R.id.btn_apply).performClick();
        // Applying the subcategory narrows the grid to one item.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("羊毛双面呢大衣", ((LiveShowCommodityRecyclerAdapter) grid.getAdapter()).getData().get(0).getTitle());
    }

    @Test
    public void aHundredthGoodsIsRefused() {
        JsonArray ids = new JsonArray();
        JsonArray goods = BackendServer.db().list("goods");
        // 99 extra goods with ids "9" followed by i, all in category 11, and all saved as chosen
        // for task 6003.
        for (int i = 0; i < 99; i++) {
            goods.add(Db.of("localItemId", "9" + i, "title", "款" + i, "price", 10, "promotionPrice", 0, "status", 1, "categoryId", "11"));
            ids.add("9" + i);
        }
        task(6003).add("itemIds", ids);
        LiveShowCommodityActivity picker = open(LiveShowCommodityActivity.class, 6003);
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.commodity_recycler);
        // The grid's first page shows 12 goods while the counter shows all 99 chosen.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 12 && "已选(99)".equals(text(picker, R.id.tv_choose_num)));
        tap(grid, 0); // 8001
        // A 100th pick is refused with this toast, and the counter stays at 99.
        assertEquals("最多选择99件商品", ShadowToast.getTextOfLatestToast());
        assertEquals("已选(99)", text(picker, R.id.tv_choose_num));
        LiveShowCommodityRecyclerAdapter shown = (LiveShowCommodityRecyclerAdapter) grid.getAdapter();
        // The first loaded item whose id starts with "9", so it is one of the 99 chosen.
        int picked = shown.getData().indexOf(shown.getData().stream().filter(g -> g.getLocalItemId().startsWith("9")).findFirst().get());
        int loaded = shown.getItemCount();
        tap(grid, picked); // dropped, and it stays unmarked when the next page comes
        assertEquals("已选(98)", text(picker, R.id.tv_choose_num));
        // Waits for the next page to load before checking that the dropped item is still unmarked.
        TestBackend.await(() -> shown.getItemCount() > loaded);
        assertFalse(shown.getCheckStatus(picked));
    }

    // ---- G4 ----

    /** Starts live 6001 from its details as the guider does; returns the streaming screen once it streams. */
    private LiveShowStreamingActivity startLive() {
        LiveShowTaskDetailActivity detail = open(LiveShowTaskDetailActivity.class, 6001);
        // The start button is on only after the detail has loaded.
        TestBackend.await(() -> detail.findViewById(R.id.tv_submit).isEnabled());
        LoginJobsTest.clearStarted();
        detail.findViewById(R.id.tv_submit).performClick();
        // Starting the live is asynchronous; the streaming intent is queued once the start request
        // returns.
        TestBackend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveShowStreamingActivity.class.getName(), intent.getComponent().getClassName());
        // Kept in the field so tearDown can close the screen.
        streaming = Robolectric.buildActivity(LiveShowStreamingActivity.class, intent).setup();
        LiveShowStreamingActivity live = streaming.get();
        // The loading text is hidden once the stream is up.
        TestBackend.await(() -> !live.findViewById(R.id.live_show_loading_tv).isShown());
        return live;
    }

    /** The home as the app opens it for the stored guider. */
    private static MainActivity home() {
        // Same path as the launcher takes: the welcome screen first, then MainActivity from the
        // intent it queued.
        Activity welcome = Robolectric.buildActivity(AppIndexingWelcomeActivity.class).setup().get();
        TestBackend.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anInterruptedLiveIsResumedOrAbandonedFromTheHome() {
        startLive(); // the app then stops without ending the live
        // The interrupted live is recorded locally, and the backend marks the task with status 3.
        assertEquals(6001, AppConfig.getErrorLiveShow().getLiveId());
        assertEquals(3, task(6001).get("liveTaskStatus").getAsInt());

        MainActivity main = home();
        TestBackend.await(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "你的上次直播异常中断，是否继续？") != null);
        LoginJobsTest.clearStarted();
        // Choosing 继续 from the home's dialog reopens the streaming screen.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续").performClick();
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LiveShowStreamingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MainActivity again = home();
        TestBackend.await(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消") != null);
        // 取消 leads to a second dialog, where 结束 ends the live: the task moves to status 5 and the
        // local record is cleared.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "结束").performClick();
        TestBackend.await(() -> task(6001).get("liveTaskStatus").getAsInt() == 5);
        assertNull(AppConfig.getErrorLiveShow());
    }

    // ---- G5 ----

    @Test
    public void runningLiveCountsItsTimeAndWarnsBeforeTheLimit() {
        LiveShowStreamingActivity live = startLive();
        // the live has run 55 minutes less 2 seconds of its 60
        task(6001).addProperty("liveStartedAt", Db.format(new java.util.Date(System.currentTimeMillis() - (55 * 60 - 2) * 1000L)));
        live.reconnect(); // the push dropped and came back: the clock is taken from the server again
        TestBackend.await(() -> !live.findViewById(R.id.live_show_loading_tv).isShown());
        // The notice is due about 2 seconds after the reconnect, so the wait is given 8000.
        TestBackend.await(() -> "直播将于5分钟后结束".equals(text(live, R.id.notice_tv)), 8000);
        // Elapsed time reads 00:55:0x, taken from the server's start time rather than from the
        // screen's own clock.
        assertTrue(text(live, R.id.time_tv).startsWith("已进行 00:55:0"));
    }

    @Test
    public void optionsSetTheBeautyLevelOfThisAndLaterLives() {
        LiveShowStreamingActivity live = startLive();
        live.findViewById(R.id.options_iv).performClick();
        android.widget.PopupWindow options = shadowOf((Application) App.getContext()).getLatestPopupWindow();
        // The options popup leads to a second popup of beauty levels.
        options.getContentView().findViewById(R.id.fb_tv).performClick();
        android.widget.PopupWindow levels = shadowOf((Application) App.getContext()).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // one tap a second
        // Choosing level05 sets the field to 4 and saves 4 for later lives, so the stored level is
        // one below the label.
        levels.getContentView().findViewById(R.id.level05_tv).performClick();
        assertEquals(4, (int) org.robolectric.util.ReflectionHelpers.getField(live, "beautyLevel"));
        assertEquals(4, AppConfig.getFbLevel());
    }

    // ---- G6 ----

    @Test
    public void chatRoomShowsEntriesAndMessagesTakesAnAnswerAndKicksAViewer() {
        LiveShowStreamingActivity live = startLive();
        RecyclerView chat = (RecyclerView) live.findViewById(R.id.chat_rv);
        // Joins the room as a viewer so that this viewer's messages reach the guider's screen.
        ChatServer.joinChatRoomAs("ldy_5001", "live_6001");
        CustomizeLiveMsg enter = new CustomizeLiveMsg();
        enter.setMessageType(1);
        enter.setSenderId("5001");
        enter.setNick("丽丽");
        enter.setContent("进入直播间");
        enter.setOwnMember(true);
        ChatServer.sendAs("ldy_5001", Conversation.ConversationType.CHATROOM, "live_6001", enter);
        // An entry message (type 1) from the guider's own customer shows in msg_tv, not in the
        // chat list.
        TestBackend.await(() -> " 您的顾客 丽丽 进来了".equals(text(live, R.id.msg_tv)));
        CustomizeLiveMsg msg = new CustomizeLiveMsg();
        msg.setMessageType(0);
        msg.setSenderType(0);
        msg.setSenderId("5001");
        msg.setNick("丽丽");
        msg.setContent("这件有M码吗");
        ChatServer.sendAs("ldy_5001", Conversation.ConversationType.CHATROOM, "live_6001", msg);
        // A plain chat message (type 0) is added to the chat list.
        TestBackend.await(() -> chatLine(live, "这件有M码吗") >= 0);
        live.findViewById(R.id.message_iv).performClick(); // the guider answers
        shadowOf(Looper.getMainLooper()).idle();
        View send = withText(live.findViewById(R.id.reply_fl), "发送");
        ((TextView) ((android.view.ViewGroup) send.getParent()).getChildAt(1)).setText("有的，亲");
        // The reply box is the second child next to the 发送 button; sending adds the guider's line
        // to the same list.
        send.performClick();
        TestBackend.await(() -> chatLine(live, "有的，亲") >= 0);

        chat.measure(0, 0);
        // The chat list is laid out 945 px wide, so its rows have views to click.
        chat.layout(0, 0, 945, 1000);
        // Clicking a customer's line opens that viewer's card; the wait covers both the dialog
        // appearing and its kick button becoming visible.
        chat.findViewHolderForAdapterPosition(chatLine(live, "这件有M码吗")).itemView.findViewById(R.id.msg_etv).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_customer_kick) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_customer_kick).getVisibility() == View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_customer_kick).performClick();
        TestBackend.await(() -> "已将此人踢出直播间".equals(text(live, R.id.kick_out_success_tv)));
    }

    /** The position of the chat line with this content, or -1. */
    private static int chatLine(LiveShowStreamingActivity live, String content) {
        // Assumes every item in the list is a CustomizeLiveMsg, and returns the first line whose
        // content matches.
        java.util.List<?> lines = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) live.findViewById(R.id.chat_rv)).getAdapter()).getData();
        for (int i = 0; i < lines.size(); i++) {
            if (content.equals(((CustomizeLiveMsg) lines.get(i)).getContent())) {
                return i;
            }
        }
        return -1;
    }

    // ---- G7 ----

    @Test
    public void duringTheLiveTheGoodsCouponsAndRankingAreAtHand() {
        LiveShowStreamingActivity live = startLive();
        // The goods counter shows the 2 goods chosen for this live.
        TestBackend.await(() -> "2".equals(text(live, R.id.goods_collection_tv)));
        live.findViewById(R.id.goods_collection_tv).performClick();
        RecyclerView goods = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.goods_rv);
        TestBackend.await(() -> goods.getAdapter().getItemCount() == 2);
        goods.measure(0, 0);
        goods.layout(0, 0, 1080, 1600);
        java.util.List<app.valrelin.model.javabean.store.GoodsBean> picked = ((com.chad.library.adapter.base.BaseQuickAdapter<app.valrelin.model.javabean.store.GoodsBean, ?>) goods.getAdapter()).getData();
        for (app.valrelin.model.javabean.store.GoodsBean g : picked) { // the live's goods are the ones picked for it
            assertTrue(task(6001).getAsJsonArray("itemIds").contains(new com.google.gson.JsonPrimitive(g.getLocalItemId())));
        }
        int other = "8001".equals(picked.get(0).getLocalItemId()) ? 1 : 0; // 8001 is recommended now
        String otherId = picked.get(other).getLocalItemId();
        // Recommending the other item is saved as recommItemId on the task.
        goods.findViewHolderForAdapterPosition(other).itemView.findViewById(R.id.recommend_tv).performClick();
        TestBackend.await(() -> otherId.equals(task(6001).get("recommItemId").getAsString()));

        goods.getRootView().findViewById(R.id.modify_tv).performClick(); // the goods editor opens; closed, it lets go
        android.app.Dialog editor = ShadowDialog.getLatestDialog();
        editor.dismiss();
        // Once dismissed, the goods editor is no longer registered with EventBus.
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(editor));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        live.findViewById(R.id.coupon_iv).performClick();
        TestBackend.await(() -> live.findViewById(R.id.rv_live_show_coupon) != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) live.findViewById(R.id.rv_live_show_coupon)).getAdapter()).getData().size() == 2);
        RecyclerView coupons = (RecyclerView) live.findViewById(R.id.rv_live_show_coupon);
        coupons.measure(0, 0);
        coupons.layout(0, 0, 1080, 800);
        // Sending the first coupon posts a chat line announcing it.
        coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_send_coupon).performClick();
        TestBackend.await(() -> chatLine(live, "发放了50元代金券") >= 0);

        // A reward row added directly to the backend becomes the one entry of the gift ranking.
        BackendServer.db().list("liveRewards").add(Db.of("liveId", 6001, "easyAgentId", "5001", "nickName", "丽丽", "score", 66, "level", "1"));
        live.findViewById(R.id.gift_iv).performClick();
        TestBackend.await(() -> live.findViewById(R.id.rv_live_show_ranking) != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) live.findViewById(R.id.rv_live_show_ranking)).getAdapter()).getData().size() == 1);

        live.findViewById(R.id.share_iv).performClick();
        // The link copied from the share dialog is the task's shareUrl, followed by a confirmation
        // in kick_out_success_tv.
        assertEquals(task(6001).get("shareUrl").getAsString(), app.valrelin.view.customerDevelop.CustomerDevelopJobsTest.copyLinkInShareDialog());
        TestBackend.await(() -> "复制链接成功，快去分享吧".equals(text(live, R.id.kick_out_success_tv)));
    }

    // ---- G8 ----

    @Test
    public void endingTheLiveShowsTheSummaryAndTheSalesPerGoods() {
        LiveShowStreamingActivity live = startLive();
        live.findViewById(R.id.close_iv).performClick();
        BaseConfirmDialog confirm = (BaseConfirmDialog) ShadowDialog.getLatestDialog();
        // Confirming 关闭直播 ends the live and shows the summary, with the guider's name.
        withText(confirm.getWindow().getDecorView(), "关闭直播").performClick();
        TestBackend.await(() -> live.findViewById(R.id.statics_iv) != null && "小雅".equals(text(live, R.id.name_tv)));
        // The task moves to status 5, and no interrupted live is left recorded.
        assertEquals(5, task(6001).get("liveTaskStatus").getAsInt());
        assertNull(AppConfig.getErrorLiveShow());

        LoginJobsTest.clearStarted();
        live.findViewById(R.id.statics_iv).performClick();
        LiveShowRelevanceActivity sales = Robolectric.buildActivity(LiveShowRelevanceActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) sales.findViewById(R.id.relevance_recycler);
        // The sales screen opened from the summary lists 3 rows.
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);

        GiftContributionActivity gifts = open(GiftContributionActivity.class, 6002);
        RecyclerView ranking = (RecyclerView) gifts.findViewById(R.id.gift_contribution_recy);
        // The gift ranking for ended live 6002 has at least two entries.
        TestBackend.await(() -> ranking.getAdapter().getItemCount() >= 2);
    }

    // ---- G9 ----

    @Test
    public void debugScreenOpensTheOlderStreamingScreen() {
        PushTest test = Robolectric.buildActivity(PushTest.class).setup().get();
        // PushTest starts the older streaming screen as soon as it is created.
        Intent intent = shadowOf(test).getNextStartedActivity();
        assertEquals(LiveShowStreamingBaseActivity.class.getName(), intent.getComponent().getClassName());
        LiveShowStreamingBaseActivity old = Robolectric.buildActivity(LiveShowStreamingBaseActivity.class, intent).setup().get();
        // The older screen builds and inflates its main layout.
        assertNotNull(old.findViewById(R.id.layout_live_show_streaming_rl));
    }
}
