/*
 * One order as the app holds it: trade and goods ids, customer and store, money amounts as doubles
 * and the ordered goods as an OrderGoodsBean array. It is Serializable, and OrderGoodsBean is too,
 * so a whole order with its goods can go through standard Java serialization.
 */
package app.valrelin.model.javabean.order;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private String tid;
    private String taobaoTradeId;
    private String goodsId;
    private String moneyId;
    private String incomeStatus;
    /**
     * The date is kept as text and nothing here parses it.
     */
    private String createDate;
    private String customerId;
    private String customerName;
    private String logo;
    private String storeName;
    private String couponValue;
    /**
     * An int code; this class gives its values no meaning.
     */
    private int commissionType;
    /**
     * Three separate commission amounts for the order. OrderGoodsBean carries the same three per
     * item, and nothing here sums them.
     */
    private double commission;
    private double serverCommission;
    private double spreadCommission;
    private double payment;
    /**
     * Held apart from itemList; nothing here ties it to the array's length.
     */
    private int totalItemNum;
    /**
     * getItemList returns this array itself, not a copy, so a caller's changes to its elements
     * show in this order.
     */
    private OrderGoodsBean[] itemList;


    public String getTid() {
        return tid;
    }

    public String getTaobaoTradeId() {
        return taobaoTradeId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public String getIncomeStatus() {
        return incomeStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getLogo() {
        return logo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public int getCommissionType() {
        return commissionType;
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

    public double getPayment() {
        return payment;
    }

    public int getTotalItemNum() {
        return totalItemNum;
    }

    public OrderGoodsBean[] getItemList() {
        return itemList;
    }
}
