/*
 * Lists service customer types, each an int type with a count kept as a string. The getter returns
 * the ArrayList reference, which is null until assigned.
 */
package app.valrelin.model.javabean.customer;

import java.util.ArrayList;
import java.util.List;

public class ServiceCustomerTypeListBean {
    private ArrayList<ServiceCustomerTypeBean> serviceCustomerTypeList;


    public static class ServiceCustomerTypeBean {
        private int type;
        /**
         * num is a string, so numeric use needs parsing by callers.
         */
        private String num;


        public int getType() {
            return type;
        }

        public String getNum() {
            return num;
        }
    }

    public ArrayList<ServiceCustomerTypeBean> getServiceCustomerTypeList() {
        return serviceCustomerTypeList;
    }
}
