/*
 * Animates the pager from pageIndex to the next page with a default spring, suspending until the
 * scroll finishes.
 */
package onboarding

import androidx.compose.animation.core.spring
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class PagerScrollCoroutine(
    private val pagerState: PagerState,
    private val pageIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(pageIndex + 1, animationSpec = spring())
    }
}
