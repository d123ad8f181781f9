// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: presence answer ("1" online).
package com.u1city.rongcloud.bean;

public class IMPresenceStatusBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
