// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: the guider's extra user info (as JSON).
package com.u1city.rongcloud.bean;

public class GuiderExtraInfoForRc {
    private String guiderId;
    private String storeId;
    private String guiderNick;
    private String guiderAlias;
    private String businessName;

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public void setGuiderAlias(String guiderAlias) {
        this.guiderAlias = guiderAlias;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
