/*
 * Runs one artwork export as a single suspend call: a download when mode is DOWNLOAD, a share
 * otherwise. It first sets isLoading on the main thread, then branches on the current preview
 * state. The two HIGH states ask exportCallback whether a purchase is required, and if so they
 * stop after clearing isLoading and calling frameSettings. On every other path it reads the state
 * values it needs, builds a DisplayController as the completion callback, and runs the matching
 * job on Dispatchers.IO through exportArtwork or exportFramedBitmap. Any exception raised along
 * the way clears isLoading and shows a failure toast.
 */
package app.export

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State as StateHolder
import app.purchase.PurchaseManager
import com.syvefen.android.R
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The StateHolder parameters are read when invokeSuspend runs, not at construction, so an export
 * uses the values current at that point rather than those current when the instance was built.
 */
class ArtworkFramingCoroutine(
    private val mode: ArtworkLoadMode,
    private val homeViewModel: HomeViewModel,
    private val artworkViewModel: ArtworkViewModel,
    private val context: Context,
    private val bitmap: Bitmap?,
    private val isLoading: MutableState<Boolean>,
    private val previewState: StateHolder<PreviewState>,
    private val showFrame: StateHolder<Boolean>,
    private val cache: Map<String, Any?>,
    private val settingsRepository: CoroutineScope,
    private val coroutineScope: StateHolder<Boolean>,
    private val settingsStore: Map<String, Any?>,
    private val frameSettings: () -> Unit,
    private val exportCallback: PurchaseManager?,
    private val orientation: StateHolder<Offset>,
    private val borderWidth: StateHolder<ShadowFactor>) {
    /**
     * Returns once the chosen IO block has finished, or early when the purchase check blocks the
     * export. The outcome reaches the caller through the DisplayController handed to the job, not
     * through a return value.
     */
    suspend fun invokeSuspend() {
        try {
            // This is set on Main before any branch, so the loading state is already on during the
            // purchase check. Paths that stop early clear it themselves, while paths that reach a
            // job pass isLoading into the DisplayController instead of clearing it here.
            withContext(Dispatchers.Main) { isLoading.value = true }
            // Only DOWNLOAD takes this branch; every other mode value is handled by the share
            // branch below.
            if (mode == ArtworkLoadMode.DOWNLOAD) {
                when (previewState.value) {
                    // LOW_WITH_BG exports without the purchase check; only the two 4K options are
                    // gated.
                    PreviewState.LOW_WITH_BG -> {
                        // This always equals LOW_WITH_BG, since it is the state matched by the enclosing
                        // when.
                        val style = previewState.value
                        // Read before switching to IO, so the job gets the frame flag as it was at
                        // this moment even if the state changes while the export runs.
                        val withFrame = showFrame.value
                        // The last argument differs on each of the six paths (2 here, then 3, 4,
                        // 5, 0 and 1 on the others), so each path hands the controller its own
                        // value.
                        val onExported = DisplayController(
                            cache,
                            context,
                            bitmap,
                            homeViewModel,
                            settingsRepository,
                            isLoading,
                            mode,
                            showFrame,
                            previewState,
                            coroutineScope,
                            2
                        )
                        // withContext suspends until the block returns, so the job runs off the
                        // main thread and any exception it throws is rethrown here and reaches the
                        // catch below.
                        withContext(Dispatchers.IO) {
                            exportArtwork(style, homeViewModel, context, withFrame, artworkViewModel, onExported)
                        }
                    }

                    PreviewState.HIGH_WITH_BG -> {
                        // A flag is needed because withContext takes a non-inline lambda, so a
                        // return inside it cannot leave invokeSuspend. The decision is recorded on
                        // Main and acted on after that block ends.
                        var cancelled = false
                        // The export may be blocked until the user has the needed purchase
                        withContext(Dispatchers.Main) {
                            // Checked on Main with the stored settings and the current frame flag;
                            // a true result cancels this export.
                            if (exportCallback.requiresPurchase(settingsStore, showFrame.value)) {
                                isLoading.value = false
                                // isLoading is cleared before the caller's frameSettings lambda
                                // runs, so the loading state is already off when it is invoked.
                                frameSettings()
                                cancelled = true
                            }
                        }
                        // Returning here skips the export entirely and never reaches the catch;
                        // isLoading was already cleared on Main.
                        if (cancelled) return
                        val style = previewState.value
                        val withFrame = showFrame.value
                        val onExported = DisplayController(
                            cache,
                            context,
                            bitmap,
                            homeViewModel,
                            settingsRepository,
                            isLoading,
                            mode,
                            showFrame,
                            previewState,
                            coroutineScope,
                            3
                        )
                        withContext(Dispatchers.IO) {
                            exportArtwork(style, homeViewModel, context, withFrame, artworkViewModel, onExported)
                        }
                    }

                    // Unlike the other states, HIGH_NO_BG renders the bitmap directly, so it needs a
                    // non-null image. The other two pass the bitmap on as-is, possibly null.
                    PreviewState.HIGH_NO_BG -> {
                        var cancelled = false
                        withContext(Dispatchers.Main) {
                            if (exportCallback.requiresPurchase(settingsStore, showFrame.value)) {
                                isLoading.value = false
                                frameSettings()
                                cancelled = true
                            }
                        }
                        if (cancelled) return
                        // The local is what gets null-checked and passed on, so the job receives
                        // the same non-null Bitmap that passed the check.
                        val image = bitmap
                        if (image != null) {
                            val style = previewState.value
                            // The data object, the shadow offset and the shadow factor are all
                            // read here before moving to IO, so the job receives the values
                            // current at this point.
                            val zenmeNia: ZenmeNia = homeViewModel.zenmeNia
                            val shadowOffset = orientation.value
                            val shadowFactor = borderWidth.value
                            // Built with image rather than bitmap. Both refer to the same object,
                            // but the local is the non-null one.
                            val onExported = DisplayController(
                                cache,
                                context,
                                image,
                                homeViewModel,
                                settingsRepository,
                                isLoading,
                                mode,
                                showFrame,
                                previewState,
                                coroutineScope,
                                4
                            )
                            withContext(Dispatchers.IO) {
                                exportFramedBitmap(style, image, zenmeNia, shadowOffset, shadowFactor, context, onExported)
                            }
                        } else {
                            // Without an image there is nothing to render, so no job runs. Loading
                            // is cleared and an unavailable message is shown instead.
                            isLoading.value = false
                            Toast.makeText(context, context.getString(R.string.image_unavailable), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } else {
                // SHARE follows the same three paths as DOWNLOAD. They differ only in
                // the value passed to DisplayController.
                when (previewState.value) {
                    PreviewState.LOW_WITH_BG -> {
                        val style = previewState.value
                        val withFrame = showFrame.value
                        val onExported = DisplayController(
                            cache,
                            context,
                            bitmap,
                            homeViewModel,
                            settingsRepository,
                            isLoading,
                            mode,
                            showFrame,
                            previewState,
                            coroutineScope,
                            5
                        )
                        withContext(Dispatchers.IO) {
                            exportArtwork(style, homeViewModel, context, withFrame, artworkViewModel, onExported)
                        }
                    }

                    PreviewState.HIGH_WITH_BG -> {
                        var cancelled = false
                        withContext(Dispatchers.Main) {
                            if (exportCallback.requiresPurchase(settingsStore, showFrame.value)) {
                                isLoading.value = false
                                frameSettings()
                                cancelled = true
                            }
                        }
                        if (cancelled) return
                        val style = previewState.value
                        val withFrame = showFrame.value
                        val onExported = DisplayController(
                            cache,
                            context,
                            bitmap,
                            homeViewModel,
                            settingsRepository,
                            isLoading,
                            mode,
                            showFrame,
                            previewState,
                            coroutineScope,
                            0
                        )
                        withContext(Dispatchers.IO) {
                            exportArtwork(style, homeViewModel, context, withFrame, artworkViewModel, onExported)
                        }
                    }

                    PreviewState.HIGH_NO_BG -> {
                        var cancelled = false
                        withContext(Dispatchers.Main) {
                            if (exportCallback.requiresPurchase(settingsStore, showFrame.value)) {
                                isLoading.value = false
                                frameSettings()
                                cancelled = true
                            }
                        }
                        if (cancelled) return
                        val image = bitmap
                        if (image != null) {
                            val style = previewState.value
                            val zenmeNia: ZenmeNia = homeViewModel.zenmeNia
                            val shadowOffset = orientation.value
                            val shadowFactor = borderWidth.value
                            val onExported = DisplayController(
                                cache,
                                context,
                                image,
                                homeViewModel,
                                settingsRepository,
                                isLoading,
                                mode,
                                showFrame,
                                previewState,
                                coroutineScope,
                                1
                            )
                            withContext(Dispatchers.IO) {
                                exportFramedBitmap(style, image, zenmeNia, shadowOffset, shadowFactor, context, onExported)
                            }
                        } else {
                            isLoading.value = false
                            Toast.makeText(context, context.getString(R.string.image_unavailable), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown inside the IO jobs, since withContext rethrows
            // them here. isLoading is cleared on Main before the toast is built.
            withContext(Dispatchers.Main) { isLoading.value = false }
            // A null message becomes an empty string in the download_failed text. The same toast
            // is used whether the failed export was a download or a share.
            Toast.makeText(
                context,
                context.getString(R.string.download_failed, e.message ?: ""),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Lets callers run the export as instance() from inside another coroutine; it only forwards to
     * invokeSuspend.
     */
    suspend operator fun invoke() = invokeSuspend()

    /** The export with the background: this mode's download or share job. */
    private suspend fun exportArtwork(quality: PreviewState, homeViewModel: HomeViewModel, context: Context, isVip: Boolean, artworkViewModel: ArtworkViewModel, onDone: (Boolean) -> Unit) {
        // The isVip argument receives the showFrame value captured by the caller. Any mode other
        // than DOWNLOAD runs the share job, matching the outer branch in invokeSuspend.
        if (mode == ArtworkLoadMode.DOWNLOAD) DownloadWithBgJob(quality, homeViewModel, context, isVip, artworkViewModel, onDone).run()
        else ShareWithBgJob(quality, homeViewModel, context, isVip, artworkViewModel, onDone).run()
    }

    /** The framed artwork alone, on a transparent canvas: this mode's download or share job. */
    private suspend fun exportFramedBitmap(quality: PreviewState, image: Bitmap, zenmeNia: ZenmeNia, shadowOffset: Offset, shadowFactor: ShadowFactor, context: Context, onDone: ExportResultCallback) {
        // Receives only the non-null image from the HIGH_NO_BG paths. The job is chosen by mode in
        // the same way as in exportArtwork.
        if (mode == ArtworkLoadMode.DOWNLOAD) DownloadWithoutBgJob(quality, image, zenmeNia, shadowOffset, shadowFactor, context, onDone).run()
        else ShareWithoutBgJob(quality, image, zenmeNia, shadowOffset, shadowFactor, context, onDone).run()
    }
}
