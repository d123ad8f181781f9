// Part of the stand-in for the shop's server (not to be had): inviting customers (download-app
// card, SMS invitations, customers who came through the WeChat official account).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

class CustomerDevelopCalls {

    static void register(Map<String, Req.Call> t) {
        t.put("getDownAppInfo", CustomerDevelopCalls::getDownAppInfo);
        t.put("getCustomerListByWechatPublic", CustomerDevelopCalls::getCustomerListByWechatPublic);
        t.put("checkMobileExist", CustomerDevelopCalls::checkMobileExist);
        t.put("submitMobilesToRegister", CustomerDevelopCalls::submitMobilesToRegister);
        t.put("getInviteOpenCardRecord", CustomerDevelopCalls::getInviteOpenCardRecord);
    }

    /** The guider's invitation card: QR code, share texts, guider and brand. */
    static Object getDownAppInfo(Req req, Db db) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        JsonObject b = db.obj("business");
        String download = Db.text(b, "appDownloadUrl") + "?guiderCode=" + Db.text(g, "guiderCode");
        return Db.of("qrCodeUrl", "http://127.0.0.1:18080/img/qr_" + Db.text(g, "guiderCode") + ".png",
                "appDownloadCodeUrl", download, "shareUrl", download, "shareTitle", Db.text(b, "appName"),
                "shareSummary", Db.text(g, "guiderNick") + "邀请您成为" + Db.text(b, "businessName") + "会员", "shareImage", b.get("appLogo"),
                "guiderLogo", g.get("guiderLogo"), "guiderNick", g.get("guiderNick"), "guiderRealName", g.get("guiderRealName"),
                "guiderCode", g.get("guiderCode"), "businessLogo", b.get("businessLogo"), "businessName", b.get("businessName"),
                "wechatPulicQRCode", b.get("wechatPulicQRCode"));
    }

    /** The guider's customers who registered through the WeChat official account. */
    static Object getCustomerListByWechatPublic(Req req, Db db) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.where("customers", "guiderId", req.str("guiderId"))) {
            if ((int) Db.number(e.getAsJsonObject(), "wechatFollow") == 1) {
                rows.add(CustomerCalls.row(db, e.getAsJsonObject()));
            }
        }
        JsonArray page = Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req);
        return Db.of("total", rows.size(), "customerList", page);
    }

    /** isExist 1 if the phone already belongs to a member. */
    static Object checkMobileExist(Req req, Db db) throws Req.Refused {
        String mobile = req.need("mobile").replaceAll("\\D", "");
        return Db.of("isExist", db.list("registeredMobiles").contains(new JsonPrimitive(mobile)) ? 1 : 0);
    }

    /** Records the phones the guider invited by SMS (comma-separated); from then on they count as registered. */
    static Object submitMobilesToRegister(Req req, Db db) throws Req.Refused {
        for (String mobile : CustomerCalls.ids(req.need("mobile").replaceAll("[^\\d,]", ""))) {
            db.list("invitedMobiles").add(Db.of("guiderId", req.num("guiderId", 0), "mobile", mobile, "created", Db.now()));
            if (!db.list("registeredMobiles").contains(new JsonPrimitive(mobile))) {
                db.list("registeredMobiles").add(mobile);
            }
        }
        req.message = "提交成功";
        return null;
    }

    /** The customers who opened the membership card on the guider's invitation, newest first, and the invitation link. */
    static Object getInviteOpenCardRecord(Req req, Db db) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        JsonArray rows = new JsonArray();
        for (JsonElement e : Db.newestFirst(db.where("openCardRecords", "guiderId", req.num("guiderId", 0)), "created")) {
            JsonObject c = db.find("customers", "customerId", Db.text(e.getAsJsonObject(), "customerId"));
            if (c != null) {
                rows.add(Db.of("picUrl", c.get("picUrl"), "customerName", c.get("customerName"),
                        "customerCreated", e.getAsJsonObject().get("created"), "svipLabel", c.get("svipLabel")));
            }
        }
        JsonArray page = Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req);
        String shareUrl = Db.text(db.obj("business"), "appDownloadUrl").replace("/download", "/openCard")
                + "?guiderCode=" + Db.text(g, "guiderCode");
        return Db.of("total", String.valueOf(rows.size()), "totalTips", rows.size() > 0 ? "已成功邀请" + rows.size() + "人开卡" : "",
                "shareUrl", shareUrl, "recordList", page);
    }
}
