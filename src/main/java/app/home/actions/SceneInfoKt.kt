/*
 * Draws a white top bar whose height is the status bar inset plus 64dp, with a 64dp content row
 * placed below the inset. Two fixed-width icon slots flank a centered title and subtitle, and each
 * button gives a haptic tap before its callback. The title briefly scales up whenever its text
 * changes, driven by a flag that a keyed effect turns on and off. calculateTopOffset supplies the
 * bar height, so callers can reuse the same value.
 */
package app.home.actions

import android.app.Activity
import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.view.WindowCompat
import kotlinx.coroutines.delay

/**
 * Width of each side slot: two 48dp buttons fill it exactly, and equal slots on both sides keep
 * the center column centered on screen.
 */
val spacing: Dp = 96.dp

/**
 * 顶部栏：左右各两个操作按钮，中间为标题与副标题
 */
@Composable
fun SceneInfo(
    title: String,
    subtitle: String,
    clickHandler: () -> Unit,
    actionOne: () -> Unit,
    actionTwo: () -> Unit,
    actionThree: () -> Unit,
    modifier: Modifier
) {
    // Flag toggled by the effect below; the animated scale follows it with a 350ms tween between
    // 1.0 and 1.05.
    val titleEnlarged = remember { mutableStateOf(false) }
    val titleScale by animateFloatAsState(
        targetValue = if (titleEnlarged.value) 1.05f else 1.0f,
        animationSpec = tween(350),
        label = "titleScale"
    )
    // Keyed on title, so it runs on first composition and restarts on each change; a restart
    // cancels the pending reset, and the new run resets the flag itself.
    LaunchedEffect(title) {
        // 标题变化时短暂放大
        titleEnlarged.value = true
        // Waiting as long as the tween lets the scale come close to 1.05 before easing back, for a
        // pulse of about 700ms.
        delay(350)
        titleEnlarged.value = false
    }
    val view = LocalView.current
    // Skipped in layout previews, where there is no real window.
    if (!view.isInEditMode) {
        SideEffect {
            // A context that is not an Activity gives no window, so the status bar is left
            // unchanged.
            val window = (view.context as? Activity)?.window ?: return@SideEffect
            // Light-status-bar mode asks for dark icons, so they stay readable over the white bar
            // drawn behind the status bar.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
        }
    }
    val topBarHeight = calculateTopOffset()
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(topBarHeight)
            .shadow(2.dp)
            .background(Color.White)
            .zIndex(1f)
    ) {
        // statusBarsPadding pushes this 64dp row below the inset, matching the inset-plus-64dp
        // height from calculateTopOffset.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(64.dp)
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.width(spacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // All four buttons give haptic feedback before calling their callback.
                IconButton(
                    onClick = {
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        clickHandler()
                    },
                    modifier = Modifier.size(48.dp)
                ) {
                    Icon(imageVector = Icons.Default.Menu, contentDescription = null)
                }
                IconButton(
                    onClick = {
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        actionOne()
                    },
                    modifier = Modifier.size(48.dp)
                ) {
                    Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                }
            }
            // Takes the width left after both 96dp slots and 4dp padding per side: on a 360dp
            // screen, 360 - 8 - 192 = 160dp for the text.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // scale changes only drawing, not layout, so the enlarged title can draw slightly
                // past its measured bounds without reflowing its siblings.
                Text(
                    text = title,
                    modifier = Modifier.scale(titleScale),
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = subtitle,
                    color = Color.DarkGray,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // Arrangement.End keeps the buttons against the right edge if the slot has spare
            // width.
            Row(
                modifier = Modifier.width(spacing),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = {
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        actionTwo()
                    },
                    modifier = Modifier.size(48.dp)
                ) {
                    Icon(imageVector = Icons.Default.Share, contentDescription = null)
                }
                IconButton(
                    onClick = {
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        actionThree()
                    },
                    modifier = Modifier.size(48.dp)
                ) {
                    Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                }
            }
        }
    }
}

/**
 * 计算顶部栏高度：状态栏高度加 64dp
 *
 * @return Dp
 */
@Composable
fun calculateTopOffset(): Dp {
    val statusBars = WindowInsets.statusBars
    // The inset top is in pixels; for example, 72px at density 3 gives 24dp, so the bar is 88dp
    // tall.
    return with(LocalDensity.current) { statusBars.getTop(this).toDp() } + 64.dp
}
