/*
 * Handles a tap on the onboarding next button by logging a click event for the page, then either
 * animating the pager one page forward or, from page 2 on, logging completion and calling
 * onComplete.
 */
package onboarding

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.media.AnalyticsLogger

internal class NextClickAction(
    private val pageIndex: Int,
    private val scope: CoroutineScope,
    private val onComplete: () -> Unit,
    private val pagerState: PagerState
) : () -> Unit {

    override fun invoke() {
        // An index with no entry in pageNames is logged as "unknown_next_click".
        val pageName = pageNames.getOrNull(pageIndex) ?: "unknown"
        AnalyticsLogger.logEvent("${pageName}_next_click", null)
        if (pageIndex < 2) {
            scope.launch(block = PagerScrollCoroutine(pagerState, pageIndex))
        } else {
            AnalyticsLogger.logEvent("onboarding_completed", null)
            onComplete()
        }
    }
}
