/*
 * Splits tags into those a customer has and those not yet applied. Each entry is a Tag with a
 * name, a type and a shop tag id.
 */
package app.valrelin.model.javabean.customer;

import java.util.List;

public class NewCustomerTagBean {
    private List<Tag> hasTagList;
    private List<Tag> noHasTagList;

    /**
     * Tag is a non-static inner class, so each instance holds a reference to an outer
     * NewCustomerTagBean and direct creation needs outer.new Tag(). setTagName is its only setter.
     */
    public class Tag {
        private String tagName;
        private String tagType;
        private String shopTagId;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagType() {
            return tagType;
        }

        public String getShopTagId() {
            return shopTagId;
        }
    }

    public List<Tag> getHasTagList() {
        return hasTagList;
    }

    public List<Tag> getNoHasTagList() {
        return noHasTagList;
    }
}
