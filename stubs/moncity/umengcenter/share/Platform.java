// Stand-in for the maker's share module (moncity.umengcenter.share), not served: the places a share can go.
package moncity.umengcenter.share;

public enum Platform {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA("新浪微博"),
    SMS("短信"),
    COPY_URL("复制链接"),
    QR_CODE("二维码"),
    POSTER("生成海报");

    private final String label;

    Platform(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
