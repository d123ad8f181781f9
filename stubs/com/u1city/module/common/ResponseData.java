// Stand-in for the maker's server answer wrapper (com.u1city.module.common), not served: written from its callers.
package com.u1city.module.common;

import org.json.JSONException;
import org.json.JSONObject;

/** Wraps an answer {"Code":"000","Message":"...","Result":"<JSON text or value>","total":n}. */
public class ResponseData {
    public static final String SUCCESS = "000";
    public static final String FAILURE = "001";

    private final JSONObject raw;

    public ResponseData(JSONObject raw) {
        this.raw = raw != null ? raw : new JSONObject();
    }

    private String getCodeText() {
        return raw.optString("Code");
    }

    /** The answer's Code as a number ("001" gives 1); -1 when it is not a number. */
    public int getCode() {
        try {
            return Integer.parseInt(getCodeText().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public boolean isSuccess() {
        return SUCCESS.equals(getCodeText());
    }

    public boolean isFailure() {
        return FAILURE.equals(getCodeText());
    }

    public boolean isServerError() {
        return !isSuccess() && !isFailure();
    }

    /** A successful answer that carries no result. */
    public boolean isNoData() {
        String r = getResult().trim();
        return isSuccess() && (r.length() == 0 || "null".equals(r) || "[]".equals(r));
    }

    public String getMessage() {
        Object m = raw.opt("Message");
        return m == null || m == JSONObject.NULL ? "" : String.valueOf(m);
    }

    public boolean hasMessage() {
        return getMessage().trim().length() > 0;
    }

    public String getContent() {
        return getMessage();
    }

    public String getErrorMessage() {
        return hasMessage() ? getMessage() : "请求失败(" + getCodeText() + ")";
    }

    /** The Result as text: JSON text for an object or array, the plain value otherwise, "" when absent. */
    public String getResult() {
        Object r = raw.opt("Result");
        if (r == null || r == JSONObject.NULL) {
            return "";
        }
        return r.toString();
    }

    public String getData() {
        return getResult();
    }

    public String getBody() {
        return getResult();
    }

    public String getRawData() {
        return getResult();
    }

    private JSONObject resultObject() throws JSONException {
        Object r = raw.opt("Result");
        if (r instanceof JSONObject) {
            return (JSONObject) r;
        }
        return new JSONObject(getResult());
    }

    public String getString(String key) throws JSONException {
        return resultObject().getString(key);
    }

    public int getInt(String key) throws JSONException {
        return resultObject().getInt(key);
    }

    public double getDouble(String key) throws JSONException {
        return resultObject().getDouble(key);
    }

    /** A key of the Result object, else of the answer itself; "" when neither has it. */
    public String getValue(String key) {
        try {
            JSONObject result = resultObject();
            if (result.has(key)) {
                return result.getString(key);
            }
        } catch (JSONException ignored) {
        }
        return raw.has(key) ? raw.optString(key) : "";
    }

    /** The answer's "total", else the Result's "total"; 0 when neither has it. */
    public int getTotalCount() {
        if (raw.has("total")) {
            return raw.optInt("total");
        }
        try {
            return resultObject().optInt("total");
        } catch (JSONException e) {
            return 0;
        }
    }

    public int getTotal() {
        return getTotalCount();
    }

    public int getTotalNum() {
        return getTotalCount();
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
