/*
 * Forwards its stored fields to one of two composables, chosen by kind: kind 0 calls ArtworkScreen
 * and any other kind calls ExportPanel. The same fields hold different types in each branch, so
 * every call casts them, and a field of the wrong type throws ClassCastException. arg2 is not read
 * in either branch.
 */
package app.artwork2

import android.graphics.Bitmap
import app.artwork.ArtworkScreen
import app.export.ExportPanel
import app.scene.ClickHandler
import com.syvefen.android.data.ArtworkEntity
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel

class ArtworkScreenComposable(
    val payload: Any?,
    val extra: Any?,
    val viewModel: Any?,
    val callback: () -> Unit,
    val favorites: Any?,
    val state: Any?,
    val scope: Any?,
    changed: Int,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = arg1 as K.n_2
                val changedFlags = K.p_2.U(2392641)
                // For this branch payload must be an ArtworkEntity, extra a Bitmap, and favorites,
                // state and scope suspend lambdas.
                ArtworkScreen(
                    payload as ArtworkEntity,
                    extra as Bitmap,
                    viewModel as ArtworkViewModel,
                    callback,
                    favorites as suspend () -> Unit,
                    state as suspend () -> Unit,
                    scope as suspend () -> Unit,
                    composer,
                    changedFlags,
                )
                return Unit
            }

            else -> {
                val composer = arg1 as K.n_2
                val changedFlags = K.p_2.U(1)
                // For this branch payload and extra must be Strings, viewModel a ClickHandler and
                // scope a W.p_2.
                ExportPanel(
                    payload as String,
                    extra as String,
                    viewModel as ClickHandler,
                    callback,
                    favorites as () -> Unit,
                    state as () -> Unit,
                    scope as W.p_2,
                    composer,
                    changedFlags,
                )
                return Unit
            }
        }
    }
}
