/*
 * Turns live-room message beans into list rows, one row layout for every message type. Chat text
 * (type 0) shows a clickable nick, emoji-converted content and a level badge. Entry, purchase,
 * add-to-cart and type-8 notices share one tinted style through delWithOtherMsg. Nicknames that
 * match a mobile number are masked first. Tapping a nick posts a sticky ChatTargetEvent that tells
 * a subscriber who to chat with.
 */
package app.valrelin.view.liveShow;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.event.ChatTargetEvent;

import com.u1city.androidframe.Component.emojimaster.EmojiconTextView;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.common.text.RegexUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.utils.ResourceUtils;
import com.u1city.module.base.U1CityAdapter;

import moncity.aliSDK.bean.CustomMsgBean;
import moncity.aliSDK.util.SmileyUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间消息流适配器
 */

public class LiveShowChatAdapter extends U1CityAdapter<CustomMsgBean> {
    private Context context;
    private SmileyUtil smilyUtil;

    public LiveShowChatAdapter(Context context) {
        super(context);
        this.context = context;
        smilyUtil = new SmileyUtil(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so every branch below must reset each visibility, text and
            // background it relies on.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_show_msg, null);
        }
        TextView msgOtherTv = ViewHolder.get(convertView, R.id.type_msg_other_tv);

        EmojiconTextView chatTv = ViewHolder.get(convertView, R.id.type_msg_chat_tv);
        TextView levelTv = ViewHolder.get(convertView, R.id.msg_customer_level_tv);
        RelativeLayout chatLayout = ViewHolder.get(convertView, R.id.msg_chat_rl);

        // Models are read by position, so position must stay within the adapter's list.
        CustomMsgBean msgBean = (CustomMsgBean) getModels().get(position);
        if (msgBean != null) {
            // ClickableSpan receives taps only when the TextView uses a LinkMovementMethod.
            chatTv.setMovementMethod(LinkMovementMethod.getInstance());
            msgOtherTv.setMovementMethod(LinkMovementMethod.getInstance());
            if(msgBean.getSenderType().equalsIgnoreCase("2")){
                levelTv.setVisibility(View.GONE);
            }else{
                levelTv.setVisibility(View.VISIBLE);
                String level = msgBean.getLevel();
                // Level "88" shows the configured VIP label with the V icon, but only when such a
                // label exists. Any other level, including empty, shows as "Lv." plus the level.
                if(!StringUtils.isEmpty(level)&&"88".equals(level)&&!StringUtils.isEmpty(AppConfig.getVipLabel())){
                    levelTv.setText(AppConfig.getVipLabel());
                    levelTv.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.ic_v),null,null,null);
                }else {
                    levelTv.setText("Lv."+level);
                    levelTv.setCompoundDrawables(null,null,null,null);
                }

            }
            // Types 0, 1, 6, 7 and 8 are handled. Any other type leaves the recycled row's views
            // as they were.
            switch (msgBean.getMessageType()) {
                case 0:// 文字
                    msgOtherTv.setVisibility(View.GONE);
                    chatTv.setVisibility(View.VISIBLE);
                    chatLayout.setVisibility(View.VISIBLE);
                    // The trailing ": " lies inside the clickable span, so the colon takes the
                    // nick colour too.
                    String nick = filterPhoneNick(msgBean.getNick()) + ": ";
                    SpannableString span = smilyUtil.toSmileySpan(msgBean.getContent(), getContext(), 16);

                    SpannableString nickSpan = new SpannableString(nick);
                    nickSpan.setSpan(new SenderClickSpan(msgBean), 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Sender type "0" gets the level badge. A sender with no level gets plain text
                    // and the badge is hidden again.
                    if (!StringUtils.isEmpty(msgBean.getSenderType()) && msgBean.getSenderType().equals("0")) {
                        //导购
                        levelTv.setVisibility(View.VISIBLE);
                        if (StringUtils.isEmpty(msgBean.getLevel())) {
                            levelTv.setVisibility(View.GONE);
                            chatTv.setText(nickSpan);
                        } else {
                            // A leading full-width space comes before the nick whenever the level
                            // badge is shown, so the text starts with a gap.
                            chatTv.setText("　");
                            chatTv.append(nickSpan);
                            String level = msgBean.getLevel();
                            if(!StringUtils.isEmpty(level)&&"88".equals(level)&&!StringUtils.isEmpty(AppConfig.getVipLabel())){
                                levelTv.setText(AppConfig.getVipLabel());
                                levelTv.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.ic_v),null,null,null);
                            }else {
                                levelTv.setText("Lv."+level);
                                levelTv.setCompoundDrawables(null,null,null,null);
                            }
                        }
                    } else {
                        //用户
                        levelTv.setVisibility(View.GONE);
                        chatLayout.setBackgroundResource(R.drawable.bg_chat_msg);
                        chatTv.setText(nickSpan);
                    }
                    if (span != null) {
                        chatTv.append(span);
                    }
                    // Own members get their own one-line background. changeBg swaps in the
                    // matching multi-line one once the text has been laid out.
                    if (msgBean.getIsOwnMember().equals("1")) {
                        chatLayout.setBackgroundResource(R.drawable.bg_own_customer_chat); //一行时的背景
                        changeBg(chatLayout, chatTv, R.drawable.bg_own_customer_chat_mul);
                    } else {
                        chatLayout.setBackgroundResource(R.drawable.bg_chat_msg);
                        changeBg(chatLayout, chatTv, R.drawable.bg_chat_msg_mul);
                    }

                    break;
                case 1: //来了
                    msgOtherTv.setVisibility(View.VISIBLE);
                    chatTv.setVisibility(View.GONE);
                    msgOtherTv.setTextColor(0xffffffff);
                    delWithOtherMsg(msgBean, " 来了", msgBean.getSenderType(), filterPhoneNick(msgBean.getNick()), msgOtherTv, chatLayout);
                    break;
                case 6://下单
                    chatTv.setVisibility(View.GONE);
                    msgOtherTv.setVisibility(View.VISIBLE);
                    msgOtherTv.setTextColor(0xffffffff);
                    String nickBuy = filterPhoneNick(msgBean.getNick());
                    delWithOtherMsg(msgBean, " 购买了商品", msgBean.getSenderType(), nickBuy, msgOtherTv, chatLayout);
                    break;
                case 7:   //添加至购物车
                    chatTv.setVisibility(View.GONE);
                    msgOtherTv.setVisibility(View.VISIBLE);
                    msgOtherTv.setTextColor(0xffffffff);
                    String nickName = filterPhoneNick(msgBean.getNick());
                    delWithOtherMsg(msgBean, " 添加商品至购物车", msgBean.getSenderType(), nickName, msgOtherTv, chatLayout);
                    break;
                case 8:   //消息内容去掉昵称后显示
                    msgOtherTv.setVisibility(View.VISIBLE);
                    chatTv.setVisibility(View.GONE);
                    // The nick is removed from the content and then added back at the front as a
                    // clickable span. For nick "Amy" and content "Amy joined", the row reads "Amy
                    // joined" with only "Amy" clickable.
                    delWithOtherMsg(msgBean, msgBean.getContent().replace(msgBean.getNick(), ""), msgBean.getSenderType(), filterPhoneNick(msgBean.getNick()), msgOtherTv, chatLayout);
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    /**
     * A nick matching a mobile number keeps its first three and last four characters, so
     * "12345678901" becomes "123****8901". An empty nick becomes null, and delWithOtherMsg then
     * shows the content alone.
     */
    private String filterPhoneNick(String nick) { //中间4位用“****”代替
        if (!StringUtils.isEmpty(nick)) {
            if (RegexUtils.isMobile(nick)) {
                nick = nick.substring(0, 3) + "****" + nick.substring(nick.length() - 4, nick.length());
            }
        } else {
            nick = null;
        }
        return nick;

    }

    //    特殊提示消息
    private void delWithOtherMsg(CustomMsgBean msgBean, String content, String senderType, String nick, TextView view, RelativeLayout chatLayout) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!StringUtils.isEmpty(nick)) {
            SpannableString nickSpan = new SpannableString(nick);
            nickSpan.setSpan(new SenderClickSpan(msgBean), 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(nickSpan);
        }

        builder.append(content);
        // Sender type "2" gets no leading full-width space, which matches getView hiding the level
        // badge for that type.
        if (senderType.equals("2")) {
            view.setText(builder);

        } else {
            // 补一个空格
            view.setText("　");
            view.append(builder);

        }
        chatLayout.setBackgroundResource(R.drawable.shape_bg_d49695);
        // An alpha of 200 out of 255 makes the notice background slightly see-through.
        chatLayout.getBackground().setAlpha(200);
    }

    // 文字超过一行时换成多行背景
    private void changeBg(View layoutView, TextView textView, int mulBg) {
        // Posting defers the check until after layout, because getLineCount reports 0 before the
        // text has been measured.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = textView.getLineCount();
                if (lineCount >= 2) {
                    layoutView.setBackgroundResource(mulBg);
                }
            }
        });
    }

    /**
     * Styles the nick and, when it is tapped, tells listeners which sender was chosen.
     */
    private class SenderClickSpan extends ClickableSpan implements View.OnClickListener {

        private CustomMsgBean bean;

        SenderClickSpan(CustomMsgBean bean) {
            this.bean = bean;
        }

        @Override
        public void updateDrawState(TextPaint ds) {

            super.updateDrawState(ds);
            // The colour #FFF17D without underline matches the nickname highlight in
            // LiveOwnCustomerView.
            ds.setColor(Color.parseColor("#FFF17D"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            if (bean != null) {
                ChatTargetEvent event;
                // Sender type "0" maps to target 0 and types other than 2 map to 1; both pass only
                // the id. Type 2 maps to -1 and also carries nick and avatar.
                if (NumberUtils.toInt(bean.getSenderType()) != 2) {
                    if (bean.getSenderType().equalsIgnoreCase("0")) {
                        event = new ChatTargetEvent(0, bean.getSenderId());
                    } else {
                        event = new ChatTargetEvent(1, bean.getSenderId());
                    }
                } else {
                    event = new ChatTargetEvent(-1, bean.getSenderId());
                    event.setNick(bean.getNick());
                    event.setAvatar(bean.getAvatar());
                }
                // A sticky post is kept by EventBus, so a subscriber that registers later still
                // receives the latest target.
                EventBus.getDefault().postSticky(event);

            }
        }
    }


}
