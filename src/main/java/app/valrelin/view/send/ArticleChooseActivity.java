/*
 * Lists the guider's articles page by page and, on a tap, sends the chosen one into the chat as an
 * info message through EventBus before closing.
 */
package app.valrelin.view.send;

import android.view.View;

import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import app.valrelin.view.PlainListActivity;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.rongcloud.event.MessageSendEvent;
import com.u1city.rongcloud.message.CustomizeInfoMsg;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择要发给顾客（extra customerId）的资讯：列出导购的资讯，点一篇作为资讯消息发进当前聊天，并关闭本页。
 */
public class ArticleChooseActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "资讯";
    }

    @Override
    public void initData() {
        ApiClient.getInstance().getArticleList(AppConfig.currentGuider.getGuiderId(), pageIndex, PAGE_SIZE,
                new ResponseHandler(this, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        // articleList arrives as a string that is parsed into a JSON array; a
                        // malformed value throws out of onSuccess.
                        JSONArray articles = new JSONArray(responseData.getString("articleList"));
                        for (int i = 0; i < articles.length(); i++) {
                            // article is final so each row's listener sends its own entry;
                            // optString gives an empty string for a missing title or summary.
                            final JSONObject article = articles.getJSONObject(i);
                            addRow(article.optString("title") + "\n" + article.optString("summary"), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    send(article);
                                }
                            });
                        }
                        endPage("暂无资讯", responseData.getTotalNum());
                    }
                });
    }

    private void send(JSONObject article) {
        // Only the title and picUrl are copied into the message; whoever listens for
        // MessageSendEvent sends it.
        CustomizeInfoMsg msg = new CustomizeInfoMsg();
        msg.setTitle(article.optString("title"));
        msg.setPicUrl(article.optString("picUrl"));
        EventBus.getDefault().post(new MessageSendEvent(msg));
        // The screen closes right after posting, so one tap sends one article.
        finishAnimation();
    }
}
