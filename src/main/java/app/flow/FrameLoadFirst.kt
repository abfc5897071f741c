package app.flow

import K.Y_2
import java.util.ArrayList

class FrameLoadFirst(private val model: ActionChannel, private val flow: Y_2<Boolean>) {
    // Never returns: collects the shared flow, tracking its entries in a fresh list
    suspend fun load() {
        // Only this last argument, 0, differs from FrameLoadSecond and FrameLoadThird.
        model.flow.collect(ListUpdater(ArrayList(), flow, 0))
    }
}
