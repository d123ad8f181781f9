/*
 * Drives the app's web screen through two routes: a shop-preview button and a goods search each
 * start WebViewActivity. openAndShare checks that the started screen loaded exactly the intent's
 * URL and then taps its share button. share() picks one platform in the dialog that appears. Each
 * test first resets the test server's data and sets up the logged-in state, then lets
 * LoginJobsTest settle anything still pending afterwards.
 */
package app.valrelin.view.H5;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import app.valrelin.R;
import app.valrelin.testing.TestBackend;
import app.valrelin.view.login.LoginJobsTest;
import app.valrelin.view.microshop.decorate.DecorateHomeActivity;
import app.valrelin.view.poster.PosterDialog;
import app.valrelin.view.store.SearchGoodsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import moncity.umengcenter.share.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job W1: the app's H5 pages open in its web screen, which shares the page's link, or a goods page's poster. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest {

    @Before
    public void setUp() {
        // Reset runs before the login setup, so each test starts from the seed's data and the
        // server URL that reset() may have pointed at a free port.
        TestBackend.reset();
        LoginJobsTest.loggedIn();
    }

    @After
    public void tearDown() {
        LoginJobsTest.settle();
    }

    /** Opens the web screen that the intent names, checks that it loads the page and taps share. */
    private static void openAndShare(Intent page) {
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The URL the WebView last loaded must equal the intent's data string, so the screen loads
        // the link it was started with, unchanged.
        assertEquals(page.getDataString(), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.tv_rightBtn).performClick();
    }

    /** Picks the platform in the share dialog that is showing. */
    public static void share(Platform platform) {
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // This depends on the dialog's layout: the content's first child holds the sheet, and its
        // third child (index 2) is the platform grid, in the order the trailing note gives.
        GridView grid = (GridView) ((ViewGroup) content.getChildAt(0)).getChildAt(2); // icon, commission, platforms, cancel
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are matched by reference, so the adapter must hold these Platform values
            // themselves; the position is passed as both position and id.
            if (grid.getAdapter().getItem(i) == platform) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // Getting past the loop means the grid never offered the platform, so the test fails
        // instead of silently clicking nothing.
        throw new AssertionError(platform + " not offered");
    }

    @Test
    public void theShopPreviewSharesItsLinkAndAGoodsPageItsPoster() {
        DecorateHomeActivity home = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_decorate).performClick();
        Intent preview = shadowOf(home).getNextStartedActivity();
        openAndShare(preview);
        share(Platform.COPY_URL);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // COPY_URL must put the preview's own URL, unchanged, as the first item of the clipboard's
        // primary clip.
        assertEquals(preview.getDataString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.shop_search_goods_et);
        keyword.setText("大衣");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) search.findViewById(R.id.shop_goods_lv);
        // Search results come back through Volley on the paused main looper, so the looper is
        // idled until the keyword yields exactly one goods row.
        TestBackend.await(() -> found.getAdapter().getCount() == 1);
        shadowOf(found).performItemClick(0);
        openAndShare(shadowOf(search).getNextStartedActivity());
        share(Platform.POSTER);
        // For a goods page the poster platform opens a PosterDialog, which becomes the latest
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PosterDialog);
    }
}
