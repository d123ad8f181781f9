/*
 * Getters return stored values with no conversion. totalOrderNum is an int that reads 0 when
 * unset, while the spend figures and the time stay strings.
 */
package app.valrelin.model.javabean.customerAnalysis;

/**
 * A customer's buying figures: orders, spend, average spend, favourite category and last purchase.
 */
public class CustomerFeatureAnalysisBean {
    /**
     * Order count is the only int, so 0 means either no orders or a missing value.
     */
    private int totalOrderNum;
    private String totalConsume;
    private String averageConsume;
    private String favoriteCategory;
    private String lastBuyTime;

    public int getTotalOrderNum() {
        return totalOrderNum;
    }

    public String getTotalConsume() {
        return totalConsume;
    }

    public String getAverageConsume() {
        return averageConsume;
    }

    public String getFavoriteCategory() {
        return favoriteCategory;
    }

    public String getLastBuyTime() {
        return lastBuyTime;
    }
}
