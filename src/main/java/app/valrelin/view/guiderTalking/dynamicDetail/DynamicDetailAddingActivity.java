/*
 * Screen for posting a dynamic: an EditText is added to the content area and the title-bar button
 * becomes "发布". Tapping it sends the guider id and the text to the server, and only a successful
 * response sets RESULT_OK and closes the screen.
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import app.valrelin.view.PlainListActivity;

import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

/**
 * 发布动态：输入内容，点“发布”交给服务端，成功后带 RESULT_OK 返回。
 */
public class DynamicDetailAddingActivity extends PlainListActivity {

    private EditText contentEt;

    @Override
    protected String getScreenTitle() {
        return "发布动态";
    }

    @Override
    public void initView() {
        // The base view setup must run first so the content container and title bar exist.
        super.initView();
        contentEt = new EditText(this);
        contentEt.setHint("说点什么吧");
        content.addView(contentEt);
        TextView publish = (TextView) findViewById(R.id.tv_rightBtn);
        publish.setText("发布");
        // Made visible here because the title-bar button is not assumed to be shown by default.
        publish.setVisibility(View.VISIBLE);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void publish() {
        // The text is sent exactly as typed, without trimming.
        ApiClient.getInstance().addGuiderDynamic(AppConfig.currentGuider.getGuiderId(), contentEt.getText().toString(),
                new ResponseHandler(this, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        setResult(RESULT_OK);
                        finishAnimation();
                    }
                });
    }
}
