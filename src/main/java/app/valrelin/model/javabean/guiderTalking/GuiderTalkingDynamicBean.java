/*
 * A page of posts, each with an id, content and creation string, plus a total and a count of
 * unread comment messages.
 */
package app.valrelin.model.javabean.guiderTalking;

import java.util.List;

public class GuiderTalkingDynamicBean {
    private int total;
    /**
     * Both counts are ints that default to 0. The unread count is stored separately from the
     * records list and is not derived from it.
     */
    private int noReadCommentMessageCount;
    private List<DynamicInfoBean> records;


    public static class DynamicInfoBean {
        private String dynamicId;
        private String content;
        private String created;

        public String getDynamicId() {
            return dynamicId;
        }

        public String getContent() {
            return content;
        }

        public String getCreated() {
            return created;
        }
    }

    public int getTotal() {
        return total;
    }

    public int getNoReadCommentMessageCount() {
        return noReadCommentMessageCount;
    }

    public List<DynamicInfoBean> getRecords() {
        return records;
    }
}
