/*
 * Keeps the artwork library. Each image is stored as a JPEG original and a 200×200 thumbnail under
 * the app's files directory, recorded through ArtworkDao, and the selected artwork is tracked in
 * the controller's state. On creation, three coroutines are started that seed a default artwork
 * and collect the artworks and the favorites. Gallery and camera images are handed to
 * BitmapCallbackLambda. Replacing an image rewrites both files under the same id, updates the row,
 * and refreshes the selection if it pointed at that artwork.
 */
package com.syvefen.android.ui.home.funcviews.artworkfunc

import android.content.Context
import android.graphics.Bitmap
import app.artwork2.ArtworkUiState
import app.artwork2.CollectArtworksCoroutine
import app.artwork2.CollectFavoritesCoroutine
import app.artwork2.SeedDefaultArtworkCoroutine
import app.display.BitmapCallbackLambda
import app.base.DisplayController
import app.media.BitmapDecoder
import com.syvefen.android.data.ArtworkDao
import com.syvefen.android.data.ArtworkEntity
import com.syvefen.android.ui.home.display.DisplayViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import androidx.navigation.NavHostController
import java.util.UUID
import kotlinx.coroutines.sync.Mutex

class ArtworkViewModel(
    val artworkDao: ArtworkDao,
    @ApplicationContext
    val context: Context
) : DisplayController<ArtworkUiState>() {

    /**
     * The directory is created on first use and reused after that. mkdirs runs only when the
     * folder is missing, so both save paths can write into it without checking.
     */
    val artworkDirectory: File by lazy {
        File(context.filesDir, "artworks").apply {
            if (!exists()) mkdirs()
        }
    }


    companion object {
        /**
         * There is one lock for every instance, because it lives in the companion object.
         */
        val seedMutex = Mutex()

        @JvmStatic
        fun loadBitmap(artwork: ArtworkEntity): Bitmap? {
            return BitmapDecoder.decodeFile(artwork.originalPath)
        }
    }

    init {
        execute(SeedDefaultArtworkCoroutine(this))
        execute(CollectArtworksCoroutine(this))
        execute(CollectFavoritesCoroutine(this))
    }

    override fun initialState(): ArtworkUiState = ArtworkUiState(emptyList(), emptyList(), null)

    fun setSelectedArtwork(artwork: ArtworkEntity?) {
        setState(uiState.value.copy(
            currentArtwork = artwork
        ))
    }

    fun selectArtwork(artwork: ArtworkEntity?) = setSelectedArtwork(artwork)

    @JvmName("loadBitmapOf")
    fun loadBitmap(artwork: ArtworkEntity): Bitmap? = Companion.loadBitmap(artwork)

    /** The gallery's picked image: imported, then the display marks its first import done and opens the editor. */
    fun onImageSelected(bitmap: Bitmap, displayViewModel: DisplayViewModel, homeViewModel: HomeViewModel, navController: NavHostController) =
        BitmapCallbackLambda(this, displayViewModel, homeViewModel, navController, 0).invoke(bitmap)

    /** The camera's picture, handled as a picked one. */
    fun onImageCaptured(bitmap: Bitmap, displayViewModel: DisplayViewModel, homeViewModel: HomeViewModel, navController: NavHostController) =
        BitmapCallbackLambda(this, displayViewModel, homeViewModel, navController, 1).invoke(bitmap)
    /**
     * A random UUID names both files: id abc gives abc_original.jpg and abc_thumb.jpg. createdAt
     * and updatedAt share one timestamp. The files are written before the row is inserted, so a
     * failing write throws before anything reaches the DAO.
     */
    suspend fun importArtwork(bitmap: Bitmap, title: String?): ArtworkEntity {

        val id = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()

        // 1. Save original

        val originalFile = File(artworkDirectory, "${id}_original.jpg")
        originalFile.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it)
        }

        // 2. Save thumbnail (200px)
        val thumbBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true)
        // The thumbnail is scaled to exactly 200×200, so a 1000×500 picture is squeezed. The width
        // and height stored below come from the full bitmap.
        val thumbFile = File(artworkDirectory, "${id}_thumb.jpg")
        thumbFile.outputStream().use {
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 70, it)
        }

        // 3. Save to DB

        val entity = ArtworkEntity(
            id = id,
            name = title,
            originalPath = originalFile.absolutePath,
            thumbnailPath = thumbFile.absolutePath,
            width = bitmap.width,
            height = bitmap.height,
            updatedAt = now,
            createdAt = now
        )
        artworkDao.insertArtwork(entity)
        // The new artwork becomes the selected one right after its row is inserted.
        setSelectedArtwork(entity)
        return entity
    }

    /**
     * The branch is chosen by the flag on the entity passed in, not by a fresh read. Favoriting
     * also stores the current time.
     */
    suspend fun toggleFavorite(entity: ArtworkEntity) {
        if (entity.isFavorite) {
            artworkDao.unfavoriteArtwork(entity.id)
        } else {
            artworkDao.favoriteArtwork(entity.id, System.currentTimeMillis())
        }
    }

    suspend fun replaceArtworkImage(artwork: ArtworkEntity, bitmap: Bitmap) {

        // The old files are removed first. The new names reuse the same id, so for an artwork
        // saved by importArtwork the new files land on the stored paths, which copy below keeps
        // unchanged.
        File(artwork.originalPath).delete()
        File(artwork.thumbnailPath).delete()

        val newId = artwork.id

        // Save new original
        val originalFile = File(
            artworkDirectory,
            "$newId${"_original.jpg"}"

        )
        FileOutputStream(originalFile).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it)
        }

        // Save new thumbnail
        val thumb = Bitmap.createScaledBitmap(bitmap, 200, 200, true)
        val thumbFile = File(
            artworkDirectory,
            "$newId${"_thumb.jpg"}"
        )
        FileOutputStream(thumbFile).use {
            thumb.compress(Bitmap.CompressFormat.JPEG, 70, it)
        }


        // Only width, height and updatedAt change; copy keeps the name, the paths, createdAt and
        // every other field.
        val updated = artwork.copy(
            width = bitmap.width,
            height = bitmap.height,
            updatedAt = System.currentTimeMillis()
        )

        artworkDao.updateArtwork(updated)

        // Update UI state if needed
        val isSelected = uiState.value.currentArtwork?.id == artwork.id
        // The selection is refreshed only when it holds the same id, so the state shows the new
        // size. Any other selection is left alone.
        if (isSelected)   setSelectedArtwork(updated)

    }

}
