/*
 * Binds each CustomerBean of the conversation list to an item_im_conversation row: name, last
 * message, chat time, unread badge and portrait, plus a click hook on the delete view. Rows are
 * recycled, so convert also resets the content view's horizontal offset.
 */
package app.valrelin.view.message;

import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.javabean.customer.CustomerBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.text.StringUtils;

/**
 * 会话列表的行：头像、顾客名、最后一条消息、时间、未读数；左滑露出“删除”（tv_item_message_delete）。
 */
public class IMConversationAdapter extends BaseQuickAdapter<CustomerBean, BaseViewHolder> {

    public IMConversationAdapter() {
        super(R.layout.item_im_conversation);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerBean item) {
        // Falls back from customer name to nickname, then to the fixed anonymous label when both
        // are empty.
        String name = !StringUtils.isEmpty(item.getCustomerName()) ? item.getCustomerName()
                : !StringUtils.isEmpty(item.getNickName()) ? item.getNickName() : "匿名";
        // An empty count counts as 0; e.g. "7" gives 7.
        int unread = StringUtils.isEmpty(item.getUnReadCount()) ? 0 : Integer.parseInt(item.getUnReadCount());
        // The badge caps at "99+": 150 shows "99+", 0 hides the badge, and the delete view's
        // clicks go to the adapter's child-click listener.
        helper.setText(R.id.tv_item_message_name, name)
                .setText(R.id.tv_item_message_content, item.getLastContent())
                .setText(R.id.tv_item_message_time, item.getChatTime())
                .setText(R.id.tv_item_message_unread, unread > 99 ? "99+" : String.valueOf(unread))
                .setVisible(R.id.tv_item_message_unread, unread > 0)
                .addOnClickListener(R.id.tv_item_message_delete);
        ImageLoaderProxy.getInstance().displayPortrait(item.getPicUrl(), R.drawable.img_default_customer,
                (ImageView) helper.getView(R.id.iv_item_message_portrait));
        // 复用的行收起删除按钮
        View content = helper.getView(R.id.ll_item_message_content);
        content.setTranslationX(0);
    }
}
