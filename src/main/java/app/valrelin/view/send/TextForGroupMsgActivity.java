/*
 * Lets a guide type a message and send it as a group text to the tags, group or customers named in
 * the launching intent. initView reads those targets, wires the back and send buttons to onClick,
 * and keeps a remaining-characters counter up to date. onClick checks the trimmed text and hands
 * it to sendAllMes. sendAllMes builds the JSON body, picks the target, and on success closes this
 * screen and the group-send screen.
 */
package app.valrelin.view.send;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.network.ApiClient;
import app.valrelin.view.ValrelinBaseActivity;

import com.alibaba.fastjson.JSONObject;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.utils.json.builder.JsonBuilder;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import io.rong.message.TextMessage;

/**
 * @ClassName: TextForGroupMsgActivity
 * @Description: 给群发消息发送文字内容
 */

public class TextForGroupMsgActivity extends ValrelinBaseActivity implements View.OnClickListener {

    private TextView tvNumber;//字数
    private EditText etContent;
    private String groupId, tagIds, toUsers;//分组id 标签id 选中用户id 集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity is given both the content layout and the title bar layout.
        super.onCreate(savedInstanceState, R.layout.activity_mass_texting,
                R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        // The targets are read once here, and sendAllMes chooses among them later.
        tagIds = getIntent().getStringExtra("tagIds");
        groupId = getIntent().getStringExtra("groupId");
        toUsers = getIntent().getStringExtra("toUsers");

        ImageButton ibBack = (ImageButton) findViewById(R.id.ibt_back);
        ibBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("群发文字");
        TextView tvSend = (TextView) findViewById(R.id.tv_add);
        tvSend.setOnClickListener(this);
        tvSend.setText("发送");
        tvSend.setVisibility(View.VISIBLE);


        tvNumber = (TextView) findViewById(R.id.tv_number);
        etContent = (EditText) findViewById(R.id.et_content);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows 300 minus the current length; for example, 12 characters leave
                // "288".
                int maxNum = 300 - etContent.getText().toString().length();
                tvNumber.setText("" + maxNum);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            //发送消息
            case R.id.tv_add:
                // The text is trimmed, so input of only spaces is rejected with a prompt and no
                // request is made.
                String msg = etContent.getText().toString().trim();
                if (StringUtils.isEmpty(msg)) {
                    ToastUtils.show(this, "请输入发送内容！");
                    return;
                }
                sendAllMes(msg);
                break;
        }
    }

    /**
     * 群发消息
     */
    private void sendAllMes(String msg) {
        startLoading();
        JSONObject json = new JSONObject();
        // The message text goes in the title field, alongside the guide and store ids.
        json.put("title", msg);
        json.put("url", "");
        json.put("pic", "");
        json.put("type", 4);
        json.put("id", "");
        json.put("price", "");
        json.put("itemType", "");
        json.put("guiderId", AppConfig.currentGuider.getGuiderId());
        json.put("storeId", AppConfig.currentGuider.getStoreId());
        TextMessage txtMsg = TextMessage.obtain(msg);
        new JsonBuilder().getJson().toJson(txtMsg);
        String targetIds;
        String targetType;
        // These checks test for null rather than emptiness, so a present but empty tag id still
        // selects the tag target. The codes 0, 1 and 2 match those the goods picker uses.
        if (tagIds != null) {//根据标签推送
            targetIds = tagIds;
            targetType = "0";
        } else if (groupId != null) {//根据分组推送
            targetIds = groupId;
            targetType = "1";
        } else {//根据选择的顾客推送
            targetIds = toUsers;
            targetType = "2";
        }
        ApiClient.getInstance().sendGroupMessage(AppConfig.currentGuider.getGuiderId(), "", "给你发送了一条新消息", "", json.toJSONString(), 0, 0,
                targetIds, AppConfig.currentGuider.getTargetAppKey(), targetType, new ResponseHandler(this, true) {
                    @Override
                    public void onSuccess(ResponseData responseData) throws Exception {
                        // On success, this screen and the group-send screen both close before the
                        // toast is shown.
                        finishAnimation();
                        GroupMessageSendingActivity.instance.finish();
                        ToastUtils.show(TextForGroupMsgActivity.this, "群发成功!");
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        // On failure only a toast is shown, and the typed text stays so the guide
                        // can try again.
                        ToastUtils.show(TextForGroupMsgActivity.this, "群发失败!");
                    }
                });
    }
}
