// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: article message (UC:ArticleMessage).
package com.u1city.rongcloud.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("UC:ArticleMessage")
public class CustomizeInfoMsg extends MessageContent {
    private String title;
    private String picUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
