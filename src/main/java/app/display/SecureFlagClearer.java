/*
 * Compose disposal handler that clears the window's secure flag (value 8192) when its effect
 * leaves composition, unless keepSecure is set. mode only picks the log tag: 0 logs under
 * DisplayScreen, any other value under HomeContentView.
 */
package app.display;

import androidx.compose.runtime.DisposableEffectResult;

import android.util.Log;
import android.view.Window;

public final class SecureFlagClearer implements DisposableEffectResult {
    public final int mode;
    public final Window window;
    public final boolean keepSecure;

    public SecureFlagClearer(Window window, boolean keepSecure, int mode) {
        this.mode = mode;
        this.window = window;
        this.keepSecure = keepSecure;
    }

    @Override
    public final void dispose() {
        switch (mode) {
            case 0: {
                Window window = this.window;
                // Either a null window or keepSecure being true leaves the flag untouched and logs
                // nothing.
                if (window != null && !keepSecure) {
                    window.clearFlags(8192);
                    Log.d("DisplayScreen", "Secure flag cleared for DisplayScreen");
                }
                return;
            }
            default: {
                Window window2 = this.window;
                if (window2 != null && !keepSecure) {
                    window2.clearFlags(8192);
                    Log.d("HomeContentView", "Secure flag cleared for HomeContentView");
                    return;
                }
                return;
            }
        }
    }
}
