/*
 * A single function type whose kind chooses what it extracts from an untyped item: an id for
 * artworks, colors, frames, style objects or scenes, or an analytics event that yields Unit. Each
 * branch casts value to the type it expects, so passing the wrong type for a kind throws
 * ClassCastException. Some kinds share a branch, so the companion instances come in pairs that
 * behave the same.
 */
package app.framex.preview

import app.framex.util.HashUtils
import com.syvefen.android.data.ArtworkEntity
import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.SceneSetting
import app.media.AnalyticsLogger

internal class IdSelector(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kinds 0 and 1, 3 and 4, and 7 and 8 give identical results. Every kind from 11 upward falls
     * to the last branch.
     */
    override fun invoke(value: Any?): Any? = when (this.kind) {
        0, 1 -> (value as ArtworkEntity).id
        2 -> {
            AnalyticsLogger.logEvent("fx_wf_column_change", null)
            Unit
        }

        3, 4 -> (value as ColorModel).id
        5 -> {
            val config = value as FrameConfig
            // A null localId falls back to HashUtils.concat of frameId, "_" and frameImageName, so
            // frames that have not been saved still get a key built from their remote fields.
            config.localId ?: HashUtils.concat(config.frameId, "_", config.frameImageName)
        }

        6 -> (value as FrameConfig).localId
        7, 8 -> PreviewComposables.resolveStyleId(value as ZenmeNia)
        9 -> {
            AnalyticsLogger.logEvent(
                if (value as Boolean) "fx_wf_dl_success" else "fx_wf_dl_fail",
                null
            )
            Unit
        }

        10 -> {
            val setting = value as SceneSetting
            // Kind 10 falls back to the image name when localId is null. Kind 11 returns localId
            // as it is, which may be null.
            setting.localId ?: setting.sceneImageName
        }

        else -> (value as SceneSetting).localId
    }

    companion object {
        val artworkIdSelector = IdSelector(0)
        val colorIdSelector = IdSelector(3)
        val frameLocalIdSelector = IdSelector(5)
        val sceneLocalIdSelector = IdSelector(10)
        val columnChangeSelector = IdSelector(2)
        val zenmeNiaKeySelector = IdSelector(7)
        val colorIdSelectorCopy = IdSelector(4)
        val frameLocalIdOnlySelector = IdSelector(6)
        val artworkIdSelectorCopy = IdSelector(1)
        val downloadResultSelector = IdSelector(9)
        val sceneLocalIdOnlySelector = IdSelector(11)
        val zenmeNiaKeySelectorCopy = IdSelector(8)
    }
}
