/*
 * Serves several home-screen callbacks through one class, with kind deciding how the three untyped
 * slots and the argument are read. Kind 0 logs a DIY event and forwards a color string and mat
 * type. Kinds 3 and 4 map an incoming HomeUiState to a new one. Any other kind takes a slider
 * value, scales the first framing style's long border ratio by it and posts the changed list to
 * the view model.
 */
package app.home.callbacks

import androidx.compose.runtime.internal.ComposableLambda
import app.artwork.ui.FramingUpdate
import app.home.actions.HomeUiState
import app.home.actions.MatType
import app.media.AnalyticsLogger
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.home.HomeViewModel
import java.util.Locale

class HomeCallback(
    private val readScene: Any?,
    private val scheduler: Any?,
    private val decor: Any?,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * Puts the list, key function and content into the three slots and selects kind 2.
     */
    constructor(list: List<*>, keyOf: (Any?) -> Any?, content: ComposableLambda) : this(list, keyOf, content, 2)

    /**
     * Puts the event map, color callback and mat type into the slots and selects kind 0.
     */
    constructor(event: Map<*, *>, onColor: (String, MatType) -> Any?, matType: MatType) :
        this(event, onColor, matType, 0)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val t = p1 as String
                val u = decor as MatType
                AnalyticsLogger.logEvent("fx_mat_diy", readScene as Map<String, @kotlin.jvm.JvmSuppressWildcards Any>)
                (scheduler as (String, MatType) -> Any?).invoke(t, u)
                return Unit
            }
            // kinds 1 (a lazy list's scroll-to-index semantics action) and 2 (LazyStaggeredGridScope.items):
            // Compose library lambdas, moved to HomeCallbackLibraryArms.kt (not built: the build uses the library)
            3 -> {
                // The incoming state is only cast, and a brand-new state is built from the slots
                // with loading cleared.
                p1 as HomeUiState
                val frame = listOf(readScene as ZenmeNia)
                val subtitle = decor as String
                val items = scheduler as List<ZenmeNia>
                return HomeUiState(
                    subTitle = subtitle,
                    framingStyles = frame,
                    displayFramingStyles = items,
                    isLoading = false
                )
            }
            4 -> {
                val c = p1 as HomeUiState
                // Locale.ROOT keeps the uppercasing the same on every device locale, so "oak" and
                // "wide" always give "OAK-WIDE".
                val key = (scheduler as String).uppercase(Locale.ROOT) +
                    "-" + (decor as String).uppercase(Locale.ROOT)
                return c.copy(
                    framingStyles = readScene as ArrayList<@kotlin.jvm.JvmSuppressWildcards ZenmeNia>,
                    subTitle = key,
                    isLoading = false
                )
            }
            else -> {
                val q = p1 as Float
                val host = readScene as HomeViewModel
                val state = host.uiState.value as HomeUiState
                // The base frame is the first framing style, or the frame in scheduler when the
                // list is empty.
                val frame = state.framingStyles.firstOrNull() ?: scheduler as ZenmeNia
                val sceneKind = BackgroundStyle.WITH_SCENE
                val mode = decor as BackgroundStyle
                // The base ratio comes from the scene's artwork when decor is WITH_SCENE, and from
                // the frame's own artwork otherwise.
                val base = if (mode == sceneKind) {
                    frame.scene?.artworkInfo
                } else {
                    frame.artworkInfo
                }
                // The new ratio is the slider value times the current ratio: 0.5 on a ratio of 0.8
                // gives 0.4, and a missing ratio uses 0.6, which gives 0.3.
                val scaled = q * (base?.longBorderRatio ?: 0.6f)
                if (state.framingStyles.isNotEmpty()) {
                    val list = state.framingStyles.toMutableList()
                    val head = list[0]
                    // Whether the update goes into the scene or into the frame's own artwork
                    // depends on head's own background style, not on decor.
                    if (head.backgroundStyle == sceneKind) {
                        val fromScene = head.scene?.artworkInfo
                        // The artwork to copy falls back from the scene's artwork to its origin
                        // artwork, then to the frame's artwork, then to ArtworkInfo.DEFAULT.
                        val info = fromScene
                            ?: head.scene?.originArtworkInfo
                            ?: head.artworkInfo
                            ?: ArtworkInfo.DEFAULT
                        // A frame without a scene keeps no scene.
                        val sceneNext = head.scene?.copy(artworkInfo = info.copy(longBorderRatio = scaled))
                        list[0] = head.copy(scene = sceneNext)
                    } else {
                        val next = (head.artworkInfo ?: ArtworkInfo.DEFAULT)
                            .copy(longBorderRatio = scaled)
                        list[0] = head.copy(artworkInfo = next)
                    }
                    // Only the first framing style is replaced, and nothing is posted when the
                    // list is empty.
                    host.postUpdate(FramingUpdate(18, list))
                }
                return Unit
            }
        }
    }
}
