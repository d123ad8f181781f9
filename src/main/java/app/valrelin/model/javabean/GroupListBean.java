/*
 * Describes a page of group-buy activities: a total and a list of groups, each with title,
 * picture, prices, group size and commissions kept as text. GroupBean is Serializable, so it can
 * travel in Intent extras or bundles. Its selected flag is the only value changed here, through
 * setSelected; the other fields have getters only.
 */
package app.valrelin.model.javabean;

import java.io.Serializable;
import java.util.List;

public class GroupListBean {
    private String total;
    private List<GroupBean> groupList;


    public static class GroupBean implements Serializable {
        private String groupId;
        private String title;
        private String picUrl;
        private String price;
        private String groupPrice;
        private String groupNum;
        private String serverCommission;
        private String spreadCommission;
        /**
         * Starts false on every new object and is the only field with a setter.
         */
        private boolean selected;


        public String getGroupId() {
            return groupId;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getGroupPrice() {
            return groupPrice;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public String getServerCommission() {
            return serverCommission;
        }

        public String getSpreadCommission() {
            return spreadCommission;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public String getTotal() {
        return total;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }
}
