// Stand-in for the maker's click limiter (com.u1city.androidframe.common.click.ClickLimiter): the FastClickAvoider under another name.
package com.u1city.androidframe.common.click;

public class ClickLimiter extends FastClickAvoider {
    public ClickLimiter(long intervalMillis) {
        super(intervalMillis);
    }
}
