// Stand-in for the maker's share module (moncity.umengcenter.share), not served: told how a share ended.
package moncity.umengcenter.share;

public interface ShareCallback {
    int SUCCESS = 0;
    int FAIL = 1;
    int CANCEL = 2;
    /** The link was copied to the clipboard. */
    int COPY_URL = 3;
    /** The text went to the SMS app. */
    int SMS = 5;
    /** The poster was chosen: the app draws it. */
    int POSTER = 8;

    void onShareComplete(int resultCode, Platform platform);
}
