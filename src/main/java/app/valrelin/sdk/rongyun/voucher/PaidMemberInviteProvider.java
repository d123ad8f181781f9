/*
 * Renders a paid member invitation message in the chat as one line of title text. Each
 * base-provider hook forwards to a typed method: the holder is created, the layout is inflated and
 * its root and title views are stored, and each bind sets the title from the message. The
 * ProviderTag annotation ties CustomizePaidMemberInvitationMsg to this provider and turns on read
 * state display.
 */
package app.valrelin.sdk.rongyun.voucher;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import com.u1city.rongcloud.message.BaseMessageProvider;
import com.u1city.rongcloud.message.CustomizePaidMemberInvitationMsg;
import com.u1city.rongcloud.message.IViewHolder;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/**
 * 付费会员邀请消息
 */
@ProviderTag(messageContent = CustomizePaidMemberInvitationMsg.class, showReadState = true)
public class PaidMemberInviteProvider extends BaseMessageProvider {

    @LayoutRes
    private static final int LAYOUT_ID = R.layout.item_customize_paid_member_invite_msg;

    public PaidMemberInviteProvider() {
    }

    @Override
    protected View onCreateView(Context context, IViewHolder constructor) {
        // The cast holds only if the holder came from onCreateViewHolder of this same provider.
        return inflateView(context, (PaidMemberViewHolder) constructor);
    }

    @Override
    protected void onBindView(View convertView, IViewHolder constructor, MessageContent bean, UIMessage uiMessage) {
        bindView(convertView, (PaidMemberViewHolder) constructor, (CustomizePaidMemberInvitationMsg) bean, uiMessage);
    }

    @Override
    protected IViewHolder onCreateViewHolder() {
        return createHolder();
    }

    protected PaidMemberViewHolder createHolder() {
        return new PaidMemberViewHolder();
    }

    protected View inflateView(Context context, PaidMemberViewHolder holder) {
        View convertView = LayoutInflater.from(context).inflate(LAYOUT_ID, null);
        // The root and title views are looked up once per inflation and kept in the holder for
        // later binds.
        holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.item_customize_paid_member_invite_msg_root_rl);
        holder.titleView = (TextView) convertView.findViewById(R.id.item_customize_paid_member_invite_msg_title_tv);
        return convertView;
    }

    protected void bindView(View convertView, PaidMemberViewHolder holder, CustomizePaidMemberInvitationMsg contactServiceMsg, UIMessage uiMessage) {
        // Only the title is shown; the view and UIMessage arguments go unused.
        holder.titleView.setText(contactServiceMsg.getTitle());
    }

    protected static class PaidMemberViewHolder implements IViewHolder {
        RelativeLayout rootLayout;
        TextView titleView;

        /**
         * The private constructor means only the enclosing provider creates holders.
         */
        private PaidMemberViewHolder() {
        }

        @Nullable
        @Override
        public View getRootContainer() {
            // Stays null until inflateView has filled it.
            return rootLayout;
        }
    }
}
