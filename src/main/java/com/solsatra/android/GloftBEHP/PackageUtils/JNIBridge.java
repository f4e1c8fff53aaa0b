/*
 * Static native entry points into the engine for input, surface, memory, audio focus, thermal and
 * pause/resume events. Calling any of them before the library is loaded throws
 * UnsatisfiedLinkError.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import android.view.Surface;

/**
 * Calls into the native engine. The library is loaded by MainActivity's static block.
 */
public class JNIBridge {

    public static native void NativeInit();

    public static native void NativeKeyAction(int keyCode, boolean down, long time);

    public static native void NativeVolumeAction(boolean up);

    public static native void NativeOnTouch(int action, float x, float y, int pointerId);

    public static native void NativeSurfaceChanged(Surface surface, int width, int height);

    public static native void NotifyTrimMemory(int level);

    public static native void NativeUserMusicIsPlaying(boolean playing);

    public static native void NativeOnThermalStatusChanged(int status);

    public static native void NativeOnPause();

    public static native void NativeOnResume();
}
