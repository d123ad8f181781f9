/*
 * Per-item sales for a live show: a total order amount plus a list of items, each with a title,
 * price, order amount, order count and picture.
 */
package app.valrelin.model.javabean.liveShow;

import java.util.List;

public class LiveItemStatisticBean {
    private String totalOrderAmount;
    private List<ItemList> itemList;


    /**
     * Every field of an item, counts and prices included, is a string, so summing or sorting by
     * amount needs parsing first.
     */
    public static class ItemList {
        private String title;
        private String price;
        private String orderAmount;
        private String orderNum;
        private String picUrl;


        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public List<ItemList> getItemList() {
        return itemList;
    }
}
