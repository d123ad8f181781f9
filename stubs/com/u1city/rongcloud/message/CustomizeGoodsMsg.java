// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: goods card message (UC:ItemMessage).
package com.u1city.rongcloud.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Unlike a Rong SDK content class, this stub has no encode() or byte-array constructor to carry
 * its fields in a sent message.
 */
@MessageTag("UC:ItemMessage")
public class CustomizeGoodsMsg extends MessageContent {
    private String title;
    private String picUrl;
    private String itemId;
    private String price;
    private String storeId;
    private String guiderId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }
}
