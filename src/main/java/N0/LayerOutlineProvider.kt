/*
 * Supplies view outlines: kinds 0 and 1 give a full-size rectangle with alpha 0, and any other
 * kind copies the outline from a G0_2 view, throwing when r.b() returns null.
 */
package N0

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.compose.ui.platform.G0_2

class LayerOutlineProvider(val kind: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        when (kind) {
            0, 1 -> {
                outline.setRect(0, 0, view.width, view.height)
                outline.alpha = 0f
            }
            else -> {
                val outline1 = (view as G0_2).r.b()!!
                outline.set(outline1)
            }
        }
    }
}
