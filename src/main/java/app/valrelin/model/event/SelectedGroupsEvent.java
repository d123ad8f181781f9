/*
 * Carries the chosen group-buy groups; setGroupList returns the event, so creating and filling it
 * fit in one expression.
 */
package app.valrelin.model.event;

import app.valrelin.model.javabean.GroupListBean.GroupBean;
import java.util.List;

public class SelectedGroupsEvent {
    private List<GroupBean> groupList;

    public SelectedGroupsEvent setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
        return this;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }
}
