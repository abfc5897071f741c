/*
 * Turns a chosen style into a new DIY style and saves it. It picks the artwork info and overrides
 * its shadow with the editor's values when both are given. It writes the preview thumbnail on the
 * IO dispatcher and merges the copy into the current styles. The merged list refreshes the
 * sections right away, while persisting runs in a separately launched coroutine, and the DIY badge
 * is set in both state and prefs. events receives true on success, or false after any caught
 * Exception, which is also logged and dispatched as ErrorStateLambda with 3.
 */
package app.zenmenia

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.ui.geometry.Offset
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.CodableSize
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID

suspend fun ZenmeNiaFuncViewModel.saveDiyStyle(
    baseStyle: ZenmeNia,
    preferredCenter: Offset?,
    preferredShadow: ShadowFactor?,
    previewBitmap: Bitmap?
) {
    try {
        val currentTime = System.currentTimeMillis()
        // Seconds feed the created / updated times; the list key (the thumbnail's file name) and
        // updatedAt keep the millisecond value.
        val currentTimeInSeconds = currentTime / 1000
        val timeString = currentTime.toString()
        val newStyleId = UUID.randomUUID().toString()
        // For example, 12345 milliseconds gives Style_12345_list, so saves within one second get
        // separate keys.
        val styleListKey = "Style_${timeString}_list"

        // With a scene background the scene's artwork info wins, then the style's own, then
        // ArtworkInfo.DEFAULT; other backgrounds never look at the scene.
        val artworkInfo = (if (baseStyle.backgroundStyle == BackgroundStyle.WITH_SCENE) {
            baseStyle.scene?.artworkInfo ?: baseStyle.artworkInfo ?: ArtworkInfo.DEFAULT
        } else {
            baseStyle.artworkInfo ?: ArtworkInfo.DEFAULT
        }).let { info ->
            if (preferredCenter != null && preferredShadow != null) {
                // Reached only when both center and shadow are given; the center's x and y become
                // the shadow offset's width and height.
                val size = preferredCenter
                info.copy(
                    shadowOffset = CodableSize(
                        width = size.x,
                        height = size.y
                    ),
                    shadowFactor = preferredShadow
                )
            } else {
                info
            }
        }

        // Without a bitmap no file is written and thumbnailPath stays null.
        val previewImageName = previewBitmap?.let {
            withContext(Dispatchers.IO) {
                (ThumbnailSaver(styleListKey, this@saveDiyStyle, it, null) as suspend CoroutineScope.() -> String?)(this)
            }
        }

        // Blank or whitespace-only names become "DIY Style".
        val normalizedName = baseStyle.displayName.ifBlank { "DIY Style" }
        // The copy gets a fresh id, is filed only under DIY, and points at its thumbnail file.
        val newDiyStyle = baseStyle.copy(
            zenmeNiaId = newStyleId,
            localId = newStyleId,
            displayName = normalizedName,
            zenmeNiaCategories = listOf(ZenmeNiaCategory.DIY),
            thumbnailPath = previewImageName,
            zenmeNiaCreatedAt = currentTimeInSeconds,
            zenmeNiaUpdatedAt = currentTimeInSeconds,
            isFavorite = false,
            isRecommended = false,
            updatedAt = Date(currentTime),
            artworkInfo = artworkInfo,
        )

        val existingStyles = ZenmeNiaFuncViewModel.mergeStyles(
            this,
            state.flow.value.styles,
            listOf(
                newDiyStyle
            )
        )

        updateSections(existingStyles)
        // Persisting is not awaited, so a failure there is reported as error 2 by persistDiyStyles
        // and never reaches this catch or sets events to false.
        launch {
            persistDiyStyles(existingStyles)
        }
        // The DIY tab is marked until one of its styles is picked (PrefsOrBadgeLambda clears it).
        dispatch(StateUpdateLambda.SHOW_DIY_BADGE)
        prefs.edit().putBoolean("has_unseen_diy_framing_style_badge", true).apply()

        Log.d(
            "ZenmeNiaFuncVM",
            "Saved DIY framing style: $newStyleId, thumbnail=$previewImageName"
        )
        events.post(true)
    } catch (error: Exception) {
        Log.e("ZenmeNiaFuncVM", "Failed to save DIY framing style", error)
        dispatch(ErrorStateLambda(3, error))
        events.post(false)
    }
}
