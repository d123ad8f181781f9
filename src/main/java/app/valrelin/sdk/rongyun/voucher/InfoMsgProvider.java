/*
 * Renders a shared article message as a card with a thumbnail and a title. Each base-provider hook
 * forwards to a typed method. The holder is created, the layout is inflated and its views are
 * stored, then each bind loads a resized picture and sets the title. Item clicks are passed to
 * handleItemClick with the message cast to CustomizeInfoMsg. The ProviderTag annotation ties
 * CustomizeInfoMsg to this provider.
 */
package app.valrelin.sdk.rongyun.voucher;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.image.ImageUrlHelper;
import com.u1city.rongcloud.message.BaseMessageProvider;
import com.u1city.rongcloud.message.CustomizeInfoMsg;
import com.u1city.rongcloud.message.IViewHolder;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/**
 * 资讯分享消息
 */
@ProviderTag(messageContent = CustomizeInfoMsg.class, showReadState = true)
public class InfoMsgProvider extends BaseMessageProvider {

    @LayoutRes
    private static final int LAYOUT_ID = R.layout.item_customize_infomation_msg;
    /**
     * 80 dp converted to pixels once, when the class loads. It sets the size requested for the
     * thumbnail URL.
     */
    private static final int IMAGE_SIZE = SizeUtils.dp2px(80);

    public InfoMsgProvider() {
    }

    @Override
    protected View onCreateView(Context context, IViewHolder constructor) {
        return inflateView(context, (InfoViewHolder) constructor);
    }

    @Override
    protected void onBindView(View convertView, IViewHolder constructor, MessageContent bean, UIMessage uiMessage) {
        bindView(convertView, (InfoViewHolder) constructor, (CustomizeInfoMsg) bean, uiMessage);
    }

    @Override
    protected IViewHolder onCreateViewHolder() {
        return createHolder();
    }

    @Override
    public void onItemClick(View convertView, int position, MessageContent bean, UIMessage uiMessage) {
        handleItemClick(convertView, position, (CustomizeInfoMsg) bean, uiMessage);
    }

    protected InfoViewHolder createHolder() {
        return new InfoViewHolder();
    }

    protected View inflateView(Context context, InfoViewHolder holder) {
        // Inflated without a parent. The found views are kept in the holder so a bind needs no
        // further lookups.
        View convertView = LayoutInflater.from(context).inflate(LAYOUT_ID, null);
        holder.rootLayout = (ConstraintLayout) convertView.findViewById(R.id.item_customize_info_msg_root_cl);
        holder.iconView = (ImageView) convertView.findViewById(R.id.item_customize_info_msg_iv);
        holder.titleView = (TextView) convertView.findViewById(R.id.item_customize_info_msg_title_tv);
        return convertView;
    }

    protected void bindView(View convertView, InfoViewHolder holder, CustomizeInfoMsg infoMsg, UIMessage uiMessage) {
        // ImageUrlHelper first rewrites the picture URL for the 80 dp target. The image loader
        // then fills the icon view from it.
        String imageUrl = ImageUrlHelper.getSizedUrl(convertView.getContext(), infoMsg.getPicUrl(), IMAGE_SIZE);
        ImageLoaderProxy.getInstance().displayImage(imageUrl, holder.iconView);
        holder.titleView.setText(infoMsg.getTitle());
    }

    /**
     * 设置点击事件
     */
    public void handleItemClick(View convertView, int position, CustomizeInfoMsg infoMsg, UIMessage uiMessage) {
    }

    protected static class InfoViewHolder implements IViewHolder {
        ConstraintLayout rootLayout;
        ImageView iconView;
        TextView titleView;

        /**
         * The private constructor means only the enclosing provider creates holders.
         */
        private InfoViewHolder() {
        }

        @Override
        public View getRootContainer() {
            // Returns the constraint root, which stays null until inflateView has filled it.
            return rootLayout;
        }
    }
}
