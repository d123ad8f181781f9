// Part of the stand-in for the shop's server (not to be had): commissions (computed from the
// orders and paid-member records), bank cards, WeChat authorisation and withdrawals.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class CommissionCalls {

    static void register(Map<String, Req.Call> t) {
        t.put("getPerformanceAndCommission", CommissionCalls::getPerformanceAndCommission);
        t.put("getGuiderCommission", CommissionCalls::getPerformanceAndCommission);
        t.put("getWithdrawCommissionInfo", CommissionCalls::getWithdrawCommissionInfo);
        t.put("submitWithdrawCommission", CommissionCalls::submitWithdrawCommission);
        t.put("submitWechatWithdrawCommission", CommissionCalls::submitWechatWithdrawCommission);
        t.put("getWechatAuthInfo", CommissionCalls::getWechatAuthInfo);
        t.put("getBankList", CommissionCalls::getBankList);
        t.put("getAllBankList", CommissionCalls::getAllBankList);
        t.put("bindBankCard", CommissionCalls::bindBankCard);
        t.put("getBindBankInfo", CommissionCalls::getBindBankInfo);
        t.put("getWithdrawRecord", CommissionCalls::getWithdrawRecord);
        t.put("getWithdrawDepositLog", CommissionCalls::getWithdrawDepositLog);
        t.put("getOnlineCommissionList", CommissionCalls::getOnlineCommissionList);
        t.put("getOfflineCommissionList", CommissionCalls::getOfflineCommissionList);
        t.put("getPayMemberCommissionList", CommissionCalls::getPayMemberCommissionList);
        t.put("getOnlineCommission", CommissionCalls::getCommission);
        t.put("getOfflineCommission", CommissionCalls::getCommission);
        t.put("getDistance", CommissionCalls::getDistance);
    }

    /** {settled (withdrawable before withdrawals), pending, withdrawn or in progress, withdrawn and paid}. */
    static double[] figures(Db db, String guiderId) {
        double[] f = new double[4];
        for (JsonObject o : HomeCalls.orders(db, guiderId, false)) {
            f[(int) Db.number(o, "isSettled") == 1 ? 0 : 1] += HomeCalls.commission(o);
        }
        for (JsonElement e : db.where("payMemberCommissions", "guiderId", guiderId)) {
            f[(int) Db.number(e.getAsJsonObject(), "status") == 1 ? 0 : 1] += Db.number(e.getAsJsonObject(), "commission");
        }
        for (JsonElement e : db.where("withdrawals", "guiderId", guiderId)) {
            int status = (int) Db.number(e.getAsJsonObject(), "withDrawStatus");
            double money = Db.number(e.getAsJsonObject(), "withDrawMoney");
            if (status == 1 || status == 2) {
                f[2] += money;
            }
            if (status == 2) {
                f[3] += money;
            }
        }
        return f;
    }

    static JsonObject card(Db db, JsonObject g) {
        return db.find("bankCards", "guiderId", Db.text(g, "guiderId"));
    }

    /** The commission overview (PerformanceAndCommissionBean): amounts, tips, withdrawal settings. */
    static Object getPerformanceAndCommission(Req req, Db db) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        double[] f = figures(db, Db.text(g, "guiderId"));
        JsonObject out = db.obj("business").deepCopy();
        for (String key : new String[]{"businessName", "businessLogo", "appName", "appLogo", "vipName"}) {
            out.remove(key);
        }
        return Db.with(out, "enableWithdrawCommission", Db.money(f[0] - f[2]), "totalWithdrawCommission", Db.money(f[3]),
                "frozenWithdrawCommission", Db.money(f[1]), "isBindWechatInfo", g.get("isBindWechatInfo"),
                "isBindBank", card(db, g) == null ? 0 : 1);
    }

    /** What the withdrawal screen shows (WithdrawCommissionInfoBean). */
    static Object getWithdrawCommissionInfo(Req req, Db db) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        JsonObject card = card(db, g);
        JsonObject base = (JsonObject) getPerformanceAndCommission(req, db);
        return Db.with(base, "mobile", g.get("mobile"), "wechatNick", g.get("wechatNick"),
                "bankName", Db.text(card, "bankName"), "bankCardNo", Db.text(card, "bankCardNo"),
                "bankRealName", Db.text(card, "bankRealName"), "bankPic", Db.text(card, "bankPic"));
    }

    /**
     * Withdraws all that is withdrawable, to the bound bank card (accountType "2") or WeChat ("1").
     * The code must be the one last sent to the guider's phone; the app has no step that asks for
     * one here, so while none was sent any code is taken.
     */
    static Object withdraw(Req req, Db db, boolean wechat) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        String code = req.str("verifyCode").trim();
        String sent = Db.text(db.root, "verifyCode_" + Db.text(g, "mobile"));
        if (code.isEmpty() || !sent.isEmpty() && !sent.equals(code)) {
            throw new Req.Refused(code.isEmpty() ? "请输入验证码" : "验证码错误");
        }
        JsonObject card = card(db, g);
        if (wechat ? (int) Db.number(g, "isBindWechatInfo") != 1 : card == null) {
            throw new Req.Refused(wechat ? "请先授权微信" : "请先绑定银行卡");
        }
        double[] f = figures(db, Db.text(g, "guiderId"));
        double amount = f[0] - f[2];
        if (amount <= 0) {
            throw new Req.Refused("暂无可提现佣金");
        }
        db.list("withdrawals").add(Db.of("recordId", String.valueOf(db.nextId("withdrawals", "recordId")),
                "guiderId", g.get("guiderId"), "withDrawMoney", Db.money(amount), "withDrawTime", Db.now(),
                "accountType", wechat ? "1" : "2", "bankName", Db.text(card, "bankName"), "bankCardNo", Db.text(card, "bankCardNo"),
                "bankRealName", Db.text(card, "bankRealName"), "nick", wechat ? Db.text(g, "wechatNick") : "",
                "orderNo", wechat ? "WX" + new java.util.Date().getTime() : "", "withDrawStatus", 1, "withDrawTips", "处理中"));
        req.message = "提现申请已提交";
        return Db.of("submitTips", "提现申请已提交", "commissionEnterTips", "预计1-3个工作日到账", "withDrawMoney", Db.money(amount));
    }

    static Object submitWithdrawCommission(Req req, Db db) throws Req.Refused {
        return withdraw(req, db, false);
    }

    static Object submitWechatWithdrawCommission(Req req, Db db) throws Req.Refused {
        return withdraw(req, db, true);
    }

    /**
     * The WeChat authorisation page to share (WechatAuthInfoBean). The stand-in counts the guider
     * as authorised once the link was asked for (no WeChat here to confirm it).
     */
    static Object getWechatAuthInfo(Req req, Db db) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        JsonObject b = db.obj("business");
        g.addProperty("isBindWechatInfo", 1);
        g.addProperty("wechatNick", Db.text(g, "guiderNick"));
        return Db.of("wechartAuthUrl", Db.text(b, "wechartAuthUrl") + "?guiderId=" + Db.text(g, "guiderId"),
                "shareTitle", "微信提现授权", "shareSummary", "点击完成微信授权，佣金可提现到微信零钱", "shareImage", b.get("appLogo"));
    }

    /**
     * With pageSize: the banks' hotlines, paged (MakersBank: list, total). Without: the banks and
     * the provinces with their cities, for the bind-card screen (BankAreaData).
     */
    static Object getBankList(Req req, Db db) {
        if (req.has("pageSize")) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : db.list("banks")) {
                if (!Db.text(e.getAsJsonObject(), "phone").isEmpty()) {
                    rows.add(e);
                }
            }
            JsonArray page = Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req);
            return Db.of("total", rows.size(), "list", page);
        }
        return Db.of("bankList", db.list("banks"), "provinceList", db.list("provinces"));
    }

    static Object getAllBankList(Req req, Db db) {
        return Db.of("bankList", db.list("banks"));
    }

    /** Binds (or replaces) the guider's bank card. */
    static Object bindBankCard(Req req, Db db) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        String no = req.need("bankCardNo").replace(" ", "");
        if (!no.matches("\\d{16,19}")) {
            throw new Req.Refused("请填写正确的银行卡号");
        }
        JsonObject bank = db.find("banks", "bankId", req.str("bankId"));
        if (bank == null) {
            throw new Req.Refused("请选择所属银行");
        }
        String bankName = "0".equals(req.str("bankId")) ? req.need("bankName") : Db.text(bank, "bankName");
        JsonObject old = card(db, g);
        if (old != null) {
            db.list("bankCards").remove(old);
        }
        db.list("bankCards").add(Db.of("recordId", String.valueOf(db.nextId("bankCards", "recordId")), "guiderId", g.get("guiderId"),
                "bankId", req.str("bankId"), "bankName", bankName, "bankPic", Db.text(bank, "bankPic"), "bankCardNo", no,
                "bankRealName", req.need("bankRealName"), "bankAddress", req.need("bankAddress"),
                "provinceCode", req.str("provinceCode"), "cityCode", req.str("cityCode")));
        req.message = "绑定成功";
        return null;
    }

    /** The bound card (recordId, bankPic, bankRealName, bankCardNo, bankName), {} if none. */
    static Object getBindBankInfo(Req req, Db db) throws Req.Refused {
        JsonObject card = card(db, LoginCalls.guider(db, req));
        return card == null ? new JsonObject() : card;
    }

    /** Withdrawal history, newest first, with the total withdrawn (totalWithDrawMoeny, sic). */
    static Object getWithdrawRecord(Req req, Db db) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        JsonArray rows = Db.newestFirst(db.where("withdrawals", "guiderId", Db.text(g, "guiderId")), "withDrawTime");
        JsonArray page = Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req);
        return Db.of("recordList", page, "totalWithDrawMoeny", Db.money(figures(db, Db.text(g, "guiderId"))[3]), "total", rows.size());
    }

    static Object getWithdrawDepositLog(Req req, Db db) throws Req.Refused {
        return getWithdrawRecord(req, db);
    }

    /** True if the row's date lies in the asked month (month 0 or year "0": any). */
    static boolean inMonth(Req req, String date) {
        int month = req.num("month", 0);
        int year = req.num("year", 0);
        return month <= 0 || year <= 0 || date.startsWith(String.format("%04d-%02d", year, month));
    }

    /** Pending only (type or commissionType 1), else all. */
    static boolean pendingOnly(Req req) {
        return req.num("type", 0) == 1 || req.num("commissionType", 0) == 1;
    }

    /** An order as the commission screens show it (OrderBean). */
    static JsonObject orderRow(Db db, JsonObject o) {
        JsonObject c = db.find("customers", "customerId", Db.text(o, "customerId"));
        JsonObject store = db.find("stores", "storeId", Db.text(o, "storeId"));
        return Db.with(o, "createDate", o.get("created"), "logo", Db.text(c, "picUrl"), "storeName", Db.text(store, "storeName"),
                "commission", Db.money(HomeCalls.commission(o)), "taobaoTradeId", o.get("tid"), "recordId", o.get("tid"));
    }

    static Object orderList(Req req, Db db, int online) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        JsonArray rows = new JsonArray();
        double total = 0;
        for (JsonObject o : HomeCalls.orders(db, Db.text(g, "guiderId"), false)) {
            if ((int) Db.number(o, "online") == online && inMonth(req, Db.text(o, "created"))
                    && (!pendingOnly(req) || (int) Db.number(o, "isSettled") == 0)) {
                rows.add(orderRow(db, o));
                total += HomeCalls.commission(o);
            }
        }
        JsonArray page = Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req);
        String tips = online == 1 ? "totalOnlineCommissionTips" : "totalOutlineCommissionTips";
        int month = req.num("month", 0);
        String label = (month > 0 ? month + "月份" : "") + (online == 1 ? "线上" : "线下") + (pendingOnly(req) ? "待结算" : "") + "佣金";
        return Db.of("orderList", page, "total", rows.size(), "totalCommission", Db.money(total),
                tips, label + "\uffe5" + Db.money(total), "totalCommissionTips", db.obj("business").get("commissionCalculateTips"));
    }

    static Object getOnlineCommissionList(Req req, Db db) throws Req.Refused {
        return orderList(req, db, 1);
    }

    static Object getOfflineCommissionList(Req req, Db db) throws Req.Refused {
        return orderList(req, db, 0);
    }

    static Object getPayMemberCommissionList(Req req, Db db) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        JsonArray rows = new JsonArray();
        double total = 0;
        for (JsonElement e : db.where("payMemberCommissions", "guiderId", Db.text(g, "guiderId"))) {
            JsonObject r = e.getAsJsonObject();
            if (inMonth(req, Db.text(r, "created")) && (!pendingOnly(req) || (int) Db.number(r, "status") != 1)) {
                rows.add(r);
                total += Db.number(r, "commission");
            }
        }
        JsonArray page = Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req);
        return Db.of("guidePayMemberCommissionList", page, "total", rows.size(), "guidePayMemberCommission", Db.money(total));
    }

    /** One order by tid (type 1) or by refund id moneyId (type 0). */
    static Object getCommission(Req req, Db db) throws Req.Refused {
        String field = req.num("type", 1) == 1 ? "tid" : "moneyId";
        JsonObject o = db.find("orders", field, req.need("orderId"));
        if (o == null) {
            throw new Req.Refused("订单不存在");
        }
        return orderRow(db, o);
    }

    /** The customer's distance from the store and phone. */
    static Object getDistance(Req req, Db db) throws Req.Refused {
        JsonObject c = CustomerCalls.customer(db, req.str("customerId"));
        return Db.of("distance", Db.number(c, "distance"), "mobile", c.get("mobile"));
    }
}
