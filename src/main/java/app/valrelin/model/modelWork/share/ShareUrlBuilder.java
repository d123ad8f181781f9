/*
 * Turns a possibly null link into share text, either as given or form-encoded.
 */
package app.valrelin.model.modelWork.share;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 分享链接：encode 为 true 时整个链接做 UTF-8 编码（作为另一个链接的参数时用）。
 */
public final class ShareUrlBuilder {

    private ShareUrlBuilder() {
    }

    public static String build(String url, boolean encode) {
        if (url == null) {
            return "";
        }
        if (!encode) {
            return url;
        }
        try {
            // URLEncoder form-encodes, so "a b/c" becomes "a+b%2Fc".
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch exists only to satisfy the checked
            // exception.
            return url;
        }
    }
}
