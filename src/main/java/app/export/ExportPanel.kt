/*
 * Shows the export options for the current framed artwork and starts an export from them. The
 * selected option, the busy flag and the "display my art" switch are local state. Framing styles,
 * busy flags and shadow settings come from HomeViewModel flows, and the artwork comes from
 * ArtworkViewModel. The export button passes all of these to ShareClickAction, but only when a
 * bitmap exists and neither busy flag of model is set. ExportOption, ExportAction and ProBadge
 * hold no state of their own and report taps through their action lambdas.
 */
package app.export

import android.content.Context
import android.graphics.Bitmap
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvefen.android.R
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.DisplayStorage
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import app.media.AnalyticsLogger
import app.purchase.LocalPurchaseManager
import theme.AccentColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ExportPanel(
    mode: ArtworkLoadMode,
    model: HomeViewModel,
    model1: ArtworkViewModel,
    onDismiss: () -> Unit,
    modifier: Modifier
) {
    val view = LocalView.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts on the high-quality option with background. The selected PreviewState's code also
    // goes into the analytics event key built in logExport.
    val selectedMode = remember { mutableStateOf(PreviewState.HIGH_WITH_BG) }
    // Set once an export is started. While it is true the button is disabled and shows a spinner
    // instead of its label.
    val loadingState = remember { mutableStateOf(false) }
    // Keyed on context, so the stored preference is read again only when the context changes.
    // After that, the switch below updates this state and storage together.
    val myArt = remember(context) { mutableStateOf(DisplayStorage.getDisplayMyArt(context)) }
    // Reading value here makes the panel recompose on every ui state emission, which keeps b
    // current.
    val styles = model.uiState.collectAsState().value
    // True when the current framing uses a VIP-only frame or scene
    val b = (styles.framingStyles.firstOrNull() ?: ZenmeNia.DEFAULT).let {
        // Only the first framing style is checked, and an empty list falls back to
        // ZenmeNia.DEFAULT. A missing frame or scene counts as not VIP, so a VIP inner frame with
        // no scene still gives true.
        it.outerFrame?.isVIP == true ||
            it.innerFrame?.isVIP == true ||
            it.scene?.isVIP == true
    }
    val value = selectedMode.value
    // When VIP content is in use the free row is hidden, so a LOW_WITH_BG selection is moved to
    // HIGH_WITH_BG. Keying on the selection as well as b means the check runs again after every
    // selection change.
    LaunchedEffect(b, value) {
        if (b && selectedMode.value == PreviewState.LOW_WITH_BG) {
            selectedMode.value = PreviewState.HIGH_WITH_BG
        }
    }

    val purchaseManager = LocalPurchaseManager.current
    // Without a purchase manager this falls back to a remembered false state, so the rest of the
    // code can read isVip.value the same way in both cases.
    val isVip = purchaseManager?.isVip?.let { manager ->
        val vip = manager.collectAsState()
        vip
    } ?: remember { mutableStateOf(false) }

    // Rebuilt on every recomposition, so is_vip follows the current VIP state. The same map is
    // sent with both analytics events and passed to the export.
    val map = mapOf("source" to "exportpanel", "is_vip" to isVip.value)

    val artworkState = model1.state.collectAsState()
    // The bitmap is loaded again only when the current artwork object changes. It is null when
    // there is no artwork, and then the button click does not start an export.
    val framedBitmap = remember(artworkState.value.currentArtwork) {
        artworkState.value.currentArtwork?.let { artwork -> ArtworkViewModel.loadBitmap(artwork) }
    }

    val loadingValue = model.isLoading.collectAsState()
    val shadowOffset = model.shadowOffsetFlow.collectAsState()
    val shadowFactor = model.shadowFactorFlow.collectAsState()
    val exportingValue = model.isExporting.collectAsState()

    // The label depends on the position of mode in ArtworkLoadMode: the first entry maps to 0 and
    // the second to 1.
    val label = when (mode.ordinal) {
        0 -> stringResource(2131690400)
        1 -> stringResource(2131691830)
        else -> throw NoWhenBranchMatchedException()
    }

    // Reads the live style from model.getCurrentZenmeNia() at click time, not the styles snapshot
    // collected above, and turns it into a single event name.
    fun logExport() {
        val latest = model.getCurrentZenmeNia()
        // A colour background logs scene "0", and so does a missing scene.
        val sceneId = if (latest.backgroundStyle == BackgroundStyle.WITH_COLOR) {
            "0"
        } else {
            latest.scene?.sceneId ?: "0"
        }
        val outerFrameId = latest.outerFrame?.frameId ?: "0"
        // A mat logs "1" only when it exists and its insets are non-zero. A missing mat and a mat
        // with zero insets both log "0".
        val hasOuterMat = if (latest.outerMat?.insets?.isZero() == false) "1" else "0"
        val innerFrameId = latest.innerFrame?.frameId ?: "0"
        val hasInnerMat = if (latest.innerMat?.insets?.isZero() == false) "1" else "0"
        val vipFlag = if (isVip.value) "v" else "f"
        // Event key: mode, quality, scene, frames, mats and VIP flag
        val content = mode.key + selectedMode.value.code + sceneId + "_" + outerFrameId + "_" + hasOuterMat + "_" + innerFrameId + "_" + hasInnerMat + vipFlag
        // For example, scene "s3", no outer frame, an outer mat with insets, inner frame "f2", no
        // inner mat and no VIP give mode.key + code + "s3_0_1_f2_0f".
        AnalyticsLogger.logEvent(content, map)
    }

    fun saveBitmap(context: Context, bitmap: Bitmap, style: ZenmeNia, scope: CoroutineScope) {
        scope.launch {
            saveFramedBitmap(context, bitmap, style)
        }
    }

    // The Unit key makes this log once each time the panel enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(AnalyticsLogger.Event.CLICK_EXPORT_ART, map)
    }
    DisposableEffect(Unit) {
        onDispose { }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .padding(horizontal = 20.dp)
            .padding(top = 12.dp),
        verticalArrangement = Arrangement.spacedBy(25.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // The free row appears only when no VIP frame or scene is in use. Together with the
            // effect above, this keeps LOW_WITH_BG from being selected in that case.
            if (!b) {
                ExportAction(
                    label = stringResource(R.string.btn_free_export),
                    selected = selectedMode.value == PreviewState.LOW_WITH_BG,
                    action = { selectedMode.value = PreviewState.LOW_WITH_BG }
                )
            }
            // The two high-quality rows set HIGH_WITH_BG and HIGH_NO_BG. Each one shows as
            // selected only when it matches the shared selectedMode.
            ExportOption(
                title = stringResource(R.string.export_with_bg_title),
                subtitle = stringResource(R.string.export_with_bg_desc),
                selected = selectedMode.value == PreviewState.HIGH_WITH_BG,
                action = { selectedMode.value = PreviewState.HIGH_WITH_BG }
            )
            ExportOption(
                title = stringResource(R.string.export_no_bg_title),
                subtitle = stringResource(R.string.export_no_bg_desc),
                selected = selectedMode.value == PreviewState.HIGH_NO_BG,
                action = { selectedMode.value = PreviewState.HIGH_NO_BG }
            )
        }
        // Every tap gives haptic feedback and logs the export event. The export itself starts only
        // when a bitmap exists and neither loading flag is set.
        Button(
            onClick = {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                logExport()
                val bitmap = framedBitmap
                if (bitmap != null && !loadingValue.value && !exportingValue.value) {
                    // The export runs in the panel's scope; its result lowers the loading state, and the paywall
                    // (Pro options without VIP) closes the panel. With "display my art" on, a finished export also
                    // saves the artwork and its style for the display screen.
                    ShareClickAction(view, mode, map, scope, loadingState, model, model1, context, bitmap, selectedMode, isVip,
                        myArt, map, onDismiss, purchaseManager, shadowOffset, shadowFactor)()
                    // Once this is true, enabled below turns false and repeat taps are ignored for
                    // as long as the flag stays set.
                    loadingState.value = true
                }
            },
            modifier = Modifier
                .width(240.dp)
                .height(60.dp),
            enabled = !loadingState.value,
            shape = RoundedCornerShape(25.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (loadingState.value) Color.White.copy(alpha = 0.8f) else Color.White,
                disabledContainerColor = Color.White.copy(alpha = 0.8f)
            )
        ) {
            // The spinner takes the place of the label for as long as loadingState is true.
            if (loadingState.value) {
                CircularProgressIndicator()
            } else {
                Text(text = label)
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed-width text on the left with the switch pushed to the right edge by
            // SpaceBetween.
            Text(text = stringResource(2131690377), color = Color.White, fontSize = 15.sp)
            // The handler updates the local state and the stored preference together, so the
            // switch and the saved value agree.
            Switch(
                checked = myArt.value,
                onCheckedChange = { checked ->
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    myArt.value = checked
                    DisplayStorage.setDisplayMyArt(context, checked)
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = AccentColor
                )
            )
        }
    }
}

/**
 * A tappable 90 dp card for a high-quality option. It shows a fixed "4K" prefix, the title, the
 * subtitle and a ProBadge. When selected, it draws an accent border and turns all its text
 * accent-coloured. Selection belongs to the caller, which passes selected and updates it inside
 * action.
 */
@Composable
private fun ExportOption(title: String, subtitle: String, selected: Boolean, action: () -> Unit) {
    val view = LocalView.current
    Box(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .height(90.dp)
            .clip(RoundedCornerShape(25.dp))
            .background(Color.White.copy(alpha = 0.1f))
            .then(
                if (selected) Modifier.border(1.5.dp, AccentColor, RoundedCornerShape(25.dp)) else Modifier
            )
            .clickable {
                // Haptic feedback fires before the caller's action, so the user feels the tap even
                // if the action does nothing.
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                action()
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width the badge does not use, which keeps
            // the badge at the right edge.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "4K",
                        color = if (selected) AccentColor else Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = title,
                        color = if (selected) AccentColor else Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Text(
                    text = subtitle,
                    color = if (selected) AccentColor else Color.White,
                    fontSize = 16.sp
                )
            }
            ProBadge()
        }
    }
}

/**
 * A single-label card, 70 dp high, with the same selection border and accent text as ExportOption
 * but without the 4K prefix or badge.
 */
@Composable
private fun ExportAction(
    label: String,
    selected: Boolean,
    action: () -> Unit
) {
    val view = LocalView.current
    Box(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .height(70.dp)
            .clip(RoundedCornerShape(25.dp))
            .background(Color.White.copy(alpha = 0.1f))
            .then(
                if (selected) Modifier.border(1.5.dp, AccentColor, RoundedCornerShape(25.dp)) else Modifier
            )
            .clickable {
                // Same order as in ExportOption: haptic feedback, then the caller's action.
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                action()
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = if (selected) AccentColor else Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * A pill with a green gradient holding a small yellow circle with a star, followed by text. The
 * same string resource serves as both the icon's content description and the visible label.
 */
@Composable
private fun ProBadge() {
    Box(
        modifier = androidx.compose.ui.Modifier
            .clip(RoundedCornerShape(50.dp))
            .background(Brush.horizontalGradient(listOf(Color(0xFF00B69A), Color(0xFF50E3C2))))
            .padding(horizontal = 10.dp, vertical = 6.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 20 dp circle, clipped fully round by the 50 dp corner radius, with a 10 dp star
            // centred inside it.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clip(RoundedCornerShape(50.dp))
                    .background(Color.Yellow),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = stringResource(2131692293),
                    modifier = Modifier.size(10.dp),
                    tint = Color.Black
                )
            }
            Text(
                text = stringResource(2131692293),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
