// Stand-in for the maker's share module (moncity.umengcenter.share), not served: which platforms are set up.
package moncity.umengcenter.share;

public class ShareConfig {
    private boolean wechatEnabled = true;
    private boolean qqEnabled = true;
    private boolean weiboEnabled = true;
    private boolean lowWechatVersion;

    public void setWechatEnabled(boolean wechatEnabled) {
        this.wechatEnabled = wechatEnabled;
    }

    public void setQqEnabled(boolean qqEnabled) {
        this.qqEnabled = qqEnabled;
    }

    public void setWeiboEnabled(boolean weiboEnabled) {
        this.weiboEnabled = weiboEnabled;
    }

    /** An old WeChat cannot share to Moments. */
    public void setLowWechatVersion(boolean lowWechatVersion) {
        this.lowWechatVersion = lowWechatVersion;
    }

    public boolean isWeChatConfigured() {
        return wechatEnabled;
    }

    boolean allows(Platform platform) {
        switch (platform) {
            case WEIXIN:
                return wechatEnabled;
            case WEIXIN_CIRCLE:
                return wechatEnabled && !lowWechatVersion;
            case QQ:
            case QZONE:
                return qqEnabled;
            case SINA:
                return weiboEnabled;
            default:
                return true;
        }
    }
}
