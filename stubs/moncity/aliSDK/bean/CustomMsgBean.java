// Stand-in for the maker's OpenIM tribe helpers (moncity.aliSDK), not served: one live chat message of a tribe
// (messageType 0 chat, 1 entry; senderType "0" customer, "1" anchor, "2" visitor).
package moncity.aliSDK.bean;

public class CustomMsgBean {
    private int messageType;
    private String content;
    private String nick;
    private String avatar;
    private String level;
    private String senderId;
    private String senderType;
    private String isOwnMember;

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

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getIsOwnMember() {
        return isOwnMember;
    }

    public void setIsOwnMember(String isOwnMember) {
        this.isOwnMember = isOwnMember;
    }
}
