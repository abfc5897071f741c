/*
 * Collects the model's flow through a ListUpdater holding an empty list and index 2.
 */
package app.flow

import K.Y_2
import java.util.ArrayList

class FrameLoadThird(private val model: ActionChannel, private val flow: Y_2<Boolean>) {
    suspend fun load() {
        model.flow.collect(ListUpdater(ArrayList(), flow, 2))
    }
}
