/*
 * Renders the customer service prompt message in the chat as one line of title text. Each
 * base-provider hook forwards to a typed method: onCreateViewHolder makes the holder, onCreateView
 * inflates the layout and fills the holder's views, and onBindView sets the title. The casts rely
 * on the base class passing back the holder this class created and a CustomizeContactServiceMsg.
 * The ProviderTag annotation maps that message class to this provider and turns on the read state
 * display.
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
import com.u1city.rongcloud.message.CustomizeContactServiceMsg;
import com.u1city.rongcloud.message.IViewHolder;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/**
 * 客服提示消息
 */
@ProviderTag(messageContent = CustomizeContactServiceMsg.class, showReadState = true)
public class ContactServiceProvider extends BaseMessageProvider {

    @LayoutRes
    private static final int LAYOUT_ID = R.layout.item_customize_contact_service_msg;

    public ContactServiceProvider() {
    }

    @Override
    protected View onCreateView(Context context, IViewHolder constructor) {
        // The cast holds only if the holder came from onCreateViewHolder of this same provider.
        return inflateView(context, (ContactServiceViewHolder) constructor);
    }

    @Override
    protected void onBindView(View convertView, IViewHolder constructor, MessageContent bean, UIMessage uiMessage) {
        bindView(convertView, (ContactServiceViewHolder) constructor, (CustomizeContactServiceMsg) bean, uiMessage);
    }

    @Override
    protected IViewHolder onCreateViewHolder() {
        return createHolder();
    }

    protected ContactServiceViewHolder createHolder() {
        return new ContactServiceViewHolder();
    }

    protected View inflateView(Context context, ContactServiceViewHolder holder) {
        // With a null parent, the layout_ attributes on the XML root are not applied until the
        // view is attached.
        View convertView = LayoutInflater.from(context).inflate(LAYOUT_ID, null);
        holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.item_customize_contact_service_msg_root_rl);
        holder.titleView = (TextView) convertView.findViewById(R.id.item_customize_contact_service_msg_title_tv);
        return convertView;
    }

    protected void bindView(View convertView, ContactServiceViewHolder holder, CustomizeContactServiceMsg contactServiceMsg, UIMessage uiMessage) {
        // Only the title is shown; nothing else from the message or the UIMessage is used.
        holder.titleView.setText(contactServiceMsg.getTitle());
    }

    protected static class ContactServiceViewHolder implements IViewHolder {
        RelativeLayout rootLayout;
        TextView titleView;

        /**
         * The private constructor means only the enclosing provider, which Java lets reach private
         * members of a nested class, creates holders.
         */
        private ContactServiceViewHolder() {
        }

        @Nullable
        @Override
        public View getRootContainer() {
            // Stays null until inflateView has filled it.
            return rootLayout;
        }
    }
}
