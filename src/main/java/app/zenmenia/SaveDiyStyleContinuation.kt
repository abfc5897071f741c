package app.zenmenia

import android.graphics.Bitmap
import android.util.Log
import b0.c_2
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.CodableSize
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID

suspend fun ZenmeNiaFuncViewModel.saveDiyStyle(
    baseStyle: ZenmeNia,
    preferredCenter: c_2?,
    preferredShadow: ShadowFactor?,
    previewBitmap: Bitmap?
) {
    try {
        val currentTime = System.currentTimeMillis()
        // Seconds feed the list key, createdTime, timeStamp and inYourStylesDate; dateCreated
        // keeps the millisecond value.
        val currentTimeInSeconds = currentTime / 1000
        val timeString = currentTimeInSeconds.toString()
        val newStyleId = UUID.randomUUID().toString()
        // For example, 12345 seconds gives Style_12345_list, so two saves within one second share
        // this key.
        val styleListKey = "Style_${timeString}_list"

        // Scene styles prefer the scene's artwork info, then the style's own, then
        // ArtworkInfo.DEFAULT.
        val artworkInfo = (if (baseStyle.backgroundStyle == BackgroundStyle.WITH_SCENE) {
            baseStyle.scene?.artworkInfo ?: baseStyle.artworkInfo ?: ArtworkInfo.DEFAULT
        } else {
            baseStyle.artworkInfo ?: ArtworkInfo.DEFAULT
        }).let { info ->
            if (preferredCenter != null && preferredShadow != null) {
                val size = preferredCenter.a_3
                info.copy(
                    size = CodableSize(
                        width = c_2.d(size),
                        height = c_2.e(size)
                    ),
                    shadow = preferredShadow
                )
            } else {
                info
            }
        }

        // A null bitmap leaves the thumbnail name null; the saver call runs on IO.
        val previewImageName = previewBitmap?.let {
            withContext(Dispatchers.IO) {
                app.zenmenia.ThumbnailSaver(styleListKey)
            }
        }

        // Blank names, including whitespace-only ones, fall back to DIY Style.
        val normalizedName = baseStyle.displayName.ifBlank { "DIY Style" }
        // The copy gets a fresh id, is filed only under DIY, and drops the scene link, uuid and
        // DIY thumbnails.
        val newDiyStyle = baseStyle.copy(
            zenmeNiaId = newStyleId,
            styleListKey = styleListKey,
            displayName = normalizedName,
            sections = listOf(ZenmeNiaCategory.DIY),
            thumbnailImageName = previewImageName,
            createdTime = timeString,
            timeStamp = currentTimeInSeconds,
            inYourStylesDate = currentTimeInSeconds,
            isLocalImageStyle = false,
            isDefaultStyle = false,
            dateCreated = Date(currentTime),
            sceneStyleId = null,
            uuid = null,
            diyThumbnails = null,
            artworkInfo = artworkInfo,
        )

        val existingStyles = ZenmeNiaFuncViewModel.mergeStyles(
            this,
            state.flow.value.styles,
            listOf(
                newDiyStyle
            )
        )

        // Sections update at once, but persisting runs in its own coroutine, so events can report
        // true before the write finishes.
        updateSections(existingStyles)
        launch {
            persistDiyStyles(existingStyles)
        }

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
