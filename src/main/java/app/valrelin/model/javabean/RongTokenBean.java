/*
 * Carries a guider IM token and key as read-only strings, which are null until something outside
 * these methods assigns them.
 */
package app.valrelin.model.javabean;

public class RongTokenBean {
    private String guiderIMToken;
    private String guiderIMKey;


    public String getGuiderIMToken() {
        return guiderIMToken;
    }

    public String getGuiderIMKey() {
        return guiderIMKey;
    }
}
