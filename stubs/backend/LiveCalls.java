// Part of the stand-in for the shop's server (not to be had): live-show tasks, their goods, the
// push address and push state, statistics, rewards, coupons to hand out, and image uploads.
// There is no streaming server here: a live counts as pushing from the moment its push address
// was handed out (queryByBusiness) until it is ended.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Date;
import java.util.List;
import java.util.Map;

class LiveCalls {

    static void register(Map<String, Req.Call> t) {
        t.put("getLiveTaskList", LiveCalls::getLiveTaskList);
        t.put("getLiveTaskDetail", LiveCalls::getLiveTaskDetail);
        t.put("getLiveTaskInfo", LiveCalls::getLiveTaskDetail);
        t.put("queryByGuider", LiveCalls::getLiveTaskDetail);
        t.put("getLiveShareInfo", LiveCalls::getLiveTaskDetail);
        t.put("getLiveWebcastTaskStatus", LiveCalls::getLiveWebcastTaskStatus);
        t.put("queryByBusiness", LiveCalls::queryByBusiness);
        t.put("getRtmpPublishUrl", LiveCalls::getRtmpPublishUrl);
        t.put("queryPushFlowStatus", LiveCalls::queryPushFlowStatus);
        t.put("submitByBusiness", LiveCalls::endLive);
        t.put("endLiveWebcast", LiveCalls::endLive);
        t.put("getLiveStatistics", LiveCalls::getLiveStatistics);
        t.put("getLiveItemStatistic", LiveCalls::getLiveItemStatistic);
        t.put("getGuiderItemList", LiveCalls::getGuiderItemList);
        t.put("queryPagedGoods", LiveCalls::getGuiderItemList);
        t.put("getGuiderItemCategoryList", LiveCalls::getGuiderItemCategoryList);
        t.put("getGuiderSelectedList", LiveCalls::getGuiderSelectedList);
        t.put("getSelectedLiveItemList", LiveCalls::getSelectedLiveItemList);
        t.put("submitGuiderItems", LiveCalls::submitGuiderItems);
        t.put("submitFirstRecommLiveItem", LiveCalls::submitFirstRecommLiveItem);
        t.put("queryGoodsStatus", LiveCalls::queryGoodsStatus);
        t.put("requestCouponList", LiveCalls::requestCouponList);
        t.put("getLiveRewardList", LiveCalls::getLiveRewardList);
        t.put("getGiftContributionList", LiveCalls::getLiveRewardList);
        t.put("uploadImage", LiveCalls::uploadImage);
        t.put("submitLivePicUrl", LiveCalls::submitLivePicUrl);
    }

    /** The live task named by liveId. */
    static JsonObject task(Db db, Req req) throws Req.Refused {
        JsonObject t = db.find("liveTasks", "liveId", req.str("liveId"));
        if (t == null) {
            throw new Req.Refused("直播任务不存在");
        }
        return t;
    }

    static JsonObject goodsRow(JsonObject goods, boolean recommended) {
        return Db.with(goods, "priceText", "¥" + Db.money(Db.number(goods, "price")),
                "promotionPriceText", "¥" + Db.money(Db.number(goods, "promotionPrice")), "isFirstRecommItem", recommended);
    }

    /** The task with its guider as anchor, goods count and share texts (LiveTaskBean). */
    static Object getLiveTaskDetail(Req req, Db db) throws Req.Refused {
        return detail(db, task(db, req));
    }

    static JsonObject detail(Db db, JsonObject t) {
        JsonObject g = db.find("guiders", "guiderId", Db.text(t, "guiderId"));
        JsonObject out = Db.with(t, "itemNum", t.getAsJsonArray("itemIds").size(), "anchorNick", Db.text(g, "guiderNick"),
                "anchorLogoUrl", Db.text(g, "guiderLogo"), "storeId", Db.text(g, "storeId"),
                "isTimeToLive", Db.millis(Db.text(t, "startTime")) <= new Date().getTime() ? 1 : 0);
        out.remove("orders");
        return out;
    }

    /** The guider's lives by type (0: status up to 3, to run or running; 1: 4-5, over; 2: 6, voided), latest start first, paged. */
    static Object getLiveTaskList(Req req, Db db) {
        int type = req.num("type", 0);
        List<JsonElement> rows = new java.util.ArrayList<>();
        for (JsonElement e : db.where("liveTasks", "guiderId", req.str("guiderId"))) {
            int status = (int) Db.number(e.getAsJsonObject(), "liveTaskStatus");
            if (type == (status <= 3 ? 0 : status <= 5 ? 1 : 2)) {
                rows.add(e);
            }
        }
        rows.sort((a, b) -> Long.compare(Db.millis(Db.text(b.getAsJsonObject(), "startTime")), Db.millis(Db.text(a.getAsJsonObject(), "startTime"))));
        JsonArray list = new JsonArray();
        for (JsonElement e : rows) {
            list.add(detail(db, e.getAsJsonObject()));
        }
        JsonArray page = Db.page(list, req.num("pageIndex", 1), req.num("pageSize", 20), req);
        return Db.of("total", list.size(), "liveTaskList", page);
    }

    /** liveTaskStatus as "status" ("4" and up: over). */
    static Object getLiveWebcastTaskStatus(Req req, Db db) throws Req.Refused {
        return Db.of("status", Db.text(task(db, req), "liveTaskStatus"));
    }

    /** The push profile and address of the live (RTMPPublishBean), with the seconds it has run. */
    static JsonObject publish(Db db, JsonObject t) {
        long started = Db.millis(Db.text(t, "liveStartedAt"));
        long seconds = started == 0 ? 0 : Math.max(0, (new Date().getTime() - started) / 1000);
        return Db.of("rtmpPublishUrl", Db.text(db.obj("business"), "livePushBase") + Db.text(t, "liveId"),
                "groupId", t.get("groupId"), "liveId", t.get("liveId"), "bitRate", 800, "frameRate", 20,
                "videoWidth", 544, "videoHeight", 960, "liveSeconds", seconds);
    }

    /** Starts the live: hands out the push address; the task is then live (status 3). */
    static Object queryByBusiness(Req req, Db db) throws Req.Refused {
        JsonObject t = task(db, req);
        int status = (int) Db.number(t, "liveTaskStatus");
        if (status >= 4) {
            throw new Req.Refused("直播已结束");
        }
        if (status != 3) {
            t.addProperty("liveTaskStatus", 3);
            t.addProperty("liveStartedAt", Db.now());
            t.addProperty("pushStatus", 1);
        }
        return publish(db, t);
    }

    static Object getRtmpPublishUrl(Req req, Db db) throws Req.Refused {
        return publish(db, task(db, req));
    }

    /** 1 while the live is pushing, 3 once it ended, else 0. */
    static Object queryPushFlowStatus(Req req, Db db) throws Req.Refused {
        return Db.of("status", task(db, req).get("pushStatus"));
    }

    /** Ends the live (status 5, push stopped). */
    static Object endLive(Req req, Db db) throws Req.Refused {
        JsonObject t = task(db, req);
        if ((int) Db.number(t, "liveTaskStatus") < 4) {
            t.addProperty("liveTaskStatus", 5);
            t.addProperty("pushStatus", 3);
            t.addProperty("endedAt", Db.now());
        }
        req.message = "直播已结束";
        return null;
    }

    static double orderAmount(JsonObject t) {
        double amount = 0;
        for (JsonElement e : t.getAsJsonArray("orders")) {
            amount += Db.number(e.getAsJsonObject(), "orderAmount");
        }
        return amount;
    }

    /** The summary after the live (LiveShowStatisticBean). */
    static Object getLiveStatistics(Req req, Db db) throws Req.Refused {
        JsonObject t = task(db, req);
        JsonObject g = db.find("guiders", "guiderId", Db.text(t, "guiderId"));
        long start = Db.millis(Db.text(t, "liveStartedAt"));
        long end = Db.text(t, "endedAt").isEmpty() ? new Date().getTime() : Db.millis(Db.text(t, "endedAt"));
        long minutes = start == 0 ? 0 : (end - start) / 60000;
        return Db.of("anchorNick", Db.text(g, "guiderNick"), "anchorLogoUrl", Db.text(g, "guiderLogo"),
                "liveDuration", minutes / 60 + "小时" + minutes % 60 + "分钟", "audienceNum", t.get("audienceNum"),
                "totalOrderAmount", Db.money(orderAmount(t)), "totalOrderAmountText", "¥" + Db.money(orderAmount(t)));
    }

    /** Sales per goods of the live (LiveItemStatisticBean). */
    static Object getLiveItemStatistic(Req req, Db db) throws Req.Refused {
        JsonObject t = task(db, req);
        JsonArray items = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("itemIds")) {
            JsonObject goods = db.find("goods", "localItemId", e.getAsString());
            JsonObject sold = null;
            for (JsonElement o : t.getAsJsonArray("orders")) {
                if (e.getAsString().equals(Db.text(o.getAsJsonObject(), "localItemId"))) {
                    sold = o.getAsJsonObject();
                }
            }
            if (goods != null) {
                items.add(Db.with(goods, "orderNum", (int) Db.number(sold, "orderNum"), "orderAmount", Db.money(Db.number(sold, "orderAmount"))));
            }
        }
        return Db.of("totalOrderAmount", Db.money(orderAmount(t)), "itemList", items);
    }

    /**
     * On-sale goods filtered by keyword and by the category filter JSON
     * ({"CategoryInfo":[{"FirstCategoryId","SecondCategoryId","ThirdCategoryId"}]}, "0" = any), paged.
     */
    static Object getGuiderItemList(Req req, Db db) {
        JsonArray wanted = new JsonArray();
        try {
            wanted = new JsonParser().parse(req.str("categoryJson")).getAsJsonObject().getAsJsonArray("CategoryInfo");
        } catch (RuntimeException e) {
            // no category filter
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.list("goods")) {
            JsonObject goods = e.getAsJsonObject();
            boolean category = inCategory(goods, req.str("categoryId"));
            if (wanted != null && wanted.size() > 0) {
                boolean any = false;
                for (JsonElement w : wanted) {
                    JsonObject c = w.getAsJsonObject();
                    any |= inCategory(goods, Db.text(c, "FirstCategoryId")) && inCategory(goods, Db.text(c, "SecondCategoryId"))
                            && inCategory(goods, Db.text(c, "ThirdCategoryId"));
                }
                category &= any;
            }
            if ((int) Db.number(goods, "status") == 1 && category && Db.text(goods, "title").contains(req.str("keyword"))) {
                rows.add(goodsRow(goods, false));
            }
        }
        JsonArray page = Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 12), req);
        return Db.of("total", rows.size(), "itemList", page);
    }

    static boolean inCategory(JsonObject goods, String categoryId) {
        return categoryId.isEmpty() || "0".equals(categoryId) || categoryId.equals(Db.text(goods, "categoryId"))
                || categoryId.equals(Db.text(goods, "firstCategoryId"));
    }

    /** The category tree (GoodsCategoryBean: firstLevelList > secondLevelList > thirdLevelList), with goods counts. */
    static Object getGuiderItemCategoryList(Req req, Db db) {
        return Db.of("firstLevelList", level(db, "0", 1));
    }

    static JsonArray level(Db db, String parentId, int depth) {
        String[] names = {"", "first", "second", "third"};
        JsonArray out = new JsonArray();
        for (JsonElement e : db.where("categories", "parentId", parentId)) {
            String id = Db.text(e.getAsJsonObject(), "categoryId");
            JsonObject row = Db.of(names[depth] + "LevelId", id, names[depth] + "LevelName",
                    Db.text(e.getAsJsonObject(), "categoryName"), "itemNum", count(db, id));
            if (depth < 3) {
                row.add(names[depth + 1] + "LevelList", level(db, id, depth + 1));
            }
            out.add(row);
        }
        return out;
    }

    static int count(Db db, String categoryId) {
        int n = 0;
        for (JsonElement e : db.list("goods")) {
            n += inCategory(e.getAsJsonObject(), categoryId) ? 1 : 0;
        }
        return n;
    }

    static JsonArray selected(Db db, JsonObject t, boolean recommendedOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("itemIds")) {
            JsonObject goods = db.find("goods", "localItemId", id.getAsString());
            boolean recommended = id.getAsString().equals(Db.text(t, "recommItemId"));
            if (goods != null && (!recommendedOnly || recommended)) {
                out.add(goodsRow(goods, recommended));
            }
        }
        return out;
    }

    /** The goods chosen for the live, in the chosen order. */
    static Object getGuiderSelectedList(Req req, Db db) throws Req.Refused {
        JsonArray rows = selected(db, task(db, req), false);
        return Db.of("total", rows.size(), "itemList", rows);
    }

    /** The live's goods and the one recommended first. */
    static Object getSelectedLiveItemList(Req req, Db db) throws Req.Refused {
        JsonObject t = task(db, req);
        JsonArray rows = selected(db, t, false);
        req.total = rows.size();
        return Db.of("total", rows.size(), "itemList", rows, "recommItemList", selected(db, t, true));
    }

    /** Replaces the live's goods by itemIds ("id1,id2,"), at most 99. */
    static Object submitGuiderItems(Req req, Db db) throws Req.Refused {
        JsonObject t = task(db, req);
        List<String> ids = CustomerCalls.ids(req.str("itemIds"));
        JsonArray items = new JsonArray();
        for (String id : ids) {
            if (db.find("goods", "localItemId", id) != null && !items.contains(new JsonPrimitive(id))) {
                items.add(id);
            }
        }
        if (items.size() > 99) {
            throw new Req.Refused("最多选择99件商品");
        }
        t.add("itemIds", items);
        if (!items.contains(new JsonPrimitive(Db.text(t, "recommItemId")))) {
            t.addProperty("recommItemId", "");
        }
        req.message = "提交成功";
        return null;
    }

    /** isFirstRecomm 1 makes the goods the live's recommended one, 0 takes that away. */
    static Object submitFirstRecommLiveItem(Req req, Db db) throws Req.Refused {
        JsonObject t = task(db, req);
        String id = req.need("localItemId");
        if (!t.getAsJsonArray("itemIds").contains(new JsonPrimitive(id))) {
            throw new Req.Refused("该商品不在直播商品中");
        }
        t.addProperty("recommItemId", req.num("isFirstRecomm", 0) == 1 ? id : "");
        req.message = req.num("isFirstRecomm", 0) == 1 ? "已设为主推" : "已取消主推";
        return null;
    }

    /** On-sale state and stock of goods (itemIds, comma-separated). */
    static Object queryGoodsStatus(Req req, Db db) {
        JsonArray out = new JsonArray();
        for (String id : CustomerCalls.ids(req.str("itemIds"))) {
            JsonObject goods = db.find("goods", "localItemId", id);
            if (goods != null) {
                out.add(Db.of("localItemId", id, "status", goods.get("status"), "stock", goods.get("stock")));
            }
        }
        return Db.of("itemList", out);
    }

    /** The coupons the guider can hand out (still in stock), paged. */
    static Object requestCouponList(Req req, Db db) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.list("coupons")) {
            if (Db.number(e.getAsJsonObject(), "remainNum") > 0) {
                rows.add(e);
            }
        }
        JsonArray page = Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req);
        return Db.of("total", rows.size(), "couponList", page);
    }

    /** Viewers' gift totals for a live, best first, ranked (sort). */
    static Object getLiveRewardList(Req req, Db db) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.where("liveRewards", "liveId", req.str("liveId"))) {
            rows.add(e);
        }
        List<JsonElement> sorted = new java.util.ArrayList<>();
        rows.forEach(sorted::add);
        sorted.sort((a, b) -> Double.compare(Db.number(b.getAsJsonObject(), "score"), Db.number(a.getAsJsonObject(), "score")));
        JsonArray ranked = new JsonArray();
        for (int i = 0; i < sorted.size(); i++) {
            ranked.add(Db.with(sorted.get(i).getAsJsonObject(), "sort", i + 1));
        }
        JsonArray page = Db.page(ranked, req.num("pageIndex", 1), req.num("pageSize", 20), req);
        return Db.of("total", String.valueOf(ranked.size()), "liveRewardList", page);
    }

    /** Keeps an uploaded picture (base64) and answers its address under "all". */
    static Object uploadImage(Req req, Db db) throws Req.Refused {
        String data = req.need("image");
        int id = db.list("uploads").size() + 1;
        db.list("uploads").add(Db.of("id", id, "image", data));
        return Db.of("all", "http://127.0.0.1:18080/upload/" + id + ".jpg");
    }

    /** Sets the live's cover picture. */
    static Object submitLivePicUrl(Req req, Db db) throws Req.Refused {
        task(db, req).addProperty("livePicUrl", req.need("picUrl"));
        req.message = "设置成功";
        return null;
    }
}
