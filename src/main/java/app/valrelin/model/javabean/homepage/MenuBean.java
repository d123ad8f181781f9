/*
 * Mutable menu entry with an int type, an int resource id, a title and a message. Every field has
 * a plain getter and setter with no checks.
 */
package app.valrelin.model.javabean.homepage;

public class MenuBean {
    private int type;
    private int resId;
    private String title;
    private String message;


    public int getType() {
        return type;
    }

    /**
     * Setters accept any value, including null strings, and nothing ties type to the other fields.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
