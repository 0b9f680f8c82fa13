/*
 * Wraps a single android.hardware.Camera kept in a static field, so all instances and the static
 * checks share one device. Call openCamera first and check that it succeeded, because every other
 * instance method dereferences that field. Then configure, attach the callback and surface, start
 * the preview, and end with stopCamera.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public class CameraController {
    private static Camera camera;

    public CameraController(Context context) {
    }

    public static boolean isCameraOpen() {
        return camera != null;
    }

    public static boolean hasCamera(int id) {
        // Ids start at zero, so with two cameras only 0 and 1 pass.
        return id < Camera.getNumberOfCameras();
    }

    public boolean openCamera(int id, int mode) {
        try {
            camera = Camera.open(id);
            camera.setDisplayOrientation(mode);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean configureCamera(int width, int height) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void setEncoder(Camera.PreviewCallback encoder) {
        camera.setPreviewCallback(encoder);
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws Exception {
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void stopCamera() {
        camera.release();
        // Clearing the field is what makes isCameraOpen report false after release.
        camera = null;
    }
}
