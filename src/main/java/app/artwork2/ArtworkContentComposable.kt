/*
 * Builds artwork content chosen by kind. Kind 0 passes a.a_2.x(), a description from k0.c_2.O with
 * R.string.favorite, and a tint chosen by artwork.isFavorite to I.r0_2.b. Any other kind calls
 * ArtworkThumbnail with a Uri for the file at artwork.originalPath, a title and an aspect ratio.
 * Both branches treat arg1 and arg2 the same way and return Unit.
 */
package app.artwork2

import android.net.Uri
import app.preview.ArtworkThumbnail
import app.preview.placeholderAspectRatio
import com.syvefen.android.R
import com.syvefen.android.data.ArtworkEntity
import java.io.File

class ArtworkContentComposable(
    val artwork: ArtworkEntity,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    /**
     * In both branches arg1 must be a K.n_2 and arg2 a Number, or the casts throw.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = arg1 as K.n_2
                // The mask keeps bits 0, 1 and 3 of arg2. With 6, 6 and 0xb is 2, so composer.D()
                // decides the branch; with 3 the result is 3, and the else branch runs.
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.Q()
                } else {
                    val icon = a.a_2.x()
                    val description = k0.c_2.O(R.string.favorite, composer)
                    // A favorite gets the fixed literal color; any other artwork gets the value
                    // built from 0.8f and c0.q_2.e.
                    val tint = if (artwork.isFavorite) {
                        c0.C_2.d(4294929259L)
                    } else {
                        c0.q_2.b(0.8f, c0.q_2.e)
                    }
                    I.r0_2.b(
                        icon,
                        description,
                        androidx.compose.foundation.layout.d_2.j(W.m_2.a, 16f),
                        tint,
                        composer,
                        384,
                        0,
                    )
                }
                return Unit
            }

            else -> {
                val composer = arg1 as K.n_2
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.Q()
                } else {
                    val uri = Uri.fromFile(File(artwork.originalPath))
                    val name = artwork.name
                    composer.V(-2041226522)
                    // Only a null name is replaced, by what k0.c_2.O returns for the numeric id;
                    // an empty name is kept as is.
                    val title = name ?: k0.c_2.O(2131689605, composer)
                    composer.r(false)
                    ArtworkThumbnail(
                        uri,
                        title,
                        if (artwork.width > 0 && artwork.height > 0) {
                            // An artwork 1200 by 800 gives 1.5; a zero or negative side uses
                            // placeholderAspectRatio(artwork.id) instead.
                            artwork.width.toFloat() / artwork.height
                        } else {
                            placeholderAspectRatio(artwork.id)
                        },
                        composer,
                        8,
                    )
                }
                return Unit
            }
        }
    }
}
