/*
 * One goods item with its prices both as numbers and as display text, a member price, a server
 * commission and a shop id. Equality and hash rest only on localItemId, so two beans with the same
 * id count as one in sets and list lookups, whatever their other fields hold.
 */
package app.valrelin.model.javabean.store;

import java.io.Serializable;

public class GoodsBean implements Serializable {
    private String localItemId;
    private String title;
    private String picUrl;
    private double price;
    private String priceText;
    private double promotionPrice;
    private String promotionPriceText;
    private double memberPrice;
    private double serverCommission;
    private String tmallShopId;
    /**
     * Kept as the raw String; isFirstRecommItem reads it as a flag.
     */
    private String isFirstRecommItem;

    /**
     * True only for exactly "1" or "true". Null, "0", "True" or any other text give false.
     */
    public boolean isFirstRecommItem() {
        return "1".equals(isFirstRecommItem) || "true".equals(isFirstRecommItem);
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceText() {
        return priceText;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public String getPromotionPriceText() {
        return promotionPriceText;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public double getServerCommission() {
        return serverCommission;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    /** The same goods when the local item ids match (the pickers look goods up in their lists by it). */
    @Override
    public boolean equals(Object o) {
        // With a null localItemId the result is false for every argument, this bean itself
        // included.
        return o instanceof GoodsBean && localItemId != null && localItemId.equals(((GoodsBean) o).localItemId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0. Equal ids give equal hashes, which keeps hashCode in step with
        // equals.
        return localItemId == null ? 0 : localItemId.hashCode();
    }
}
