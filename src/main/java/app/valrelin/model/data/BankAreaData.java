/*
 * Turns the bind-card response into picker data: banks are read through Gson, provinces go into
 * two index-aligned lists of names and codes, and each province's cities go into two maps keyed by
 * province name. Every collection starts empty and is filled as parsing proceeds.
 */
package app.valrelin.model.data;

import app.valrelin.model.javabean.commission.BankBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.u1city.module.common.ResponseData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class BankAreaData {
    // The banks and the province/city pickers of the bind-bank-card screen. Result:
    // {"bankList":[{bankId,bankName,bankPic}],"provinceList":[{provinceName,provinceCode,cityList:[{cityName,cityCode}]}]}
    private List<BankBean> bankList = new ArrayList<>();
    private List<String> provinceNameList = new ArrayList<>();
    private List<String> provinceCodeList = new ArrayList<>();
    private Map<String, List<String>> provinceCityNameMap = new HashMap<>();
    private Map<String, List<String>> provinceCityCodeMap = new HashMap<>();

    public BankAreaData(ResponseData content) {
        // Parsing stops at the first error, and data read before it stays. For example, if the
        // third province is not an object, the first two remain with their cities.
        try {
            JSONObject result = new JSONObject(content.getData());
            List<BankBean> banks = new Gson().fromJson(result.optString("bankList", "[]"), new TypeToken<List<BankBean>>() {
            }.getType());
            // Gson gives null for a "null" bankList, in which case the empty default list is kept.
            if (banks != null) {
                bankList = banks;
            }
            JSONArray provinces = result.optJSONArray("provinceList");
            for (int i = 0; provinces != null && i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                String name = province.optString("provinceName");
                // Index i of the name and code lists describes the same province; a city's name
                // and code likewise share index j.
                provinceNameList.add(name);
                provinceCodeList.add(province.optString("provinceCode"));
                List<String> cityNames = new ArrayList<>();
                List<String> cityCodes = new ArrayList<>();
                JSONArray cities = province.optJSONArray("cityList");
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    cityNames.add(cities.getJSONObject(j).optString("cityName"));
                    cityCodes.add(cities.getJSONObject(j).optString("cityCode"));
                }
                // Keyed by name, so two provinces with the same name both stay in the lists, but
                // only the later one's cities remain in the maps.
                provinceCityNameMap.put(name, cityNames);
                provinceCityCodeMap.put(name, cityCodes);
            }
        } catch (Exception e) {
            // An answer without this data leaves the lists empty.
        }
    }

    public List<BankBean> getBankList() {
        return bankList;
    }

    public List<String> getProvinceNameList() {
        return provinceNameList;
    }

    public List<String> getProvinceCodeList() {
        return provinceCodeList;
    }

    public Map<String, List<String>> getProvinceCityNameMap() {
        return provinceCityNameMap;
    }

    public Map<String, List<String>> getProvinceCityCodeMap() {
        return provinceCityCodeMap;
    }
}
