/*
 * One ordered item inside an OrderBean: title, picture path, SKU, unit price, counts and three
 * commission amounts. It is Serializable so it can travel in a serialized OrderBean's itemList.
 */
package app.valrelin.model.javabean.order;

import java.io.Serializable;

public class OrderGoodsBean implements Serializable {
    private String title;
    private String picPath;
    private String productSKU;
    private double productPrice;
    private int num;
    /**
     * Held apart from num; nothing here subtracts returned items from the ordered count.
     */
    private int returnNum;
    private double commission;
    private double serverCommission;
    private double spreadCommission;


    public String getTitle() {
        return title;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public int getNum() {
        return num;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public double getCommission() {
        return commission;
    }

    public double getServerCommission() {
        return serverCommission;
    }

    public double getSpreadCommission() {
        return spreadCommission;
    }
}
