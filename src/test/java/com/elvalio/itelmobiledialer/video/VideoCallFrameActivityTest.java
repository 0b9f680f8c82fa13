/*
 * Runs the activity under Robolectric with a fake avc encoder and drives the surface callback by
 * hand. It checks that creating the surface leaves an encoder that passes frames to the codec. It
 * also checks that destroying the surface closes the camera without finishing the activity.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;

import android.view.SurfaceHolder;

import com.elvalio.itelmobiledialer.customview.CameraController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest {
    @Test
    public void surfaceRunsCameraAndEncoder() {
        int[] frames = {0};
        // Both sizes equal one 320x240 frame, 115200 bytes, and the lambda counts each frame the
        // fake codec processes.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(115200, 115200, (in, out) -> frames[0]++));
        VideoCallFrameActivity activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
        SurfaceHolder holder = VideoCallFrameActivity.localSurfaceView.getHolder();
        // onCreate registered only one callback, so the first one is it.
        SurfaceHolder.Callback callback = ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks().iterator().next();
        callback.surfaceCreated(holder);
        // Passes null as the camera because onPreviewFrame never reads it.
        activity.encoder.onPreviewFrame(new byte[115200], null);
        assertEquals(1, frames[0]);
        callback.surfaceChanged(holder, 0, 320, 240);
        callback.surfaceDestroyed(holder);
        assertFalse(CameraController.isCameraOpen());
        assertFalse(activity.isFinishing());
    }
}
