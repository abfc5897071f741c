/*
 * Draws one thumbnail through PreviewComposables.thumbnailImage. Mode 0 takes a scene setting and
 * a ready image source; other modes get the thumbnail and style id for a ZenmeNia from the view
 * model.
 */
package app.framex.preview

import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import K.n_2

internal class ItemLabelLambda(
    private val source: Any?,
    private val mode: Int,
    private val item: Any?
) : (n_2, Int) -> Unit {

    override fun invoke(composer: n_2, bits: Int) {
        when (mode) {
            0 -> {
                // When bits and 0xb equal 2 and composer.D() is true, composer.Q() runs and no
                // image is drawn.
                if (bits and 0xb == 2 && composer.D()) {
                    composer.Q(); return
                }
                // In mode 0, item must be a SceneSetting and source a String or null; the scale
                // comes from the scene image name.
                val p1 = item as SceneSetting
                val name = p1.displayName
                val scaleType = PreviewComposables.scaleForKey(p1.sceneImageName)
                PreviewComposables.thumbnailImage(source as String?, name, scaleType, composer, 0)
            }
            else -> {
                if (bits and 0xb == 2 && composer.D()) {
                    composer.Q(); return
                }
                // Other modes: source must be the view model and item a ZenmeNia.
                val p0 = source as ZenmeNiaFuncViewModel
                val p1 = item as ZenmeNia
                val thumb = p0.resolveThumbnail(p1)
                val name = p1.displayName
                val styleId = PreviewComposables.resolveStyleId(p1)
                val scaleType = PreviewComposables.scaleForKey(styleId)
                PreviewComposables.thumbnailImage(thumb, name, scaleType, composer, 0)
            }
        }
    }
}
