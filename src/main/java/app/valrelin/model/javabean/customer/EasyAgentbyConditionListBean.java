/*
 * Lists customer categories as pairs of an int type and a count kept as a string.
 * getCustomerTypeList returns the ArrayList itself, which is null if never assigned.
 */
package app.valrelin.model.javabean.customer;

import java.util.ArrayList;
import java.util.List;

public class EasyAgentbyConditionListBean {
    private ArrayList<EasyAgentbyConditionBean> customerTypeList;


    public static class EasyAgentbyConditionBean {
        private int type;
        private String num;


        public int getType() {
            return type;
        }

        public String getNum() {
            return num;
        }
    }

    public ArrayList<EasyAgentbyConditionBean> getCustomerTypeList() {
        return customerTypeList;
    }
}
