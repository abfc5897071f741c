/*
 * Collects the model's flow through a ListUpdater holding an empty list and index 1.
 */
package app.flow

import K.Y_2
import java.util.ArrayList

class FrameLoadSecond(private val model: ActionChannel, private val flow: Y_2<Boolean>) {
    suspend fun load() {
        model.flow.collect(ListUpdater(ArrayList(), flow, 1))
    }
}
