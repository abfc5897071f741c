/*
 * Defines the composable shown where there is no item: a 32 dp circle filled with the surface
 * color at half alpha, with a 22 dp icon centered in it and tinted in the primary text color.
 */
package app.frame.download

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.style.ColorValues
import androidx.compose.foundation.shape.CircleShape
import com.syvefen.android.R

/**
 * The getter builds a new lambda on every read, so two reads never return the same instance.
 */
val EmptyPlaceholderContent: @Composable () -> Unit
  get() = {
    val placeholderSize = 32.dp
    val iconSize = 22.dp
    Box(
        modifier =
            Modifier.size(placeholderSize)
                .background(ColorValues.surface.copy(alpha = 0.5f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
      // The description comes from a string resource, so screen readers announce it in the current
      // locale.
      Image(
          painter = painterResource(id = R.drawable.ic_genbg_select_ratio),
          contentDescription = stringResource(id = R.string.cd_empty_placeholder),
          modifier = Modifier.size(iconSize),
          colorFilter = ColorFilter.tint(ColorValues.primaryText),
      )
    }
  }
