// Stand-in for the maker's OpenIM tribe helpers (moncity.aliSDK), not served: what a TribeWorkCenter tells its screen
// (a message, or null when a member left; a failed send; the tribe's end; a removed member).
package moncity.aliSDK.custom;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;

import moncity.aliSDK.bean.CustomMsgBean;

public interface NotifyDataListener {
    void tribeDisband();

    void updateMessageNotify(CustomMsgBean model, boolean hideFaceListView, int position);

    void sendMessageError();

    void onUserRemoved(YWTribe tribe, YWTribeMember kickOutTribeMember);
}
