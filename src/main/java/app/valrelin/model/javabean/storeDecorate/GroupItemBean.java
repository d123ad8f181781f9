/*
 * One entry of GroupModularBean's list: a group id, a title and a picture URL, all read-only.
 */
package app.valrelin.model.javabean.storeDecorate;

public class GroupItemBean {
    private String groupId;
    private String title;
    private String picUrl;

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
