// Stand-in for the maker's share module (moncity.umengcenter.share.engine), not served: shares content to one
// platform and tells the callback (which may be null) how it ended.
package moncity.umengcenter.share.engine;

import android.content.Context;

import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;

public interface IShareEngine {
    void share(Context context, ShareContent content, ShareCallback callback);
}
