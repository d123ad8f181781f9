// Stand-in for the maker's share module (moncity.umengcenter.share.engine), not served: shares to a WeChat chat
// through the WeChat open SDK (served): a picture, a mini program, a web page or a text. Without WeChat installed, or
// without an app id (PlatformConfig.setWeixin), the share fails.
package moncity.umengcenter.share.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;

public class WeChatShare implements IShareEngine {

    protected int scene() {
        return SendMessageToWX.Req.WXSceneSession;
    }

    protected Platform platform() {
        return Platform.WEIXIN;
    }

    @Override
    public void share(Context context, ShareContent content, ShareCallback callback) {
        String[] keys = PlatformConfig.getKeys("WEIXIN");
        IWXAPI api = keys == null || TextUtils.isEmpty(keys[0]) ? null
                : WXAPIFactory.createWXAPI(context.getApplicationContext(), keys[0], true);
        boolean sent = false;
        if (api != null && api.isWXAppInstalled()) {
            api.registerApp(keys[0]);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "share" + System.currentTimeMillis();
            req.message = message(content);
            req.scene = scene();
            sent = api.sendReq(req);
        }
        if (callback != null) {
            callback.onShareComplete(sent ? ShareCallback.SUCCESS : ShareCallback.FAIL, platform());
        }
    }

    private WXMediaMessage message(ShareContent content) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = content.getTitle();
        if (content.getEngineData() != null && !TextUtils.isEmpty(content.getEngineData().title)) {
            msg.title = content.getEngineData().title;
        }
        msg.description = content.getText();
        Bitmap bitmap = content.getBitmap();
        MiniProgramInfo mini = content.getMiniProgram();
        if (bitmap != null) {
            msg.mediaObject = new WXImageObject(bitmap);
        } else if (mini != null && !TextUtils.isEmpty(mini.getUserName()) && scene() == SendMessageToWX.Req.WXSceneSession) {
            WXMiniProgramObject object = new WXMiniProgramObject();
            object.userName = mini.getUserName();
            object.webpageUrl = content.getUrl();
            object.path = mini.getShopCodeUrl();
            msg.mediaObject = object;
        } else if (!TextUtils.isEmpty(content.getUrl())) {
            msg.mediaObject = new WXWebpageObject(content.getUrl());
        } else if (!TextUtils.isEmpty(content.getImageUrl()) && content.getImageUrl().startsWith("http")) {
            msg.mediaObject = new WXWebpageObject(content.getImageUrl());
        } else if (!TextUtils.isEmpty(content.getImageUrl())) {
            WXImageObject image = new WXImageObject();
            image.imagePath = content.getImageUrl();
            msg.mediaObject = image;
        } else {
            msg.mediaObject = new WXTextObject(content.getText() == null ? "" : content.getText());
        }
        return msg;
    }
}
