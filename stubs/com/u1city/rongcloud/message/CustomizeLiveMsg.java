// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: live-show chat room message; messageType 0 chat, 1 entry, 2 goods changed, 3/4 main goods set/cleared, 5/12 gift, 9 kick, 11 end, 13 coupon (UC:LiveMessage).
package com.u1city.rongcloud.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A Rong SDK content class must implement encode() and a constructor from bytes to carry its
 * fields. This stub has neither, so nothing here turns messageType, content or the sender profile
 * that RongCloudManager fills in into bytes for the room.
 */
@MessageTag("UC:LiveMessage")
public class CustomizeLiveMsg extends MessageContent {
    private int messageType;
    private String content;
    private String nick;
    private String avatar;
    private String level;
    private String senderId;
    private int senderType;
    private String bannedId;
    private String itemId;
    private String picUrl;
    private String storeId;
    private String couponId;
    private String couponValue;
    private String couponSubTitle;
    private int couponType;
    private int isGiftMessage;
    private int liveScore;
    private String giftId;
    private String giftUrl;
    private boolean isOwnMember;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public String getBannedId() {
        return bannedId;
    }

    public void setBannedId(String bannedId) {
        this.bannedId = bannedId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getCouponSubTitle() {
        return couponSubTitle;
    }

    public void setCouponSubTitle(String couponSubTitle) {
        this.couponSubTitle = couponSubTitle;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getIsGiftMessage() {
        return isGiftMessage;
    }

    public void setIsGiftMessage(int isGiftMessage) {
        this.isGiftMessage = isGiftMessage;
    }

    public int getLiveScore() {
        return liveScore;
    }

    public void setLiveScore(int liveScore) {
        this.liveScore = liveScore;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    /** Whether the sender is one of the guider's own customers. */
    public boolean isOwnMember() {
        return isOwnMember;
    }

    public void setOwnMember(boolean ownMember) {
        this.isOwnMember = ownMember;
    }

    @Override
    public String toString() {
        return "CustomizeLiveMsg{messageType=" + messageType + ", senderId=" + senderId + ", senderType=" + senderType
                + ", nick=" + nick + ", content=" + content + "}";
    }
}
