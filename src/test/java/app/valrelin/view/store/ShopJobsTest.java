/*
 * Exercises shop screens (goods lists, sharing, barcode scanning, shop decoration, group buys,
 * picking goods for chat and group sending), each starting from a reset backend with guider 1001
 * logged in. Helpers reach into the screens: list returns a RecyclerView's BaseQuickAdapter so
 * tests can read loaded rows, rowAction and check fake item-child clicks with a bare View carrying
 * the wanted id, pick and share click entries in the latest dialog, and find walks a view tree by
 * type and text. Many assertions depend on row counts in the reset backend data and on polling
 * with TestBackend.await, because answers arrive asynchronously. tearDown settles pending answers
 * before the next test resets the backend.
 */
package app.valrelin.view.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.event.GoodsSelectEvent;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.testing.TestBackend;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.login.LoginJobsTest;
import app.valrelin.view.microshop.decorate.DecorateHomeActivity;
import app.valrelin.view.microshop.groupbuy.GroupBuyEditActivity;
import app.valrelin.view.microshop.groupbuy.GroupBuySelectActivity;
import app.valrelin.view.send.GroupMessageSendingActivity;
import app.valrelin.view.send.IMGoodsSelectActivity;
import app.valrelin.view.send.IMGoodsSelectCompatActivity;
import app.valrelin.view.send.TextForGroupMsgActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import moncity.umengcenter.share.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs K1–K8 (shop goods, product share, scan, decorate, shop share, group buy, goods to chat, posters). */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    @Before
    public void setUp() {
        TestBackend.reset();
        // Logging in must come after the reset so it runs against fresh data, and the toast reset
        // keeps login toasts out of the tests' checks.
        LoginJobsTest.loggedIn();
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Lets answers from this test arrive before the next test resets the backend.
        LoginJobsTest.settle();
    }

    private static BaseQuickAdapter<?, ?> list(android.app.Activity a, int id) {
        // Assumes the id names a RecyclerView whose adapter is a BaseQuickAdapter; getData() then
        // gives the rows currently loaded.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    private static MyNewShopActivity shop() {
        MyNewShopActivity a = Robolectric.buildActivity(MyNewShopActivity.class).setup().get();
        // Three rows is what the reset data gives the shop, so tests that change the goods cannot
        // use this helper.
        TestBackend.await(() -> list(a, R.id.recycler_view).getData().size() == 3);
        return a;
    }

    /** What a home page entry opens: the app's start of a shop job. */
    private static Intent fromHome(int entry, Class<?> screen) {
        // Goes through the welcome screen, which starts MainActivity because a guider is stored;
        // home is built from that intent.
        android.app.Activity welcome = Robolectric.buildActivity(app.valrelin.view.login.AppIndexingWelcomeActivity.class).setup().get();
        TestBackend.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        // Idling lets the home screen finish its posted setup before the entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        LoginJobsTest.clearStarted();
        home.findViewById(entry).performClick();
        // The intent is returned rather than a screen, so the caller builds the target activity
        // itself.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void pick(int row) {
        // Assumes the latest dialog is a framework AlertDialog with a list; rows are counted from
        // 0.
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(rows).performItemClick(row);
    }

    /** Picks the platform in the share dialog that is showing. */
    private static void share(Platform platform) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Uses the first GridView in the dialog's view tree; adapter items are compared by
        // identity with the Platform constant.
        GridView grid = (GridView) find(dialog.getWindow().getDecorView(), GridView.class, null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) == platform) {
                // No item view is passed; both the position and the id are the index.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(platform + " not offered");
    }

    private static View find(View v, Class<?> type, String text) {
        // Depth-first search that returns the first match; when text is given, the view must be a
        // TextView (Button and CheckBox are) and its text need only contain the string.
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().contains(text))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Saves the poster that is showing and answers the image file announced to the gallery. */
    private static File savePoster() {
        Dialog poster = ShadowDialog.getLatestDialog();
        // The dialog gets an exact 1080 width, a height of at most 1920 and then a layout, so the
        // poster has a real size before saving draws it.
        poster.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        poster.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        poster.findViewById(R.id.save_tv).performClick();
        // The saved file is taken from the data of the most recent broadcast, so nothing else may
        // broadcast between the save and this read.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Uri file = sent.get(sent.size() - 1).getData();
        return new File(file.getPath());
    }

    @Test
    public void myShopListsTheSeedGoodsAndFiltersByCategoryBrandAndSearch() {
        MyNewShopActivity a = shop();
        a.findViewById(R.id.classify_tv).performClick();
        // The third row narrows the three shop goods to two.
        pick(2); // 女装 > 连衣裙
        TestBackend.await(() -> list(a, R.id.recycler_view).getData().size() == 2);
        assertEquals("连衣裙", ((TextView) a.findViewById(R.id.classify_tv)).getText().toString());

        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) a.findViewById(R.id.my_shop_tablayout);
        // The fourth tab opens the brand drawer; its checkboxes arrive with an answer, hence the
        // wait before ticking one and confirming.
        tabs.getTabAt(3).select();
        View drawer = a.findViewById(R.id.activity_goods_second_right_layout);
        TestBackend.await(() -> find(drawer, CheckBox.class, "林间") != null);
        ((CheckBox) find(drawer, CheckBox.class, "林间")).setChecked(true);
        find(drawer, android.widget.Button.class, "确定").performClick();
        TestBackend.await(() -> list(a, R.id.recycler_view).getData().size() == 1);
        assertEquals("碎花雪纺连衣裙", ((MyNewShopAdapter) list(a, R.id.recycler_view)).getData().get(0).getTitle());

        // The toolbar's second right icon opens the search screen.
        a.findViewById(R.id.toolbar_right_iv2).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        SearchGoodsActivity s = Robolectric.buildActivity(SearchGoodsActivity.class, search).setup().get();
        EditText keyword = (EditText) s.findViewById(R.id.shop_search_goods_et);
        keyword.setText("大衣");
        // Triggering the IME search action runs the search, just as the keyboard's search key
        // would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) s.findViewById(R.id.shop_goods_lv);
        TestBackend.await(() -> found.getAdapter().getCount() == 1);
        // The search adapter's items are plain title strings.
        assertEquals("羊毛双面呢大衣", found.getAdapter().getItem(0));
    }

    @Test
    public void goodsListsShowACategoryAndBrandsGoodsAndTheCustomGoods() {
        // Category 11 at level 2 and brand 2 narrow the list to one dress; the wait also covers
        // the brand line, which may fill in separately.
        Intent dresses = new Intent().putExtra("categoryId", "11").putExtra("categoryLevel", 2).putExtra("brandId", "2");
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, dresses).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.shop_goods_lv);
        TestBackend.await(() -> rows.getAdapter().getCount() == 1 && ((TextView) list.findViewById(R.id.shop_goods_brands_tv)).length() > 0);
        assertEquals("碎花雪纺连衣裙", rows.getAdapter().getItem(0));
        // The brand line joins two names with " / ".
        assertEquals("瓦伦林 / 林间", ((TextView) list.findViewById(R.id.shop_goods_brands_tv)).getText().toString());
        app.valrelin.view.message.CustomGoodsActivity custom = Robolectric.buildActivity(app.valrelin.view.message.CustomGoodsActivity.class).setup().get();
        ListView goods = (ListView) custom.findViewById(R.id.shop_goods_lv);
        // The custom-goods screen lists three goods from the reset data.
        TestBackend.await(() -> goods.getAdapter().getCount() == 3);
    }

    @Test
    public void sharingAShopProductCopiesItsLinkOrSavesItsGoodsPoster() {
        MyNewShopActivity a = shop();
        BaseQuickAdapter adapter = list(a, R.id.recycler_view);
        // A bare View given the share button's id is passed as the clicked child of row 0.
        View shareRow = new View(a);
        shareRow.setId(R.id.tv_share_darensm);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, shareRow, 0);
        share(Platform.COPY_URL);
        // Copying the link shows its toast before this line runs, so no wait is needed.
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());

        adapter.getOnItemChildClickListener().onItemChildClick(adapter, shareRow, 0);
        share(Platform.POSTER);
        Dialog poster = ShadowDialog.getLatestDialog();
        // The poster's content loads after it opens, so the product title is awaited before
        // saving.
        TestBackend.await(() -> find(poster.getWindow().getDecorView(), TextView.class, "真丝印花连衣裙") != null);
        File image = savePoster();
        // The saved image name starts with goodsshare_ and the file must not be empty.
        assertTrue(image.getName().startsWith("goodsshare_") && image.length() > 0);
    }

    @Test
    public void aScannedBarCodeOpensItsGoods() {
        // Camera permission is granted up front so the scanner screen can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ScannerCameraActivity scanner = Robolectric.buildActivity(ScannerCameraActivity.class, fromHome(R.id.iv_search, ScannerCameraActivity.class)).setup().get();
        // The beep is switched off through the private beepManager field, and the private callback
        // is fed an EAN-13 result directly, so no camera frames are needed.
        com.google.zxing.client.android.BeepManager beep = org.robolectric.util.ReflectionHelpers.getField(scanner, "beepManager");
        beep.setBeepEnabled(false);
        com.journeyapps.barcodescanner.BarcodeCallback callback =
                org.robolectric.util.ReflectionHelpers.getField(scanner, "callback");
        callback.barcodeResult(new com.journeyapps.barcodescanner.BarcodeResult(
                new com.google.zxing.Result("6901234580028", null, null, com.google.zxing.BarcodeFormat.EAN_13), null));
        TestBackend.await(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent detail = shadowOf(scanner).getNextStartedActivity();
        // The backend maps this barcode to item 8002, and the detail intent's data carries that
        // id.
        assertTrue(detail.getDataString(), detail.getDataString().contains("localItemId=8002"));
    }

    @Test
    public void aGroupBuyModuleAddedWhileDecoratingIsThereAfterReopening() {
        DecorateHomeActivity home = Robolectric.buildActivity(DecorateHomeActivity.class, fromHome(R.id.menu_decorate, DecorateHomeActivity.class)).setup().get();
        // The loading dialog is an AlertDialog too: wait for the one with the module list.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        // The second row of the module list opens the group-buy picker.
        pick(1); // 微拼团
        Intent select = shadowOf(home).getNextStartedActivity();
        GroupBuySelectActivity groups = Robolectric.buildActivity(GroupBuySelectActivity.class, select).setup().get();
        TestBackend.await(() -> list(groups, R.id.recycler_view).getData().size() == 2);
        ((CheckBox) groups.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("添加(2)", ((TextView) groups.findViewById(R.id.btn_add)).getText().toString());
        groups.findViewById(R.id.btn_add).performClick();

        Intent edit = shadowOf(groups).getNextStartedActivity();
        assertEquals(GroupBuyEditActivity.class.getName(), edit.getComponent().getClassName());
        GroupBuyEditActivity editor = Robolectric.buildActivity(GroupBuyEditActivity.class, edit).setup().get();
        assertEquals(2, ((ListView) editor.findViewById(R.id.shop_group_lv)).getAdapter().getCount());
        editor.findViewById(R.id.shop_group_save_btn).performClick();
        // Saving finishes the editor once the answer arrives; the decorate screen then shows the
        // shop sign plus the new module.
        TestBackend.await(editor::isFinishing);
        assertEquals(2, list(home, R.id.rw_decorate).getData().size());

        // A fresh decorate screen reloads from the backend, proving the module was stored and not
        // only shown.
        DecorateHomeActivity again = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        TestBackend.await(() -> list(again, R.id.rw_decorate).getData().size() == 2);
        // The added module has type "3", the same type used for the modules seeded in the test
        // below.
        assertEquals("3", ((app.valrelin.model.javabean.storeDecorate.HomeDataBean) list(again, R.id.rw_decorate).getData().get(1)).getModularType());
    }

    @Test
    public void sharingMyMicroShopSavesItsPoster() {
        DecorateHomeActivity home = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        TestBackend.await(() -> list(home, R.id.rw_decorate).getData().size() == 1);
        // The dialog shown on load is dismissed so that the latest dialog after the share click is
        // the share dialog.
        ShadowDialog.getLatestDialog().dismiss();
        home.findViewById(R.id.ll_share).performClick();
        share(Platform.POSTER);
        // The shop poster must show the welcome line with the shop name.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "欢迎光临小雅的微店") != null);
        assertTrue(savePoster().length() > 0);
    }

    private static void rowAction(DecorateHomeActivity home, int viewId, int position) {
        BaseQuickAdapter adapter = list(home, R.id.rw_decorate);
        View action = new View(home);
        action.setId(viewId);
        // Same trick as sharing: a bare View with the action's id stands for that button in the
        // given row.
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, action, position);
    }

    private static String modularIds(DecorateHomeActivity home) {
        StringBuilder ids = new StringBuilder();
        for (Object row : list(home, R.id.rw_decorate).getData()) {
            ids.append(((app.valrelin.model.javabean.storeDecorate.HomeDataBean) row).getModularId()).append(' ');
        }
        // Joins ids with spaces and trims the last one; the shop sign and modules 62 and 61 give
        // "shopSign 62 61".
        return ids.toString().trim();
    }

    @Test
    public void modulesMoveUpUnderTheShopSignAndTheLastOneStays() {
        for (String id : new String[]{"61", "62"}) {
            // Two empty type-3 modules, 61 and 62, follow the shop sign as rows 1 and 2.
            BackendServer.db().list("modulars").add(backend.Db.of("modularId", id, "type", "3", "modularDataList", new com.google.gson.JsonArray()));
        }
        DecorateHomeActivity home = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        TestBackend.await(() -> list(home, R.id.rw_decorate).getData().size() == 3);
        // Moving row 2 up swaps 62 ahead of 61, and the fresh screen shows the new order was
        // stored.
        rowAction(home, R.id.tv_up, 2);
        TestBackend.await(() -> modularIds(home).equals("shopSign 62 61"));
        DecorateHomeActivity again = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        TestBackend.await(() -> modularIds(again).equals("shopSign 62 61"));

        rowAction(again, R.id.tv_delete, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting row 1 after confirming removes 62; the backend then holds one module, so the
        // shop sign is not kept among the modules.
        TestBackend.await(() -> modularIds(again).equals("shopSign 61"));
        assertEquals(1, BackendServer.db().list("modulars").size());
        rowAction(again, R.id.tv_delete, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> modularIds(again).equals("shopSign"));
        // With dialogs cleared, deleting row 0 must not even ask for confirmation, so the shop
        // sign cannot be removed.
        ShadowDialog.reset();
        rowAction(again, R.id.tv_delete, 0);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theShopSignEditedWhileDecoratingIsSavedAndShown() {
        DecorateHomeActivity home = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        TestBackend.await(() -> list(home, R.id.rw_decorate).getData().size() == 1);
        ShadowDialog.getLatestDialog().dismiss();
        rowAction(home, R.id.tv_edit, 0);
        Intent edit = shadowOf(home).getNextStartedActivity();
        // The sign editor receives the current shop name as daRenShopName.
        assertEquals("小雅的微店", edit.getStringExtra("daRenShopName"));
        app.valrelin.view.microshop.MicroShopSignsActivity sign =
                Robolectric.buildActivity(app.valrelin.view.microshop.MicroShopSignsActivity.class, edit).setup().get();
        ((EditText) sign.findViewById(R.id.shop_sign_name_et)).setText("小雅的新店");
        sign.findViewById(R.id.shop_sign_save_btn).performClick();
        TestBackend.await(sign::isFinishing);
        // Saving writes the new name to guider 1001's guiderShopName.
        assertEquals("小雅的新店", BackendServer.db().find("guiders", "guiderId", 1001).get("guiderShopName").getAsString());
        RecyclerView rows = (RecyclerView) home.findViewById(R.id.rw_decorate);
        // The list is measured and laid out so its rows are bound to views before searching them
        // for the new name.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertTrue(find(rows, TextView.class, "小雅的新店") != null);
    }

    /**
     * Collects every GoodsSelectEvent posted on the EventBus it is registered with.
     */
    public static class Picked {
        final List<GoodsSelectEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(GoodsSelectEvent event) {
            events.add(event);
        }
    }

    private static void check(android.app.Activity picker, int position) {
        BaseQuickAdapter adapter = list(picker, R.id.recycler_view);
        View check = new View(picker);
        // The compat picker's check box uses a different id than the plain picker's.
        check.setId(picker instanceof IMGoodsSelectCompatActivity ? R.id.my_select_cb_pro : R.id.check_iv);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, check, position);
    }

    @Test
    public void goodsPickedForAChatAreHandedToItAsTheirList() {
        Picked chat = new Picked();
        // The default EventBus is shared across the process, so unregistering in finally keeps a
        // failed test from leaving this subscriber behind.
        EventBus.getDefault().register(chat);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMGoodsSelectActivity.class).putExtra("fromMark", 0);
            IMGoodsSelectActivity picker = Robolectric.buildActivity(IMGoodsSelectActivity.class, intent).setup().get();
            TestBackend.await(() -> list(picker, R.id.recycler_view).getData().size() == 3);
            picker.findViewById(R.id.send_tv).performClick();
            // Sending with nothing picked only shows a toast.
            assertEquals("请至少选择一个商品", ShadowToast.getTextOfLatestToast());
            check(picker, 0);
            check(picker, 2);
            shadowOf(Looper.getMainLooper()).idle();
            picker.findViewById(R.id.send_tv).performClick();
            assertEquals(1, chat.events.size());
            // Two picks are sent as one event holding a list of two goods, and the picker then
            // finishes.
            assertEquals(2, chat.events.get(0).getGoodsList().size());
            assertTrue(picker.isFinishing());
        } finally {
            EventBus.getDefault().unregister(chat);
        }
    }

    @Test
    public void theCompatPickerKeepsEveryPickAndStopsAtFour() {
        // The fourth goods entry gets status 1 and a copy of the first is added with a new
        // localItemId, so the picker lists five rows.
        BackendServer.db().list("goods").get(3).getAsJsonObject().addProperty("status", 1);
        BackendServer.db().list("goods").add(BackendServer.db().list("goods").get(0).deepCopy());
        BackendServer.db().list("goods").get(4).getAsJsonObject().addProperty("localItemId", "8005");
        IMGoodsSelectCompatActivity picker = Robolectric.buildActivity(IMGoodsSelectCompatActivity.class).setup().get();
        TestBackend.await(() -> list(picker, R.id.recycler_view).getData().size() == 5);
        for (int i = 0; i < 5; i++) {
            check(picker, i);
        }
        // The fifth pick is refused with a toast, and the picked-image list stops at four.
        assertEquals("最多选择4个商品", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list(picker, R.id.goods_pic_rv).getData().size());
        check(picker, 0);
        // Checking a picked row again removes it, leaving three.
        assertEquals(3, list(picker, R.id.goods_pic_rv).getData().size());
    }

    @Test
    public void groupSendingGoodsAndTextReachTheTaggedCustomers() {
        // The tag id chooses which customers receive the group messages.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupMessageSendingActivity.class).putExtra("tagIds", "1");
        GroupMessageSendingActivity sending = Robolectric.buildActivity(GroupMessageSendingActivity.class, open).setup().get();
        sending.findViewById(R.id.shop_send_goods_btn).performClick();
        IMGoodsSelectActivity picker = Robolectric.buildActivity(IMGoodsSelectActivity.class, shadowOf(sending).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> list(picker, R.id.recycler_view).getData().size() == 3);
        check(picker, 0);
        check(picker, 1);
        int before = BackendServer.db().list("groupMessages").size();
        picker.findViewById(R.id.send_tv).performClick();
        TestBackend.await(() -> "群发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Each picked good adds one groupMessages row, and both the picker and the sending screen
        // finish.
        assertEquals(before + 2, BackendServer.db().list("groupMessages").size());
        assertTrue(picker.isFinishing() && sending.isFinishing());

        // A new sending screen is built from the same intent for the text message.
        sending = Robolectric.buildActivity(GroupMessageSendingActivity.class, open).setup().get();
        sending.findViewById(R.id.shop_send_text_btn).performClick();
        TextForGroupMsgActivity texts = Robolectric.buildActivity(TextForGroupMsgActivity.class, shadowOf(sending).getNextStartedActivity()).setup().get();
        texts.findViewById(R.id.tv_add).performClick();
        assertEquals("请输入发送内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) texts.findViewById(R.id.et_content)).setText("新品到店啦");
        // Idling lets the work posted by the text change run before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        texts.findViewById(R.id.tv_add).performClick();
        TestBackend.await(() -> "群发成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The text adds one more row, for three since the start.
        assertEquals(before + 3, BackendServer.db().list("groupMessages").size());
        assertTrue(sending.isFinishing());
    }
}
