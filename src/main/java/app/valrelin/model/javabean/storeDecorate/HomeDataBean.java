/*
 * One home-page module whose data field holds a different class for each module type. Gson reaches
 * the nested Deserializer through @JsonAdapter wherever it reads a HomeDataBean, including each
 * entry of MicroShopBean's homeDataList. The Deserializer copies id, type and style as text, picks
 * the data class from modularType, and parses data with a fresh Gson. underShopSign is never read
 * from JSON; it and the other fields can be changed afterwards through the setters.
 */
package app.valrelin.model.javabean.storeDecorate;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import java.lang.reflect.Type;

/**
 * This annotation makes Gson call Deserializer when reading JSON instead of filling the fields by
 * reflection.
 */
@JsonAdapter(HomeDataBean.Deserializer.class)
public class HomeDataBean {
    private String modularId;
    private String modularType;
    private String modularStyle;
    /**
     * Typed Object. After parsing it is a ShopSignModularBean, GoodsModularBean, GroupModularBean,
     * CouponModularBean or null, so callers check its class before casting. setData can store any
     * object.
     */
    private Object data;
    /**
     * Not taken from the JSON; it stays false until setUnderShopSign is called.
     */
    private boolean underShopSign;

    public void setData(Object data) {
        this.data = data;
    }

    // The class of "data" follows modularType: 1 shop sign, 2 goods, 3 group buy, 4 coupons.
    static class Deserializer implements JsonDeserializer<HomeDataBean> {
        /**
         * Expects a JSON object. Any other element makes getAsJsonObject throw
         * IllegalStateException.
         */
        @Override
        public HomeDataBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            HomeDataBean bean = new HomeDataBean();
            // text() uses getAsString, so numbers come back as text too. A modularType of 1 or of
            // "1" both give "1" and match the switch below.
            bean.modularId = text(object, "modularId");
            bean.modularType = text(object, "modularType");
            bean.modularStyle = text(object, "modularStyle");
            Class<?> dataClass = null;
            // A missing or null modularType becomes the empty string, so the switch never gets
            // null, which would throw NullPointerException. The empty string matches no case.
            switch (bean.modularType == null ? "" : bean.modularType) {
                case "1":
                    dataClass = ShopSignModularBean.class;
                    break;
                case "2":
                    dataClass = GoodsModularBean.class;
                    break;
                case "3":
                    dataClass = GroupModularBean.class;
                    break;
                case "4":
                    dataClass = CouponModularBean.class;
                    break;
            }
            // Any other type, such as "5", leaves dataClass null. data then stays null, just as it
            // does when the key is missing or holds JSON null.
            if (dataClass != null && object.has("data") && !object.get("data").isJsonNull()) {
                // A new Gson with default settings parses only the data subtree. The context
                // passed in is not used, so adapters registered on the outer Gson do not apply
                // here.
                bean.data = new Gson().fromJson(object.get("data"), dataClass);
            }
            return bean;
        }

        /**
         * Returns null for a missing key or JSON null, and otherwise the value's text from
         * getAsString.
         */
        private static String text(JsonObject object, String key) {
            JsonElement value = object.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    public String getModularId() {
        return modularId;
    }

    public void setModularId(String modularId) {
        this.modularId = modularId;
    }

    public String getModularType() {
        return modularType;
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }

    public Object getData() {
        return data;
    }

    public boolean isUnderShopSign() {
        return underShopSign;
    }

    public void setUnderShopSign(boolean underShopSign) {
        this.underShopSign = underShopSign;
    }
}
