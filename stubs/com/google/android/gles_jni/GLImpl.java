package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the phone's GL driver handle that EGL10.EGL_NO_CONTEXT holds; the native class of
 * the same name in android-all cannot load on this machine.
 */
public class GLImpl implements GL {
}
