/*
 * The shop page's data: three commission tip texts, a shop type, a name and shop ids, a list of
 * goods as nested ShopGoodsBean items, and a total. Values are only read through getters. Nothing
 * in the class sets or checks them, so a list that was never filled stays null.
 */
package app.valrelin.model.javabean.store;

import java.util.List;

public class MyShopBean {
    private String commissionCalculateTips;
    private String serverCommissionTips;
    private String spreadCommissionTips;
    /**
     * An int code that this class gives no meaning.
     */
    private int shopType;
    private String shopName;
    private String tmallShopId;
    private String tmallShopIdName;
    private List<ShopGoodsBean> localItems;
    /**
     * Held apart from localItems; nothing ties it to the size of the list held.
     */
    private int total;


    /**
     * One goods entry on the shop page. Unlike GoodsBean it does not override equals, so two
     * entries are equal only when they are the same object.
     */
    public static class ShopGoodsBean {
        private String localItemId;
        private String title;
        private String shareTitle;
        private String picUrl;
        /**
         * Several picture URLs kept beside the single picUrl.
         */
        private List<String> itemPicUrlList;
        /**
         * Int codes, not booleans; neither is interpreted here.
         */
        private int isPreSale;
        private int itemTradeType;
        /**
         * The sales count is kept as text, not as a number.
         */
        private String saleNum;
        private double price;
        /**
         * The two commission amounts for each item, as doubles.
         */
        private double serverCommission;
        private double spreadCommission;


        public String getLocalItemId() {
            return localItemId;
        }

        public String getTitle() {
            return title;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public List<String> getItemPicUrlList() {
            return itemPicUrlList;
        }

        public int getIsPreSale() {
            return isPreSale;
        }

        public int getItemTradeType() {
            return itemTradeType;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public double getPrice() {
            return price;
        }

        public double getServerCommission() {
            return serverCommission;
        }

        public double getSpreadCommission() {
            return spreadCommission;
        }
    }

    public String getCommissionCalculateTips() {
        return commissionCalculateTips;
    }

    public String getServerCommissionTips() {
        return serverCommissionTips;
    }

    public String getSpreadCommissionTips() {
        return spreadCommissionTips;
    }

    public int getShopType() {
        return shopType;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    public String getTmallShopIdName() {
        return tmallShopIdName;
    }

    public List<ShopGoodsBean> getLocalItems() {
        return localItems;
    }

    public int getTotal() {
        return total;
    }
}
