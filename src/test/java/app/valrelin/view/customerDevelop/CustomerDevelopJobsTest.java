package app.valrelin.view.customerDevelop;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.BufferStore;
import app.valrelin.testing.TestBackend;
import app.valrelin.view.customView.ConfirmDialog;
import app.valrelin.view.login.LoginJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import moncity.umengcenter.share.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D1–D5: the invite hubs, the SMS invite and the card invite, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDevelopJobsTest {

    @Before
    public void setUp() {
        // The reset runs before the login, so the login is made against a freshly seeded backend.
        TestBackend.reset();
        LoginJobsTest.loggedIn();
    }

    private static void idle() {
        // This runs every task queued on the main looper. Tests call it after a dialog appears so
        // that posted work, such as filling the card's text, has run before fields are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * `haveWX` is passed as an int extra; 1 gives the hub two pages and 0 gives one (see the tests
     * below). `setup()` runs create, start and resume. The wait ends only once the server's
     * download info is in the cache, so the views built from it are ready.
     */
    private DownShareActivity openHub(int haveWX) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownShareActivity.class).putExtra("haveWX", haveWX);
        DownShareActivity hub = Robolectric.buildActivity(DownShareActivity.class, intent).setup().get();
        TestBackend.await(() -> BufferStore.getInstance(hub).getDownAppInfoCache().size() > 0);
        return hub;
    }

    /** Picks a platform in the share dialog that is showing and returns what went to the clipboard. */
    public static String copyLinkInShareDialog() {
        // The first `GridView` in the dialog's view tree holds the share platforms. If the dialog
        // has no grid, `findGrid` returns null and this line throws.
        GridView grid = findGrid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ListAdapter platforms = grid.getAdapter();
        // Every position whose item is `COPY_URL` is clicked; the loop does not stop at the first
        // match.
        for (int i = 0; i < platforms.getCount(); i++) {
            if (platforms.getItem(i) == Platform.COPY_URL) {
                grid.performItemClick(null, i, i);
            }
        }
        // The copied text is read from the first item of the primary clip. If nothing was copied,
        // `getPrimaryClip()` is null and this line throws.
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * This is a depth-first search in child order. The view itself is returned if it is a grid;
     * otherwise the first grid found under it is returned, or null when there is none.
     */
    private static GridView findGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    @Test
    public void hubShowsTheGuidersCardAndSavesItAsAnImage() {
        // `haveWX` is 1 here, so this visit is made with the follow tab on.
        DownShareActivity hub = openHub(1);
        hub.findViewById(R.id.qrcode_ll).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // The card dialog fills its fields in posted work, so the looper is drained before the
        // nickname and code are read.
        idle();
        assertEquals("小雅", ((TextView) card.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("邀请码: V1001", ((TextView) card.findViewById(R.id.tv_code)).getText().toString());
        card.findViewById(R.id.rl_down_pic_focus).performClick();
        // Saving runs off the main thread, so the test polls for a toast with the save prefix
        // before checking its full text.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("保存"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存在手机外存储卡"));
        // The image is expected under external storage, in a folder named after the app's package.
        // Exactly one file must be there.
        File dir = new File(Environment.getExternalStorageDirectory(), "ExampleCo/" + hub.getPackageName() + "/image");
        assertEquals(1, dir.listFiles().length);
    }

    @Test
    public void hubSharesTheServersDownloadLink() {
        DownShareActivity hub = openHub(0);
        // With `haveWX` 0, the pager has only the one invite page.
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.vp_invitation_detail)).getAdapter().getCount());
        hub.findViewById(R.id.share_ll).performClick();
        // The shared link is the backend's base address plus the download path and the guider code
        // V1001.
        assertEquals("http://127.0.0.1:18080/h5/download?guiderCode=V1001", copyLinkInShareDialog());
    }

    @Test
    public void offlineHubUsesTheLastInviteCard() {
        // The first visit runs online with `haveWX` 1, which leaves an invite card and that flag
        // stored; the hub is then closed.
        openHub(1).finish();
        // A null active network makes the next hub start as offline.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // No `haveWX` extra is given here, so the two-page result can only come from what the
        // online visit stored.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownShareActivity.class);
        DownShareActivity hub = Robolectric.buildActivity(DownShareActivity.class, intent).setup().get();
        // offline the stored haveWX (1) is used, so the follow tab is there too
        assertEquals(2, ((ViewPager) hub.findViewById(R.id.vp_invitation_detail)).getAdapter().getCount());
        hub.findViewById(R.id.download_app_ll).performClick();
        Intent face = shadowOf(hub).getNextStartedActivity();
        // The guider code passed on comes from the stored card, because no request could have
        // answered.
        assertEquals("V1001", face.getStringExtra("guiderCode"));
    }

    /** The SMS store of Android's SMS app: what it has sent. */
    public static class SentSms extends ContentProvider {
        /**
         * The rows are static, so they are shared by every instance of this provider for as long
         * as the class stays loaded. The `date` column holds the insert time in milliseconds.
         */
        static final MatrixCursor ROWS = new MatrixCursor(new String[]{"address", "body", "date"});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor out = new MatrixCursor(projection);
            // The walk goes from the last row back to before the first. On an empty cursor,
            // `moveToLast` lands before the first row at once, so the result is empty.
            for (ROWS.moveToLast(); !ROWS.isBeforeFirst(); ROWS.moveToPrevious()) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Each value is read as a string, so the numeric date comes back as its
                    // decimal text.
                    row[i] = ROWS.getString(ROWS.getColumnIndex(projection[i]));
                }
                out.addRow(row);
            }
            return out;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The uri is ignored: every insert lands in the same rows, stamped with the current
            // time.
            ROWS.addRow(new Object[]{values.get("address"), values.get("body"), System.currentTimeMillis()});
            getContext().getContentResolver().notifyChange(Uri.parse("content://sms"), null);
            // The caller's uri is returned, not the uri of a new row.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * This types the number and presses send, then returns the screen so calls can be chained.
     */
    private MessageAddActivity sendTo(MessageAddActivity screen, String mobile) {
        ((EditText) screen.findViewById(R.id.edit_phone)).setText(mobile);
        screen.findViewById(R.id.btn_send_msg).performClick();
        return screen;
    }

    @Test
    public void smsInviteRefusesARegisteredNumberAndRegistersASentOne() {
        Robolectric.setupContentProvider(SentSms.class, "sms");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        DownShareActivity hub = openHub(0);
        hub.findViewById(R.id.send_msg_ll).performClick();
        MessageAddActivity screen = Robolectric.buildActivity(MessageAddActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // This number is registered in the backend's seed, so sending to it is refused with a
        // toast.
        sendTo(screen, "13700000001");
        LoginJobsTest.awaitToast("该手机号码已注册！");

        sendTo(screen, "13900000009");
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        // For an unregistered number, the screen starts the SMS app with a `smsto:` uri built from
        // the plain digits.
        assertEquals("smsto:13900000009", sms.getDataString());
        ContentValues sent = new ContentValues();
        // The sent record carries a +86 prefix that the typed number lacks. The screen is expected
        // to match it to 13900000009 anyway.
        sent.put("address", "+8613900000009");
        sent.put("body", sms.getStringExtra("sms_body"));
        // This insert plays the SMS app recording the message; its change notice is what leads the
        // screen to show the success dialog.
        screen.getContentResolver().insert(Uri.parse("content://sms/sent"), sent);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog done = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("短信发送成功!", done.getTitleView().getText().toString());
        done.getRightButton().performClick();
        // The toast record is cleared so that the next wait can only be satisfied by a new toast.
        ShadowToast.reset();
        // The same number is now refused, which shows that the sent invite registered it with the
        // backend.
        sendTo(screen, "13900000009");
        LoginJobsTest.awaitToast("该手机号码已注册！");
    }

    @Test
    public void aPickedContactIsInvitedAndTheSmsScreenCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS);
        MessageAddActivity screen = Robolectric.buildActivity(MessageAddActivity.class).setup().get();
        screen.findViewById(R.id.layout_toContact).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactAddActivity.class.getName(), pick.getComponent().getClassName());
        // The contact picker answers with result code 9 and the chosen number in `key_word`. This
        // leads the screen to start the invitation screen.
        shadowOf(screen).receiveResult(pick, 9, new Intent().putExtra("key_word", "13900000008"));
        Intent invite = shadowOf(screen).getNextStartedActivity();
        CustomerInvitationActivity invitation = Robolectric.buildActivity(CustomerInvitationActivity.class, invite).setup().get();
        invitation.findViewById(R.id.btn_invite).performClick();
        TestBackend.await(invitation::isFinishing);
        // After a successful invite, the invitation screen finishes with result code 1001.
        assertEquals(1001, shadowOf(invitation).getResultCode());
        // Handing that 1001 result back to the SMS screen makes it close.
        shadowOf(screen).receiveResult(invite, 1001, null);
        assertTrue(screen.isFinishing());
        // A fresh SMS screen refuses the picked number, so the invite registered it.
        sendTo(Robolectric.buildActivity(MessageAddActivity.class).setup().get(), "13900000008");
        LoginJobsTest.awaitToast("该手机号码已注册！");
    }

    @Test
    public void phoneFieldFormatsAndOnlyAMobileNumberCanBeSent() {
        MessageAddActivity screen = Robolectric.buildActivity(MessageAddActivity.class).setup().get();
        EditText phone = (EditText) screen.findViewById(R.id.edit_phone);
        // Appending digits one at a time runs the formatter on every keystroke, as typing would.
        for (char c : "1390000000".toCharArray()) {
            phone.append(String.valueOf(c));
        }
        // Ten digits are grouped 3, 4 and 3 with spaced dashes between the groups, and the send
        // button stays off.
        assertEquals("139 - 0000 - 000", phone.getText().toString());
        assertFalse(screen.findViewById(R.id.btn_send_msg).isEnabled());
        phone.append("9");
        // The eleventh digit makes a full mobile number, which turns send on.
        assertTrue(screen.findViewById(R.id.btn_send_msg).isEnabled());
        phone.setText("1390000");
        // Replacing the text with seven digits turns send off again.
        assertFalse(screen.findViewById(R.id.btn_send_msg).isEnabled());
    }

    @Test
    public void newHubSavesTheCardAndTheOfficialAccountCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDownShareActivity.class).putExtra("haveWX", 1);
        NewDownShareActivity hub = Robolectric.buildActivity(NewDownShareActivity.class, intent).setup().get();
        // `haveWX` 1 gives the new hub two tabs before any server answer arrives.
        assertEquals(2, ((TabLayout) hub.findViewById(R.id.tab_layout)).getTabCount());
        TestBackend.await(() -> BufferStore.getInstance(hub).getDownAppInfoCache().size() > 0);
        hub.findViewById(R.id.iv_2d_code).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        idle();
        assertEquals("邀请码: V1001", ((TextView) card.findViewById(R.id.tv_code)).getText().toString());
        card.findViewById(R.id.rl_down_pic_focus).performClick();
        assertEquals("保存到相册", ShadowToast.getTextOfLatestToast());

        // The new hub saves into the app's own pictures folder, under `type10`.
        File dir = new File(hub.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "type10");
        assertTrue(new File(dir, "downloadQrCode.jpg").isFile());
        // the follow tab snapshots the official account's card (for sharing and for offline use)
        ((ViewPager) hub.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Each poll advances the main looper's clock by 100 ms, so delayed work on the follow tab
        // gets its turn to write the snapshot.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return new File(dir, "wxpubliccode.jpg").isFile();
        });
        // The followers screen reports the seed's two registered followers in its header.
        WeiChatCustomerDetailActivity followers = Robolectric.buildActivity(WeiChatCustomerDetailActivity.class).setup().get();
        TestBackend.await(() -> {
            TextView head = (TextView) followers.findViewById(R.id.tv_prompt_voucherslist);
            return head != null && "已有2人已注册会员".equals(head.getText().toString());
        });
    }

    @Test
    public void cardInviteListsTheServersRecordsAndSharesItsLink() {
        InviteOpenCardActivity screen = Robolectric.buildActivity(InviteOpenCardActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.invite_record_ry);
        // The record list fills after the server answers, so the test waits for at least the
        // seed's two records.
        TestBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("已成功邀请2人开卡", ((TextView) screen.findViewById(R.id.success_invite_tv)).getText().toString());
        screen.findViewById(R.id.invite_open_card_btn).performClick();
        // The card link uses the `openCard` path with the same guider code.
        assertEquals("http://127.0.0.1:18080/h5/openCard?guiderCode=V1001", copyLinkInShareDialog());
    }
}
