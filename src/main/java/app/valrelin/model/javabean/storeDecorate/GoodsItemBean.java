/*
 * One entry of GoodsModularBean's list, carrying a single picture URL.
 */
package app.valrelin.model.javabean.storeDecorate;

public class GoodsItemBean {
    private String picUrl;


    public String getPicUrl() {
        return picUrl;
    }
}
