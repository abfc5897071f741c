/*
 * Binds a callback to a kind code so that dispatch can later pass a PreviewState and that callback
 * to one of two static forwarders on the download-pack classes.
 */
package com.syvefen.android.data;

import function.OneArgFunction;

import preview.PreviewState;

public final class PackDownloadResultHandler {
    public final int kind;
    public final OneArgFunction callback;

    public PackDownloadResultHandler(OneArgFunction callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    // kind selects which download step receives the state.
    public final void dispatch(PreviewState state) {
        int kind = this.kind;
        OneArgFunction callback = this.callback;
        switch (kind) {
            case 0:
                PADResourceManager$downloadPack$1.forwardState(callback, state);
                return;
            // Any kind other than 0, not only 1, lands here.
            default:
                PADResourceManager$downloadPack$1$5.forwardState(callback, state);
                return;
        }
    }
}
