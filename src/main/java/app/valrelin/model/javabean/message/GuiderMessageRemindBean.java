package app.valrelin.model.javabean.message;

public class GuiderMessageRemindBean {
    private String recordId;


    public String getRecordId() {
        return recordId;
    }
}
