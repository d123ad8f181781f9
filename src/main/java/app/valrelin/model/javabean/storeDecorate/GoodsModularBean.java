/*
 * Data for a modularType "2" entry of HomeDataBean: the module id, a style as text, and the
 * module's items as GoodsItemBean, each with one picture URL.
 */
package app.valrelin.model.javabean.storeDecorate;

import java.util.List;

public class GoodsModularBean {
    private String modularId;
    private String modularStyle;
    private List<GoodsItemBean> modularDataList;


    public String getModularId() {
        return modularId;
    }

    public String getModularStyle() {
        return modularStyle;
    }

    public List<GoodsItemBean> getModularDataList() {
        return modularDataList;
    }
}
