/*
 * Watches the Boolean held in state through snapshotFlow and hands each emitted value to a
 * SessionCollector; however collection ends, whether normally, by error or by cancellation,
 * TextFields.release(scope) then runs.
 */
package app.artwork.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.editor.TextEditorView
import app.input.InputEvent
import app.input.KeyboardController
import app.input.LayoutResolver

suspend fun loadArtwork(
    scope: LayoutCache,
    state: MutableState<Any?>,
    keyboard: KeyboardController,
    editor: TextEditorView,
    event: InputEvent,
    resolver: LayoutResolver
) {
    try {
        snapshotFlow(StateGetterLambda(state, 1)).collect(SessionCollector(scope, keyboard, editor, event, resolver))
    } finally {
        TextFields.release(scope)
    }
}
