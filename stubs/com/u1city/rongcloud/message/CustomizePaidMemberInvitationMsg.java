// Stand-in for the maker's chat wrapper (com.u1city.rongcloud), not served: paid membership invitation (UC:BlackCardMessage).
package com.u1city.rongcloud.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Unlike a Rong SDK content class, this stub has no encode() or decoding constructor.
 */
@MessageTag("UC:BlackCardMessage")
public class CustomizePaidMemberInvitationMsg extends MessageContent {
    private String guiderId;
    private String title;
    private String storeId;

    public String getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
