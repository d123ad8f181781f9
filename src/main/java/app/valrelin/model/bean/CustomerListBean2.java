/*
 * Parses one page of customers from a ResponseData: total comes from the response itself, the
 * other fields from its data text read as JSON, and the list is built by Gson from customerList.
 */
package app.valrelin.model.bean;

import app.valrelin.model.javabean.customer.CustomerBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.u1city.module.common.ResponseData;
import java.util.List;
import org.json.JSONObject;

public class CustomerListBean2 {
    // One page of the guider's customers: Result holds noLoginNum, isBindWechatPulic and customerList; total is the answer's "total".
    private int noLoginNum;
    private int isBindWechatPulic;
    private List<CustomerBean> list;
    private int total;

    public CustomerListBean2(ResponseData responseData) {
        // total is read before parsing, so it is kept even when the data text is not valid JSON.
        total = responseData.getTotal();
        // Any failure leaves list null. Counters read before the failure keep their values and the
        // rest stay 0. A missing customerList yields an empty list through the "[]" default.
        try {
            JSONObject result = new JSONObject(responseData.getData());
            noLoginNum = result.optInt("noLoginNum");
            isBindWechatPulic = result.optInt("isBindWechatPulic");
            list = new Gson().fromJson(result.optString("customerList", "[]"), new TypeToken<List<CustomerBean>>() {
            }.getType());
        } catch (Exception e) {
            list = null;
        }
    }

    public int getNoLoginNum() {
        return noLoginNum;
    }

    public int getIsBindWechatPulic() {
        return isBindWechatPulic;
    }

    public List<CustomerBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
