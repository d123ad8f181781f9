/*
 * Renders a shared product message as a card with a thumbnail, a title and a price whose whole and
 * fractional parts use different font sizes. Each base-provider hook forwards to a typed method.
 * The holder is created, the layout is inflated into it, and each bind loads a resized image and
 * formats the price. Item clicks are passed to handleItemClick with the message cast to
 * CustomizeGoodsMsg.
 */
package app.valrelin.sdk.rongyun.voucher;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.image.ImageUrlHelper;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.rongcloud.message.BaseMessageProvider;
import com.u1city.rongcloud.message.CustomizeGoodsMsg;
import com.u1city.rongcloud.message.IViewHolder;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 商品分享消息
 */
@ProviderTag(messageContent = CustomizeGoodsMsg.class, showReadState = true)
public class GoodsMsgProvider extends BaseMessageProvider {

    @LayoutRes
    private static final int LAYOUT_ID = R.layout.item_customize_goods_msg;
    /**
     * 80 dp converted to pixels once, when the class loads. It sets the size requested from
     * ImageUrlHelper for the thumbnail URL.
     */
    private static final int IMAGE_SIZE = SizeUtils.dp2px(80);
    /**
     * Locale.US symbols keep the decimal separator a dot, which formatPrice splits on. With a
     * comma separator the split would give no second part. The pattern has no grouping, so large
     * prices also split only at the decimal point.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    public GoodsMsgProvider() {
    }

    @Override
    protected View onCreateView(Context context, IViewHolder constructor) {
        return inflateView(context, (GoodsViewHolder) constructor);
    }

    @Override
    protected void onBindView(View convertView, IViewHolder constructor, MessageContent bean, UIMessage uiMessage) {
        bindView(convertView, (GoodsViewHolder) constructor, (CustomizeGoodsMsg) bean, uiMessage);
    }

    @Override
    protected IViewHolder onCreateViewHolder() {
        return createHolder();
    }

    @Override
    public void onItemClick(View convertView, int position, MessageContent bean, UIMessage uiMessage) {
        handleItemClick(convertView, position, (CustomizeGoodsMsg) bean, uiMessage);
    }

    protected GoodsViewHolder createHolder() {
        return new GoodsViewHolder();
    }

    protected View inflateView(Context context, GoodsViewHolder holder) {
        View convertView = LayoutInflater.from(context).inflate(LAYOUT_ID, null);
        holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.item_customize_goods_msg_root_rl);
        holder.iconView = (ImageView) convertView.findViewById(R.id.item_customize_goods_msg_icon_iv);
        holder.titleView = (TextView) convertView.findViewById(R.id.item_customize_goods_msg_title_tv);
        holder.priceView = (TextView) convertView.findViewById(R.id.item_customize_goods_msg_price_tv);
        return convertView;
    }

    protected void bindView(View convertView, GoodsViewHolder holder, CustomizeGoodsMsg goodsMsg, UIMessage uiMessage) {
        // The picture URL is rewritten for the 80 dp target before the image loader fills the icon
        // view.
        String imageUrl = ImageUrlHelper.getSizedUrl(convertView.getContext(), goodsMsg.getPicUrl(), IMAGE_SIZE);
        ImageLoaderProxy.getInstance().displayImage(imageUrl, holder.iconView);
        holder.titleView.setText(goodsMsg.getTitle());
        holder.priceView.setText(formatPrice(goodsMsg.getPrice()));
    }

    /**
     * 设置点击事件
     */
    public void handleItemClick(View convertView, int position, CustomizeGoodsMsg goodsMsg, UIMessage uiMessage) {
    }

    /**
     * 格式化价格
     */
    private CharSequence formatPrice(String price) {
        String[] splitted = this.priceFormat.format(NumberUtil.toDouble(price)).split("\\.");
        SpannableStringBuilder spannableString = new SpanUtils()
                .append("¥").setFontSize(12, true)
                .append(splitted[0]).setFontSize(17, true)
                .append(".")
                .append(splitted[1]).setFontSize(12, true)
                .create();
        return spannableString;
    }

    protected static class GoodsViewHolder implements IViewHolder {
        RelativeLayout rootLayout;
        ImageView iconView;
        TextView titleView;
        TextView priceView;

        /**
         * The private constructor means only the enclosing provider creates holders.
         */
        private GoodsViewHolder() {
        }

        @Nullable
        @Override
        public View getRootContainer() {
            return rootLayout;
        }
    }
}
