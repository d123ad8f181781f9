// Stand-in for the Qiniu PLDroid streaming wrapper's base screen (com.qiniusdk.pldroidmediastreaming), not served: a
// plain stand-in with no camera or RTMP encoder. It takes the publish URL and reports the push states: on resume it
// starts pushing (onLiveShowStart); a well-formed rtmp:// URL with a network gives onStreaming, otherwise
// onErrorHandler and a new try every few seconds, as the SDK reconnects.
package com.qiniusdk.pldroidmediastreaming;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qiniu.pili.droid.streaming.StreamingEnv;

public abstract class StreamingBaseActivity extends AppCompatActivity {
    private static final long RECONNECT_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout root;
    private StreamingProfileBean profile;
    private String pushUrl;
    private String watermarkPath;
    private int cameraId;
    private boolean torchOn;
    private int beautyLevel;
    private boolean resumed;
    private boolean stopped;
    private boolean mIsDestroy;

    private final Runnable connect = new Runnable() {
        @Override
        public void run() {
            if (!resumed || stopped || isFinishing()) {
                return;
            }
            if (isPublishUrl(pushUrl) && isNetworkConnected()) {
                onStreaming();
            } else {
                        onErrorHandler();
                handler.postDelayed(this, RECONNECT_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!StreamingEnv.isInitialized()) {
            StreamingEnv.init(this);
        }
        root = new FrameLayout(this);
        View preview = new View(this);
        preview.setBackgroundColor(Color.DKGRAY);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    public void setStreamingProfileBean(StreamingProfileBean profile) {
        this.profile = profile == null ? new StreamingProfileBean() : profile;
    }

    /** The RTMP publish URL, the camera to start with (0 = back) and an optional watermark picture. */
    public void setPushUrl(String url, int cameraId, String watermarkPath) {
        this.pushUrl = url;
        this.cameraId = cameraId;
        this.watermarkPath = watermarkPath;
        if (resumed) {
            startPush();
        }
    }

    private static boolean isPublishUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "rtmp".equalsIgnoreCase(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost());
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void startPush() {
        if (pushUrl == null || stopped || mIsDestroy) {
            return;
        }
        handler.removeCallbacks(connect);
        onLiveShowStart();
        handler.post(connect);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        startPush();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    /** Stops pushing while the screen is away; a later resume pushes again. */
    public void pause() {
        resumed = false;
        handler.removeCallbacks(connect);
    }

    /** Ends the push for good. */
    public void stopStreaming() {
        stopped = true;
        handler.removeCallbacks(connect);
    }

    public void setmIsDestroy(boolean isDestroy) {
        mIsDestroy = isDestroy;
    }

    public boolean isDestroy() {
        return mIsDestroy;
    }

    public void switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        updateCameraSwitcherButtonText(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /** Beauty filter level (0 = off). */
    public void fbSetting(int level) {
        beautyLevel = level;
    }

    public void switchTorch() {
        torchOn = !torchOn;
    }

    /** Puts the view into the container with this id (made over the preview on first use), replacing what it held. */
    public void attackView(int containerId, View view) {
        FrameLayout container = container(containerId);
        container.removeAllViews();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
    }

    public void attackView(int containerId, int layoutResId) {
        attackView(containerId, LayoutInflater.from(this).inflate(layoutResId, container(containerId), false));
    }

    private FrameLayout container(int id) {
        View found = root.findViewById(id);
        if (found instanceof FrameLayout) {
            return (FrameLayout) found;
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(id);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    /** Empties and hides the loading container (id "loading_container"). */
    public void removeLoadingView() {
        int id = getResources().getIdentifier("loading_container", "id", getPackageName());
        View found = id == 0 ? null : root.findViewById(id);
        if (found instanceof FrameLayout) {
            ((FrameLayout) found).removeAllViews();
            found.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(connect);
        super.onDestroy();
    }

    /** Pushing is about to start (or restart). */
    protected abstract void onLiveShowStart();

    /** The stream reached the server. */
    protected abstract void onStreaming();

    /** The push failed or broke; the stand-in tries again shortly. */
    protected abstract void onErrorHandler();

    protected abstract void onGetCameraSize(Camera.Size max);

    protected abstract void updateCameraSwitcherButtonText(boolean cameraSwitched);
}
