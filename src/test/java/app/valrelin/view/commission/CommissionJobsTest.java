/*
 * Exercises the commission, withdrawal, bank-card, records and pay screens against the test
 * server. Each test starts from the seed data and a logged-in state, drives the activities by
 * clicks, and waits for Volley's answers on the paused main looper. Where a case needs different
 * data, a test edits the server's in-memory tables through BackendServer.db(). Those edits take
 * effect on the next request and last only until the next reset(). Shared helpers cover the common
 * steps: overview() opens MyCommissionActivity once its amounts arrive, cardForm() fills the
 * bind-card form, and next() pops the intent an activity started.
 */
package app.valrelin.view.commission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.DeepLinkHandler;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;
import app.valrelin.testing.TestBackend;
import app.valrelin.view.commission.bank.BankPhoneListActivity;
import app.valrelin.view.login.LoginJobsTest;
import app.valrelin.view.pay.PayActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.u1city.androidframe.Component.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E1–E10 (commission, withdrawal, bank card, records, pay) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommissionJobsTest {

    @Before
    public void setUp() {
        TestBackend.reset();
        LoginJobsTest.loggedIn();
        // Toasts from earlier tests are cleared, so getTextOfLatestToast reflects only this test's
        // messages.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        LoginJobsTest.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // This pops the next started intent, so two calls return successive starts, and null once
        // none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    private static JsonObject business() {
        // Returns the server's live business settings object; addProperty on it changes what later
        // requests see, until the next reset.
        return BackendServer.db().obj("business");
    }

    /** The overview once the server's amounts are shown (seed: 44.00 withdrawable). */
    private static ActivityController<MyCommissionActivity> overview() {
        ActivityController<MyCommissionActivity> c = Robolectric.buildActivity(MyCommissionActivity.class).setup();
        // The wait is for the seed's exact 44.00, so placeholder text shown before the answer
        // arrives does not end it early.
        TestBackend.await(() -> text(c.get(), R.id.can_withdraw_commission).equals("44.00"));
        return c;
    }

    /** The bind-card form with a bank picked in the wheel (2 = 招商银行), a card number and a holder. */
    private static BindBankCardActivity cardForm(String cardNo) {
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        bind.findViewById(R.id.check_bank_rl).performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) banks.findViewById(R.id.bank_wlv);
        // The bank list arrives asynchronously, so each round closes the dialog and opens it again
        // until the wheel captured above has rows. The reopened dialog is expected to be that same
        // one.
        TestBackend.await(() -> {
            banks.dismiss();
            bind.findViewById(R.id.check_bank_rl).performClick();
            return wheel.getChildCount() > 0;
        });
        // Scrolling the wheel alone selects nothing; only the confirm button below sets the bank
        // on the form.
        wheel.setCurrentItem(2);
        banks.findViewById(R.id.dialog_confirm_select_tv).performClick();
        ((EditText) bind.findViewById(R.id.bank_card_no_et)).setText(cardNo);
        ((EditText) bind.findViewById(R.id.bank_card_username_et)).setText("林小雅");
        return bind;
    }

    @Test
    public void overviewShowsTheServersAmounts() {
        MyCommissionActivity a = overview().get();
        assertEquals("44.00", text(a, R.id.can_withdraw_commission));
        assertEquals("64.00", text(a, R.id.total_commission));
        assertEquals("35.00", text(a, R.id.wait_settle_commission));
    }

    @Test
    public void bindingACardThenWithdrawingToItLowersTheOverviewAndAddsAHistoryRow() {
        BindBankCardActivity bind = cardForm("6225880000005678");
        // a bank only scrolled to in the wheel, not confirmed, is not the one bound
        bind.findViewById(R.id.check_bank_rl).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_wlv)).setCurrentItem(0);
        // Dismissing without confirming must leave the bank confirmed earlier in place, as the
        // next assertion checks.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("招商银行", text(bind, R.id.bank_name_tv));
        // The card field groups the 16 digits in fours: 6225880000005678 reads as 6225 8800 0000
        // 5678.
        assertEquals("6225 8800 0000 5678", text(bind, R.id.bank_card_no_et));
        bind.findViewById(R.id.bank_card_address_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bank_address_btn).performClick();
        // Confirming the address dialog with its defaults fills province and city; the saved card
        // then carries cityCode 310100.
        assertEquals("上海市 上海市", text(bind, R.id.bank_card_address_tv));
        bind.findViewById(R.id.save_btn).performClick();
        // Saving is a server round trip, so the wait ends once the latest dialog is the success
        // dialog with its button.
        TestBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bind_success_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bind_success_btn).performClick();
        // The success button finishes the form with RESULT_OK, the same result the method-chooser
        // test feeds back.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("310100", BackendServer.db().find("bankCards", "guiderId", 1001).get("cityCode").getAsString());
        // The bank confirmed at wheel position 2 is stored with bankId 3.
        assertEquals("3", BackendServer.db().find("bankCards", "guiderId", 1001).get("bankId").getAsString());

        ActivityController<MyCommissionActivity> c = overview();
        c.get().findViewById(R.id.withdraw_btn).performClick();
        Intent withdraw = next(c.get());
        assertEquals(WithdrawNewActivity.class.getName(), withdraw.getComponent().getClassName());
        // With a card now bound, the withdraw button skips the chooser and opens the withdrawal
        // screen with method 2, the bank card.
        assertEquals(2, withdraw.getIntExtra("method", 0));
        WithdrawNewActivity w = Robolectric.buildActivity(WithdrawNewActivity.class, withdraw).setup().get();
        // The account line combines the bank name with the card's last four digits, so it matches
        // only after the bound card has been fetched.
        TestBackend.await(() -> text(w, R.id.withdraw_account_tv).equals("招商银行 尾号5678"));
        assertEquals("¥44.00", text(w, R.id.withdraw_amount_tv));
        ((EditText) w.findViewById(R.id.withdraw_code_et)).setText("123456");
        w.findViewById(R.id.withdraw_submit_btn).performClick();
        // The wait ends when a successful submission finishes the withdrawal screen.
        TestBackend.await(w::isFinishing);

        // Pausing and resuming makes the overview fetch its amounts again. Once the whole 44.00
        // has been withdrawn, 0.00 remains and the button is disabled.
        c.pause().resume();
        TestBackend.await(() -> !c.get().findViewById(R.id.withdraw_btn).isEnabled());
        assertEquals("0.00", text(c.get(), R.id.can_withdraw_commission));
        WithdrawDepositLogActivity log = Robolectric.buildActivity(WithdrawDepositLogActivity.class).setup().get();
        // Two history rows means the seed's one plus this withdrawal. The cumulative 64.00
        // includes the 44.00 just taken, so 20.00 had been withdrawn before.
        TestBackend.await(() -> log.getModels().size() == 2);
        assertEquals("64.00", text(log, R.id.tv_cumulativeWithdraw));
    }

    @Test
    public void cardFormChecksTheNumberAndTheOtherBank() {
        BindBankCardActivity none = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        none.findViewById(R.id.save_btn).performClick();
        // With no bank chosen, saving stops at the bank check before the card number is looked at.
        assertEquals("请选择所属银行", ShadowToast.getTextOfLatestToast());
        // A 15-digit number is rejected as malformed, while an emptied field gets its own message.
        BindBankCardActivity bind = cardForm("622588000000567");
        ((EditText) bind.findViewById(R.id.bank_card_address_tv)).setText("上海市 上海市");
        bind.findViewById(R.id.save_btn).performClick();
        assertEquals("请填写正确的银行卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.bank_card_no_et)).setText("");
        bind.findViewById(R.id.save_btn).performClick();
        assertEquals("银行卡号不能为空~", ShadowToast.getTextOfLatestToast());

        bind.findViewById(R.id.check_bank_rl).performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        ((WheelView) banks.findViewById(R.id.bank_wlv)).setCurrentItem(3);
        // The bank at position 3 is confirmed, then a valid number is entered that the form ties
        // to a different bank, so saving reports the mismatch.
        banks.findViewById(R.id.dialog_confirm_select_tv).performClick();
        ((EditText) bind.findViewById(R.id.bank_card_no_et)).setText("6225880000005678");
        bind.findViewById(R.id.save_btn).performClick();
        assertEquals("请填写银行卡所属银行~", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.bank_card_username_et)).setText("林小雅1");
        // The holder name is checked while it is typed: the digit raises the toast at once and is
        // stripped from the field.
        assertEquals("开户名不能含有其它字符", ShadowToast.getTextOfLatestToast());
        assertEquals("林小雅", text(bind, R.id.bank_card_username_et));
    }

    @Test
    public void withdrawRoutingFollowsTheMerchantsSettingsAndWhatIsBound() {
        // both methods open, nothing bound: the method chooser, for a result
        ActivityController<MyCommissionActivity> c = overview();
        c.get().findViewById(R.id.withdraw_btn).performClick();
        // With the seed's settings both methods are open and no card is bound, so the button opens
        // the chooser.
        assertEquals(WithdrawMethodActivity.class.getName(), next(c.get()).getComponent().getClassName());
        // the merchant's method (1: bank card) goes first, bound or not
        business().addProperty("withdrawMethod", 1);
        // A new overview is built so the button acts on the settings just changed; the earlier
        // controller is simply left behind.
        c = overview();
        c.get().findViewById(R.id.withdraw_btn).performClick();
        // The merchant's withdrawMethod 1 becomes the intent's method 2, the bank-card withdrawal,
        // even though no card is bound.
        assertEquals(2, next(c.get()).getIntExtra("method", 0));
        // only WeChat open and not authorised: the prompt to authorise
        business().addProperty("withdrawMethod", 0);
        business().addProperty("isEnableBankWithdraw", 0);
        c = overview();
        c.get().findViewById(R.id.withdraw_btn).performClick();
        // withdrawMethod 0 leaves the choice open. With bank withdrawal off, only WeChat remains,
        // and an unauthorised account gets a prompt whose confirm button offers authorisation.
        assertEquals("去授权", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn)).getText().toString());
        // neither open
        business().addProperty("isEnableWechatWithdraw", 0);
        c = overview();
        c.get().findViewById(R.id.withdraw_btn).performClick();
        // With both switches at 0, no screen starts and a toast reports that the merchant has set
        // no method.
        assertEquals("商家未配置提现方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void methodChooserBindsTheCardFirstThenReturnsTheMethod() {
        WithdrawMethodActivity m = Robolectric.buildActivity(WithdrawMethodActivity.class).setup().get();
        // The bank option shows the unbound label once the server's empty card list has arrived.
        TestBackend.await(() -> text(m, R.id.withdraw_method_bank_tv).equals("未绑定"));
        m.findViewById(R.id.withdraw_method_bank_ll).performClick();
        Intent bind = next(m);
        assertEquals(BindBankCardActivity.class.getName(), bind.getComponent().getClassName());
        // Feeding back RESULT_OK, as the card form would, makes the chooser finish with method 2
        // without a second tap.
        shadowOf(m).receiveResult(bind, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertEquals(2, shadowOf(m).getResultIntent().getIntExtra("method", 0));
    }

    @Test
    public void authorisingWechatLeadsToTheWechatWithdrawal() {
        business().addProperty("isEnableBankWithdraw", 0);
        ActivityController<MyCommissionActivity> c = overview();
        c.get().findViewById(R.id.withdraw_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Dialog auth = ShadowDialog.getLatestDialog();
        // The dialog keeps the fetched authorisation data in a private field; waiting for it means
        // the share button has data to act on.
        TestBackend.await(() -> ReflectionHelpers.getField(auth, "mAuthBean") != null);
        auth.findViewById(R.id.share_btn).performClick();
        assertFalse(auth.isShowing());
        // After the pause and resume, the started intent is the WeChat withdrawal, method 1.
        c.pause().resume();
        Intent withdraw = next(c.get());
        assertEquals(WithdrawNewActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(1, withdraw.getIntExtra("method", 0));

        // the authorisation page comes back through the bindSuccess link
        Intent link = new DeepLinkHandler().getAppIndexingIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("valrelin://bindSuccess")));
        // DeepLinkHandler turns the bindSuccess URI into an intent for the withdrawal screen,
        // which toasts success as it starts.
        WithdrawNewActivity w = Robolectric.buildActivity(WithdrawNewActivity.class, link).setup().get();
        assertEquals("微信授权成功", ShadowToast.getTextOfLatestToast());
        // The account line must start with the WeChat label and no longer end in the unauthorised
        // marker, which excludes both the placeholder and the unauthorised state.
        TestBackend.await(() -> text(w, R.id.withdraw_account_tv).startsWith("微信：") && !text(w, R.id.withdraw_account_tv).endsWith("未授权"));
        ((EditText) w.findViewById(R.id.withdraw_code_et)).setText("123456");
        w.findViewById(R.id.withdraw_submit_btn).performClick();
        // awaitToast idles until the submission toast shows; the screen is expected to be
        // finishing by then.
        LoginJobsTest.awaitToast("提现申请已提交，预计1-3个工作日到账");
        assertTrue(w.isFinishing());
    }

    @Test
    public void myBankCardShowsTheBoundCardMasked() {
        MyBindBankActivity none = Robolectric.buildActivity(MyBindBankActivity.class).setup().get();
        // The seed holds no card for this guide, so the empty-state block becomes visible once the
        // answer arrives.
        TestBackend.await(() -> none.findViewById(R.id.no_bankcard_bind_ll).getVisibility() == android.view.View.VISIBLE);
        JsonObject card = new JsonObject();
        card.addProperty("recordId", "9");
        card.addProperty("guiderId", 1001);
        card.addProperty("bankName", "招商银行");
        card.addProperty("bankCardNo", "6225880000005678");
        card.addProperty("bankRealName", "林小雅");
        // Appending to the server's bankCards table makes the card visible to the next request,
        // with no restart needed.
        BackendServer.db().list("bankCards").add(card);
        MyBindBankActivity mine = Robolectric.buildActivity(MyBindBankActivity.class).setup().get();
        // Only the last four digits stay readable: 6225880000005678 is shown as three masked
        // groups followed by 5678.
        TestBackend.await(() -> text(mine, R.id.bank_no_tv).equals("**** **** **** 5678"));
        assertEquals("招商银行", text(mine, R.id.bank_name_tv));
    }

    @Test
    public void bankHotlineIsCalledAfterConfirming() {
        // CALL_PHONE is granted up front, so confirming starts ACTION_CALL directly instead of
        // asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        bind.findViewById(R.id.tv_tolook_phone).performClick();
        BankPhoneListActivity list = Robolectric.buildActivity(BankPhoneListActivity.class, next(bind)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rcv_makers_message);
        TestBackend.await(() -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() == 3);
        // RecyclerView creates view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition(0) would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("95588", ((TextView) confirm.findViewById(R.id.contentTv)).getText().toString());
        confirm.findViewById(R.id.confirmBtn).performClick();
        // The call starts through the main looper, which is idled before the next intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = next(list);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:95588", call.getDataString());
    }

    @Test
    public void recordsShowTheServersOrdersAndTheDetailOfAnOfflineOne() {
        ActivityController<MyCommissionActivity> c = overview();
        c.get().findViewById(R.id.right_iv_button).performClick();
        Intent records = next(c.get());
        NewOrderCommissionRecordActivity r = Robolectric.buildActivity(NewOrderCommissionRecordActivity.class, records).setup().get();
        RecyclerView recy = (RecyclerView) r.findViewById(R.id.recy);
        // The records screen opens on online orders, of which the seed has two.
        TestBackend.await(() -> ((BaseQuickAdapter) recy.getAdapter()).getData().size() == 2);
        assertEquals("明细记录", text(r, R.id.tv_title));
        // Switching to the offline tab reloads the list, leaving the seed's one offline order,
        // T20003.
        r.findViewById(R.id.click_offline).performClick();
        BaseQuickAdapter adapter = (BaseQuickAdapter) recy.getAdapter();
        TestBackend.await(() -> adapter.getData().size() == 1);
        assertEquals("T20003", ((OrderBean) adapter.getData().get(0)).getTid());

        // The item listener is called directly because the list has not been laid out; position 0
        // is the offline order.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent detail = next(r);
        // Because the default passed is true, a missing extra would fail this check, not only an
        // online one.
        assertFalse(detail.getBooleanExtra("online", true));
        CommissionDetailActivity d = Robolectric.buildActivity(CommissionDetailActivity.class, detail).setup().get();
        TestBackend.await(() -> text(d, R.id.tv_order_status).equals("已结算"));
        assertEquals("销售佣金：¥64.00", text(d, R.id.tv_comission));
        assertEquals("南京西路店", text(d, R.id.store_name));
        ListView goods = (ListView) d.findViewById(R.id.list_view);
        // Asking the adapter for row 0 directly avoids laying out the ListView.
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("¥1599.00", ((TextView) row.findViewById(R.id.tv_goods_price)).getText().toString());
        assertEquals("L 驼色", ((TextView) row.findViewById(R.id.tv_goods_size)).getText().toString());
        assertTrue(((OrderGoodsBean) goods.getItemAtPosition(0)).getPicPath().endsWith("/img/g8002.png"));
    }

    @Test
    public void recordsPageOnAndAMonthPickStartsAgainFromTheFirstPage() {
        JsonArray orders = BackendServer.db().list("orders");
        // Every order is stamped with the current time, so the date of each one is the present,
        // whatever period the list asks for.
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        for (int i = 0; i < 21; i++) {
            JsonObject copy = orders.get(0).getAsJsonObject().deepCopy();
            // Each copy gets its own tid, T30 through T320 for i from 0 to 20.
            copy.addProperty("tid", "T3" + i);
            orders.add(copy);
        }
        for (int i = 0; i < orders.size(); i++) {
            orders.get(i).getAsJsonObject().addProperty("created", now);
        }
        // These extras build the records screen directly instead of going through the overview's
        // button.
        Intent records = new Intent().putExtra("commissionType", 0).putExtra("type", 0).putExtra("openOutLineCommission", 1);
        NewOrderCommissionRecordActivity r = Robolectric.buildActivity(NewOrderCommissionRecordActivity.class, records).setup().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) r.findViewById(R.id.recy)).getAdapter();
        // The first page stops at 20 rows, even though 23 online orders exist.
        TestBackend.await(() -> adapter.getData().size() == 20);
        // scrolled to the end: 23 online orders, with 3 header rows in the list
        ((BaseQuickAdapter.RequestLoadMoreListener) ReflectionHelpers.getField(adapter, "mRequestLoadMoreListener")).onLoadMoreRequested();
        // Calling the load-more listener stands in for scrolling; the second page adds the
        // remaining 3, making 23.
        TestBackend.await(() -> adapter.getData().size() == 23);

        r.findViewById(R.id.tv_add).performClick();
        java.util.ArrayList<android.view.View> ok = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", android.view.View.FIND_VIEWS_WITH_TEXT);
        // Confirming the month picker with its current choice sets the rule text to that month's
        // commission.
        ok.get(0).performClick();
        assertTrue(text(r, R.id.can_withdraw_commission_rule).endsWith("月份佣金"));
        // A month pick restarts from page one, so the list drops back to 20 rows instead of
        // keeping 23.
        TestBackend.await(() -> adapter.getData().size() == 20);
    }

    @Test
    public void payListsTheOrdersMethodsAndNeverReportsPaid() {
        // Only the trade id, payment and item count are set on the order passed to the pay screen.
        OrderBean order = new com.google.gson.Gson().fromJson("{\"taobaoTradeId\":\"T20001\",\"payment\":699.0,\"totalItemNum\":1}", OrderBean.class);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("orderMode", order)).setup().get();
        RecyclerView methods = (RecyclerView) pay.findViewById(R.id.recy);
        // The adapter can be null until the payment methods arrive, so it is checked before its
        // count.
        TestBackend.await(() -> methods.getAdapter() != null && methods.getAdapter().getItemCount() == 2);
        assertEquals("共购买1件商品", text(pay, R.id.tv_order_num));
        pay.findViewById(R.id.btn_pay).performClick();
        // Paying before a method is chosen only shows a toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        BaseQuickAdapter adapter = (BaseQuickAdapter) methods.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        // Idling two seconds of looper time lets delayed work after the pick run before paying.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        pay.findViewById(R.id.btn_pay).performClick();
        // The server never reports the order as paid, so the toast names the trade id as unpaid.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("T20001未支付"));
    }
}
