/*
 * Captures a shadow's position, size and ShadowFactor and replays them into DrawShadow when
 * invoked as (Composer, Int) -> Unit content.
 */
package app.artwork

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.syvefen.android.data.ShadowFactor

public class ShadowFactorContent(
    val x: Long,
    val y: Long,
    val width: Long,
    val height: Long,
    val shadowFactor: ShadowFactor,
    val flags: Int,
    val mode: Int
) : (Composer, Int) -> Unit {
    /**
     * This constructor does not store the modifier and fixes mode at 3. Mode is not read in
     * invoke.
     */
    public constructor(
        x: Long,
        y: Long,
        width: Long,
        height: Long,
        shadowFactor: ShadowFactor,
        modifier: Modifier,
        flags: Int
    ) : this(x, y, width, height, shadowFactor, flags, 3)

    /**
     * The incoming changed value is ignored. The stored flags, with the lowest bit set, go through
     * updateChangedFlags instead.
     */
    public override operator fun invoke(composer: Composer, changed: Int) {
        DrawShadow(
            this.x,
            this.y,
            this.width,
            this.height,
            this.shadowFactor,
            composer,
            updateChangedFlags(this.flags or 1)
        )
    }
}
