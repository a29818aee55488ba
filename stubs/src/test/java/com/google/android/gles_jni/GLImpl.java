package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/** Stand-in for Android's GLImpl, which EGL10's constants create: the real one needs the device's GL library. */
public class GLImpl implements GL {
}
