// Stand-in for the Taobao TAE sign-in SDK's init callback (com.taobao.tae.sdk), not served.
package com.taobao.tae.sdk.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
