/*
 * Static helpers, each making a single platform call or nothing at all.
 */
package platform;

import android.adservices.measurement.DeletionRequest;
import android.view.inputmethod.CursorAnchorInfo;

public abstract class PlatformApi {
    public static void addLineBounds(CursorAnchorInfo.Builder builder, float f, float f2, float f3, float f4) {
        builder.addVisibleLineBounds(f, f2, f3, f4);
    }

    /**
     * Constructs a DeletionRequest.Builder and returns nothing.
     */
    public static void createDeletionRequestBuilder() {
        new DeletionRequest.Builder();
    }

    /**
     * Returns at once with no effect, as does emptyCallback below.
     */
    public static void emptyHook( ) {
        return;
    }

    public static void emptyCallback( ) {
        return;
    }
}
