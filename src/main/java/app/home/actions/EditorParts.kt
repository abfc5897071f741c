package app.home.actions

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import app.export.ArtworkLoadMode
import app.export.ExportPanel
import app.frame.download.adjustFramePanel
import app.frame.util.FrameUtils
import com.syvefen.android.R
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel

/**
 * The editor's bottom sheet, chosen by [kind]: the frame adjust panels, the shadow panel, the
 * category managers of scenes, framing styles and frames (the filters), and the export panel for
 * share and download (the category managers are not built yet). Its content takes
 * [heightFraction] of the screen.
 */
class SheetContent(
    val heightFraction: Float,
    val kind: BottomSheetKind,
    val homeViewModel: HomeViewModel,
    val artworkViewModel: ArtworkViewModel,
    val context: Context,
    val sceneViewModel: SceneViewModel,
    val frameViewModel: FrameViewModel,
    val zenmeNiaViewModel: ZenmeNiaFuncViewModel,
    val colorViewModel: ColorViewModel,
    val selectionState: MutableState<Any?>,
    val brushState: MutableState<Any?>,
    val gridState: MutableState<Any?>,
    val pageIndexState: MutableIntState,
    val storage: MutableState<Any?>,
    val sliderValue: MutableIntState,
    val paramMap: Map<*, *>,
    val overlayState: MutableState<Any?>,
    val flagState: MutableState<Any?>,
    val cropState: MutableState<Any?>,
    val zoomState: MutableState<Any?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier.fillMaxWidth().height((LocalConfiguration.current.screenHeightDp * heightFraction).dp)
        when (kind) {
            HomeAction.ADJUST_OUTER_FRAME -> adjustFramePanel(FrameType.OUTER_FRAME, homeViewModel, modifier)
            HomeAction.ADJUST_INNER_FRAME -> adjustFramePanel(FrameType.INNER_FRAME, homeViewModel, modifier)
            HomeAction.SHADOW_ADJUST -> FrameUtils.shadowAdjustPanel(homeViewModel, modifier)
            // The category managers (framex/ui/categories, not built yet) go here: sceneCategories(sceneViewModel,
            // modifier), zenmeNiaCategories(zenmeNiaViewModel, modifier), and for the frames, on the frame type the
            // frames panel stored: frameCategories(storage.value as? FrameType ?: FrameType.OUTER_FRAME, frameViewModel, modifier)
            HomeAction.FILTER_SCENE, HomeAction.FILTER_FRAMING_STYLE, HomeAction.FILTER_FRAME -> Box(modifier)
            HomeAction.SHARE, HomeAction.DOWNLOAD -> ExportPanel(
                if (kind == HomeAction.SHARE) ArtworkLoadMode.SHARE else ArtworkLoadMode.DOWNLOAD,
                homeViewModel, artworkViewModel, { selectionState.value = null }, modifier
            )
            HomeAction.ZOOM_IN, HomeAction.ZOOM_OUT -> Unit
        }
    }
}

/** The quick bar over the control panel: the shadow button, which opens the shadow sheet. */
@Composable
fun QuickBar(scrollState: ScrollState, onShadowClick: () -> Unit, modifier: Modifier) {
    Row(modifier.horizontalScroll(scrollState).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onShadowClick, Modifier.background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(50))) {
            Icon(Icons.Filled.WbSunny, contentDescription = null, tint = Color.White, modifier = Modifier.size(18.dp))
            Text(stringResource(R.string.editor_shadow), color = Color.White, modifier = Modifier.padding(start = 6.dp))
        }
    }
}

/** The button that leaves the full preview (shown while a tool hides the panels). */
@Composable
fun RevertButton(onRevert: () -> Unit) {
    IconButton(onRevert, Modifier.size(48.dp).background(Color.Black.copy(alpha = 0.6f), CircleShape)) {
        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.editor_revert), tint = Color.White)
    }
}
