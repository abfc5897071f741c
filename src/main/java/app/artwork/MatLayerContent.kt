/*
 * Holds the arguments of one ComposeSupport.DrawMatShadow call and replays them when invoked as
 * (Composer, Int) -> Unit content.
 */
package app.artwork

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.syvefen.android.data.MatConfig
import com.syvefen.android.data.ShadowFactor
import app.style.ComposeSupport

class MatLayerContent(
    val matConfig: MatConfig,
    val offsetX: Long,
    val offsetY: Long,
    val imageSize: Long,
    val isVisible: Boolean,
    val blurRadius: Long,
    val shadowFactor: ShadowFactor
) : (Composer, Int) -> Unit {
    /**
     * Neither the incoming changed value nor any stored flags are used here. A fixed constant is
     * passed to updateChangedFlags instead.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        ComposeSupport.DrawMatShadow(
            matConfig,
            offsetX,
            offsetY,
            imageSize,
            isVisible,
            blurRadius,
            shadowFactor,
            composer,
            updateChangedFlags(2097161)
        )
    }
}
