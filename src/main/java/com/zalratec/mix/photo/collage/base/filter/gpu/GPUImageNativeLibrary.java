/*
 * Binds the native YUVtoRBGA call and loads its library when the class is first used.
 */
package com.zalratec.mix.photo.collage.base.filter.gpu;

public class GPUImageNativeLibrary {
    static {
        System.loadLibrary("gpuimage-library");
    }

    public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);
}
