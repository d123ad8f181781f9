/*
 * Read-only view of one goods item for a guider: poster and picture URLs, a promotion flag kept as
 * an int, a level name, a title, a price and a member price.
 */
package app.valrelin.model.javabean.store;

public class GuiderItemBean {
    private String itemDetailPosterUrl;
    private String picUrl;
    /**
     * An int, not a boolean; this class does not interpret its codes.
     */
    private int isPromotion;
    private String levelName;
    private String title;
    private double price;
    private double memberPrice;


    public String getItemDetailPosterUrl() {
        return itemDetailPosterUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getMemberPrice() {
        return memberPrice;
    }
}
