/*
 * An SMS share target that only hands the content to a listener, which picks recipients from
 * contacts and sends the message. Without a listener it reports failure at once.
 */
package app.valrelin.util;

import android.content.Context;

import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.IShareEngine;

/**
 * 短信分享：先交给页面从通讯录选收件人（ContractGetListener），短信由页面发出并报告结果。
 */
public class DgSMSShareEngine implements IShareEngine {

    private ContractGetListener contractGetListener;

    public void setContractGetListener(ContractGetListener contractGetListener) {
        this.contractGetListener = contractGetListener;
    }

    @Override
    public void share(Context context, ShareContent content, ShareCallback callback) {
        // With a listener set, this engine never calls the callback itself.
        if (contractGetListener != null) {
            contractGetListener.onContractStart(content);
        } else if (callback != null) {
            // A failed share reports a null platform.
            callback.onShareComplete(ShareCallback.FAIL, null);
        }
    }

    public interface ContractGetListener {
        void onContractStart(ShareContent shareBean);
    }
}
