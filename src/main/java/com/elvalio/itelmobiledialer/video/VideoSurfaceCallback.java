/*
 * Drives the local camera preview of a video call from the lifecycle of a surface. When the
 * surface appears, it opens and configures a camera if needed, builds an encoder through the
 * activity, and attaches both to the surface. When the surface goes away, it stops the camera and
 * tears down the encoder. The controller, encoder and camera id all live on the owning activity,
 * so they are shared with its other code, and camera setup must finish before the encoder is
 * attached and the preview starts.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.aapon_plus_1537853726743_19134.R;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final VideoCallFrameActivity activity;

    VideoSurfaceCallback(VideoCallFrameActivity videocallframeactivity) {
        activity = videocallframeactivity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceholder) {
        Log.i("encodingCallback", "surfaceCreated");
        // Set up the camera again if there is none yet or it is no longer open
        if (activity.cameraController == null || !CameraController.isCameraOpen()) {
            activity.cameraController = new CameraController(activity.getApplicationContext());
            // Uses camera 1 when the controller reports it present; otherwise it falls back to
            // camera 0 and hides the switch button.
            if (CameraController.hasCamera(1)) {
                VideoCallFrameActivity.cameraId = 1;
            } else {
                VideoCallFrameActivity.cameraId = 0;
                activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
            }
            // A failed open or configure ends the activity and returns before any encoder is
            // created.
            if (!activity.cameraController.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraMode)) {
                Log.e("Camera", "Failed to open camera");
                activity.finish();
                return;
            }
            if (!activity.cameraController.configureCamera(activity.videoWidth, activity.videoHeight)) {
                Log.e("Camera", "Failed to access camera");
                activity.finish();
                return;
            }
        }
        // A fresh encoder is made on every surface creation, even when an already open camera is
        // reused.
        activity.encoder = activity.createEncoder();
        if (activity.encoder == null) {
            Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
            Toast.makeText(activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");

            // Any failure while attaching the encoder or starting the preview closes the activity.
            try {
                activity.cameraController.setEncoder(activity.encoder);
                activity.cameraController.setPreviewDisplay(surfaceholder);
                activity.cameraController.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                activity.finish();
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
        // Places the local preview surface on top of the window again each time the surface
        // changes.
        VideoCallFrameActivity.localSurfaceView.setZOrderOnTop(true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
        // The camera is stopped before the encoder is stopped and released, and a failure in
        // either step ends the call.
        try {
            if (activity.cameraController != null) {
                activity.cameraController.stopCamera();
            }

            if (activity.encoder != null) {
                activity.encoder.stopEncoding();
                activity.encoder.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.endCall("");
        }
    }
}
