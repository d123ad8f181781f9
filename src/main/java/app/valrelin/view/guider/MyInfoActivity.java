/*
 * Shows the current guider's profile and lets the nick and signature be edited and saved. initData
 * fetches the profile and only then builds the form and wires the title-bar button, so save()
 * never runs before the two EditText fields exist. save() sends the trimmed values to the server.
 * On success it updates the in-memory guider and the stored copy before returning RESULT_OK.
 */
package app.valrelin.view.guider;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.network.ApiClient;
import app.valrelin.view.PlainListActivity;

import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

/**
 * 个人信息：从服务器取导购资料显示；昵称和个性签名可改，标题栏“保存”存到服务器并返回 RESULT_OK。
 */
public class MyInfoActivity extends PlainListActivity {

    /**
     * Created in initData only after the profile arrives; null until then.
     */
    private EditText nickEt;
    private EditText signatureEt;

    @Override
    protected String getScreenTitle() {
        return "个人信息";
    }

    @Override
    public void initData() {
        // Rows are appended in response order: nick field, phone, signature field, store. The
        // store name comes from the locally held guider, not the response.
        ApiClient.getInstance().getGuiderInfo(AppConfig.currentGuider.getGuiderId(), new ResponseHandler(this, true) {
            @Override
            public void onSuccess(ResponseData responseData) throws Exception {
                MyInfoBean info = (MyInfoBean) new GsonParser().fromJson(responseData.getData(), MyInfoBean.class);
                nickEt = addField("昵称：", info.getGuiderNick());
                addRow("手机号码：" + info.getMobilePhone(), null);
                signatureEt = addField("个性签名：", info.getGuiderSignature());
                addRow("门店：" + AppConfig.currentGuider.getStoreName(), null);
                // The save handler is attached here, inside the success callback, so there is
                // nothing to save if the profile request fails.
                TextView save = (TextView) findViewById(R.id.tv_rightBtn);
                save.setText("保存");
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                    }
                });
            }
        });
    }

    /**
     * Adds a label row, then an editable field below it holding the current value, and returns the
     * field so save() can read it later.
     */
    private EditText addField(String label, String text) {
        addRow(label, null);
        EditText field = new EditText(this);
        field.setText(text);
        content.addView(field);
        return field;
    }

    private void save() {
        // Trimmed, so a nick of only spaces counts as empty and is rejected with a toast. The
        // signature is trimmed too but may be empty.
        final String nick = nickEt.getText().toString().trim();
        if (nick.isEmpty()) {
            ToastUtils.show(this, "请输入昵称");
            return;
        }
        ApiClient.getInstance().updateGuiderInfo(AppConfig.currentGuider.getGuiderId(), nick, signatureEt.getText().toString().trim(),
                new ResponseHandler(this, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        // The home reloads from the stored guider on RESULT_OK.
                        AppConfig.currentGuider.setGuiderNick(nick);
                        // Persists the guider with the new nick before setting the result, so the
                        // caller sees the updated copy when it reacts to RESULT_OK.
                        BufferStore.getInstance(MyInfoActivity.this).saveGuider(AppConfig.currentGuider);
                        setResult(RESULT_OK);
                        finishAnimation();
                    }
                });
    }
}
