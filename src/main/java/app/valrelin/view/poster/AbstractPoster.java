/*
 * Common contract for poster views: setData fills the view from share content, and destroy
 * releases the view bindings.
 */
package app.valrelin.view.poster;

import moncity.umengcenter.share.ShareContent;

/**
 * 海报分享的抽象接口
 */

public interface AbstractPoster {
    void destroy();

    void setData(ShareContent targetData);
}
