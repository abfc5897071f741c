package com.syvefen.android.ui

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (where viewModelScope works) until [done] holds; fails after [timeoutMs]. */
fun awaitMain(timeoutMs: Long = 5_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting on the main looper" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** Runs the main looper for [ms] so that work started by a view model can finish. */
fun settleMain(ms: Long = 300) {
    val end = System.currentTimeMillis() + ms
    awaitMain(ms + 5_000) { System.currentTimeMillis() >= end }
}
