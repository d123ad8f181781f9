/*
 * Data for a modularType "4" entry of HomeDataBean; it holds only a module id.
 */
package app.valrelin.model.javabean.storeDecorate;

public class CouponModularBean {
    private String modularId;


    public String getModularId() {
        return modularId;
    }
}
