// Stand-in for the NewbieGuide library (com.app.hubert.guide), not served at this version: entry point of the
// first-visit guide overlay.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
