/*
 * Adds a multi-line text box to the PlainListActivity content area and turns the title bar's right
 * button into a submit button. The submit button sends the trimmed text, with the guider id, to
 * submitOpinion.
 */
package app.valrelin.view.settting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import app.valrelin.view.PlainListActivity;

import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

/**
 * 意见反馈：写下意见，标题栏“提交”发到服务器，成功后关闭本页。
 */
public class OpinionActivity extends PlainListActivity {

    private EditText opinionEt;

    @Override
    protected String getScreenTitle() {
        return "意见反馈";
    }

    @Override
    public void initView() {
        super.initView();
        opinionEt = new EditText(this);
        opinionEt.setHint("请写下您的意见和建议");
        opinionEt.setMinLines(4);
        content.addView(opinionEt);
        TextView submit = (TextView) findViewById(R.id.tv_rightBtn);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming first means input made only of spaces or line breaks counts as empty; it is
        // stopped here with a toast and no request is sent.
        String opinion = opinionEt.getText().toString().trim();
        if (opinion.isEmpty()) {
            ToastUtils.show(this, "请输入反馈内容");
            return;
        }
        ApiClient.getInstance().submitOpinion(AppConfig.currentGuider.getGuiderId(), opinion, new ResponseHandler(this, true) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                ToastUtils.show(OpinionActivity.this, "提交成功，感谢您的反馈！");
                // The screen closes only inside onSuccess, so the typed text stays on screen
                // whenever that callback does not run.
                finishAnimation();
            }
        });
    }
}
