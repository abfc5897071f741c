package com.syvefen.android

import android.graphics.Bitmap
import java.nio.ByteBuffer
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader

/**
 * Robolectric's native runtime looks up its JNI class references (JniConstants: FileDescriptor and the java.nio
 * buffers) on the first call that needs one, through a JNIEnv held in a global that every caller overwrites. Two
 * threads making that first call at once (two coroutines decoding a file: the display screen loads its artwork from
 * its view model's start and again from the screen) leave one looking classes up with the other's JNIEnv, and the
 * JVM aborts ("JniConstants: Class not found: java/nio/LongBuffer"). This loader (META-INF/services, ahead of
 * Robolectric's own) makes that first call on the test's main thread as soon as the runtime is loaded.
 */
class NativeRuntimeOnMainThread : DefaultNativeRuntimeLoader() {
    @Synchronized
    override fun ensureLoaded() {
        val first = !loaded.get()
        super.ensureLoaded()
        if (first) Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
    }
}
