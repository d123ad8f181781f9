/*
 * Shows the guider's reminders as rows built by hand inside the list container, each row a text
 * cell beside a delete cell. initView attaches the presenter and starts the load, and the
 * presenter answers through the contract. getGuiderTips rebuilds the rows, afterSuccess opens a
 * private chat with the customer found for a reminder, and deleteMessage removes the deleted row.
 * The presenter is detached in onDestroy before the base teardown.
 */
package app.valrelin.view.message;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.message.GuiderMessageRemindBean;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.view.PlainListActivity;

import java.util.List;

/**
 * 消息提醒：导购的提醒列表（NotificationPresenter）。点一条提醒打开与其顾客的聊天，点“删除”删去这条提醒；
 * 标题栏右侧“系统消息”打开系统消息列表。
 */
public class MessageTipsActivity extends PlainListActivity implements NotificationContract.View {

    private NotificationPresenter presenter;

    @Override
    protected String getScreenTitle() {
        return "消息提醒";
    }

    @Override
    public void initView() {
        super.initView();
        presenter = new NotificationPresenter(this);
        presenter.attachView(this);
        presenter.loadRemindTips(true);
        TextView systemMessages = (TextView) findViewById(R.id.tv_rightBtn);
        systemMessages.setText("系统消息");
        systemMessages.setVisibility(View.VISIBLE);
        systemMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MessageTipsActivity.this, SystemMsgActivity.class));
            }
        });
    }

    @Override
    public void getGuiderTips(List<GuiderMessageRemindBean> tips, int total, boolean needShowLoading) {
        // Rebuilds from scratch, so a reload never stacks old rows under new ones.
        content.removeAllViews();
        for (final GuiderMessageRemindBean tip : tips) {
            final LinearLayout row = new LinearLayout(this);
            TextView text = addRow(tip.getTitle() + "：" + tip.getContent(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadCustomerInfo(tip.getTargetId());
                }
            });
            // addRow puts its view straight into content; it is taken out again because a view
            // that already has a parent cannot be added to row.
            content.removeView(text);
            // Width 0 with weight 1 makes the text take the space the delete cell leaves.
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView delete = addRow("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time, not captured, so it stays right after
                    // earlier rows are removed; it comes back to deleteMessage as position.
                    presenter.deleteRemindMessage(tip, content.indexOfChild(row));
                }
            });
            content.removeView(delete);
            row.addView(delete);
            content.addView(row);
        }
        // An empty result shows one placeholder row with no click action.
        if (tips.isEmpty()) {
            addRow("暂无提醒", null);
        }
    }

    @Override
    public void onRequestError(String errorMessage) {
        stopLoading();
    }

    @Override
    public void afterSuccess(CustomerBean customer) {
        RongManager.getInstance().startPrivateChat2(this, customer.getCustomerId());
    }

    @Override
    public void afterFail(CustomerBean customer) {
        showToast(customer.getNickName());
    }

    @Override
    public void deleteMessage(GuiderMessageRemindBean remindMessage, int position, String message) {
        // position is the row index found when delete was tapped.
        content.removeViewAt(position);
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
