/*
 * Summarises card-opening invitations: a total and its tip text, a share URL, and a list of
 * invited customers with picture, name, creation time and label.
 */
package app.valrelin.model.javabean.customerDevelop;

import java.util.List;

public class InviteOpenCardBean {
    /**
     * total is a string here rather than an int, so it is returned exactly as stored.
     */
    private String total;
    private String totalTips;
    private String shareUrl;
    private List<RecordListBean> recordList;


    /**
     * One invited customer; all four fields are strings and are null if missing.
     */
    public static class RecordListBean {
        private String picUrl;
        private String customerName;
        private String customerCreated;
        private String svipLabel;


        public String getPicUrl() {
            return picUrl;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerCreated() {
            return customerCreated;
        }

        public String getSvipLabel() {
            return svipLabel;
        }
    }

    public String getTotal() {
        return total;
    }

    public String getTotalTips() {
        return totalTips;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }
}
