// Stand-in for the maker's permission names (com.u1city.androidframe.permission), not served: written from its callers.
package com.u1city.androidframe.permission;

import android.Manifest;

public class Permissions {
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String MICROPHONE = Manifest.permission.RECORD_AUDIO;
}
