/*
 * Read-only pair of a brand's id and name, both Strings.
 */
package app.valrelin.model.javabean.store;

public class GoodsAllBrandBean {
    private String brandId;
    private String brandName;


    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }
}
