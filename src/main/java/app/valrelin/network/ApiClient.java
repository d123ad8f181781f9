/*
 * Turns each named server call into one form POST on a shared Volley queue and routes the parsed
 * answer back to the caller's callback. getInstance keeps one client bound to the current App
 * object; when that object changes, it cancels and stops the old queue. Every public call funnels
 * into send, which builds the parameter map, tags the request with the callback's context,
 * notifies onRequestStart and queues a FormRequest. FormRequest decodes and parses the body off
 * the main thread. It reports success, or any network, timeout or parse failure, to that same
 * callback. cancel(tag) lets a screen drop answers still due to it.
 */
package app.valrelin.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.u1city.module.common.HttpCallback;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.valrelin.core.App;
import app.valrelin.core.AppConfig;

/**
 * The shop server's calls. Each method sends its arguments as form parameters, with
 * method=<name>, in one Volley POST to AppConfig.serverUrl, and hands the JSON answer
 * ({"Code","Message","Result","total"}) to the given callback on the main thread.
 */
public class ApiClient {

    /**
     * The shared client. It is replaced whenever App.getContext() returns an object other than the
     * one it was built with.
     */
    private static ApiClient instance;
    /**
     * Built from the application object, not an Activity, so it lives as long as the client; every
     * request goes through it.
     */
    private final RequestQueue queue;
    /**
     * The App the queue was built from, compared by identity in getInstance.
     */
    private final App app;

    private ApiClient() {
        app = App.getContext();
        // Volley.newRequestQueue also starts the queue's cache and network dispatcher threads, so
        // requests can be added at once.
        queue = Volley.newRequestQueue(app);
    }

    /** One per application: a new application (a new process) drops the answers still due to the old one. */
    public static synchronized ApiClient getInstance() {
        // The method is synchronized so two threads that both find no client can't each build a
        // queue. The identity comparison means a new App object forces a new client even if its
        // content is equal.
        if (instance == null || instance.app != App.getContext()) {
            // Only an existing client needs shutting down; on first use there is none.
            if (instance != null) {
                // A filter that accepts every request cancels tagged and untagged requests alike,
                // so no callback of the old client fires. stop then ends its dispatcher threads.
                instance.queue.cancelAll(request -> true);
                instance.queue.stop();
            }
            // The new client builds its own queue from the current App.
            instance = new ApiClient();
        }
        return instance;
    }

    /** Drops the answers still due for requests made with callbacks of this context (e.g. an Activity). */
    public void cancel(Object tag) {
        // Volley matches the tag by identity against the context that send took from
        // callback.getContext(). Requests whose callback had no context carry no tag and are not
        // touched. A null tag makes Volley throw IllegalArgumentException.
        queue.cancelAll(tag);
    }

    /** A form POST whose answer is read as a JSON object. */
    private static class FormRequest extends Request<JSONObject> {
        private final Map<String, String> params;
        private final Response.Listener<JSONObject> listener;

        /**
         * The callback serves both as the error listener given to super and as the success
         * listener, so each request reports to one object either way.
         */
        FormRequest(String url, Map<String, String> params, HttpCallback callback) {
            super(Method.POST, url, callback);
            this.params = params;
            this.listener = callback;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Volley form-encodes this map into the POST body using its default UTF-8 parameter
            // encoding.
            return params;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // Runs on a Volley network thread. parseCharset takes the charset named in
                // Content-Type and falls back to UTF-8 when the header names none.
                String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                // parseCacheHeaders only builds the cache entry Volley expects; caching is
                // switched off in send, so it is never stored.
                return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            // Volley calls this on the main thread and skips it for a request cancelled before
            // delivery, which is how cancel and getInstance silence old answers.
            listener.onResponse(response);
        }
    }

    /** Sends method=name with the given name/value pairs as form parameters. */
    private void send(String method, HttpCallback listener, Object... params) {
        // A fresh map is built per call. A name given twice keeps its last value, and a pair named
        // method would replace the call's name.
        Map<String, String> form = new HashMap<>();
        form.put("method", method);
        // Stepping two at a time pairs names with values: for ("guiderId", 12, "pageIndex", 1) the
        // loop runs at i = 0 and i = 2 and stops at 4. A trailing name with no value is dropped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // Names must be Strings or the cast throws ClassCastException. A null value is sent as
            // an empty string. Other values go through String.valueOf, so int 12 becomes "12" and
            // double 100 becomes "100.0".
            form.put((String) params[i], params[i + 1] == null ? "" : String.valueOf(params[i + 1]));
        }
        // serverUrl is read at each send, so a changed value applies to the next request.
        FormRequest request = new FormRequest(AppConfig.serverUrl, form, listener);
        // Every call goes to the network; no answer is reused from Volley's cache.
        request.setShouldCache(false);
        // The policy sets a 15-second timeout and zero retries, so a timed-out or failed POST is
        // not re-sent but reported to the callback. The multiplier 1 has no effect without
        // retries.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        // A callback without a context leaves the request untagged, so cancel(tag) can't drop it.
        if (listener.getContext() != null) {
            request.setTag(listener.getContext());
        }
        // Called on the caller's thread before queuing, so it always precedes any answer for this
        // request.
        listener.onRequestStart();
        // Returns at once. The answer arrives later through the callback, or not at all if the
        // request is cancelled first.
        queue.add(request);
    }

    // ---- log-in, account, home ----

    public void guiderLogin(String mobile, String password, ResponseHandler handler) {
        // Mobile and password travel as plain form fields in the POST body; LoginModelWork.login
        // sends the log-in through here.
        send("guiderLogin", handler, "mobile", mobile, "password", password);
    }

    /**
     * Takes the same fields as getGuiderVerifyCode below but calls a different server method, and
     * it accepts only a ResponseHandler rather than any HttpCallback.
     */
    public void sendVerifyCode(String mobile, String guiderId, String type, ResponseHandler handler) {
        send("sendVerifyCode", handler, "mobile", mobile, "guiderId", guiderId, "type", type);
    }

    public void getGuiderVerifyCode(String mobile, String guiderId, String type, HttpCallback callback) {
        send("getGuiderVerifyCode", callback, "mobile", mobile, "guiderId", guiderId, "type", type);
    }

    public void modifyGuiderPwd(String password, String mobile, HttpCallback callback) {
        send("modifyGuiderPwd", callback, "password", password, "mobile", mobile);
    }

    public void bindGuiderMobileAccount(String mobile, String password, String guiderId, HttpCallback callback) {
        send("bindGuiderMobileAccount", callback, "mobile", mobile, "password", password, "guiderId", guiderId);
    }

    /**
     * guiderId is an int here and a String in getGuiderDetailInfo. send turns both into the same
     * text, so 12 and "12" both arrive as 12.
     */
    public void getGuiderInfo(int guiderId, ResponseHandler handler) {
        send("getGuiderInfo", handler, "guiderId", guiderId);
    }

    /** Saves the nick and the signature of the guider's profile. */
    public void updateGuiderInfo(int guiderId, String guiderNick, String guiderSignature, ResponseHandler handler) {
        // Nick and signature are both sent on every call; a null one goes out as an empty string.
        send("updateGuiderInfo", handler, "guiderId", guiderId, "guiderNick", guiderNick, "guiderSignature", guiderSignature);
    }

    /** The guider's feedback on the app (意见反馈). */
    public void submitOpinion(int guiderId, String content, ResponseHandler handler) {
        send("submitOpinion", handler, "guiderId", guiderId, "content", content);
    }

    public void getGuiderDetailInfo(String guiderId, ResponseHandler handler) {
        send("getGuiderDetailInfo", handler, "guiderId", guiderId);
    }

    public void getGuiderHome(int guiderId, int businessId, HttpCallback callback) {
        send("getGuiderHome", callback, "guiderId", guiderId, "businessId", businessId);
    }

    public void getAchievementRank(int guiderId, int pageIndex, int pageSize, int groupMemType, int timeType, ResponseHandler handler) {
        send("getAchievementRank", handler, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize,
                "groupMemType", groupMemType, "timeType", timeType);
    }

    public void getGuiderOutlineAchievementList(String currentPage, String pageSize, String accountType, String ordersItemsNum,
                                                String startTime, String endTime, ResponseHandler handler) {
        // guiderId comes from AppConfig.currentGuider at call time, not from the arguments. A
        // guider must be logged in, or getGuiderId on null throws before anything is sent. The
        // paging and filter values are Strings and go out unchanged.
        send("getGuiderOutlineAchievementList", handler, "guiderId", AppConfig.currentGuider.getGuiderId(), "currentPage", currentPage,
                "pageSize", pageSize, "accountType", accountType, "ordersItemsNum", ordersItemsNum, "startTime", startTime, "endTime", endTime);
    }

    public void getGuiderOutlineAchievementDetail(String accountType, String startTime, String endTime, ResponseHandler handler) {
        // Reads the guider from AppConfig.currentGuider in the same way, so it also needs a
        // logged-in guider.
        send("getGuiderOutlineAchievementDetail", handler, "guiderId", AppConfig.currentGuider.getGuiderId(), "accountType", accountType,
                "startTime", startTime, "endTime", endTime);
    }

    // ---- customers ----

    /** The guider's customers, filtered as the customer list's panels set them, a page at a time. */
    public void selectCustomerList(int guiderId, String keyword, int order, int serviceType, int pageIndex, int pageSize, String form,
                                   String svipLabel, String vipLabel, String sex, String monthMin, String monthMax, String tagIds,
                                   ResponseHandler handler) {
        // Thirteen fields besides method go out in one form; any filter left null is sent as an
        // empty string rather than left out.
        send("selectCustomerList", handler, "guiderId", guiderId, "keyword", keyword, "order", order, "serviceType", serviceType,
                "pageIndex", pageIndex, "pageSize", pageSize, "form", form, "svipLabel", svipLabel, "vipLabel", vipLabel, "sex", sex,
                "monthMin", monthMin, "monthMax", monthMax, "tagIds", tagIds);
    }

    public void getGuiderCustomerList(int guiderId, String keyword, int order, int pageNum, int pageIndex, int pageSize,
                                      ResponseHandler handler) {
        // Both pageNum and pageIndex are sent; they are separate fields, and neither is derived
        // from the other.
        send("getGuiderCustomerList", handler, "guiderId", guiderId, "keyword", keyword, "order", order, "pageNum", pageNum,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getServiceCustomerTypeList(int guiderId, ResponseHandler handler) {
        send("getServiceCustomerTypeList", handler, "guiderId", guiderId);
    }

    public void selectEasyAgentByCondition(int guiderId, ResponseHandler handler) {
        send("selectEasyAgentByCondition", handler, "guiderId", guiderId);
    }

    /**
     * Takes a ResponseCallback. send accepts it because every callback type passed here is an
     * HttpCallback.
     */
    public void getCustomerTags(int guiderId, int customerId, ResponseCallback callback) {
        send("getCustomerTags", callback, "guiderId", guiderId, "customerId", customerId);
    }

    public void saveCustomerTags(int customerId, String tagIds, ResponseHandler handler) {
        // Sends no guiderId, only the customer and the tag ids as one String.
        send("saveCustomerTags", handler, "customerId", customerId, "tagIds", tagIds);
    }

    public void deleteTags(int guiderId, String tagIds, ResponseHandler handler) {
        send("deleteTags", handler, "guiderId", guiderId, "tagIds", tagIds);
    }

    public void createTag(int guiderId, String tagName, ResponseHandler handler) {
        send("createTag", handler, "guiderId", guiderId, "tagName", tagName);
    }

    public void getLatestSevenDayCustomerList(int pageNum, int pageSize, ResponseHandler handler) {
        // The guider again comes from AppConfig.currentGuider, so this needs a logged-in guider.
        send("getLatestSevenDayCustomerList", handler, "guiderId", AppConfig.currentGuider.getGuiderId(), "pageNum", pageNum,
                "pageSize", pageSize);
    }

    public void getSpreadCustomerList(int pageNum, int pageIndex, int pageSize, ResponseCallback callback) {
        // Sends no guiderId at all; only the three paging values go with the method name.
        send("getSpreadCustomerList", callback, "pageNum", pageNum, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getCustomerLabels(String consumerId, ResponseHandler handler) {
        send("getCustomerLabels", handler, "consumerId", consumerId);
    }

    public void getCustomerFeatureAnalysis(String consumerId, String mobile, ResponseHandler handler) {
        send("getCustomerFeatureAnalysis", handler, "consumerId", consumerId, "mobile", mobile);
    }

    public void getGuiderCouponInfo(int discountTemplateId, String guiderId, ResponseHandler handler) {
        send("getGuiderCouponInfo", handler, "discountTemplateId", discountTemplateId, "guiderId", guiderId);
    }

    public void getCustomerCouponDetail(String couponId, String guiderId, String customerId, double totalAmount,
                                        double latestSevenDayShoppingAmount, ResponseHandler handler) {
        // The two amounts are doubles and arrive as Java's decimal text, so 1280.5 is sent as
        // "1280.5" and 0 as "0.0".
        send("getCustomerCouponDetail", handler, "couponId", couponId, "guiderId", guiderId, "customerId", customerId,
                "totalAmount", totalAmount, "latestSevenDayShoppingAmount", latestSevenDayShoppingAmount);
    }

    // ---- customer development (invitations) ----

    public void getDownAppInfo(int guiderId, HttpCallback callback) {
        send("getDownAppInfo", callback, "guiderId", guiderId);
    }

    public void getCustomerListByWechatPublic(int guiderId, int pageSize, int pageIndex, int type, HttpCallback callback) {
        // pageSize comes before pageIndex in this signature. Both are int, so swapped arguments
        // still compile.
        send("getCustomerListByWechatPublic", callback, "guiderId", guiderId, "pageSize", pageSize, "pageIndex", pageIndex, "type", type);
    }

    public void checkMobileExist(int guiderId, String mobile, HttpCallback callback) {
        send("checkMobileExist", callback, "guiderId", guiderId, "mobile", mobile);
    }

    public void submitMobilesToRegister(int guiderId, String mobile, ResponseHandler handler) {
        send("submitMobilesToRegister", handler, "guiderId", guiderId, "mobile", mobile);
    }

    public void getInviteOpenCardRecord(int guiderId, int pageIndex, int pageSize, ResponseHandler handler) {
        send("getInviteOpenCardRecord", handler, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    // ---- commission, bank card, withdrawal ----

    public void getPerformanceAndCommission(int guiderId, ResponseHandler handler) {
        send("getPerformanceAndCommission", handler, "guiderId", guiderId);
    }

    public void getGuiderCommission(int guiderId, ResponseHandler handler) {
        send("getGuiderCommission", handler, "guiderId", guiderId);
    }

    public void getWithdrawCommissionInfo(int guiderId, ResponseHandler handler) {
        send("getWithdrawCommissionInfo", handler, "guiderId", guiderId);
    }

    public void submitWechatWithdrawCommission(int guiderId, String verifyCode, ResponseHandler handler) {
        // Takes guiderId as an int, while submitWithdrawCommission below takes it as a String;
        // both reach the server as the same text.
        send("submitWechatWithdrawCommission", handler, "guiderId", guiderId, "verifyCode", verifyCode);
    }

    public void submitWithdrawCommission(String guiderId, String verifyCode, ResponseHandler handler) {
        send("submitWithdrawCommission", handler, "guiderId", guiderId, "verifyCode", verifyCode);
    }

    public void getWechatAuthInfo(int guiderId, ResponseHandler handler) {
        send("getWechatAuthInfo", handler, "guiderId", guiderId);
    }

    /** The banks with the provinces and cities, for binding a card. */
    public void getBankList(int guiderId, ResponseHandler handler) {
        // This overload and the next call the same server method. Java picks by the type of
        // guiderId: int here, without paging; String in the next, with paging fields.
        send("getBankList", handler, "guiderId", guiderId);
    }

    /** The banks' hotlines, a page at a time. */
    public void getBankList(String guiderId, int pageIndex, int pageSize, ResponseHandler handler) {
        send("getBankList", handler, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getAllBankList(int guiderId, ResponseHandler handler) {
        send("getAllBankList", handler, "guiderId", guiderId);
    }

    public void bindBankCard(int guiderId, String bankId, String bankCardNo, String bankRealName, String bankName, String bankAddress,
                             String provinceCode, String cityCode, int type, String verifyCode, RequestCallback callback) {
        // Ten fields plus method go in one form, with a RequestCallback as the listener; card
        // number and real name travel as plain form fields.
        send("bindBankCard", callback, "guiderId", guiderId, "bankId", bankId, "bankCardNo", bankCardNo, "bankRealName", bankRealName,
                "bankName", bankName, "bankAddress", bankAddress, "provinceCode", provinceCode, "cityCode", cityCode, "type", type,
                "verifyCode", verifyCode);
    }

    public void getBindBankInfo(int guiderId, HttpCallback callback) {
        // Takes any HttpCallback, unlike bindBankCard's RequestCallback.
        send("getBindBankInfo", callback, "guiderId", guiderId);
    }

    public void getWithdrawRecord(int guiderId, int pageSize, int pageIndex, ResponseHandler handler) {
        // pageSize precedes pageIndex here, while getWithdrawDepositLog below takes pageIndex
        // first. Both are int, so a swap compiles and asks for the wrong page.
        send("getWithdrawRecord", handler, "guiderId", guiderId, "pageSize", pageSize, "pageIndex", pageIndex);
    }

    public void getWithdrawDepositLog(int guiderId, int pageIndex, int pageSize, ResponseHandler handler) {
        send("getWithdrawDepositLog", handler, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getOnlineCommissionList(int guiderId, int month, String year, int pageSize, int pageIndex, int type,
                                        int commissionType, ResponseHandler handler) {
        // Only the online list sends commissionType; the offline and paid-member lists below take
        // the same other fields.
        send("getOnlineCommissionList", handler, "guiderId", guiderId, "month", month, "year", year, "pageSize", pageSize,
                "pageIndex", pageIndex, "type", type, "commissionType", commissionType);
    }

    public void getOfflineCommissionList(int guiderId, int month, String year, int pageSize, int pageIndex, int type,
                                         ResponseHandler handler) {
        send("getOfflineCommissionList", handler, "guiderId", guiderId, "month", month, "year", year, "pageSize", pageSize,
                "pageIndex", pageIndex, "type", type);
    }

    public void getPayMemberCommissionList(int guiderId, int month, String year, int pageSize, int pageIndex, int type,
                                           ResponseHandler handler) {
        send("getPayMemberCommissionList", handler, "guiderId", guiderId, "month", month, "year", year, "pageSize", pageSize,
                "pageIndex", pageIndex, "type", type);
    }

    public void getOnlineCommission(int guiderId, int type, String orderId, ResponseHandler handler) {
        send("getOnlineCommission", handler, "guiderId", guiderId, "type", type, "orderId", orderId);
    }

    public void getOfflineCommission(int guiderId, int type, String orderId, ResponseHandler handler) {
        send("getOfflineCommission", handler, "guiderId", guiderId, "type", type, "orderId", orderId);
    }

    public void getDistance(int guiderId, int customerId, HttpCallback callback) {
        send("getDistance", callback, "guiderId", guiderId, "customerId", customerId);
    }

    // ---- chat, messages ----

    /** The chat token of the guider who is logged in. */
    public void getRongToken(ResponseHandler handler) {
        // With no guider logged in, the call still goes out, with guiderId 0.
        send("getRongToken", handler, "guiderId", AppConfig.currentGuider == null ? 0 : AppConfig.currentGuider.getGuiderId());
    }

    /**
     * Two overloads reach the same server method. This one takes (int customerId, handler, String
     * guiderId) and the next takes (int guiderId, String customerId, handler), so the leading int
     * is a different id in each.
     */
    public void getCustomerInfo(int customerId, ResponseHandler handler, String guiderId) {
        send("getCustomerInfo", handler, "customerId", customerId, "guiderId", guiderId);
    }

    public void getCustomerInfo(int guiderId, String customerId, ResponseHandler handler) {
        send("getCustomerInfo", handler, "guiderId", guiderId, "customerId", customerId);
    }

    public void refreshCustomerInfo(String customerId, ResponseHandler handler) {
        send("refreshCustomerInfo", handler, "customerId", customerId);
    }

    public void getPresenceStatus(String customerId, ResponseHandler handler) {
        send("getPresenceStatus", handler, "customerId", customerId);
    }

    public void sendPaidMemberInvitation(int guiderId, int customerId, int inviteType, int sendType, ResponseHandler handler) {
        send("sendPaidMemberInvitation", handler, "guiderId", guiderId, "customerId", customerId, "inviteType", inviteType,
                "sendType", sendType);
    }

    public void getRemindMessages(int guiderId, int pageIndex, int pageSize, ResponseHandler handler) {
        send("getRemindMessages", handler, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Both ids are Strings here, unlike the int guiderId of getRemindMessages.
     */
    public void deleteRemindMessage(String guiderId, String recordId, ResponseHandler handler) {
        send("deleteRemindMessage", handler, "guiderId", guiderId, "recordId", recordId);
    }

    public void getSystemMessages(int guiderId, int pageIndex, int pageSize, ResponseCallback callback) {
        // Both system-message calls take a ResponseCallback rather than a ResponseHandler.
        send("getSystemMessages", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void clearSystemMessages(int guiderId, int type, ResponseCallback callback) {
        send("clearSystemMessages", callback, "guiderId", guiderId, "type", type);
    }

    public void getGuiderDynamicList(int guiderId, int pageIndex, int pageSize, ResponseHandler handler) {
        // GuiderTalkingModel calls this and getGuiderAlbumList with the logged-in guider's id.
        send("getGuiderDynamicList", handler, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getGuiderAlbumList(int guiderId, int pageIndex, int pageSize, ResponseHandler handler) {
        send("getGuiderAlbumList", handler, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void addGuiderDynamic(int guiderId, String content, ResponseHandler handler) {
        send("addGuiderDynamic", handler, "guiderId", guiderId, "content", content);
    }

    /** picUrls: the addresses of uploaded pictures, joined with ','. */
    public void addGuiderAlbumPhotos(int guiderId, String picUrls, ResponseHandler handler) {
        send("addGuiderAlbumPhotos", handler, "guiderId", guiderId, "picUrls", picUrls);
    }

    public void deleteGuiderAlbumPhoto(int guiderId, String photoId, ResponseHandler handler) {
        send("deleteGuiderAlbumPhoto", handler, "guiderId", guiderId, "photoId", photoId);
    }

    /** The comments on the guider's posts ("commentList", "total"); the server marks them read. */
    public void getCommentMessageList(int guiderId, int pageIndex, int pageSize, ResponseHandler handler) {
        send("getCommentMessageList", handler, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** A message (content: its JSON) to customers by tag ids ("0"), group ("1") or customer ids ("2"). */
    public void sendGroupMessage(String fromUserId, String pushData, String content, String objectName, String sendType,
                                 String targetIds, int isIncludeSender, ResponseHandler handler) {
        send("sendGroupMessage", handler, "fromUserId", fromUserId, "pushData", pushData, "content", content, "objectName", objectName,
                "sendType", sendType, "targetIds", targetIds, "isIncludeSender", isIncludeSender);
    }

    public void sendGroupMessage(int guiderId, String fromUserId, String pushContent, String pushData, String content, int isPersisted,
                                 int isCounted, String targetIds, String appKey, String targetType, ResponseHandler handler) {
        // An overload with a different field set under the same server method. It sends guiderId,
        // pushContent, isPersisted, isCounted, appKey and targetType, but no objectName, sendType
        // or isIncludeSender.
        send("sendGroupMessage", handler, "guiderId", guiderId, "fromUserId", fromUserId, "pushContent", pushContent,
                "pushData", pushData, "content", content, "isPersisted", isPersisted, "isCounted", isCounted,
                "targetIds", targetIds, "appKey", appKey, "targetType", targetType);
    }

    public void sendItemMessage(String fromUserId, String pushData, String content, String objectName, String targetType,
                                String targetIds, int isIncludeSender, ResponseHandler handler) {
        // Same shape as the first sendGroupMessage, but the target kind goes as targetType instead
        // of sendType.
        send("sendItemMessage", handler, "fromUserId", fromUserId, "pushData", pushData, "content", content, "objectName", objectName,
                "targetType", targetType, "targetIds", targetIds, "isIncludeSender", isIncludeSender);
    }

    // ---- live shows ----

    /** The guider's lives of one kind: 0 to run or running, 1 over, 2 voided; paged ("liveTaskList", "total"). */
    public void getLiveTaskList(int guiderId, int type, int pageIndex, int pageSize, ResponseHandler handler) {
        send("getLiveTaskList", handler, "guiderId", guiderId, "type", type, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getLiveTaskDetail(int guiderId, int liveId, ResponseHandler handler) {
        send("getLiveTaskDetail", handler, "guiderId", guiderId, "liveId", liveId);
    }

    public void getLiveTaskInfo(int guiderId, int liveId, ResponseHandler handler) {
        send("getLiveTaskInfo", handler, "guiderId", guiderId, "liveId", liveId);
    }

    public void queryByGuider(int guiderId, int liveId, ResponseHandler handler) {
        send("queryByGuider", handler, "guiderId", guiderId, "liveId", liveId);
    }

    public void getLiveShareInfo(int guiderId, int liveId, ResponseHandler handler) {
        send("getLiveShareInfo", handler, "guiderId", guiderId, "liveId", liveId);
    }

    public void getLiveWebcastTaskStatus(String guiderId, String liveId, ResponseHandler handler) {
        // From here most live calls take ids as Strings. send passes them as given, with null sent
        // as an empty string.
        send("getLiveWebcastTaskStatus", handler, "guiderId", guiderId, "liveId", liveId);
    }

    public void queryByBusiness(String guiderId, String businessId, String liveId, ResponseHandler handler) {
        send("queryByBusiness", handler, "guiderId", guiderId, "businessId", businessId, "liveId", liveId);
    }

    public void getRtmpPublishUrl(String guiderId, String businessId, String liveId, ResponseHandler handler) {
        send("getRtmpPublishUrl", handler, "guiderId", guiderId, "businessId", businessId, "liveId", liveId);
    }

    public void queryPushFlowStatus(String liveId, String streamKey, ResponseHandler handler) {
        // The only live call here keyed by streamKey instead of guiderId.
        send("queryPushFlowStatus", handler, "liveId", liveId, "streamKey", streamKey);
    }

    public void submitByBusiness(String guiderId, String businessId, String liveId, ResponseHandler handler) {
        send("submitByBusiness", handler, "guiderId", guiderId, "businessId", businessId, "liveId", liveId);
    }

    public void endLiveWebcast(String guiderId, String businessId, String liveId, ResponseHandler handler) {
        send("endLiveWebcast", handler, "guiderId", guiderId, "businessId", businessId, "liveId", liveId);
    }

    public void getLiveStatistics(int guiderId, String liveId, ResponseHandler handler) {
        // Pairs an int guiderId with a String liveId, a mix also used by getLiveItemStatistic
        // below.
        send("getLiveStatistics", handler, "guiderId", guiderId, "liveId", liveId);
    }

    public void getLiveItemStatistic(int guiderId, String liveId, ResponseHandler handler) {
        send("getLiveItemStatistic", handler, "guiderId", guiderId, "liveId", liveId);
    }

    public void getGuiderItemList(int guiderId, String keyword, String liveId, int pageIndex, int pageSize, String categoryJson,
                                  ResponseHandler handler) {
        // categoryJson is a single text field; the form has no nesting, so structured filters
        // travel inside one string.
        send("getGuiderItemList", handler, "guiderId", guiderId, "keyword", keyword, "liveId", liveId, "pageIndex", pageIndex,
                "pageSize", pageSize, "categoryJson", categoryJson);
    }

    public void queryPagedGoods(String guiderId, String keyword, String categoryId, int pageIndex, ResponseHandler handler) {
        send("queryPagedGoods", handler, "guiderId", guiderId, "keyword", keyword, "categoryId", categoryId, "pageIndex", pageIndex);
    }

    public void getGuiderItemCategoryList(int guiderId, String categoryId, String keyword, ResponseHandler handler) {
        send("getGuiderItemCategoryList", handler, "guiderId", guiderId, "categoryId", categoryId, "keyword", keyword);
    }

    public void getGuiderSelectedList(int guiderId, String liveId, ResponseHandler handler) {
        send("getGuiderSelectedList", handler, "guiderId", guiderId, "liveId", liveId);
    }

    public void getSelectedLiveItemList(int guiderId, String liveId, ResponseHandler handler) {
        send("getSelectedLiveItemList", handler, "guiderId", guiderId, "liveId", liveId);
    }

    public void submitGuiderItems(int guiderId, String liveId, String itemIds, ResponseHandler handler) {
        // itemIds is one String; the form carries no arrays, so several items must be packed into
        // this field by the caller.
        send("submitGuiderItems", handler, "guiderId", guiderId, "liveId", liveId, "itemIds", itemIds);
    }

    public void submitFirstRecommLiveItem(String guiderId, String liveId, String localItemId, int isFirstRecomm, ResponseHandler handler) {
        send("submitFirstRecommLiveItem", handler, "guiderId", guiderId, "liveId", liveId, "localItemId", localItemId,
                "isFirstRecomm", isFirstRecomm);
    }

    public void queryGoodsStatus(int guiderId, String itemIds, ResponseHandler handler) {
        // itemIds is one String, as in submitGuiderItems.
        send("queryGoodsStatus", handler, "guiderId", guiderId, "itemIds", itemIds);
    }

    public void requestCouponList(int guiderId, int couponType, int pageIndex, int pageSize, String keyword, String status,
                                  ResponseHandler handler) {
        // couponType is an int filter and status a String one; a null keyword or status is sent
        // empty.
        send("requestCouponList", handler, "guiderId", guiderId, "couponType", couponType, "pageIndex", pageIndex,
                "pageSize", pageSize, "keyword", keyword, "status", status);
    }

    public void getArticleList(int guiderId, int pageIndex, int pageSize, ResponseHandler handler) {
        send("getArticleList", handler, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getLiveRewardList(String liveId, int pageIndex, int pageSize, ResponseHandler handler) {
        send("getLiveRewardList", handler, "liveId", liveId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getGiftContributionList(String liveId, int pageIndex, int pageSize, ResponseHandler handler) {
        send("getGiftContributionList", handler, "liveId", liveId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** A picture as base64 text; the answer's "all" is its address. */
    public void uploadImage(ResponseHandler handler, String fileName, String image, String type) {
        // The whole base64 picture goes in one form field of one POST, under the same 15-second
        // timeout and lack of retries as every call.
        send("uploadImage", handler, "fileName", fileName, "image", image, "type", type);
    }

    public void submitLivePicUrl(int guiderId, int liveId, String picUrl, HttpCallback callback) {
        // Takes any HttpCallback; its context, if any, tags the request like every other call.
        send("submitLivePicUrl", callback, "guiderId", guiderId, "liveId", liveId, "picUrl", picUrl);
    }

    // ---- goods, shop page, pay ----

    public void searchGoods(String guiderId, int pageIndex, String categoryId, String brandId, String keyword, int orderField,
                            int orderType, ResponseHandler handler) {
        // keyword is sent even when empty. GoodsListWork passes "" for it and the guider id turned
        // into text.
        send("searchGoods", handler, "guiderId", guiderId, "pageIndex", pageIndex, "categoryId", categoryId, "brandId", brandId,
                "keyword", keyword, "orderField", orderField, "orderType", orderType);
    }

    public void getItemDetail(String itemId, ResponseHandler handler) {
        // Only itemId is sent, with no guiderId.
        send("getItemDetail", handler, "itemId", itemId);
    }

    public void getGroupActivityList(int pageIndex, int pageSize, String searchContent, String groupId, ResponseHandler handler) {
        // Sends no guiderId; the search text and group id go as given.
        send("getGroupActivityList", handler, "pageIndex", pageIndex, "pageSize", pageSize, "searchContent", searchContent,
                "groupId", groupId);
    }

    public void requestModularData(String customPageId, int type, String relatedId, String relatedName, String modularId,
                                   ResponseHandler handler) {
        // requestModularData takes type as an int and relatedId as a String;
        // requestModularDataByType below swaps which of the two is numeric.
        send("requestModularData", handler, "customPageId", customPageId, "type", type, "relatedId", relatedId,
                "relatedName", relatedName, "modularId", modularId);
    }

    public void requestModularDataByType(String customPageId, String type, int relatedId, String relatedName, String modularId,
                                         ResponseHandler handler) {
        send("requestModularDataByType", handler, "customPageId", customPageId, "type", type, "relatedId", relatedId,
                "relatedName", relatedName, "modularId", modularId);
    }

    /** One page of the guider's shop goods, filtered by the category, brand and order JSON of the shop screen (MyShopBean). */
    public void getGuiderShopInfo(int guiderId, int pageIndex, int pageSize, String categoryJson, String brandJson, String orderTypeJson,
                                  ResponseHandler handler) {
        send("getGuiderShopInfo", handler, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize,
                "categoryJson", categoryJson, "brandJson", brandJson, "orderTypeJson", orderTypeJson);
    }

    public void getAllBrandList(int guiderId, ResponseHandler handler) {
        // GoodsListWork.queryBrands emits this answer's Result unparsed.
        send("getAllBrandList", handler, "guiderId", guiderId);
    }

    /** The micro-shop home page: shop sign first, then the modules in their order (MicroShopBean). */
    public void getMicroShopList(int guiderId, ResponseHandler handler) {
        send("getMicroShopList", handler, "guiderId", guiderId);
    }

    public void deleteMicroShopModularData(int guiderId, String modularId, ResponseHandler handler) {
        send("deleteMicroShopModularData", handler, "guiderId", guiderId, "modularId", modularId);
    }

    /** Moves the module up, in place of the one above it (prevModularId). */
    public void reRangeModularData(int guiderId, String modularId, String prevModularId, ResponseHandler handler) {
        send("reRangeModularData", handler, "guiderId", guiderId, "modularId", modularId, "prevModularId", prevModularId);
    }

    /** Saves the shop sign (the home page's first module). */
    public void saveShopSign(int guiderId, String modularId, String shopName, String shopNotice, String shopBack, String logoUrl,
                             String isShowShopInfo, ResponseHandler handler) {
        send("saveShopSign", handler, "guiderId", guiderId, "modularId", modularId, "shopName", shopName, "shopNotice", shopNotice,
                "shopBack", shopBack, "logoUrl", logoUrl, "isShowShopInfo", isShowShopInfo);
    }

    public void getShortUrl(String url, ResponseHandler handler) {
        // Volley form-encodes the value, so the url is passed as plain text; a link already
        // encoded with ShareUrlBuilder would be encoded twice.
        send("getShortUrl", handler, "url", url);
    }

    public void getPayMethodList(String guiderId, String orderNo, ResponseHandler handler) {
        send("getPayMethodList", handler, "guiderId", guiderId, "orderNo", orderNo);
    }
}
