// Stand-in for the maker's share module (moncity.umengcenter.share.view), not served: a UI that offers platforms and
// reports the one chosen (or null when closed without a choice).
package moncity.umengcenter.share.view;

import moncity.umengcenter.share.Platform;

public interface IShareUi {
    interface OnPlatformSelectedListener {
        void onPlatformSelected(Platform platform);
    }

    void show(Platform[] platforms, OnPlatformSelectedListener listener);
}
