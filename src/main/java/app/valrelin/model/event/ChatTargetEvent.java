/*
 * Names whom a chat should address, by type: a member is named by targetId at construction, while
 * a visitor's name and avatar are filled in afterwards through setNick and setAvatar.
 */
package app.valrelin.model.event;

public class ChatTargetEvent {
    // Type -1: a visitor, known by name and avatar only; 0: a member (targetId); 1: no target.
    private int type;
    private String targetId;
    private String visitorName;
    private String visitorAvatar;

    public ChatTargetEvent(int type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    public int getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setNick(String nick) {
        this.visitorName = nick;
    }

    public void setAvatar(String avatar) {
        this.visitorAvatar = avatar;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public String getVisitorAvatar() {
        return visitorAvatar;
    }
}
