package app.valrelin.view.send;

import android.content.Intent;
import android.view.View;

import app.valrelin.R;
import app.valrelin.base.DgBaseActivity;
import app.valrelin.center.ModularNavigator;

/**
 * Group sending to customers by tag ids, a group or chosen customers (extras tagIds / groupId /
 * toUsers, the one given): a text (TextForGroupMsgActivity) or goods (the goods picker). The
 * sending screens close it through instance when they are done.
 */
public class GroupMessageSendingActivity extends DgBaseActivity {

    public static GroupMessageSendingActivity instance;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_group_message_sending;
    }

    @Override
    protected void onCreate() {
        instance = this;
        setTitle("群发消息");
        final String tagIds = getIntent().getStringExtra("tagIds");
        final String groupId = getIntent().getStringExtra("groupId");
        final String toUsers = getIntent().getStringExtra("toUsers");
        findViewById(R.id.shop_send_text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupMessageSendingActivity.this, TextForGroupMsgActivity.class);
                intent.putExtra("tagIds", tagIds);
                intent.putExtra("groupId", groupId);
                intent.putExtra("toUsers", toUsers);
                startActivity(intent);
            }
        });
        findViewById(R.id.shop_send_goods_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModularNavigator.openProductPicker(GroupMessageSendingActivity.this, 1, tagIds, groupId, toUsers);
            }
        });
    }

}
