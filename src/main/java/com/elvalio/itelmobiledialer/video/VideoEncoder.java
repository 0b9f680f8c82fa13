/*
 * Feeds camera preview frames into an H.264 (video/avc) MediaCodec and releases each encoded
 * output buffer as soon as it is ready, so nothing is kept. The codec is created by the field
 * initializer, then configured and started in the constructor. It is driven synchronously from
 * onPreviewFrame, and stopEncoding then release end its life.
 */
package com.elvalio.itelmobiledialer.video;

import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

final class VideoEncoder implements Camera.PreviewCallback {
    private final MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    VideoEncoder(int width, int height) throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        // Frames are copied byte for byte, so each must be width*height*3/2 bytes in this layout:
        // 320x240 gives 115200.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 500000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
        // Requests one key frame each second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A timeout of 0 never waits, so a frame is dropped when no input buffer is free.
        int index = codec.dequeueInputBuffer(0);
        if (index >= 0) {
            codec.getInputBuffer(index).put(data);
            // Presentation time is in microseconds, hence nanoTime divided by 1000.
            codec.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, 0);
        }
        // Drains every ready output buffer without blocking; any negative index, including format
        // or buffer change notices, ends the loop.
        while ((index = codec.dequeueOutputBuffer(info, 0)) >= 0) {
            codec.releaseOutputBuffer(index, false);
        }
    }

    void stopEncoding() {
        codec.stop();
    }

    void release() {
        codec.release();
    }
}
