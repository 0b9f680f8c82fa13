/*
 * Shows the video call layout and registers a VideoSurfaceCallback, given this activity, on the
 * local preview surface. The surface view, camera id and orientation are static, so other classes,
 * including the test, can reach them without an instance.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.aapon_plus_1537853726743_19134.R;

public class VideoCallFrameActivity extends Activity {
    static SurfaceView localSurfaceView;
    static int cameraId;
    static int cameraMode = 90;
    CameraController cameraController;
    int videoWidth = 320;
    int videoHeight = 240;
    VideoEncoder encoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_call_frame);
        localSurfaceView = findViewById(R.id.localSurfaceView);
        localSurfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
    }

    /**
     * Returns null rather than throwing when the codec cannot be created or configured, so callers
     * must check the result.
     */
    VideoEncoder createEncoder() {
        try {
            return new VideoEncoder(videoWidth, videoHeight);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The reason is ignored; the only effect is finishing the activity.
     */
    void endCall(String reason) {
        finish();
    }
}
