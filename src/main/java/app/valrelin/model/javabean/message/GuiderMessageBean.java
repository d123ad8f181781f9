/*
 * Holds one message: its id, an int type, a title, a read marker kept as text and its creation
 * time as text. Only the read marker can change after the bean is filled.
 */
package app.valrelin.model.javabean.message;

public class GuiderMessageBean {
    private String messageId;
    private int type;
    private String title;
    /**
     * Kept as a String, not a boolean; setReaded replaces it unchecked.
     */
    private String readed;
    private String created;


    public String getMessageId() {
        return messageId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    public String getCreated() {
        return created;
    }
}
