// Stand-in for the maker's result bean (com.u1city.androidframe.common.javabean), not served.
package com.u1city.androidframe.common.javabean;

public class ResultBean {
    private int type;
    private String message;

    public void setType(int type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
