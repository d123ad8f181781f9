// Stand-in for the maker's share module (moncity.umengcenter.share.engine), not served: shares to WeChat Moments
// through the WeChat open SDK (served), as WeChatShare does for a chat.
package moncity.umengcenter.share.engine;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import moncity.umengcenter.share.Platform;

public class WeChatCircleShare extends WeChatShare {
    @Override
    protected int scene() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }

    @Override
    protected Platform platform() {
        return Platform.WEIXIN_CIRCLE;
    }
}
