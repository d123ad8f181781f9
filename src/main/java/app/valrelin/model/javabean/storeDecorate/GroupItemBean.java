package app.valrelin.model.javabean.storeDecorate;

public class GroupItemBean {
    private String picUrl;


    public String getPicUrl() {
        return picUrl;
    }
}
