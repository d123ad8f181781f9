// Stand-in for the maker's result info bean (com.u1city.androidframe.common.javabean), not served.
package com.u1city.androidframe.common.javabean;

public class ResultInfo {
    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
