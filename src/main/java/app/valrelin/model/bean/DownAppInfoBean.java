/*
 * Wraps a whole call answer: the Result text is parsed once in the constructor, and lookups then
 * read from it, falling back to empty values.
 */
package app.valrelin.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class DownAppInfoBean {
    // The whole answer of a call, {"Code":..,"Message":..,"Result":"<JSON text>"}: the values are read from Result.
    private final JSONObject response;
    private JSONObject result;

    public DownAppInfoBean(JSONObject response) {
        // A null answer becomes an empty object, so isSuccess is false and every getString returns
        // "".
        this.response = response == null ? new JSONObject() : response;
        try {
            // A missing or non-object Result fails to parse and leaves an empty result.
            result = new JSONObject(this.response.optString("Result"));
        } catch (JSONException e) {
            result = new JSONObject();
        }
    }

    public boolean isSuccess() {
        // Success means Code is exactly the text "000"; a numeric Code 0 reads as "0" and counts
        // as failure.
        return "000".equals(response.optString("Code"));
    }

    public String getString(String key) {
        return result.optString(key);
    }
}
