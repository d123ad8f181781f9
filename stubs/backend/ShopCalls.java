// Part of the stand-in for the shop's server (not to be had): goods search and detail, group-buy
// activities and shop-page modules, pay methods.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class ShopCalls {

    static void register(Map<String, Req.Call> t) {
        t.put("searchGoods", ShopCalls::searchGoods);
        t.put("getItemDetail", ShopCalls::getItemDetail);
        t.put("getGroupActivityList", ShopCalls::getGroupActivityList);
        t.put("requestModularData", ShopCalls::requestModularData);
        t.put("requestModularDataByType", ShopCalls::requestModularData);
        t.put("getPayMethodList", ShopCalls::getPayMethodList);
    }

    /**
     * On-sale goods matching keyword, category and brand ("0" = any), ordered by orderField
     * (1 sales, 2 price; 0 as stored) and orderType (1 ascending), 20 a page (SearchGoodsBean).
     */
    static Object searchGoods(Req req, Db db) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : db.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ((int) Db.number(g, "status") == 1 && Db.text(g, "title").contains(req.str("keyword"))
                    && LiveCalls.inCategory(g, req.str("categoryId"))
                    && (!req.has("brandId") || "0".equals(req.str("brandId")) || req.str("brandId").equals(Db.text(g, "brandId")))) {
                found.add(g);
            }
        }
        int field = req.num("orderField", 0);
        if (field != 0) {
            String key = field == 1 ? "saleNum" : "price";
            int sign = req.num("orderType", 0) == 1 ? 1 : -1;
            found.sort((a, b) -> sign * Double.compare(Db.number(a, key), Db.number(b, key)));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject g : found) {
            rows.add(g);
        }
        JsonArray page = Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req);
        return Db.of("total", rows.size(), "localItemListModel", page);
    }

    /** One goods with its poster (GuiderItemBean). */
    static Object getItemDetail(Req req, Db db) throws Req.Refused {
        JsonObject g = db.find("goods", "localItemId", req.str("itemId"));
        if (g == null) {
            throw new Req.Refused("商品不存在");
        }
        return g;
    }

    /** Group-buy activities matching searchContent, paged (GroupListBean: groupList, total). */
    static Object getGroupActivityList(Req req, Db db) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.list("groupActivities")) {
            JsonObject group = e.getAsJsonObject();
            if (Db.text(group, "title").contains(req.str("searchContent"))
                    && (!req.has("groupId") || req.str("groupId").equals(Db.text(group, "groupId")))) {
                rows.add(group);
            }
        }
        JsonArray page = Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req);
        return Db.of("total", rows.size(), "groupList", page);
    }

    /**
     * Saves a shop-page module (new if modularId is empty) holding the related items (relatedId:
     * comma-separated group ids) and answers it with those items (GroupModularBean: modularId, modularDataList).
     */
    static Object requestModularData(Req req, Db db) {
        JsonObject m = db.find("modulars", "modularId", req.str("modularId"));
        if (m == null) {
            m = Db.of("modularId", String.valueOf(db.nextId("modulars", "modularId")));
            db.list("modulars").add(m);
        }
        JsonArray groups = new JsonArray();
        for (String id : CustomerCalls.ids(req.str("relatedId"))) {
            JsonObject group = db.find("groupActivities", "groupId", id);
            if (group != null) {
                groups.add(group);
            }
        }
        Db.put(m, "customPageId", req.str("customPageId"));
        Db.put(m, "type", req.str("type"));
        Db.put(m, "relatedId", req.str("relatedId"));
        Db.put(m, "relatedName", req.str("relatedName"));
        Db.put(m, "modularDataList", groups);
        req.message = "保存成功";
        return m;
    }

    /** The pay methods for an order (supportPayMethodList); refuses an order it doesn't hold. */
    static Object getPayMethodList(Req req, Db db) throws Req.Refused {
        if (db.find("orders", "tid", req.need("orderNo")) == null) {
            throw new Req.Refused("订单不存在");
        }
        return Db.of("orderNo", req.str("orderNo"), "supportPayMethodList", db.list("payMethods"));
    }
}
