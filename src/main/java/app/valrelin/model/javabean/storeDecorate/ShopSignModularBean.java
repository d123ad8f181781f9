/*
 * Data for a modularType "1" entry of HomeDataBean: its own type and scale texts and a list of
 * ShopSignItemBean. modularType and modularScale can be set but have no getters here, so only the
 * item list can be read back.
 */
package app.valrelin.model.javabean.storeDecorate;

import java.util.List;

public class ShopSignModularBean {
    private String modularType;
    private String modularScale;
    private List<ShopSignItemBean> modularDataList;


    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public void setModularScale(String modularScale) {
        this.modularScale = modularScale;
    }

    public List<ShopSignItemBean> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<ShopSignItemBean> modularDataList) {
        this.modularDataList = modularDataList;
    }
}
