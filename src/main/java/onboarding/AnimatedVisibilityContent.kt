/*
 * Draws the onboarding "next" button as a composable function object that takes an
 * AnimatedVisibilityScope, so it can be passed straight in as the content of a visibility
 * animation. Every click is handled by a NextClickAction built from the same page index, scope,
 * completion callback and pager state, and only isLargeScreen changes the button's size.
 */
package onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvefen.android.R
import kotlinx.coroutines.CoroutineScope
import theme.ButtonContainerColor

internal class AnimatedVisibilityContent(
    private val isLargeScreen: Boolean,
    private val pageIndex: Int,
    private val scope: CoroutineScope,
    private val onComplete: () -> Unit,
    private val pagerState: PagerState
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // Large screens get 32 dp side padding, 72 dp height and at most 360 dp width; other
        // screens get 24 dp, 65 dp and 300 dp, and both are at least 250 dp wide. The 30 in the
        // shape is a percentage of the shorter side, so a 65 dp-tall button gets corners of about
        // 19.5 dp.
        Button(
            onClick = NextClickAction(pageIndex, scope, onComplete, pagerState),
            modifier = Modifier
                .padding(horizontal = if (isLargeScreen) 32.dp else 24.dp)
                .height(if (isLargeScreen) 72.dp else 65.dp)
                .widthIn(min = 250.dp, max = if (isLargeScreen) 360.dp else 300.dp),
            shape = RoundedCornerShape(30),
            colors = ButtonDefaults.buttonColors(containerColor = ButtonContainerColor)
        ) {
            Text(text = stringResource(R.string.onboarding_next))
        }
    }
}
