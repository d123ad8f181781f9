/*
 * Read-only holder for one reminder: a record id, the id of its target, a title and content text,
 * all Strings with getters only.
 */
package app.valrelin.model.javabean.message;

public class GuiderMessageRemindBean {
    private String recordId;
    private String targetId;
    private String title;
    private String content;


    public String getRecordId() {
        return recordId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
