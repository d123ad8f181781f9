/*
 * Plain data holder for a chat user's id, display name and unread message count, set and read
 * through getters and setters with no checks; unreadCount is 0 until it is set.
 */
package app.valrelin.sdk.rongyun.bean;

public class UserSessionInfo {
    private String userId;
    private String userName;
    private int unreadCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
