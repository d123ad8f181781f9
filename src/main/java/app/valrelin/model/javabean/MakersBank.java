/*
 * Holds a page of bank entries plus a count: each ListBean carries a picture, name and phone
 * string. Nothing here assigns the fields, so they keep Java defaults (null, 0) unless set from
 * outside.
 */
package app.valrelin.model.javabean;

import java.util.List;

public class MakersBank {
    private List<ListBean> list;
    private int total;


    public static class ListBean {
        private String bankPic;
        private String bankName;
        private String phone;


        public String getBankPic() {
            return bankPic;
        }

        public String getBankName() {
            return bankName;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes show in this bean; it is null if
     * never assigned.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
