package com.zalratec.mix.photo.collage.base.filter.gpu;

public class GPUImageNativeLibrary {
    static {
        // Loads the native code once, when this class is first used.
        System.loadLibrary("gpuimage-library");
    }

    public static native void YUVtoRBGA(byte[] bArr, int i, int i2, int[] iArr);
}
