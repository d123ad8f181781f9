// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: answer of a connect.
package com.u1city.rongcloud.listener;

import io.rong.imlib.RongIMClient;

public interface IRongConnCallback {
    void onSuccess(String userId);

    void onError(RongIMClient.ErrorCode errorCode);

    void onTokenIncorrect();
}
