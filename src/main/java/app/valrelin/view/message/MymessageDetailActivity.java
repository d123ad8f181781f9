/*
 * Shows one system message. It loads the current guider's system messages and scans the
 * shopMessages array for the entry whose messageId equals the extra. It then adds that entry's
 * title, content and creation time as three rows.
 */
package app.valrelin.view.message;

import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import app.valrelin.view.PlainListActivity;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统消息详情：extra messageId 那条消息的标题、内容和时间（从导购的系统消息中找出）。
 */
public class MymessageDetailActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "消息详情";
    }

    @Override
    public void initView() {
        super.initView();
        final String messageId = getIntent().getStringExtra("messageId");
        ApiClient.getInstance().getSystemMessages(AppConfig.currentGuider.getGuiderId(), 1, 100, new ResponseHandler(this, true) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                JSONArray messages = new JSONArray(responseData.getString("shopMessages"));
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    // Only a matching entry adds rows; with no match the screen stays empty.
                    if (message.optString("messageId").equals(messageId)) {
                        // messageType 1 (0 when the extra is absent) replaces the title with a
                        // fixed reply notice.
                        addRow(getIntent().getIntExtra("messageType", 0) == 1 ? "您反馈的消息有回复" : message.optString("title"), null);
                        addRow(message.optString("content"), null);
                        addRow(message.optString("created"), null);
                    }
                }
            }
        });
    }
}
