package app.lambdas

import android.content.Context
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp

// The small types and names the paywall screen (PaywallScreen.kt) uses but that were defined nowhere,
// written from their callers.

/** The four feature rows; their ordinals are the reveal steps of the rows. */
enum class PaywallFeature { FEATURE_0, FEATURE_1, FEATURE_2, FEATURE_3 }

/** One background column: its total height in pixels and the strips it is drawn in. */
class FramingColumn(val height: Int, val strips: List<FramingStrip>)

/** Up to ten thumbnails drawn into one bitmap. */
class FramingStrip(val image: ImageBitmap, val height: Int)

/** Pixel size of an image, read from its bounds. */
data class ImageSize(val width: Int, val height: Int)

/** The key of the cached background columns (the compiled loader's ColumnsKey). */
data class FramingCache(val context: Context, val width: Int, val gap: Int, val radius: Float)

/** One thumbnail of a column: the tile the screen calls FramingTile is [PaywallTileAsset]. */
internal typealias FramingTile = PaywallTileAsset
internal val PaywallTileAsset.name get() = imageName
internal val PaywallTileAsset.width get() = widthPx
internal val PaywallTileAsset.height get() = heightPx
internal val PaywallTileAsset.scaledHeight get() = tileHeightPx

object PaywallDimens {
    val HorizontalPadding = 24.dp
    val BottomSpacing = 24.dp
    val FeatureSpacing = Arrangement.spacedBy(8.dp)
}

/** Fade-and-rise of the revealed paywall parts. */
object RevealDefaults {
    val Easing: Easing = FastOutSlowInEasing
    val Offset = 16.dp
}

/** The purchase / restore result callback: the compiled lambdas name [ToastResultLambda] PaywallResult. */
internal typealias PaywallResult = ToastResultLambda

/** The static form of [openUrl] that the compiled LegalLinkAction calls. */
fun openLink(uriHandler: UriHandler, url: String) = uriHandler.openUrl(url)
