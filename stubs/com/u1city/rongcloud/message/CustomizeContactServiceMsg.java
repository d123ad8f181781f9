// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: hand-over to customer service (UC:ContactServiceMessage).
package com.u1city.rongcloud.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("UC:ContactServiceMessage")
public class CustomizeContactServiceMsg extends MessageContent {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
