/*
 * Task success listener that passes the result and its stored callback to one of two static
 * methods on PADResourceManager$downloadPack$1, chosen by kind.
 */
package com.syvefen.android.data;

import function.OneArgFunction;

import tasks.SuccessListener;

public final class PackSuccessListener implements SuccessListener {
    public final int kind;
    public final OneArgFunction callback;

    public PackSuccessListener(OneArgFunction callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        int kind = this.kind;
        OneArgFunction callback = this.callback;
        switch (kind) {
            case 0:
                PADResourceManager$downloadPack$1.forwardResult(callback, result);
                return;
            // Every nonzero kind routes the result through forwardTaskResult.
            default:
                PADResourceManager$downloadPack$1.forwardTaskResult(callback, result);
                return;
        }
    }
}
