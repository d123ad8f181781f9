// Part of the stand-in for the shop's server (not to be had): the chat side of the server — chat
// tokens, customer cards and presence for the chat screens, reminders, system messages, group
// sends to customers, and the guider's own page (posts and photo album).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class ChatCalls {

    static void register(Map<String, Req.Call> t) {
        t.put("getRongToken", ChatCalls::getRongToken);
        t.put("getCustomerInfo", ChatCalls::getCustomerInfo);
        t.put("refreshCustomerInfo", ChatCalls::refreshCustomerInfo);
        t.put("getPresenceStatus", ChatCalls::getPresenceStatus);
        t.put("sendPaidMemberInvitation", ChatCalls::sendPaidMemberInvitation);
        t.put("getRemindMessages", ChatCalls::getRemindMessages);
        t.put("deleteRemindMessage", ChatCalls::deleteRemindMessage);
        t.put("getSystemMessages", ChatCalls::getSystemMessages);
        t.put("clearSystemMessages", ChatCalls::clearSystemMessages);
        t.put("sendGroupMessage", ChatCalls::sendGroupMessage);
        t.put("sendItemMessage", ChatCalls::sendGroupMessage);
        t.put("getGuiderDynamicList", ChatCalls::getGuiderDynamicList);
        t.put("getGuiderAlbumList", ChatCalls::getGuiderAlbumList);
        t.put("addGuiderDynamic", ChatCalls::addGuiderDynamic);
        t.put("addGuiderAlbumPhotos", ChatCalls::addGuiderAlbumPhotos);
        t.put("deleteGuiderAlbumPhoto", ChatCalls::deleteGuiderAlbumPhoto);
        t.put("getArticleList", ChatCalls::getArticleList);
        t.put("getCommentMessageList", ChatCalls::getCommentMessageList);
    }

    /**
     * A chat token for the guider ("dg_<guiderId>") with the chat app key (RongTokenBean: guiderIMToken,
     * guiderIMKey). The token is handed to the chat stand-in, which accepts only tokens it was given.
     */
    static Object getRongToken(Req req, Db db) throws Req.Refused {
        JsonObject g = LoginCalls.guider(db, req);
        String userId = "dg_" + Db.text(g, "guiderId");
        String token = userId + "-" + UUID.randomUUID();
        db.list("rongTokens").add(Db.of("userId", userId, "token", token));
        registerChatToken(token, userId);
        return Db.of("guiderIMToken", token, "guiderIMKey", db.obj("business").get("targetAppKey"), "userId", userId);
    }

    /**
     * The one place that hands a token to the chat stand-in (io.rong.imlib.ChatServer, stubs/io/rong).
     * Looked up by name: the backend links to no Android code, and runs alone (README) without it.
     */
    static void registerChatToken(String token, String userId) {
        try {
            Class<?> chat = Class.forName("io.rong.imlib.ChatServer");
            Method register = chat.getMethod("registerToken", String.class, String.class);
            register.invoke(null, token, userId);
        } catch (ReflectiveOperationException | LinkageError e) {
            // No chat stand-in in this class path: the token is only recorded here.
        }
    }

    /** A customer's card for the chat and reminder screens (CustomerInfoBean / CustomerBean fields). */
    static Object getCustomerInfo(Req req, Db db) throws Req.Refused {
        JsonObject c = CustomerCalls.customer(db, req.str("customerId"));
        return Db.with(CustomerCalls.row(db, c), "isBelongGuiderCustomer",
                Db.text(c, "guiderId").equals(req.str("guiderId")) ? 1 : 0, "distance", Db.number(c, "distance"));
    }

    /** Notes that the guider wrote to an offline customer (the server would push a notice). */
    static Object refreshCustomerInfo(Req req, Db db) throws Req.Refused {
        JsonObject c = CustomerCalls.customer(db, req.str("customerId"));
        c.addProperty("notifiedAt", Db.now());
        return null;
    }

    /** "1" if the customer is online, else "0" (IMPresenceStatusBean.status). */
    static Object getPresenceStatus(Req req, Db db) throws Req.Refused {
        JsonObject c = CustomerCalls.customer(db, req.str("customerId"));
        return Db.of("status", "1".equals(Db.text(c, "presence")) ? "1" : "0");
    }

    /** Records an invitation to the paid membership; refused if the customer already holds the card. */
    static Object sendPaidMemberInvitation(Req req, Db db) throws Req.Refused {
        JsonObject c = CustomerCalls.customer(db, req.str("customerId"));
        if (!Db.text(c, "svipLabel").isEmpty()) {
            throw new Req.Refused("该顾客已是" + Db.text(db.obj("business"), "svipName") + "会员");
        }
        db.list("invitations").add(Db.of("guiderId", req.num("guiderId", 0), "customerId", c.get("customerId"), "created", Db.now()));
        req.message = "邀请已发送";
        return null;
    }

    /** The guider's articles to send into a chat, newest first, paged (articleList: title, summary, picUrl, linkUrl). */
    static Object getArticleList(Req req, Db db) {
        JsonArray rows = Db.newestFirst(db.where("articles", "guiderId", req.str("guiderId")), "created");
        return Db.of("articleList", Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req), "total", rows.size());
    }

    /** The guider's reminders, newest first (msgList of GuiderMessageRemindBean). */
    static Object getRemindMessages(Req req, Db db) {
        JsonArray rows = Db.newestFirst(db.where("remindMessages", "guiderId", req.str("guiderId")), "created");
        return Db.of("msgList", Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req), "total", rows.size());
    }

    /** Deletes one reminder, or all of the guider's for recordId "0". */
    static Object deleteRemindMessage(Req req, Db db) {
        for (JsonElement e : db.where("remindMessages", "guiderId", req.str("guiderId"))) {
            if ("0".equals(req.str("recordId")) || req.str("recordId").equals(Db.text(e.getAsJsonObject(), "recordId"))) {
                db.list("remindMessages").remove(e);
            }
        }
        req.message = "删除成功";
        return null;
    }

    /** The guider's system messages, newest first (shopMessages of GuiderMessageBean). */
    static Object getSystemMessages(Req req, Db db) {
        JsonArray rows = Db.newestFirst(db.where("systemMessages", "guiderId", req.str("guiderId")), "created");
        return Db.of("shopMessages", Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req), "total", rows.size());
    }

    /** Deletes all of the guider's system messages. */
    static Object clearSystemMessages(Req req, Db db) {
        for (JsonElement e : db.where("systemMessages", "guiderId", req.str("guiderId"))) {
            db.list("systemMessages").remove(e);
        }
        req.message = "已清空";
        return null;
    }

    /**
     * Sends a message (content: the message JSON, objectName e.g. "UC:ItemMessage") to customers
     * chosen by targetType/sendType: "0" tag ids, "1" a group (all customers of the guider),
     * "2" customer ids. Records it with the customers reached; refused if none is reached.
     */
    static Object sendGroupMessage(Req req, Db db) throws Req.Refused {
        String type = req.has("targetType") ? req.str("targetType") : req.str("sendType");
        List<String> ids = CustomerCalls.ids(req.str("targetIds"));
        JsonArray reached = new JsonArray();
        for (JsonElement e : db.list("customers")) {
            JsonObject c = e.getAsJsonObject();
            boolean hit = "0".equals(type) ? CustomerCalls.hasAny(c.getAsJsonArray("tagIds"), ids)
                    : "1".equals(type) ? !req.has("guiderId") || Db.text(c, "guiderId").equals(req.str("guiderId"))
                    : ids.contains(Db.text(c, "customerId")) || ids.contains("ldy_" + Db.text(c, "customerId"));
            if (hit) {
                reached.add("ldy_" + Db.text(c, "customerId"));
            }
        }
        if (reached.size() == 0) {
            throw new Req.Refused("没有可发送的顾客");
        }
        db.list("groupMessages").add(Db.of("guiderId", req.str("guiderId"), "objectName", req.str("objectName"),
                "content", req.str("content"), "pushContent", req.str("pushContent"), "targetIds", reached, "created", Db.now()));
        req.message = "发送成功";
        return Db.of("sendNum", reached.size());
    }

    /** The guider's posts, newest first (GuiderTalkingDynamicBean: total, noReadCommentMessageCount, records). */
    static Object getGuiderDynamicList(Req req, Db db) {
        JsonArray rows = Db.newestFirst(db.where("guiderDynamics", "guiderId", req.str("guiderId")), "created");
        return Db.of("total", rows.size(), "noReadCommentMessageCount", unreadComments(db, req.str("guiderId")),
                "records", Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req));
    }

    /** The comments not yet read on the guider's posts. */
    static int unreadComments(Db db, String guiderId) {
        int unread = 0;
        for (JsonElement e : db.where("guiderDynamics", "guiderId", guiderId)) {
            unread += (int) Db.number(e.getAsJsonObject(), "noReadCommentNum");
        }
        return unread;
    }

    /** The comments on the guider's posts, newest first, each with its post's content (dynamicContent); all are read now. */
    static Object getCommentMessageList(Req req, Db db) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.where("guiderDynamics", "guiderId", req.str("guiderId"))) {
            JsonObject post = e.getAsJsonObject();
            for (JsonElement c : db.where("dynamicComments", "dynamicId", Db.text(post, "dynamicId"))) {
                rows.add(Db.with(c.getAsJsonObject(), "dynamicContent", post.get("content")));
            }
            post.addProperty("noReadCommentNum", 0);
        }
        rows = Db.newestFirst(rows, "created");
        return Db.of("commentList", Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req), "total", rows.size());
    }

    /** The guider's album, newest first (GuiderTalkingAlbumBean: total, guiderAlbumList). */
    static Object getGuiderAlbumList(Req req, Db db) {
        JsonArray rows = Db.newestFirst(db.where("guiderAlbum", "guiderId", req.str("guiderId")), "created");
        return Db.of("total", rows.size(), "guiderAlbumList", Db.page(rows, req.num("pageIndex", 1), req.num("pageSize", 20), req));
    }

    /** Posts a text; refused when empty. */
    static Object addGuiderDynamic(Req req, Db db) throws Req.Refused {
        if (req.str("content").trim().isEmpty()) {
            throw new Req.Refused("请输入动态内容");
        }
        db.list("guiderDynamics").add(Db.of("dynamicId", String.valueOf(db.nextId("guiderDynamics", "dynamicId")),
                "guiderId", req.num("guiderId", 0), "content", req.str("content"), "created", Db.now(), "noReadCommentNum", 0));
        req.message = "发布成功";
        return null;
    }

    /** Adds uploaded pictures (picUrls joined with ',') to the album; refused when there are none. */
    static Object addGuiderAlbumPhotos(Req req, Db db) throws Req.Refused {
        List<String> urls = CustomerCalls.ids(req.str("picUrls"));
        if (req.str("picUrls").trim().isEmpty()) {
            throw new Req.Refused("请选择图片");
        }
        for (String url : urls) {
            db.list("guiderAlbum").add(Db.of("photoId", String.valueOf(db.nextId("guiderAlbum", "photoId")),
                    "guiderId", req.num("guiderId", 0), "picUrl", url, "created", Db.now()));
        }
        return Db.of("total", db.where("guiderAlbum", "guiderId", req.str("guiderId")).size());
    }

    /** Deletes one of the guider's album pictures. */
    static Object deleteGuiderAlbumPhoto(Req req, Db db) throws Req.Refused {
        for (JsonElement e : db.where("guiderAlbum", "guiderId", req.str("guiderId"))) {
            if (req.str("photoId").equals(Db.text(e.getAsJsonObject(), "photoId"))) {
                db.list("guiderAlbum").remove(e);
                req.message = "删除成功";
                return null;
            }
        }
        throw new Req.Refused("图片不存在");
    }
}
