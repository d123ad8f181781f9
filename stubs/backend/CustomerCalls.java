// Part of the stand-in for the shop's server (not to be had): the guider's customers, their tags,
// labels and analysis, new members, and coupon details.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

class CustomerCalls {

    static void register(Map<String, Req.Call> t) {
        t.put("selectCustomerList", CustomerCalls::selectCustomerList);
        t.put("getGuiderCustomerList", CustomerCalls::selectCustomerList);
        t.put("getServiceCustomerTypeList", CustomerCalls::getServiceCustomerTypeList);
        t.put("selectEasyAgentByCondition", CustomerCalls::selectEasyAgentByCondition);
        t.put("getCustomerTags", CustomerCalls::getCustomerTags);
        t.put("saveCustomerTags", CustomerCalls::saveCustomerTags);
        t.put("deleteTags", CustomerCalls::deleteTags);
        t.put("createTag", CustomerCalls::createTag);
        t.put("getLatestSevenDayCustomerList", CustomerCalls::getLatestSevenDayCustomerList);
        t.put("getSpreadCustomerList", CustomerCalls::getSpreadCustomerList);
        t.put("getCustomerLabels", CustomerCalls::getCustomerLabels);
        t.put("getCustomerFeatureAnalysis", CustomerCalls::getCustomerFeatureAnalysis);
        t.put("getGuiderCouponInfo", CustomerCalls::getGuiderCouponInfo);
        t.put("getCustomerCouponDetail", CustomerCalls::getCustomerCouponDetail);
    }

    static JsonObject customer(Db db, String customerId) throws Req.Refused {
        JsonObject c = db.find("customers", "customerId", customerId);
        if (c == null) {
            throw new Req.Refused("顾客不存在");
        }
        return c;
    }

    /** Comma-separated ids ("1,2," or "1,2") as a list. */
    static List<String> ids(String text) {
        return Arrays.asList(text.replace(" ", "").split(",+"));
    }

    /** The customer's payments: all, and this month's. */
    static double[] spend(Db db, String customerId) {
        double[] out = new double[3];
        for (JsonElement e : db.where("orders", "customerId", customerId)) {
            double p = Db.number(e.getAsJsonObject(), "payment");
            out[0] += p;
            out[2]++;
            if (Db.thisMonth(Db.text(e.getAsJsonObject(), "created"))) {
                out[1] += p;
            }
        }
        return out;
    }

    /** A customer as the lists show it (CustomerBean / CustomerInfoBean fields): tags and spend joined. */
    static JsonObject row(Db db, JsonObject c) {
        JsonArray tags = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("tagIds")) {
            JsonObject tag = db.find("tags", "shopTagId", id.getAsString());
            if (tag != null) {
                tags.add(tag);
            }
        }
        double[] spend = spend(db, Db.text(c, "customerId"));
        JsonObject out = Db.with(c, "tagList", tags, "id", c.get("customerId"), "portrait", c.get("picUrl"),
                "mconsumeptotal", Db.money(spend[1]), "monthExpenditure", Db.money(spend[1]),
                "consumetotal", Db.money(spend[0]), "totalExpenditure", Db.money(spend[0]),
                "ordernum", (int) spend[2], "orderNum", (int) spend[2], "recentLoginTime", c.get("lastLoginTime"),
                "lastMesTime", c.get("lastLoginTime"), "isBelongGuiderCustomer", 1, "memberType", c.get("vipLabel"),
                "currentVIPLevel", c.get("vipLabel"), "maxVIPLevel", 4);
        out.remove("tagIds");
        out.remove("labels");
        return out;
    }

    static boolean hasAny(JsonArray values, List<String> wanted) {
        for (JsonElement v : values) {
            if (wanted.contains(v.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static boolean inList(String csv, String value) {
        return csv.isEmpty() || ids(csv).contains(value);
    }

    /** The guider's customers filtered as the customer list's filter panels send them; logged-in first. */
    static Object selectCustomerList(Req req, Db db) {
        JsonArray rows = new JsonArray();
        int noLogin = 0;
        String sexes = req.str("sex").replace("1", "y").replace("2", "x");
        for (int pass = 1; pass >= 0; pass--) {
            for (JsonElement e : db.list("customers")) {
                JsonObject c = e.getAsJsonObject();
                double month = spend(db, Db.text(c, "customerId"))[1];
                String kw = req.str("keyword") + req.str("searchName");
                boolean keep = Db.text(c, "guiderId").equals(req.str("guiderId"))
                        && (!req.has("serviceType") || req.str("serviceType").equals(Db.text(c, "serviceType")))
                        && (!req.has("form") || ("1".equals(req.str("form")) ? "1".equals(Db.text(c, "isPromoteType")) : "1".equals(Db.text(c, "isServiceType"))))
                        && (kw.isEmpty() || (Db.text(c, "customerName") + Db.text(c, "nickName") + Db.text(c, "remark") + Db.text(c, "mobile")).contains(kw))
                        && (!"1".equals(req.str("svipLabel")) && !req.has("vipLabel")
                            || "1".equals(req.str("svipLabel")) && !Db.text(c, "svipLabel").isEmpty()
                            || req.has("vipLabel") && inList(req.str("vipLabel"), Db.text(c, "vipLabel")))
                        && (sexes.isEmpty() || ids(sexes).contains(Db.text(c, "sex")) || ids(req.str("sex")).contains("3") && Db.text(c, "sex").isEmpty())
                        && (!req.has("monthMin") || month >= req.dbl("monthMin")) && (!req.has("monthMax") || month <= req.dbl("monthMax"))
                        && (!req.has("tagIds") || hasAny(c.getAsJsonArray("tagIds"), ids(req.str("tagIds"))));
                if (keep && (int) Db.number(c, "isLogin") == pass) {
                    rows.add(row(db, c));
                    noLogin += pass == 0 ? 1 : 0;
                }
            }
        }
        JsonObject g = db.find("guiders", "guiderId", req.str("guiderId"));
        JsonArray page = Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req);
        return Db.of("total", rows.size(), "noLoginNum", noLogin, "isBindWechatPulic", Db.text(g, "isBindWechatPulic"), "customerList", page);
    }

    /** How many of the guider's customers are served now (type 0) and were transferred (type 1). */
    static Object getServiceCustomerTypeList(Req req, Db db) {
        int[] n = new int[2];
        for (JsonElement e : db.where("customers", "guiderId", req.str("guiderId"))) {
            n["1".equals(Db.text(e.getAsJsonObject(), "serviceType")) ? 1 : 0]++;
        }
        JsonArray types = new JsonArray();
        types.add(Db.of("type", 0, "num", n[0]));
        types.add(Db.of("type", 1, "num", n[1]));
        return Db.of("serviceCustomerTypeList", types);
    }

    /** How many current customers the guider promoted (type 1) and serves (type 0). */
    static Object selectEasyAgentByCondition(Req req, Db db) {
        int promoted = 0, served = 0;
        for (JsonElement e : db.where("customers", "guiderId", req.str("guiderId"))) {
            JsonObject c = e.getAsJsonObject();
            if (!"1".equals(Db.text(c, "serviceType"))) {
                promoted += "1".equals(Db.text(c, "isPromoteType")) ? 1 : 0;
                served += "1".equals(Db.text(c, "isServiceType")) ? 1 : 0;
            }
        }
        JsonArray types = new JsonArray();
        types.add(Db.of("type", 1, "num", promoted));
        types.add(Db.of("type", 0, "num", served));
        return Db.of("customerTypeList", types);
    }

    /** The customer's tags (hasTagList) and the guider's other tags (noHasTagList). */
    static Object getCustomerTags(Req req, Db db) throws Req.Refused {
        JsonArray mine = customer(db, req.str("customerId")).getAsJsonArray("tagIds");
        JsonArray has = new JsonArray(), not = new JsonArray();
        for (JsonElement e : db.list("tags")) {
            JsonObject tag = e.getAsJsonObject();
            String owner = Db.text(tag, "guiderId");
            if ("0".equals(owner) || owner.equals(req.str("guiderId"))) {
                (mine.contains(tag.get("shopTagId")) ? has : not).add(tag);
            }
        }
        return Db.of("hasTagList", has, "noHasTagList", not);
    }

    /** Replaces the customer's tags by the given ids (tagIds). */
    static Object saveCustomerTags(Req req, Db db) throws Req.Refused {
        JsonObject c = customer(db, req.str("customerId"));
        JsonArray tags = new JsonArray();
        for (String id : ids(req.str("tagIds"))) {
            if (db.find("tags", "shopTagId", id) != null) {
                tags.add(new JsonPrimitive(id));
            }
        }
        c.add("tagIds", tags);
        req.message = "保存成功";
        return null;
    }

    /** Deletes the guider's own tags (system tags, tagType 1, stay) and takes them off every customer. */
    static Object deleteTags(Req req, Db db) {
        for (String id : ids(req.str("tagIds"))) {
            JsonObject tag = db.find("tags", "shopTagId", id);
            if (tag != null && (int) Db.number(tag, "tagType") != 1 && Db.text(tag, "guiderId").equals(req.str("guiderId"))) {
                db.list("tags").remove(tag);
                for (JsonElement c : db.list("customers")) {
                    c.getAsJsonObject().getAsJsonArray("tagIds").remove(new JsonPrimitive(id));
                }
            }
        }
        req.message = "删除成功";
        return null;
    }

    /** A new tag of the guider; names are unique among the tags the guider sees. */
    static Object createTag(Req req, Db db) throws Req.Refused {
        String name = req.need("tagName");
        for (JsonElement e : db.list("tags")) {
            String owner = Db.text(e.getAsJsonObject(), "guiderId");
            if (name.equals(Db.text(e.getAsJsonObject(), "tagName")) && ("0".equals(owner) || owner.equals(req.str("guiderId")))) {
                throw new Req.Refused("标签已存在");
            }
        }
        JsonObject tag = Db.of("shopTagId", String.valueOf(db.nextId("tags", "shopTagId")), "guiderId", req.num("guiderId", 0),
                "tagName", name, "tagType", 0);
        db.list("tags").add(tag);
        req.message = "创建成功";
        return tag;
    }

    /** Customers who joined in the last 7 days, newest first, with today's and the week's counts. */
    static Object getLatestSevenDayCustomerList(Req req, Db db) {
        JsonArray rows = new JsonArray();
        String today = Db.now().substring(0, 10);
        long weekAgo = new java.util.Date().getTime() - 7L * 24 * 3600 * 1000;
        int todayNum = 0;
        for (JsonElement e : db.list("customers")) {
            JsonObject c = e.getAsJsonObject();
            String created = Db.text(c, "customerCreated");
            if ((!req.has("guiderId") || Db.text(c, "guiderId").equals(req.str("guiderId"))) && Db.millis(created) >= weekAgo) {
                rows.add(row(db, c));
                todayNum += created.startsWith(today) ? 1 : 0;
            }
        }
        int week = rows.size();
        JsonArray page = Db.page(rows, req.num("pageNum", 1), req.num("pageSize", 20), req);
        return Db.of("guiderCustomerList", page, "todayAddNum", todayNum, "latestSevenDayAddNum", week);
    }

    /** Customers the guider promoted (isPromoteType 1). */
    static Object getSpreadCustomerList(Req req, Db db) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.list("customers")) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(Db.text(c, "isPromoteType")) && (!req.has("guiderId") || Db.text(c, "guiderId").equals(req.str("guiderId")))) {
                rows.add(row(db, c));
            }
        }
        JsonArray page = Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req);
        return Db.of("total", rows.size(), "customerList", page);
    }

    /** The customer's interest labels. */
    static Object getCustomerLabels(Req req, Db db) throws Req.Refused {
        JsonArray out = new JsonArray();
        for (JsonElement l : customer(db, req.str("consumerId")).getAsJsonArray("labels")) {
            out.add(Db.of("labelName", l.getAsString()));
        }
        return out;
    }

    /** Buying figures of the customer: orders, spend, average, favourite category, last purchase. */
    static Object getCustomerFeatureAnalysis(Req req, Db db) throws Req.Refused {
        JsonObject c = req.has("consumerId") ? customer(db, req.str("consumerId")) : db.find("customers", "mobile", req.str("mobile"));
        if (c == null) {
            throw new Req.Refused("顾客不存在");
        }
        double[] spend = spend(db, Db.text(c, "customerId"));
        String last = "", category = "";
        for (JsonElement e : db.where("orders", "customerId", Db.text(c, "customerId"))) {
            JsonObject o = e.getAsJsonObject();
            if (Db.text(o, "created").compareTo(last) > 0) {
                last = Db.text(o, "created");
                JsonObject goods = db.find("goods", "localItemId", Db.text(o.getAsJsonArray("itemList").get(0).getAsJsonObject(), "localItemId"));
                JsonObject cat = goods == null ? null : db.find("categories", "categoryId", Db.text(goods, "categoryId"));
                category = Db.text(cat, "categoryName");
            }
        }
        return Db.with(row(db, c), "totalOrderNum", (int) spend[2], "totalConsume", Db.money(spend[0]),
                "averageConsume", Db.money(spend[2] == 0 ? 0 : spend[0] / spend[2]), "favoriteCategory", category, "lastBuyTime", last);
    }

    /** A coupon template as the guider hands it out. */
    static Object getGuiderCouponInfo(Req req, Db db) throws Req.Refused {
        JsonObject coupon = db.find("coupons", "discountTemplateId", req.str("discountTemplateId"));
        if (coupon == null) {
            throw new Req.Refused("优惠券不存在");
        }
        return coupon;
    }

    /** A coupon a customer holds, with its template and the customer's spend figures. */
    static Object getCustomerCouponDetail(Req req, Db db) throws Req.Refused {
        JsonObject held = db.find("customerCoupons", "couponId", req.str("couponId"));
        if (held == null) {
            throw new Req.Refused("优惠券不存在");
        }
        JsonObject coupon = db.find("coupons", "discountTemplateId", Db.text(held, "discountTemplateId"));
        JsonObject c = db.find("customers", "customerId", Db.text(held, "customerId"));
        JsonObject out = Db.with(coupon, "couponId", held.get("couponId"), "cardNo", held.get("cardNo"), "status", held.get("status"),
                "customerId", held.get("customerId"), "customerName", Db.text(c, "customerName"), "picUrl", Db.text(c, "picUrl"),
                "totalAmount", req.str("totalAmount"), "latestSevenDayShoppingAmount", req.str("latestSevenDayShoppingAmount"));
        return out;
    }
}
