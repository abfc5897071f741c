package app.home.edit

import app.media.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope

/** The shadow panel's LaunchedEffect: logs that the panel was shown, with the panel's event parameters. */
class EditorPanelContent(
    private val params: Map<String, Any>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AnalyticsLogger.logEvent("fx_shadowadjustpanel_loaded", params)
    }
}
