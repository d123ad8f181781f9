/*
 * Lists the guider's articles a page at a time; each row shows a title and a summary. The title
 * combines the configured guider alias with "资讯". initData requests the page given by pageIndex
 * and PAGE_SIZE from the base class, adds one row per article, then calls endPage with the
 * empty-list text and the total count. Tapping a row opens the article's link in WebViewActivity
 * with share extras.
 */
package app.valrelin.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import app.valrelin.view.H5.WebViewActivity;
import app.valrelin.view.PlainListActivity;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 导购资讯（标题为导购别名 + “资讯”，与首页菜单一致）：列出导购的资讯，每页 20 篇，末行“加载更多”取下一页；点一篇在应用内按文章打开（可分享、可生成文章海报）。
 */
public class GuideInformationActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        Context context = this;
        return AppConfig.getGuiderAlias(context) + "资讯";
    }

    @Override
    public void initData() {
        ApiClient.getInstance().getArticleList(AppConfig.currentGuider.getGuiderId(), pageIndex, PAGE_SIZE,
                new ResponseHandler(this, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        // The article array arrives as a JSON string under "articleList" and is
                        // parsed here.
                        JSONArray articles = new JSONArray(responseData.getString("articleList"));
                        for (int i = 0; i < articles.length(); i++) {
                            // Final, so each row's click handler keeps its own article.
                            final JSONObject article = articles.getJSONObject(i);
                            // optString yields an empty string for a missing key, so an article
                            // without a summary shows its title above an empty line.
                            addRow(article.optString("title") + "\n" + article.optString("summary"), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(GuideInformationActivity.this, WebViewActivity.class);
                                    // The link goes in as the intent's data URI, not as an extra.
                                    intent.setData(Uri.parse(article.optString("linkUrl")));
                                    intent.putExtra("sharePage", true);
                                    intent.putExtra("webPageType", 1);
                                    startActivity(intent, false);
                                }
                            });
                        }
                        // Runs after the rows are added, with the total from the response.
                        endPage("暂无资讯", responseData.getTotalNum());
                    }
                });
    }
}
