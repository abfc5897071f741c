package app.colorpanel

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

/**
 * The row of preset swatches beside a gradient hex row, scrolled to the selected preset (its
 * compiled form is HomeScreenLambda kind 1).
 */
@Composable
fun BoxWithConstraintsScope.PresetColorRow(selected: String, view: View, onSelect: (String) -> Unit) {
    val listState = rememberLazyListState()
    val itemWidth = 34f
    // Side padding centres one item of width 34. For a width of 100, the
    // padding is (100 - 34) / 2 = 33. It is clamped at 0, so a narrower scope
    // never gets negative padding.
    val base = (maxWidth.value - itemWidth) / 2
    val sidePadding = base.coerceAtLeast(0f)
    // The display key is recomputed only when the selected string changes.
    val langName = remember(selected) { GradientEditor.toUpperHex(selected) }
    val langIndex = remember(langName) {
        // indexOfFirst yields -1 when no option has the same display key; that -1
        // is remembered and passed on unchanged.
        GradientPreferences.presetHexes.indexOfFirst {
            GradientEditor.toUpperHex(it) == langName
        }
    }
    // Scrolls the row to the selected entry whenever its index changes.
    LaunchedEffect(langIndex, listState) { ScrollToIndexCoroutine(langIndex, listState)() }
    val spacing = Arrangement.spacedBy(8.dp)
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(start = sidePadding.dp, end = sidePadding.dp),
        horizontalArrangement = spacing,
        content = PresetSwatches(langName, itemWidth, view, onSelect),
    )
}

/** One lazy item per preset hex (kind 1 of app.artwork.FrameEffectAction, moved here). */
class PresetSwatches(
    val state: Any?,
    val scale: Float,
    val target: Any?,
    val callback: Any?,
) : (LazyListScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg: LazyListScope) {
                val scope = arg as LazyListScope
                val presets = GradientPreferences.presetHexes
                val selected = state as String
                val view = target as View
                val onSelect = callback as (String) -> Unit
                // There is one lazy item per preset hex. A null key makes items keyed by their
                // position.
                scope.items(
                    count = presets.size,
                    key = null,
                    contentType = { null },
                ) { index ->
                    with(ColorSwatchItem(presets, selected, scale, view, onSelect)) { Item(index) }
                }
    }
}
