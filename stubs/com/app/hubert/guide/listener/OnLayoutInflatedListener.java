// Stand-in for the NewbieGuide library (com.app.hubert.guide), not served at this version.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    /** Called once a page's own layout is inflated on the overlay. */
    void onLayoutInflated(View view, Controller controller);
}
