/*
 * Shows a web page in a WebView and, when sharing is allowed, lets the page's own script supply
 * what gets shared. initView builds a WebPageBean from the launching Intent, wires the back and
 * share buttons, and loads the page. Each finished page load hands the bean to
 * WebSharePresenter.fillShareInfo. Each WebSourceJsHandler method runs one page function through
 * ask, turns the JSON answer into a string or null with text, and passes the result to the
 * matching presenter setter. The title bar follows the page's own title.
 */
package app.valrelin.view.H5;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.presenter.H5.WebSharePresenter;
import app.valrelin.presenter.H5.WebSourceJsHandler;
import app.valrelin.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.text.StringUtils;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * 应用内的 H5 页面：Intent 的 data 是页面地址。extra sharePage 为 true 时标题栏有分享：id（商品详情页的商品）不为空时按商品分享，
 * 否则按页面分享（webPageType 1 为文章）。分享的标题、文案、图片、佣金、文章时间由页面脚本的同名函数（getShareTitle() 等）给出。
 */
public class WebViewActivity extends ValrelinBaseActivity implements WebSourceJsHandler {

    private WebView webView;
    /**
     * Built once in initView from the Intent, then read again on every share click and every page
     * finish.
     */
    private WebPageBean pageBean;
    private WebSharePresenter sharePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_web_view, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        // If an extra is missing, the defaults give no share button, page type 0 and a null id.
        // getDataString returns null when the Intent carries no data.
        pageBean = new WebPageBean(intent.getDataString(), intent.getBooleanExtra("sharePage", false),
                intent.getIntExtra("webPageType", 0), intent.getStringExtra("id"));
        sharePresenter = new WebSharePresenter(this);
        final TextView titleTv = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        TextView shareTv = (TextView) findViewById(R.id.tv_rightBtn);
        shareTv.setText("分享");
        // GONE rather than INVISIBLE, so a page that may not be shared leaves no empty slot in the
        // title bar.
        shareTv.setVisibility(pageBean.isSharePage() ? View.VISIBLE : View.GONE);
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the launching Intent and never changes afterwards, so every
                // click on this screen takes the same branch.
                if (StringUtils.isEmpty(pageBean.getId())) {
                    sharePresenter.showShareDialog(pageBean, WebViewActivity.this);
                } else {
                    sharePresenter.showProductShareDialog(pageBean, WebViewActivity.this);
                }
            }
        });

        webView = (WebView) findViewById(R.id.web_view);
        // Required by ask: with JavaScript off, the page's share functions could not be called.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs whenever the page reports a title, so the title bar also follows navigation
                // inside the page.
                titleTv.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once, for example after a redirect or a link
                // followed inside the view, so fillShareInfo may run several times for the same
                // bean.
                sharePresenter.fillShareInfo(pageBean);
            }
        });
        // The page loads only after both clients are set, so the first title and page-finished
        // events reach them.
        webView.loadUrl(pageBean.getWebPageUrl());
    }

    /** Calls the page's function when the page has it; the callback gets its answer as JSON text ("null" when none). */
    private void ask(String function, ValueCallback<String> callback) {
        // Example for getShareTitle: the script run is window.getShareTitle && getShareTitle().
        // The guard stops a page without the function from throwing. The answer reaches the
        // callback later, on the main thread, after ask has already returned.
        webView.evaluateJavascript("window." + function + " && " + function + "()", callback);
    }

    /** The string that the script answered, or null for anything else. */
    private static String text(String json) {
        try {
            // Example: a script answer of abc arrives as JSON text with quotes, and nextValue
            // gives the String abc. A numeric answer such as 12 gives an Integer, so the method
            // returns null. The JSON null sent for a missing function gives JSONObject.NULL, which
            // also returns null.
            Object value = new JSONTokener(json).nextValue();
            return value instanceof String ? (String) value : null;
        } catch (JSONException e) {
            // Text that is not valid JSON also gives null instead of an exception.
            return null;
        }
    }

    @Override
    public void getShareTitle() {
        ask("getShareTitle", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The result is set even when it is null, so the presenter can receive null from a
                // page that lacks this function.
                sharePresenter.setShareTitle(text(value));
            }
        });
    }

    @Override
    public void getShareContent() {
        ask("getShareContent", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                sharePresenter.setShareContent(text(value));
            }
        });
    }

    @Override
    public void getSharePicUrl() {
        ask("getSharePicUrl", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                sharePresenter.setSharePicUrl(text(value));
            }
        });
    }

    @Override
    public void getShareMultiPictures() {
        ask("getShareMultiPictures", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The answer must itself be a JSON string, for example a list serialised as text.
                // A raw array answer parses to a JSONArray and reaches setSharePictures as null.
                sharePresenter.setSharePictures(text(value));
            }
        });
    }

    @Override
    public void getShareCommission() {
        ask("getShareCommission", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // A commission that the page returns as a number rather than as text reaches the
                // presenter as null.
                sharePresenter.setShareCommission(text(value));
            }
        });
    }

    @Override
    public void getArticleCreatedTime() {
        ask("getArticleCreatedTime", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The answer goes to setArticleTime, and only its string form is passed on.
                sharePresenter.setArticleTime(text(value));
            }
        });
    }
}
