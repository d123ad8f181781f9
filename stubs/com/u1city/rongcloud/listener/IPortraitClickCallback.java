// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: a tap on a portrait in a chat.
package com.u1city.rongcloud.listener;

import io.rong.imlib.model.UserInfo;

public interface IPortraitClickCallback {
    void clickPortrait(UserInfo userInfo);
}
