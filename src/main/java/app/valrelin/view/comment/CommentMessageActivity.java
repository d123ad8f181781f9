/*
 * Each request sends pageIndex and PAGE_SIZE. On success the comment rows are appended after those
 * already shown, and endPage compares the row count with the total reported in the response to
 * decide whether to add a 加载更多 row.
 */
package app.valrelin.view.comment;

import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import app.valrelin.view.PlainListActivity;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 导购动态收到的评论消息页：列出顾客对导购动态的评论（评论人、内容、所评的动态、时间），每页 20 条，末行“加载更多”取下一页；打开即为已读，返回后导购说页的新评论数随之清零。
 */
public class CommentMessageActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "评论消息";
    }

    @Override
    public void initData() {
        ApiClient.getInstance().getCommentMessageList(AppConfig.currentGuider.getGuiderId(), pageIndex, PAGE_SIZE,
                new ResponseHandler(this, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        // commentList arrives as JSON text inside the response and is parsed here.
                        // A field missing from a comment shows as an empty string, because
                        // optString returns an empty string for a missing key.
                        JSONArray comments = new JSONArray(responseData.getString("commentList"));
                        for (int i = 0; i < comments.length(); i++) {
                            JSONObject comment = comments.getJSONObject(i);
                            addRow(comment.optString("nickName") + "：" + comment.optString("content") + "\n评论了：" + comment.optString("dynamicContent")
                                    + "\n" + comment.optString("created"), null);
                        }
                        // Called after this page's rows are added, so the count it checks includes
                        // them. headerRows is never set here, so it stays 0 and every row counts.
                        endPage("暂无评论", responseData.getTotalNum());
                    }
                });
    }
}
