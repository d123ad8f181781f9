/*
 * Builds one page of customers from a JSON answer whose Result field holds JSON text. The outer
 * and inner objects are parsed with org.json, and the customer list with Gson.
 */
package app.valrelin.model.json;

import app.valrelin.model.javabean.customer.CustomerBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class CustomerListBean {
    // A page of customers from the whole answer {"Code","Message","Result":"{\"customerList\":[..]}","total":n}.
    private int total;
    private List<CustomerBean> list;

    /**
     * Result must itself be JSON object text. If it is not, or the list is not valid JSON, list
     * becomes empty and total keeps whatever was set before the failure, which is 0 when Result
     * fails. A null response fails the same way.
     */
    public CustomerListBean(JSONObject response) {
        try {
            JSONObject result = new JSONObject(response.optString("Result"));
            // A top-level total wins, then the one inside Result, then 0. For example
            // {"total":5,"Result":"{\"total\":3}"} gives 5.
            total = response.has("total") ? response.optInt("total") : result.optInt("total");
            // A missing customerList falls back to "[]", which parses to an empty list rather than
            // null.
            list = new Gson().fromJson(result.optString("customerList", "[]"), new TypeToken<List<CustomerBean>>() {
            }.getType());
        } catch (Exception e) {
            list = new ArrayList<>();
        }
    }

    public int getTotal() {
        return total;
    }

    public List<CustomerBean> getList() {
        return list;
    }
}
