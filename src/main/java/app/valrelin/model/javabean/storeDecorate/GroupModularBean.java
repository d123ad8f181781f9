/*
 * Data for a modularType "3" entry of HomeDataBean: its module id and its list of GroupItemBean
 * entries.
 */
package app.valrelin.model.javabean.storeDecorate;

import java.util.List;

public class GroupModularBean {
    private String modularId;
    private List<GroupItemBean> modularDataList;


    public String getModularId() {
        return modularId;
    }

    public List<GroupItemBean> getModularDataList() {
        return modularDataList;
    }
}
