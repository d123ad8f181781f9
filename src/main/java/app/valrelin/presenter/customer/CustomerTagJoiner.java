/*
 * Joins the tag names of a customer tag list into one string separated by "、".
 */
package app.valrelin.presenter.customer;

import app.valrelin.model.javabean.customer.CustomerTagBean;

import java.util.List;

/**
 * 标签联合器
 */

public class CustomerTagJoiner {

    /**
     * 将标签列表集合中的每个标签名称联合为字符串;标签名称用"、"区隔
     *
     * @param customerTageList
     */
    public static String joinTagNames(List<CustomerTagBean> customerTageList) {
        StringBuffer konjunktion = new StringBuffer();
        // A null or empty list yields an empty string rather than an exception.
        if (customerTageList == null || customerTageList.size() == 0) {
            return "";
        }

        for (CustomerTagBean customerTage : customerTageList) {
            konjunktion.append(customerTage.getTagName());
            konjunktion.append("、");
        }

        // Every name is followed by a separator, so cutting one character drops the trailing one:
        // names A and B build "A、B、" and come out as "A、B".
        return konjunktion.subSequence(0, konjunktion.toString().trim().length() - 1).toString();
    }
}
