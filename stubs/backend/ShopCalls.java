// Part of the stand-in for the shop's server (not to be had): the guider's shop goods with their filters,
// goods search (by name or bar code) and detail, brands, group-buy activities, the micro-shop home page
// (shop sign and modules: add, delete, move up), short links, pay methods.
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
        t.put("getGuiderShopInfo", ShopCalls::getGuiderShopInfo);
        t.put("getAllBrandList", (req, db) -> db.list("brands"));
        t.put("getMicroShopList", ShopCalls::getMicroShopList);
        t.put("saveShopSign", ShopCalls::saveShopSign);
        t.put("deleteMicroShopModularData", ShopCalls::deleteMicroShopModularData);
        t.put("reRangeModularData", ShopCalls::reRangeModularData);
        t.put("getShortUrl", ShopCalls::getShortUrl);
    }

    /**
     * On-sale goods matching keyword, category and brand ("0" = any), ordered by orderField
     * (1 sales, 2 price; 0 as stored) and orderType (1 ascending), 20 a page (SearchGoodsBean).
     */
    static Object searchGoods(Req req, Db db) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : db.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ((int) Db.number(g, "status") == 1
                    && (Db.text(g, "title").contains(req.str("keyword")) || req.str("keyword").equals(Db.text(g, "barCode")))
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

    /**
     * One page of the shop's goods (MyShopBean): categoryJson {firstLevelId, secondLevelId, thirdLevelId}
     * (empty = any), brandJson [brandId..] (empty = all), orderTypeJson {orderType: 0 as stored, 1 sales,
     * 2 recommended (commission first); orderTypeIndex: 1 ascending}; with the shop's name, type and tips.
     */
    static Object getGuiderShopInfo(Req req, Db db) throws Req.Refused {
        JsonObject guider = LoginCalls.guider(db, req);
        JsonObject category = json(req.str("categoryJson"));
        JsonElement brands = req.str("brandJson").isEmpty() ? new JsonArray() : new com.google.gson.JsonParser().parse(req.str("brandJson"));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : db.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            boolean brand = brands.getAsJsonArray().size() == 0 || brands.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(Db.text(g, "brandId")));
            if ((int) Db.number(g, "status") == 1 && brand && LiveCalls.inCategory(g, Db.text(category, "firstLevelId"))
                    && LiveCalls.inCategory(g, Db.text(category, "secondLevelId")) && LiveCalls.inCategory(g, Db.text(category, "thirdLevelId"))) {
                found.add(g);
            }
        }
        JsonObject order = json(req.str("orderTypeJson"));
        int orderType = (int) Db.number(order, "orderType");
        if (orderType != 0) {
            String key = orderType == 1 ? "saleNum" : "serverCommission";
            int sign = orderType == 1 && (int) Db.number(order, "orderTypeIndex") == 1 ? 1 : -1;
            found.sort((a, b) -> sign * Double.compare(Db.number(a, key), Db.number(b, key)));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject g : found) {
            JsonArray pics = new JsonArray();
            pics.add(Db.text(g, "picUrl"));
            rows.add(Db.with(g, "itemPicUrlList", pics));
        }
        JsonObject store = db.find("stores", "storeId", (int) Db.number(guider, "storeId"));
        JsonObject shop = db.obj("microShop");
        return Db.of("localItems", Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req), "total", rows.size(),
                "shopType", 1, "shopName", Db.text(guider, "guiderShopName"), "tmallShopId", store == null ? "" : Db.text(store, "tmallShopId"),
                "tmallShopIdName", store == null ? "" : Db.text(store, "tmallShopName"),
                "commissionCalculateTips", Db.text(shop, "commissionCalculateTips"), "serverCommissionTips", Db.text(shop, "serverCommissionTips"),
                "spreadCommissionTips", Db.text(shop, "spreadCommissionTips"));
    }

    private static JsonObject json(String text) {
        return text.isEmpty() ? new JsonObject() : new com.google.gson.JsonParser().parse(text).getAsJsonObject();
    }

    /** The micro-shop home page (MicroShopBean): the guider's shop sign (module "shopSign") first, then the modules in order. */
    static Object getMicroShopList(Req req, Db db) throws Req.Refused {
        JsonObject guider = LoginCalls.guider(db, req);
        JsonArray signs = new JsonArray();
        signs.add(Db.of("shopName", Db.text(guider, "guiderShopName"), "shopNotice", Db.text(guider, "guiderShopNotice"),
                "shopBack", Db.text(guider, "guiderShopBack"), "logoUrl", Db.text(guider, "guiderShopLogo"),
                "isShowShopInfo", guider.has("isShowShopInfo") ? Db.text(guider, "isShowShopInfo") : "1"));
        JsonArray home = new JsonArray();
        home.add(Db.of("modularId", "shopSign", "modularType", "1", "data", Db.of("modularDataList", signs)));
        for (JsonElement e : db.list("modulars")) {
            JsonObject m = e.getAsJsonObject();
            home.add(Db.of("modularId", Db.text(m, "modularId"), "modularType", Db.text(m, "type"), "modularStyle", Db.text(m, "modularStyle"), "data", m));
        }
        return Db.with(db.obj("microShop"), "homeDataList", home, "total", db.list("modulars").size());
    }

    static Object saveShopSign(Req req, Db db) throws Req.Refused {
        JsonObject guider = LoginCalls.guider(db, req);
        Db.put(guider, "guiderShopName", req.need("shopName"));
        Db.put(guider, "guiderShopNotice", req.str("shopNotice"));
        Db.put(guider, "isShowShopInfo", req.str("isShowShopInfo"));
        req.message = "保存成功";
        return "";
    }

    static Object deleteMicroShopModularData(Req req, Db db) throws Req.Refused {
        JsonObject m = db.find("modulars", "modularId", req.need("modularId"));
        if (m == null) {
            throw new Req.Refused("模块不存在");
        }
        db.list("modulars").remove(m);
        req.message = "删除成功";
        return "";
    }

    /** Swaps the module with the one above it (prevModularId); the shop sign stays first. */
    static Object reRangeModularData(Req req, Db db) throws Req.Refused {
        JsonArray list = db.list("modulars");
        JsonObject m = db.find("modulars", "modularId", req.need("modularId"));
        JsonObject prev = db.find("modulars", "modularId", req.need("prevModularId"));
        if (m == null || prev == null) {
            throw new Req.Refused("模块不能上移");
        }
        int i = indexOf(list, m);
        int j = indexOf(list, prev);
        list.set(i, prev);
        list.set(j, m);
        req.message = "上移成功";
        return "";
    }

    private static int indexOf(JsonArray list, JsonObject o) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == o) {
                return i;
            }
        }
        return -1;
    }

    /** A short link standing for the long one (the same link every time it is asked for). */
    static Object getShortUrl(Req req, Db db) throws Req.Refused {
        String url = req.need("url");
        JsonObject row = db.find("shortUrls", "url", url);
        if (row == null) {
            row = Db.of("code", Integer.toString(db.list("shortUrls").size() + 1, 36), "url", url);
            db.list("shortUrls").add(row);
        }
        return "http://127.0.0.1:" + BackendServer.port() + "/s/" + Db.text(row, "code");
    }
}
