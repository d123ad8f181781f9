/*
 * Robolectric tests that drive the customer screens against a local test backend, which is reset
 * before each test. The screens covered are the home's customers tab, its three filter panels and
 * type dialog, the customer detail, search, the tag editor, the new-member list and the voucher
 * detail. Each test opens a screen by building an activity from the intent the previous screen
 * started, then polls with TestBackend.await until asynchronous loads reach the views. The fields
 * list and rows are filled by openHome and openList, so the row helpers work only after openList
 * has run.
 */
package app.valrelin.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.presenter.customerAnalysis.CustomerFeaturePresenter;
import app.valrelin.testing.TestBackend;
import backend.BackendServer;
import app.valrelin.view.coupon.VoucherDetailNewActivity;
import app.valrelin.view.customer.CustomerInfoNewActivity;
import app.valrelin.view.customer.CustomerTagActivity;
import app.valrelin.view.customer.NewMemberListActivity;
import app.valrelin.view.customer.SearchCustomerActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.login.AppIndexingWelcomeActivity;
import app.valrelin.view.login.LoginJobsTest;
import app.valrelin.view.customView.CheckQuitDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C1–C7: the customer list with its filters, detail, search, tags, new members, analysis, coupon detail. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /**
     * The MainActivity built by openHome; tests read its views and the intents it started.
     */
    private Activity list;
    /**
     * The customers RecyclerView, found after the tab switch; it stays null until openList runs,
     * so shownRows, layOut and rowText depend on openList.
     */
    private RecyclerView rows;

    @Before
    public void setUp() {
        // Resetting first makes every test start from the backend's seed rows rather than from
        // rows an earlier test changed.
        TestBackend.reset();
        // utilcode keeps the first test's Application; the panels are built on it (Utils.getApp()).
        Utils.init(RuntimeEnvironment.getApplication());
        // Leaves the app logged in; openHome depends on this, because it builds MainActivity from
        // whatever intent the welcome screen starts.
        LoginJobsTest.loggedIn();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including a failing one.
        LoginJobsTest.settle();
    }

    /** The home, started from the launcher for the stored guider. */
    private void openHome() {
        // setup() takes the launcher activity through create, start and resume.
        Activity welcome = Robolectric.buildActivity(AppIndexingWelcomeActivity.class).setup().get();
        // The welcome screen starts its next screen asynchronously, so this polls for a queued
        // intent; peek leaves it in the queue for the next line.
        TestBackend.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the queued intent, and MainActivity is built from it so it
        // sees the same extras the launcher passed.
        list = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    /** The home's customers tab. */
    private void openList() {
        openHome();
        // Tabs are matched by their label rather than by index, and every child is cast to
        // TextView.
        ViewGroup tabs = (ViewGroup) list.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Any child whose label equals 顾客 is clicked; the loop does not stop at the first
            // match.
            if ("顾客".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // Runs the posted work of the tab switch so that customer_rv exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        rows = (RecyclerView) list.findViewById(R.id.customer_rv);
        // With the seed data, the first page holds 20 items; waiting for them makes every test
        // start from a loaded list.
        awaitRows(20);
    }

    private int shownRows() {
        // Counts the adapter's data list, not the laid-out children, so rows that have not been
        // bound are counted too.
        return ((BaseQuickAdapter) rows.getAdapter()).getData().size();
    }

    /** Lays the list out this high: a whole page binds its last row too, which asks for the next page. */
    private void layOut(int height) {
        // The width is fixed at 1080 px and the height decides how many rows bind: 600 binds only
        // the top rows, while 30000 binds all 20, including the last one, which triggers the
        // request for page two.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, height);
    }

    private void awaitRows(int n) {
        // Waits for exactly n items; a count that passes n without stopping on it never matches.
        TestBackend.await(() -> shownRows() == n);
    }

    private String rowText(int position, int id) {
        // Lays out at 600 px before reading, so position is a child index among the bound rows,
        // and it equals the adapter position only for rows near the top.
        layOut(600);
        return ((TextView) rows.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** The filter panel that a filter-bar tab opened (the newest window). */
    private static View panel(Activity host, int tab) {
        // Idling first lets earlier clicks finish before the tab is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(tab).performClick();
        // The panel is taken to be the last view in the window list, which holds only if the tab
        // click added exactly one new window.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    private static void click(View v) {
        // Pending work, such as a panel being shown, runs before the click, which is delivered
        // synchronously.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    @Test
    public void listPagesTheGuidersCustomersLoggedInFirst() {
        openList();
        // Row 0 is a customer with two labels, and the list shows them joined with 、.
        assertEquals("老顾客", rowText(0, R.id.name_tv));
        assertEquals("高消费、喜欢连衣裙", rowText(0, R.id.tv_label));
        // The view at position 2 carries the tip that heads the customers not logged into the app,
        // with their count of 19.
        assertEquals("以下为未登录App会员(19)", rowText(2, R.id.no_login_tips));
        assertEquals("暂无标签", rowText(3, R.id.tv_label));
        // Binding the last row requests page two, so the item count grows from 20 to 21.
        layOut(30000);
        awaitRows(21);
        // pulled down: the first page again
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(
                list.findViewById(R.id.refresh_layout), "mListener")).onRefresh();
        // A refresh replaces the data rather than appending to it, so the count falls back from 21
        // to 20.
        awaitRows(20);
    }

    @Test
    public void servingFilterAndTypeDialogSwitchTheList() {
        openList();
        // The bar's three labels are read before any filter is chosen, joined into one string.
        assertEquals("当前顾客顾客类型筛选", ((TextView) list.findViewById(R.id.filter_is_serving)).getText().toString()
                + ((TextView) list.findViewById(R.id.filter_customer_type)).getText() + ((TextView) list.findViewById(R.id.filter_more_tag)).getText());
        // Choosing the transferred item in the serving panel narrows the list to one customer.
        click(panel(list, R.id.filter_is_serving).findViewById(R.id.item_transferred));
        awaitRows(1);
        assertEquals("赵强", rowText(0, R.id.name_tv));
        // The tab's label now shows the chosen item.
        assertEquals("已转移的顾客", ((TextView) list.findViewById(R.id.filter_is_serving)).getText().toString());
        click(list.findViewById(R.id.customer_type_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The type dialog shows the count 1人 for the transferred set currently shown.
        assertEquals("1人", ((TextView) dialog.findViewById(R.id.num_remove_tv)).getText().toString());
        // Picking the serving row in the dialog brings back the first full page of 20 and relabels
        // customer_type_tv.
        click(dialog.findViewById(R.id.serving_rlyt));
        awaitRows(20);
        assertEquals("服务中的顾客", ((TextView) list.findViewById(R.id.customer_type_tv)).getText().toString());
        // a filter applied next keeps the dialog's serving customers
        click(panel(list, R.id.filter_customer_type).findViewById(R.id.item_my_promotion));
        awaitRows(2);
        assertEquals("李娜", rowText(0, R.id.name_tv));
    }

    @Test
    public void originAndMoreFiltersNarrowTheList() {
        openList();
        View origin = panel(list, R.id.filter_customer_type);
        click(origin.findViewById(R.id.item_my_promotion));
        awaitRows(2);
        assertEquals("李娜", rowText(0, R.id.name_tv));
        // Clicking the same origin item a second time clears the filter, and the list returns to
        // 20.
        click(panel(list, R.id.filter_customer_type).findViewById(R.id.item_my_promotion));
        awaitRows(20);
        View more = panel(list, R.id.filter_more_tag);
        ViewGroup gender = (ViewGroup) more.findViewById(R.id.gender_tag_list);
        // The first gender tag alone, once confirmed, yields 6 rows.
        click(gender.getChildAt(0).findViewById(R.id.tag_name));
        click(more.findViewById(R.id.filter_confirm));
        awaitRows(6);
        more = panel(list, R.id.filter_more_tag); // the rank instead: the one svip
        // gender still refers to the list from the first opening; clicking its first tag again
        // clears the gender choice, so the reopened panel must be that same view.
        click(gender.getChildAt(0).findViewById(R.id.tag_name));
        ViewGroup ranks = (ViewGroup) more.findViewById(R.id.rank_tag_list);
        click(ranks.getChildAt(0).findViewById(R.id.tag_name));
        click(more.findViewById(R.id.filter_confirm));
        awaitRows(1);
        more = panel(list, R.id.filter_more_tag); // LV2: the level-2 customers
        // Clears the svip rank before choosing LV2, the third rank tag (index 2).
        click(ranks.getChildAt(0).findViewById(R.id.tag_name));
        TextView lv2 = (TextView) ranks.getChildAt(2).findViewById(R.id.tag_name);
        assertEquals("LV2", lv2.getText().toString());
        click(lv2);
        click(more.findViewById(R.id.filter_confirm));
        // LV2 alone yields 10 rows.
        awaitRows(10);
    }

    @Test
    public void unfinishedOrReversedSpendRangeIsRefused() {
        openList();
        View more = panel(list, R.id.filter_more_tag);
        ((EditText) more.findViewById(R.id.month_min_cost)).setText("100");
        click(more.findViewById(R.id.filter_confirm));
        // Confirming with only the minimum filled in is refused with this toast.
        assertEquals("最低金额和最高金额需要同时填写", ShadowToast.getTextOfLatestToast());
        ((EditText) more.findViewById(R.id.month_max_cost)).setText("50");
        click(more.findViewById(R.id.filter_confirm));
        // A minimum of 100 above a maximum of 50 is refused with a second toast.
        assertEquals("最低金额不可以大于最高金额", ShadowToast.getTextOfLatestToast());
        // The panel is still attached after both refusals, so a failed confirm leaves it open.
        assertTrue(more.isAttachedToWindow());
    }

    /** The detail of the list's first customer, opened by tapping the row. */
    private ViewGroup openFirstDetail() {
        openList();
        layOut(600);
        // Tapping the first row starts the detail screen; its intent is checked before the
        // activity is built.
        click(rows.getChildAt(0));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomerInfoNewActivity.class.getName(), intent.getComponent().getClassName());
        CustomerInfoNewActivity detail = Robolectric.buildActivity(CustomerInfoNewActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) detail.findViewById(R.id.plain_content);
        // The detail's rows are addressed by child index in plain_content; a non-empty sixth child
        // (index 5) marks the end of the load.
        TestBackend.await(() -> ((TextView) content.getChildAt(5)).getText().length() > 0);
        return content;
    }

    @Test
    public void rowOpensTheDetailWithAnalysisAndLabels() {
        ViewGroup content = openFirstDetail();
        assertEquals("手机：13700000001", ((TextView) content.getChildAt(1)).getText().toString());
        assertEquals("兴趣：爱好连衣裙、周末购物", ((TextView) content.getChildAt(5)).getText().toString());
        // The orders line (child 4) fills in separately, so it gets its own wait.
        TestBackend.await(() -> ((TextView) content.getChildAt(4)).getText().toString().startsWith("订单"));

        TestBackend.unreachable(); // no server: the loading of analysis and labels goes away
        // A fresh presenter is bound to the detail activity, and both of its loads are made while
        // the backend is unreachable.
        CustomerFeaturePresenter presenter = new CustomerFeaturePresenter((CustomerInfoNewActivity) content.getContext());
        presenter.loadFeatureAnalysis("5001", "13700000001");
        presenter.loadTagList("5001");
        // noneMatch is also true when no dialog was ever shown, so the check passes as long as no
        // loading dialog is left showing.
        TestBackend.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void searchFindsCustomersByName() {
        openList();
        click(list.findViewById(R.id.et_search));
        // Tapping the search field starts SearchCustomerActivity instead of editing in place.
        assertEquals(SearchCustomerActivity.class.getName(), LoginJobsTest.startedClass(list));
        SearchCustomerActivity search = Robolectric.buildActivity(SearchCustomerActivity.class).setup().get();
        ViewGroup content = (ViewGroup) search.findViewById(R.id.plain_content);
        EditText box = (EditText) content.getChildAt(0);
        box.setText("李");
        // The IME search action runs the query; child 0 is the input box and results are appended
        // after it, so two children mean one match.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.await(() -> content.getChildCount() == 2);
        assertEquals("李娜", ((TextView) content.getChildAt(1)).getText().toString());
    }

    private static String tagNames(ViewGroup tags) {
        // Each child's tag_name text is followed by '|', so an empty group gives "" and a child
        // with empty text adds a bare '|', as in "新客|周末到店||".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            b.append(((TextView) tags.getChildAt(i).findViewById(R.id.tag_name)).getText()).append('|');
        }
        return b.toString();
    }

    private CustomerTagActivity openTags(int customerId) {
        // customerId is passed as an int extra, and a non-empty unselected group marks the end of
        // the load.
        CustomerTagActivity tags = Robolectric.buildActivity(CustomerTagActivity.class, new Intent().putExtra("customerId", customerId)).setup().get();
        TestBackend.await(() -> ((ViewGroup) tags.findViewById(R.id.un_select_tag_view)).getChildCount() > 0);
        return tags;
    }

    @Test
    public void tagCreatedAndAssignedShowsAfterReopeningAndOnTheList() {
        ViewGroup detail = openFirstDetail();
        // The detail's fourth child (index 3) opens the tag editor.
        click(detail.getChildAt(3));
        Intent editor = shadowOf((Activity) detail.getContext()).getNextStartedActivity();
        CustomerTagActivity tags = Robolectric.buildActivity(CustomerTagActivity.class, editor).setup().get();
        ViewGroup has = (ViewGroup) tags.findViewById(R.id.already_select_tag_view);
        ViewGroup no = (ViewGroup) tags.findViewById(R.id.un_select_tag_view);
        TestBackend.await(() -> no.getChildCount() > 0);
        assertEquals("高消费|喜欢连衣裙|", tagNames(has));
        click(has.getChildAt(1)); // moved out before a new tag is made: it stays out
        click(tags.findViewById(R.id.add_tag));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_text)).setText("爱穿裙子");
        click(input.findViewById(R.id.ok_btn));
        // The new tag lands in the unselected group and is not assigned; the tag moved out earlier
        // is still out.
        TestBackend.await(() -> tagNames(no).contains("爱穿裙子"));
        assertEquals("高消费|", tagNames(has));
        // Index 2 of the unselected group is the new tag; clicking it moves it into the selected
        // group at the front.
        click(no.getChildAt(2));
        assertEquals("爱穿裙子|高消费|", tagNames(has));
        // Leaving saves the selection; the editor finishes once that is done.
        tags.onBackPressed();
        TestBackend.await(tags::isFinishing);
        // After reopening, the selected tags come back in the backend's order, which differs from
        // the editor's earlier order.
        assertEquals("高消费|爱穿裙子|", tagNames((ViewGroup) openTags(5001).findViewById(R.id.already_select_tag_view)));
        // rowText lays out the still-open customer list; the poll waits until its first row shows
        // the new labels joined with 、.
        TestBackend.await(() -> rowText(0, R.id.tv_label).equals("爱穿裙子、高消费"));
    }

    @Test
    public void deleteModeDeletesOnlyTheGuidersOwnTagsAndAsksBeforeLeaving() {
        CustomerTagActivity tags = openTags(5001);
        ViewGroup no = (ViewGroup) tags.findViewById(R.id.un_select_tag_view);
        // The unselected group holds two named tags and a third child whose tag_name text is
        // empty.
        assertEquals("新客|周末到店||", tagNames(no));
        // Clicking that third child first; the clicks on children 0 and 1 that follow then leave
        // only 新客.
        click(no.getChildAt(2));
        click(no.getChildAt(0));
        click(no.getChildAt(1));
        assertEquals("新客|", tagNames(no));
        tags.onBackPressed();
        // Leaving with these changes shows CheckQuitDialog, and the editor does not finish.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckQuitDialog);
        assertFalse(tags.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        click(tags.findViewById(R.id.add_tag));
        // After the dialog is dismissed and add_tag is clicked, the group again shows 新客 plus a
        // child with empty text.
        TestBackend.await(() -> tagNames(no).equals("新客||"));
    }

    @Test
    public void newMembersShowTodayAndTheWeekUnderOneHeaderPageByPage() {
        JsonArray customers = BackendServer.db().list("customers");
        customers.get(1).getAsJsonObject().addProperty("customerCreated", backend.Db.now()); // today at any hour, not 3 h ago
        // 24 copies plus the edited original give 25 customers created today.
        for (int i = 0; i < 24; i++) {
            customers.add(customers.get(1).deepCopy()); // 李娜, joined today
        }
        customers.get(customers.size() - 1).getAsJsonObject().addProperty("remark", "末位会员");
        openHome();
        click(list.findViewById(R.id.llyt_customer_count_today));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NewMemberListActivity.class.getName(), intent.getComponent().getClassName());
        NewMemberListActivity members = Robolectric.buildActivity(NewMemberListActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) members.findViewById(R.id.plain_content);
        // 22 children: the header, the first page of 20 members and the load-more row.
        TestBackend.await(() -> content.getChildCount() == 22);
        // The header counts 25 for today and 26 for the last seven days, so one further seed
        // customer falls within the week.
        assertEquals("今日新增 25　近7天新增 26", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("李娜", ((TextView) content.getChildAt(1)).getText().toString());
        TextView more = (TextView) content.getChildAt(21);
        assertEquals("加载更多", more.getText().toString());
        more.performClick();
        // The load-more row is removed, and 27 children remain: the header plus all 26 members of
        // the week.
        TestBackend.await(() -> more.getParent() == null && content.getChildCount() == 27);
        assertEquals("末位会员", ((TextView) content.getChildAt(26)).getText().toString());
        // The header is still the first child after paging, so a second page adds no new header.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("今日新增"));
    }

    @Test
    public void voucherMessageOpensTheCouponAndAnUnknownOneToasts() {
        Intent template = new Intent().putExtra("recordId", "7001").putExtra("VOUCHER_LIST_TYPE", 1);
        // A record id with VOUCHER_LIST_TYPE 1 shows the coupon's name in the first child.
        ViewGroup content = (ViewGroup) Robolectric.buildActivity(VoucherDetailNewActivity.class, template).setup().get().findViewById(R.id.plain_content);
        TestBackend.await(() -> ((TextView) content.getChildAt(0)).getText().length() > 0);
        assertEquals("50元代金券", ((TextView) content.getChildAt(0)).getText().toString());
        Intent held = new Intent().putExtra("recordId", "9001").putExtra("customerId", "5001");
        // With a customerId, the same screen fills its fifth child (index 4) with the holder and
        // the coupon number.
        ViewGroup heldContent = (ViewGroup) Robolectric.buildActivity(VoucherDetailNewActivity.class, held).setup().get().findViewById(R.id.plain_content);
        TestBackend.await(() -> ((TextView) heldContent.getChildAt(4)).getText().length() > 0);
        assertEquals("持有人：张丽　券号：C9001", ((TextView) heldContent.getChildAt(4)).getText().toString());
        // An unknown record id produces the not-found toast instead of a detail.
        Robolectric.buildActivity(VoucherDetailNewActivity.class, new Intent().putExtra("recordId", "9999")).setup();
        TestBackend.await(() -> "优惠券不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
