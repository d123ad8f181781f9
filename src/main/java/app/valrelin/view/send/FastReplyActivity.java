/*
 * Turns each preset reply from a string array resource into a row; a tap posts it as a text
 * message over EventBus and closes the screen.
 */
package app.valrelin.view.send;

import android.view.View;

import app.valrelin.R;
import app.valrelin.view.PlainListActivity;

import com.u1city.rongcloud.event.MessageSendEvent;

import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 快速回复：点一条常用语，作为文字消息发进当前聊天（MessageSendEvent），并关闭本页。
 */
public class FastReplyActivity extends PlainListActivity {

    @Override
    protected String getScreenTitle() {
        return "快速回复";
    }

    @Override
    public void initView() {
        // The base setup runs first, then one row per array entry, in array order.
        super.initView();
        for (final String reply : getResources().getStringArray(R.array.chatapp_fast_replies)) {
            addRow(reply, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MessageSendEvent(TextMessage.obtain(reply)));
                    finishAnimation();
                }
            });
        }
    }
}
