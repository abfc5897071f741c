/*
 * Builds the scale panel for the inner or outer frame. The frame config comes from HomeViewModel,
 * with FrameConfig.DEFAULT when it is null. Its frameScale seeds a local slider state. Slider
 * moves update that state and call model.scaleFrame at once, and a drag flag limits the scale
 * analytics event to one per drag. A panel-view event is logged when the panel enters composition.
 */
package app.frame.download

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.actions.FrameType
import app.media.AnalyticsLogger
import app.purchase.LocalPurchaseManager
import app.style.ColorTokens
import app.style.ColorValues
import com.syvefen.android.R
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.ui.home.home.HomeViewModel
import grid.ItemGrid

@Composable fun adjustFramePanel(frameType: FrameType, model: HomeViewModel, modifier: Modifier) {
  val pm = LocalPurchaseManager.current
  // With no purchase manager, the VIP flag is a remembered false state, so analytics still carry
  // an is_vip value.
  val isVip = pm?.isVipFlow?.collectAsState() ?: remember { mutableStateOf(false) }

  val analyticsData =
      mapOf(
          "source" to "adjustframepanel",
          "is_vip" to isVip.value,
          "frame_type" to frameType.value,
      )
  val zenmeNia = model.getCurrentZenmeNia()

  val currentFrameConfig =
      when (frameType) {
        FrameType.INNER_FRAME -> zenmeNia.innerFrame
        FrameType.OUTER_FRAME -> zenmeNia.outerFrame
      } ?: FrameConfig.DEFAULT

  // Keyed on frameScale, so a new value from the model replaces the local state, and between such
  // changes the slider owns it. The value passes through ItemGrid.clampScale with the slider
  // bounds 0.2 and 2.0.
  val currentScale =
      remember(currentFrameConfig.frameScale) {
        mutableStateOf(
            ItemGrid.clampScale(currentFrameConfig.frameScale, 0.2f, 2.0f)
        )
      }
  val isScaleDragging = remember { mutableStateOf(false) }

  // Rewrites the state after composition whenever frameScale changes, using the same bounds.
  LaunchedEffect(currentFrameConfig.frameScale) {
    currentScale.value =
        ItemGrid.clampScale(currentFrameConfig.frameScale, 0.2f, 2.0f)
  }

  // Keyed on Unit, so it runs once per entry into composition with the analyticsData built on that
  // pass.
  LaunchedEffect(Unit) { AnalyticsLogger.logEvent("fx_frame_panel_view", analyticsData) }

  Column(
      modifier = modifier.fillMaxWidth().background(ColorValues.surface).padding(vertical = 20.dp),
      verticalArrangement = Arrangement.spacedBy(20.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    val titleText =
        stringResource(if (frameType == FrameType.INNER_FRAME) R.string.frame_inner else R.string.frame_outer)
    Text(text = titleText, color = ColorValues.primaryText, fontSize = 19.sp, fontWeight = FontWeight.Bold)

    Spacer(modifier = Modifier.height(30.dp))

    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(
          text = stringResource(R.string.frame_scale_value, currentScale.value),
          color = ColorValues.primaryText,
          fontSize = 15.sp,
      )

      // Every move calls model.scaleFrame, not only the end of a drag. onValueChangeFinished
      // clears the flag so the next drag logs again. steps 17 splits 0.2..2.0 into 18 intervals of
      // 0.1, which gives 19 positions.
      Slider(
          value = currentScale.value,
          onValueChange = { newValue: Float ->
            // The first change of a drag is logged (as the compiled handler, MultiActionLambda kind 7, does).
            if (!isScaleDragging.value) AnalyticsLogger.logEvent("fx_adjustframepanel_scale_change", analyticsData)
            isScaleDragging.value = true
            currentScale.value = newValue
            model.scaleFrame(newValue, frameType)
          },
          onValueChangeFinished = {
            isScaleDragging.value = false
          },
          valueRange = 0.2f..2.0f,
          steps = 17,
          colors =
              SliderDefaults.colors(
                  thumbColor = ColorTokens.primary,
                  activeTrackColor = ColorTokens.primary,
                  inactiveTrackColor = ColorValues.primaryText.copy(alpha = 0.3f),
              ),
          modifier = Modifier.fillMaxWidth(),
      )

      Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(
            text = stringResource(R.string.frame_scale_smaller),
            color = ColorValues.secondaryText,
            fontSize = 13.sp,
        )
        Text(
            text = stringResource(R.string.frame_scale_bigger),
            color = ColorValues.secondaryText,
            fontSize = 13.sp,
        )
      }
    }

    // The weighted spacer takes any leftover height in the outer Column and keeps the content at
    // the top.
    Spacer(modifier = Modifier.weight(1f))
  }
}
