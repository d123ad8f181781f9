// Stand-in for the maker's MD5 helper (com.u1city.androidframe.common.text.encrypt), not served: lower-case MD5 hex of the UTF-8 text.
package com.u1city.androidframe.common.text.encrypt;

import com.blankj.utilcode.util.EncryptUtils;

public class Md5Utils {
    public static String encode(String text) {
        return text == null ? "" : EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }
}
