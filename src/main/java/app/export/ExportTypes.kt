package app.export

import androidx.compose.runtime.State
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.home.HomeViewModel
import app.purchase.PurchaseManager

/** What the export sheet does with the picture: the editor's download and share buttons open it in these modes. */
enum class ArtworkLoadMode(val key: String) { DOWNLOAD("download_"), SHARE("share_") }

/** The export's quality (the panel's cards): [sizePx] is the exported width in pixels, 1080p or 4K (2160p). */
enum class PreviewState(val code: String, val sizePx: Float) {
    LOW_WITH_BG("lowbg_", 1080f),
    HIGH_WITH_BG("highbg_", 2160f),
    HIGH_NO_BG("highnobg_", 2160f),
}

typealias BackgroundMode = PreviewState
typealias ExportAction = ArtworkLoadMode
/** ArtworkFramingCoroutine's result handler for one mode and quality. */
typealias DisplayController = ExportResultCallback

/** The style being edited, as the export reads it. */
val HomeViewModel.zenmeNia: ZenmeNia get() = getCurrentZenmeNia()

fun HomeViewModel.currentZenmeNia(): ZenmeNia = getCurrentZenmeNia()

/** The Pro check of the 4K options: a user who isn't VIP gets the paywall, opened from "exportpanel". */
fun PurchaseManager?.requiresPurchase(params: Map<String, Any?>, isVip: Boolean): Boolean {
    if (isVip) return false
    this?.showVip("exportpanel")
    return true
}

/** Whether the export's artwork and style also become the display artwork ("display my art"). */
internal fun isUploadEnabled(displayMyArt: State<Boolean>): Boolean = displayMyArt.value
