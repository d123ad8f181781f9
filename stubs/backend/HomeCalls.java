// Part of the stand-in for the shop's server (not to be had): the guider's profile, the home
// workbench figures and the performance (achievement) figures, computed from the orders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HomeCalls {

    static void register(Map<String, Req.Call> t) {
        t.put("getGuiderInfo", HomeCalls::getGuiderInfo);
        t.put("updateGuiderInfo", HomeCalls::updateGuiderInfo);
        t.put("submitOpinion", HomeCalls::submitOpinion);
        t.put("getGuiderDetailInfo", HomeCalls::getGuiderDetailInfo);
        t.put("getGuiderHome", HomeCalls::getGuiderHome);
        t.put("getAchievementRank", HomeCalls::getAchievementRank);
        t.put("getGuiderOutlineAchievementList", HomeCalls::getGuiderOutlineAchievementList);
        t.put("getGuiderOutlineAchievementDetail", HomeCalls::getGuiderOutlineAchievementDetail);
    }

    /** The guider's profile (MyInfoBean): mobilePhone, guiderNick, ... and ldyHtml5Url. */
    static Object getGuiderInfo(Req req, Db db) throws Req.Refused {
        JsonObject out = LoginCalls.account(db, LoginCalls.guider(db, req));
        out.add("mobilePhone", out.get("mobile"));
        return out;
    }

    /** Changes the guider's nick and signature; an empty nick is refused. */
    static Object updateGuiderInfo(Req req, Db db) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        g.addProperty("guiderNick", req.need("guiderNick"));
        g.addProperty("guiderSignature", req.str("guiderSignature").trim());
        req.message = "保存成功";
        return null;
    }

    /** Keeps the guider's feedback in "opinions"; an empty one is refused. */
    static Object submitOpinion(Req req, Db db) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        db.list("opinions").add(Db.of("opinionId", db.nextId("opinions", "opinionId"), "guiderId", g.get("guiderId"),
                "content", req.need("content"), "created", Db.now()));
        req.message = "提交成功";
        return null;
    }

    /** The guider's detail (GuiderDetailInfoBean): account, store, business settings. */
    static Object getGuiderDetailInfo(Req req, Db db) throws Req.Refused {
        return LoginCalls.account(db, LoginCalls.guider(db, req));
    }

    static List<JsonObject> orders(Db db, String guiderId, boolean thisMonthOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.where("orders", "guiderId", guiderId)) {
            if (!thisMonthOnly || Db.thisMonth(Db.text(e.getAsJsonObject(), "created"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static double commission(JsonObject order) {
        return Db.number(order, "serverCommission") + Db.number(order, "spreadCommission");
    }

    static double monthFee(Db db, String guiderId) {
        double fee = 0;
        for (JsonObject o : orders(db, guiderId, true)) {
            fee += Db.number(o, "payment");
        }
        return fee;
    }

    /** Guiders of the business, best month sales first. */
    static List<JsonObject> ranking(Db db, String businessId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.where("guiders", "businessId", businessId)) {
            out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> Double.compare(monthFee(db, Db.text(b, "guiderId")), monthFee(db, Db.text(a, "guiderId"))));
        return out;
    }

    /** The home figures of this month (MainFragment.loadData reads these keys). */
    static Object getGuiderHome(Req req, Db db) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        String id = Db.text(g, "guiderId");
        JsonObject business = db.obj("business");
        double month = 0, history = 0;
        for (JsonObject o : orders(db, id, false)) {
            history += commission(o);
            if (Db.thisMonth(Db.text(o, "created"))) {
                month += commission(o);
            }
        }
        int today = 0;
        for (JsonElement e : db.where("customers", "guiderId", id)) {
            if (Db.text(e.getAsJsonObject(), "customerCreated").startsWith(Db.now().substring(0, 10))) {
                today++;
            }
        }
        int liveTasks = 0;
        for (JsonElement e : db.where("liveTasks", "guiderId", id)) {
            int status = (int) Db.number(e.getAsJsonObject(), "liveTaskStatus");
            if (status == 2 || status == 3) {
                liveTasks++;
            }
        }
        int rank = 0;
        for (JsonObject other : ranking(db, Db.text(g, "businessId"))) {
            rank++;
            if (other == g) {
                break;
            }
        }
        return Db.of("thisMonthTotalFee", monthFee(db, id), "thisMonthCommission", month, "histroyCommission", history,
                "isBindWechatPulic", g.get("isBindWechatPulic"), "guiderType", g.get("guiderType"), "rangking", rank,
                "guideAchivementRanking", 1, "customerTodayNum", today, "isShowWholesaleMall", business.get("isShowWholesaleMall"),
                "isOpenLive", business.get("isOpenLive"), "isOpenInviteOpenCard", business.get("isOpenInviteOpenCard"),
                "isShowInviteGuider", business.get("isShowInviteGuider"), "liveTaskNum", liveTasks,
                "noReadCommentMessageCount", ChatCalls.unreadComments(db, id), "shopType", business.get("shopType"),
                "isBindBank", db.find("bankCards", "guiderId", id) == null ? 0 : 1, "isOpenPaidMember", business.get("isOpenPaidMember"));
    }

    /** Sales ranking of the business's guiders this month, 1-based page. */
    static Object getAchievementRank(Req req, Db db) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        JsonArray rows = new JsonArray();
        int rank = 0, mine = 0;
        for (JsonObject other : ranking(db, Db.text(g, "businessId"))) {
            rank++;
            if (other == g) {
                mine = rank;
            }
            JsonObject store = db.find("stores", "storeId", Db.text(other, "storeId"));
            rows.add(Db.of("rank", rank, "guiderId", other.get("guiderId"), "guiderNick", other.get("guiderNick"),
                    "guiderLogo", other.get("guiderLogo"), "storeName", Db.text(store, "storeName"),
                    "totalFee", Db.money(monthFee(db, Db.text(other, "guiderId")))));
        }
        JsonArray page = Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req);
        return Db.of("myRank", mine, "myTotalFee", Db.money(monthFee(db, Db.text(g, "guiderId"))), "total", rows.size(), "rankList", page);
    }

    /** The guider's offline orders in the period. */
    static void offlineOrdersOf(Db db, JsonArray into, Req req) {
        for (JsonElement e : db.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            String created = Db.text(o, "created");
            if ("0".equals(Db.text(o, "online")) && Db.text(o, "guiderId").equals(req.str("guiderId"))
                    && (!req.has("startTime") || created.compareTo(req.str("startTime")) >= 0)
                    && (!req.has("endTime") || created.substring(0, 10).compareTo(req.str("endTime")) <= 0)) {
                into.add(o);
            }
        }
    }

    /** Offline (in-store) orders as performance rows, filtered by startTime/endTime. */
    static Object getGuiderOutlineAchievementList(Req req, Db db) {
        JsonArray rows = new JsonArray();
        offlineOrdersOf(db, rows, req);
        JsonArray page = Db.page(rows, req.num("currentPage", 1), req.num("pageSize", 20), req);
        return Db.of("total", rows.size(), "list", page);
    }

    /** Totals of the offline orders in the period. */
    static Object getGuiderOutlineAchievementDetail(Req req, Db db) {
        JsonArray rows = new JsonArray();
        offlineOrdersOf(db, rows, req);
        double fee = 0, commission = 0;
        int items = 0;
        for (JsonElement e : rows) {
            fee += Db.number(e.getAsJsonObject(), "payment");
            commission += commission(e.getAsJsonObject());
            items += (int) Db.number(e.getAsJsonObject(), "totalItemNum");
        }
        return Db.of("orderNum", rows.size(), "itemNum", items, "totalFee", Db.money(fee), "totalCommission", Db.money(commission));
    }
}
