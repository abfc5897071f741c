package resizepanel

import android.content.Context

/**
 * Start-up hook of the resize panel (app.resizepanel). The panel keeps no state that needs the
 * application: it reads its settings from composition locals and its arguments, so setup has nothing
 * to prepare.
 */
object ResizePanelSetup {
    fun setup(context: Context) {
    }
}
