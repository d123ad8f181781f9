/*
 * Hands one shop-decoration module between screens, with one field per module kind next to type
 * and fromHome. Everything is filled through setters after construction, and fields that are never
 * set keep their defaults: null modules, type 0 and fromHome false.
 */
package app.valrelin.model.event;

import app.valrelin.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.model.javabean.storeDecorate.ShopSignItemBean;

public class DecorateEvent {
    // type: 1 shop sign, 2 goods, 3 group buy, 4 coupons. fromHome marks the hand-off from the decorate page itself.
    private int type;
    private boolean fromHome;
    private ShopSignItemBean shopSignItem;
    private GoodsModularBean goodsModular;
    private GroupModularBean groupModular;
    private CouponModularBean couponModular;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFromHome() {
        return fromHome;
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    public ShopSignItemBean getShopSignItem() {
        return shopSignItem;
    }

    public void setShopSignItem(ShopSignItemBean shopSignItem) {
        this.shopSignItem = shopSignItem;
    }

    public GoodsModularBean getGoodsModular() {
        return goodsModular;
    }

    public void setGoodsModular(GoodsModularBean goodsModular) {
        this.goodsModular = goodsModular;
    }

    public GroupModularBean getGroupModular() {
        return groupModular;
    }

    public void setGroupModular(GroupModularBean groupModular) {
        this.groupModular = groupModular;
    }

    public CouponModularBean getCouponModular() {
        return couponModular;
    }

    public void setCouponModular(CouponModularBean couponModular) {
        this.couponModular = couponModular;
    }
}
