/*
 * Robolectric tests that drive the app from its launcher and login through the messages tab, the
 * chat screen, the chat plus-panel pickers, reminders, system messages and the guider's own page,
 * against the in-process TestBackend, BackendServer and ChatServer fakes. setUp resets both fakes,
 * waits for the welcome screen to finish, logs in, waits for the chat connection and drains every
 * intent started so far, so each test sees only the intents it causes. Screens built through
 * open() are recorded and closed in tearDown. Helpers lay the window out at 1080x1920 and search
 * the view tree for exact text. Assertions read chat history from ChatServer and records from
 * BackendServer.db().
 */
package app.valrelin.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.AppPrefs;
import app.valrelin.core.BufferStore;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.sdk.rongyun.activity.ConversationActivity;
import app.valrelin.sdk.rongyun.voucher.GoodsMsgProvider;
import app.valrelin.testing.TestBackend;
import app.valrelin.view.comment.CommentMessageActivity;
import app.valrelin.view.customer.CustomerInfoNewActivity;
import app.valrelin.view.guider.MyInfoActivity;
import app.valrelin.view.guiderTalking.GuiderTalkingActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.DynamicDetailAddingActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.login.AppIndexingWelcomeActivity;
import app.valrelin.view.login.LoginJobsTest;
import app.valrelin.view.message.MessageTipsActivity;
import app.valrelin.view.message.MymessageDetailActivity;
import app.valrelin.view.message.SystemMsgActivity;
import app.valrelin.view.send.ArticleChooseActivity;
import app.valrelin.view.send.FastReplyActivity;
import app.valrelin.view.send.IMGoodsSelectActivity;
import app.valrelin.view.send.VouchersChooseActivity;

import backend.BackendServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.module.pulltorefresh.PullToRefreshRecyclerView;
import com.u1city.rongcloud.message.CustomizeContactServiceMsg;
import com.u1city.rongcloud.message.CustomizeGoodsMsg;
import com.u1city.rongcloud.message.CustomizeInfoMsg;
import com.u1city.rongcloud.message.CustomizePaidMemberInvitationMsg;
import com.u1city.rongcloud.message.CustomizeVoucherMsg;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.ChatServer;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F1–F7 (chat, plus panel, reminders, system messages, the guider's own page) from the login, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * The chat user ids of the logged-in guider and of the seeded customer, passed to ChatServer
     * as sender, owner or target; the login token is expected to start with GUIDER.
     */
    static final String GUIDER = "dg_1001";
    static final String CUSTOMER = "ldy_5001";

    /**
     * Set by messagesTab; each call builds a new MainActivity and overwrites this, so tests that
     * use main call messagesTab first.
     */
    private MainActivity main;
    /** Screens that register with the chat client or EventBus: closed after each test. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Both fakes are reset first so the seeded data and chat history do not carry over from an
     * earlier test.
     */
    @Before
    public void setUp() {
        TestBackend.reset();
        ChatServer.reset();
        // the app's start: the launcher, then the login
        Activity welcome = Robolectric.buildActivity(AppIndexingWelcomeActivity.class).setup().get();
        // The welcome screen finishing marks the end of the app's start sequence, which must come
        // before the login.
        TestBackend.await(welcome::isFinishing);
        // The chat client connects only after login, so the connection is awaited here rather than
        // in each test.
        LoginJobsTest.loggedIn();
        TestBackend.await(() -> RongManager.getInstance().isConnected());
        // The loop body is empty on purpose: each call pops one started intent, so this drains
        // them all and later getNextStartedActivity calls return only intents from the test
        // itself.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens that the start and the login opened
        }
    }

    /**
     * Only screens added through open() are closed here; screens built inline with
     * buildActivity(...).setup().get() are not in the list and stay open.
     */
    @After
    public void tearDown() {
        // Steps run in lifecycle order, pause then stop then destroy, which the controller expects
        // after setup().
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Opens a fresh MainActivity, waits for the home data to be buffered, switches to the messages
     * tab and returns the laid-out conversation list.
     */
    private RecyclerView messagesTab() {
        // Registered with open() first, so this controller is opened.get(0) in the tests that call
        // messagesTab before anything else.
        main = open(Robolectric.buildActivity(MainActivity.class).setup());
        // The tab is switched only once the home data is buffered, so the tab's own loading runs
        // against a logged-in state.
        TestBackend.await(() -> !BufferStore.getInstance(main).getHomeData().isEmpty());
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(3);
        // Idling the main looper runs work the tab switch posted, such as attaching the tab's
        // content, before the list is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rcv_conversation);
        // A measure spec of 0 is UNSPECIFIED with size 0; the following layout call gives the list
        // real bounds so it binds row views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Counts the adapter's data, not the bound views, so it works before layout; it fails with a
     * ClassCastException if the adapter is not a BaseQuickAdapter.
     */
    private static int dataSize(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Reads the text of the TextView with the given id inside a row; the cast fails if that id is
     * not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Lays the list out again before each lookup so rows added since the last layout have view
     * holders.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // position must be among the rows that fit in 1920 pixels.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps a conversation row, then builds the ConversationActivity from the rong intent that tap
     * started, and returns it once its fragment is attached and its title is filled.
     */
    private ConversationActivity openChat(RecyclerView list, int position) {
        // The tap does not open the screen under Robolectric; it only records a started intent,
        // which nextChat picks up.
        row(list, position).performClick();
        Intent chat = nextChat();
        ConversationActivity activity = open(Robolectric.buildActivity(ConversationActivity.class, chat).setup());
        // An empty title means the target's info has not loaded yet, so tests that read the title
        // or the status line after this see loaded values.
        TestBackend.await(() -> chatFragment(activity) != null && !"".equals(((TextView) activity.findViewById(R.id.rong_chat_target_name_tv)).getText().toString()));
        return activity;
    }

    /** The next chat that was opened (rong://…/conversation/…), past other screens started meanwhile. */
    private static Intent nextChat() {
        // A one-element array lets the lambda store the match, since locals it captures must be
        // effectively final.
        Intent[] chat = new Intent[1];
        TestBackend.await(() -> {
            // Each pass pops started intents until one has a rong scheme; intents for other
            // screens are popped and dropped, so they are no longer visible to later
            // getNextStartedActivity calls.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getData() != null && "rong".equals(i.getData().getScheme())) {
                    chat[0] = i;
                    return true;
                }
            }
            // Returning false lets await try again after more intents are started.
            return false;
        });
        return chat[0];
    }

    /**
     * Returns the built activity and records the controller so tearDown closes it.
     */
    private <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.get();
    }

    /**
     * The chat UI lives in a ConversationFragment placed in rong_content; null means it is not
     * attached yet.
     */
    private static ConversationFragment chatFragment(ConversationActivity activity) {
        return (ConversationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rong_content);
    }

    /**
     * Reads owner's history with target; last(CUSTOMER, GUIDER) is the customer's side, where the
     * guider's sent messages are checked. Returns null for an empty history.
     */
    private static Message last(String owner, String target) {
        List<Message> history = ChatServer.history(owner, ConversationType.PRIVATE, target);
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    @Test
    public void loginConnectsTheChatWithTheCustomMessageTypes() {
        assertTrue(AppPrefs.getLoginToken().startsWith(GUIDER));
        assertTrue(RongIM.getMessageTemplate(CustomizeGoodsMsg.class) instanceof GoodsMsgProvider);
    }

    @Test
    public void customerMessageArrivesOnTheListWithItsUnreadCount() {
        // The tab is opened before the messages are sent, so the list must update live rather than
        // from its first load.
        RecyclerView list = messagesTab();
        ChatServer.sendAs(CUSTOMER, ConversationType.PRIVATE, GUIDER, TextMessage.obtain("在吗"));
        ChatServer.sendAs(CUSTOMER, ConversationType.PRIVATE, GUIDER, TextMessage.obtain("想看看新款"));
        TestBackend.await(() -> dataSize(list) == 1 && "2".equals(text(row(list, 0), R.id.tv_item_message_unread)));
        assertEquals("张丽", text(row(list, 0), R.id.tv_item_message_name));
        assertEquals("想看看新款", text(row(list, 0), R.id.tv_item_message_content));
    }

    @Test
    public void deletingARowRemovesTheConversationKeyedWithItsPrefix() {
        // Sent before the tab is opened, so the conversation is already there when the list first
        // loads.
        ChatServer.sendAs(CUSTOMER, ConversationType.PRIVATE, GUIDER, TextMessage.obtain("在吗"));
        RecyclerView list = messagesTab();
        TestBackend.await(() -> dataSize(list) == 1);
        row(list, 0).findViewById(R.id.tv_item_message_delete).performClick();
        assertTrue(ChatServer.history(GUIDER, ConversationType.PRIVATE, CUSTOMER).isEmpty());
        assertEquals(0, dataSize(list));
    }

    @Test
    public void chatSendsTextShowsTypingAndReadsTheMessages() {
        ChatServer.sendAs(CUSTOMER, ConversationType.PRIVATE, GUIDER, TextMessage.obtain("在吗"));
        RecyclerView list = messagesTab();
        TestBackend.await(() -> dataSize(list) == 1);
        ConversationActivity chat = openChat(list, 0);
        TextView title = (TextView) chat.findViewById(R.id.rong_chat_target_name_tv);
        assertEquals("丽丽(老顾客)", title.getText().toString());
        TestBackend.await(() -> "在线".equals(((TextView) chat.findViewById(R.id.rong_chat_distance_tv)).getText().toString()));
        chatFragment(chat).getRongExtension().getInputEditText().setText("您好，在的");
        chatFragment(chat).getRongExtension().sendText();
        TestBackend.await(() -> last(CUSTOMER, GUIDER) != null && last(CUSTOMER, GUIDER).getContent() instanceof TextMessage);
        assertEquals("您好，在的", ((TextMessage) last(CUSTOMER, GUIDER).getContent()).getContent());
        TestBackend.await(() -> containsText(laidOut(chat), "您好，在的"));
        // opened.get(0) is the MainActivity controller from messagesTab; pausing and resuming it
        // stands in for going back to the list so it reloads the latest preview.
        opened.get(0).pause().resume(); // back on the list
        TestBackend.await(() -> "您好，在的".equals(text(row(list, 0), R.id.tv_item_message_content)));
        // A typing event for the text message type must replace the chat title with the typing
        // text.
        ChatServer.typingAs(CUSTOMER, GUIDER, "RC:TxtMsg");
        TestBackend.await(() -> "对方正在输入...".equals(title.getText().toString()));

        // The CALL_PHONE permission is granted before the tap because the test expects an
        // ACTION_CALL intent, which needs that permission.
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        chat.findViewById(R.id.rong_chat_phone_iv).performClick();
        // The call goes out only after the confirm button in the latest dialog is tapped; find
        // matches the button by its exact label.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打").performClick();
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000001", call.getDataString());
        chat.findViewById(R.id.rong_chat_customer_info_iv).performClick();
        // The customer number parsed from the id without its prefix is passed as an int extra.
        assertEquals(5001, shadowOf(chat.getApplication()).getNextStartedActivity().getIntExtra("customerId", 0));
        // avatars in the messages: the customer's opens its profile, the guider's own opens "my info"
        find(laidOut(chat), "张").performClick();
        Intent profile = shadowOf(chat.getApplication()).getNextStartedActivity();
        assertEquals(5001, profile.getIntExtra("customerId", 0));
        // Built inline without open(), so tearDown does not close this profile screen.
        assertEquals("张丽", text(Robolectric.buildActivity(CustomerInfoNewActivity.class, profile).setup().get().getWindow().getDecorView(), R.id.tv_title));
        find(laidOut(chat), "林").performClick();
        assertEquals(MyInfoActivity.class.getName(), shadowOf(chat.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plusPanelSendsGoodsAndQuickRepliesShownAsBubbles() {
        ChatServer.sendAs(CUSTOMER, ConversationType.PRIVATE, GUIDER, TextMessage.obtain("在吗"));
        RecyclerView list = messagesTab();
        TestBackend.await(() -> dataSize(list) == 1);
        ConversationActivity chat = openChat(list, 0);
        // plugin returns the parent of the label, the cell that holds the click listener.
        plugin(chat, "商品").performClick();
        IMGoodsSelectActivity picker = open(Robolectric.buildActivity(IMGoodsSelectActivity.class, shadowOf(chat).getNextStartedActivity()).setup());
        BaseQuickAdapter goods = (BaseQuickAdapter) ((RecyclerView) picker.findViewById(R.id.recycler_view)).getAdapter();
        TestBackend.await(() -> goods.getData().size() == 3);
        // A stand-alone View with the check_iv id is passed to the child-click listener, which
        // picks its action by view id, so row 1 gets checked without laying out the picker.
        View check = new View(picker);
        check.setId(R.id.check_iv);
        goods.getOnItemChildClickListener().onItemChildClick(goods, check, 1);
        picker.findViewById(R.id.send_tv).performClick();
        TestBackend.await(() -> last(CUSTOMER, GUIDER) != null && last(CUSTOMER, GUIDER).getContent() instanceof CustomizeGoodsMsg);
        // Row 1 of the three seeded goods is the one checked, so its item id is expected.
        assertEquals("8002", ((CustomizeGoodsMsg) last(CUSTOMER, GUIDER).getContent()).getItemId());
        TestBackend.await(() -> containsText(laidOut(chat), "羊毛双面呢大衣"));

        plugin(chat, "快速回复").performClick();
        Intent quick = shadowOf(chat).getNextStartedActivity();
        assertEquals(FastReplyActivity.class.getName(), quick.getComponent().getClassName());
        // Built inline without open(), so this screen is not closed in tearDown.
        FastReplyActivity replies = Robolectric.buildActivity(FastReplyActivity.class, quick).setup().get();
        ViewGroup rows = (ViewGroup) replies.findViewById(R.id.plain_content);
        String first = ((TextView) rows.getChildAt(0)).getText().toString();
        rows.getChildAt(0).performClick();
        // Tapping a reply row sends it at once; the first row's text is read beforehand to compare
        // with what arrives.
        TestBackend.await(() -> last(CUSTOMER, GUIDER).getContent() instanceof TextMessage);
        assertEquals(first, ((TextMessage) last(CUSTOMER, GUIDER).getContent()).getContent());

        plugin(chat, "发券").performClick();
        Intent coupons = shadowOf(chat).getNextStartedActivity();
        // The voucher picker gets the customer number as an int extra, while the article picker
        // below reads it as a String.
        assertEquals(5001, coupons.getIntExtra("customerId", 0));
        VouchersChooseActivity choose = Robolectric.buildActivity(VouchersChooseActivity.class, coupons).setup().get();
        ViewGroup couponRows = (ViewGroup) choose.findViewById(R.id.plain_content);
        TestBackend.await(() -> couponRows.getChildCount() > 0);
        couponRows.getChildAt(0).performClick();
        TestBackend.await(() -> last(CUSTOMER, GUIDER).getContent() instanceof CustomizeVoucherMsg);
        assertEquals("7001", ((CustomizeVoucherMsg) last(CUSTOMER, GUIDER).getContent()).getCouponId());
        TestBackend.await(() -> containsText(laidOut(chat), "送您一张代金券，快去看看吧~"));
        View bubble = find(laidOut(chat), "送您一张代金券，快去看看吧~");
        // Walks up from the text view to the first ancestor with a click listener, the bubble
        // itself.
        while (!bubble.hasOnClickListeners()) {
            bubble = (View) bubble.getParent();
        }
        bubble.performClick();
        // Tapping the voucher bubble must open a screen with the sent coupon id as its recordId
        // extra.
        assertEquals("7001", shadowOf(chat).getNextStartedActivity().getStringExtra("recordId"));
    }

    @Test
    public void plusPanelSendsOneOfTheGuidersArticlesShownAsItsBubble() {
        ChatServer.sendAs(CUSTOMER, ConversationType.PRIVATE, GUIDER, TextMessage.obtain("在吗"));
        RecyclerView list = messagesTab();
        TestBackend.await(() -> dataSize(list) == 1);
        ConversationActivity chat = openChat(list, 0);
        plugin(chat, "资讯").performClick();
        Intent articles = shadowOf(chat).getNextStartedActivity();
        // Passed as a String extra here, unlike the int extra the voucher and customer-info
        // screens get.
        assertEquals("5001", articles.getStringExtra("customerId"));
        ArticleChooseActivity choose = Robolectric.buildActivity(ArticleChooseActivity.class, articles).setup().get();
        ViewGroup rows = (ViewGroup) choose.findViewById(R.id.plain_content);
        // the guider's own two articles, newest first
        TestBackend.await(() -> rows.getChildCount() == 2);
        // Row 0 is the newest of the guider's two articles.
        rows.getChildAt(0).performClick();
        TestBackend.await(() -> last(CUSTOMER, GUIDER).getContent() instanceof CustomizeInfoMsg);
        assertEquals("春季新品穿搭指南", ((CustomizeInfoMsg) last(CUSTOMER, GUIDER).getContent()).getTitle());
        TestBackend.await(() -> containsText(laidOut(chat), "春季新品穿搭指南"));
        // The article picker must finish itself after sending.
        assertTrue(choose.isFinishing());
    }

    @Test
    public void handOverToServiceIsOfferedOnlyWhileTheServiceIsOpen() {
        ChatServer.sendAs(CUSTOMER, ConversationType.PRIVATE, GUIDER, TextMessage.obtain("在吗"));
        RecyclerView list = messagesTab();
        TestBackend.await(() -> dataSize(list) == 1);
        assertTrue(!containsText(laidOut(openChat(list, 0)), "转接客服"));
        // Setting isOpenService to 1 in the backend business record turns the service on; the app
        // sees it only after it reloads.
        BackendServer.db().obj("business").addProperty("isOpenService", 1);
        // A second messagesTab call builds a new MainActivity, whose loading picks up the changed
        // business record.
        RecyclerView again = messagesTab();
        // Waiting for AppPrefs.isOpenService makes sure the flag is stored before the chat is
        // opened.
        TestBackend.await(() -> dataSize(again) == 1 && AppPrefs.isOpenService());
        plugin(openChat(again, 0), "转接客服").performClick();
        TestBackend.await(() -> last(CUSTOMER, GUIDER).getContent() instanceof CustomizeContactServiceMsg);
    }

    @Test
    public void paidMemberInvitationGoesOnlyWhenTheServerAcceptsIt() {
        // Sent first, so it ends up in row 1 after the later conversation.
        ChatServer.sendAs("ldy_5002", ConversationType.PRIVATE, GUIDER, TextMessage.obtain("你好"));
        ChatServer.sendAs(CUSTOMER, ConversationType.PRIVATE, GUIDER, TextMessage.obtain("在吗"));
        RecyclerView list = messagesTab();
        TestBackend.await(() -> dataSize(list) == 2);
        // the latest conversation (张丽, already a paid member) is first: refused, nothing is sent
        ConversationActivity member = openChat(list, 0);
        plugin(member, "付费会员").performClick();
        // String.valueOf turns a missing toast text into "null" so the check does not throw before
        // any toast is shown.
        TestBackend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("会员"));
        // The customer's last message is still the earlier text, so the refusal sent nothing.
        assertTrue(last(CUSTOMER, GUIDER).getContent() instanceof TextMessage);
        ConversationActivity other = openChat(list, 1);
        plugin(other, "付费会员").performClick();
        TestBackend.await(() -> last("ldy_5002", GUIDER).getContent() instanceof CustomizePaidMemberInvitationMsg);
        assertEquals("邀请您加入白鲸卡", ((CustomizePaidMemberInvitationMsg) last("ldy_5002", GUIDER).getContent()).getTitle());
    }

    @Test
    public void sendingToAnOfflineCustomerNotifiesItOnce() {
        ChatServer.sendAs("ldy_5002", ConversationType.PRIVATE, GUIDER, TextMessage.obtain("你好"));
        RecyclerView list = messagesTab();
        TestBackend.await(() -> dataSize(list) == 1);
        ConversationActivity chat = openChat(list, 0);
        // Waiting for the offline status makes sure the customer's state is loaded before sending.
        TestBackend.await(() -> "离线".equals(((TextView) chat.findViewById(R.id.rong_chat_distance_tv)).getText().toString()));
        chatFragment(chat).getRongExtension().getInputEditText().setText("新款到了");
        chatFragment(chat).getRongExtension().sendText();
        TestBackend.await(() -> BackendServer.db().find("customers", "customerId", "5002").has("notifiedAt"));
    }

    @Test
    public void autoReplyGoesOnlyWhileLive() {
        ChatServer.sendAs(CUSTOMER, ConversationType.PRIVATE, GUIDER, TextMessage.obtain("在吗"));
        // Idling the main looper gives any reply a chance to be sent before the history size is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The customer's own history holds its sent message, so a size of 1 means nothing came
        // back.
        assertEquals(1, ChatServer.history(CUSTOMER, ConversationType.PRIVATE, GUIDER).size());
        SharedPrefUtils.putBoolean(app.valrelin.core.App.getContext(), "EXTRA_LIVE_STREAMING_TAG", true);
        ChatServer.sendAs(CUSTOMER, ConversationType.PRIVATE, GUIDER, TextMessage.obtain("还在吗"));
        // Three entries are the two customer messages plus one automatic reply.
        TestBackend.await(() -> ChatServer.history(CUSTOMER, ConversationType.PRIVATE, GUIDER).size() == 3);
        assertEquals("小雅正在直播，可能无法及时回复您的消息", ((TextMessage) last(CUSTOMER, GUIDER).getContent()).getContent());
    }

    @Test
    public void remindersListOpenAndDelete() {
        messagesTab();
        main.findViewById(R.id.title_message_tips_rl).performClick();
        Intent tips = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageTipsActivity.class.getName(), tips.getComponent().getClassName());
        MessageTipsActivity screen = Robolectric.buildActivity(MessageTipsActivity.class, tips).setup().get();
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.plain_content);
        TestBackend.await(() -> rows.getChildCount() == 2);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        TestBackend.await(() -> rows.getChildCount() == 1);
        assertEquals(1, BackendServer.db().where("remindMessages", "guiderId", "1001").size());
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("ldy_5003", nextChat().getData().getQueryParameter("targetId"));

        // With the backend unreachable, a fresh reminders screen must not leave any dialog
        // showing.
        TestBackend.unreachable(); // no server: the loading goes away
        Robolectric.buildActivity(MessageTipsActivity.class, tips).setup();
        TestBackend.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    @Test
    public void systemMessagesListAndClear() {
        messagesTab();
        main.findViewById(R.id.rlytMeMsg).performClick(); // the profile drawer's entry
        Intent messages = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemMsgActivity.class.getName(), messages.getComponent().getClassName());
        SystemMsgActivity screen = Robolectric.buildActivity(SystemMsgActivity.class, messages).setup().get();
        // The share icon must stay hidden on this screen.
        assertFalse(screen.findViewById(R.id.iv_share).isShown());
        ListView list = listIn(screen.getWindow().getDecorView());
        TestBackend.await(() -> rows(list) > 0);
        // A null view is allowed by performItemClick; the position counts header rows too, which
        // is why rows() subtracts them.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        MymessageDetailActivity detail = Robolectric.buildActivity(MymessageDetailActivity.class, open).setup().get();
        TestBackend.await(() -> containsText(laidOut(detail), "感谢您的反馈"));
        screen.findViewById(R.id.tv_rightBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list clears only after the dialog's confirm button is tapped.
        dialog.getWindow().findViewById(R.id.confirmBtn).performClick();
        TestBackend.await(() -> !dialog.isShowing());
        TestBackend.await(() -> rows(list) == 0);
        assertEquals(0, BackendServer.db().where("systemMessages", "guiderId", "1001").size());
    }

    @Test
    public void guiderPageShowsPostsAndPublishesANewOne() {
        GuiderTalkingActivity page = Robolectric.buildActivity(GuiderTalkingActivity.class).setup().get();
        TestBackend.await(() -> containsText(laidOut(page), "本周末全场满300减50"));
        assertTrue(containsText(laidOut(page), "3条新评论"));
        page.findViewById(R.id.activity_shoppers_said_dynamic_rl).performClick();
        // Started for a result, so the intent is read from the for-result record to build the
        // editor and to return the result later.
        Intent adding = shadowOf(page).getNextStartedActivityForResult().intent;
        DynamicDetailAddingActivity add = Robolectric.buildActivity(DynamicDetailAddingActivity.class, adding).setup().get();
        ((EditText) ((ViewGroup) add.findViewById(R.id.plain_content)).getChildAt(0)).setText("今天上新");
        add.findViewById(R.id.tv_rightBtn).performClick();
        TestBackend.await(add::isFinishing);
        // The editor's result is fed back to the page by hand, since Robolectric does not deliver
        // it; RESULT_OK triggers the reload.
        shadowOf(page).receiveResult(adding, Activity.RESULT_OK, null);
        TestBackend.await(() -> containsText(laidOut(page), "今天上新"));
    }

    @Test
    public void commentMessagesArePagedAndReadSoTheCountDropsOnReturn() {
        JsonArray all = BackendServer.db().list("dynamicComments");
        for (int i = 0; i < 20; i++) {
            // deepCopy makes each added comment a separate JSON object; 3 seeded plus 20 copies
            // gives 23, and the test counts on these additions reaching the backend.
            all.add(all.get(2).deepCopy()); // 23 comments
        }
        GuiderTalkingActivity page = Robolectric.buildActivity(GuiderTalkingActivity.class).setup().get();
        TestBackend.await(() -> containsText(laidOut(page), "3条新评论"));
        ImageView button = (ImageView) page.findViewById(R.id.iv_share);
        // Checks that the page's share slot shows the comment-message icon.
        assertEquals(R.drawable.ic_comment_message, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        Intent comments = shadowOf(page).getNextStartedActivityForResult().intent;
        CommentMessageActivity list = Robolectric.buildActivity(CommentMessageActivity.class, comments).setup().get();
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.plain_content);
        // 21 children are 20 comments plus the load-more row at index 20.
        TestBackend.await(() -> rows.getChildCount() == 21);
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("丽丽：会员还能再打折吗？\n评论了：本周末全场满300减50"));
        TextView more = (TextView) rows.getChildAt(20);
        assertEquals("加载更多", more.getText().toString());
        more.performClick();
        // After the next page loads, the load-more row is detached and the three remaining
        // comments follow the first 20.
        TestBackend.await(() -> more.getParent() == null && rows.getChildCount() == 23);
        assertTrue(((TextView) rows.getChildAt(22)).getText().toString().startsWith("丽丽：有浅色的吗？"));
        // Even a cancelled result must make the page refresh and drop the unread badge.
        shadowOf(page).receiveResult(comments, Activity.RESULT_CANCELED, null);
        TestBackend.await(() -> !laidOut(page).findViewById(R.id.tv_guider_talking_no_read).isShown());
    }

    @Test
    public void albumTabListsPhotosAndEditModeDeletesOne() {
        GuiderTalkingActivity page = Robolectric.buildActivity(GuiderTalkingActivity.class).setup().get();
        TestBackend.await(() -> containsText(laidOut(page), "相册"));
        find(laidOut(page), "相册").performClick();
        RecyclerView album = ((PullToRefreshRecyclerView) page.findViewById(R.id.main_act_recycler_view)).getRefreshableView();
        TestBackend.await(() -> dataSize(album) == 2);
        page.findViewById(R.id.activity_shoppers_said_edit_photo_rl).performClick();
        // The delete view must be visible in edit mode before it is tapped.
        View delete = row(album, 1).findViewById(R.id.tv_album_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        TestBackend.await(() -> dataSize(album) == 1);
        assertEquals(1, BackendServer.db().where("guiderAlbum", "guiderId", "1001").size());
    }

    /**
     * Returns the first view whose text equals text exactly, in depth-first order; it throws
     * IndexOutOfBoundsException when nothing matches.
     */
    private static View find(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, text, found);
        return found.get(0);
    }

    /**
     * An adapter wrapped for headers and footers counts them in getCount, so they are subtracted
     * to get data rows; a list with neither returns the plain count.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Depth-first search for the first ListView under view; returns null if there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Measures the window with EXACTLY 1080x1920 specs and lays it out so lists bind their rows
     * and text searches see current content.
     */
    private static View laidOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    /**
     * Plus-panel labels are TextViews inside a clickable cell, so the parent of the first matching
     * label is returned.
     */
    private static View plugin(ConversationActivity chat, String title) {
        List<View> found = new ArrayList<>();
        find(laidOut(chat), title, found);
        return (View) found.get(0).getParent();
    }

    /**
     * Exact-match check; a view whose text only contains text does not count.
     */
    private static boolean containsText(View view, String text) {
        List<View> found = new ArrayList<>();
        find(view, text, found);
        return !found.isEmpty();
    }

    /**
     * A matching TextView is added without searching further below it; other views are searched
     * child by child in order.
     */
    private static void find(View view, String text, List<View> found) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
