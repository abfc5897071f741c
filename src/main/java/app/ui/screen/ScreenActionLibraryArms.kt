/*
 * Runs one of twelve small actions chosen by caseIndex. Each arm casts receiver and argument to
 * the types it needs and returns Unit, true, an Offset or a File. The arms cover keeping
 * text-field state in step, IME actions and showing the keyboard, placing the selection magnifier,
 * bottom-sheet anchoring and density, recording snapshot writes, forwarding gestures, navigation,
 * and DataStore file naming. A caseIndex with the wrong receiver or argument type throws
 * ClassCastException. Any caseIndex that is not listed falls through and returns Unit.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.e0_2
import androidx.compose.ui.unit.Density
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.m_2
import app.artwork.ChangeRecorder
import app.artwork.DataStoreName
import app.artwork.DrawState
import app.artwork.FocusState
import app.artwork.IdentitySet
import app.artwork.KeyboardController
import app.artwork.KeyboardEvent
import app.artwork.OffsetValue
import app.artwork.SelectionManager
import app.artwork.ui.SelectionMode
import app.artwork.StyledText
import app.artwork.TextInputEvent
import app.frame.ui.ComponentHandle
import app.frame.ui.ComposeSupport
import app.frame.ui.FocusHandle
import app.frame.ui.GestureEvent
import app.frame.ui.GestureHost
import app.ui.SheetLaunchBlock
import app.ui.SliderStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Arms 1-3 and 6-14 of [ScreenActionLambda], moved out of it as they are: copies of library lambdas
 * (BasicTextField value/keyboard/selection handling, material3 ModalBottomSheet / SheetState, snapshot
 * write observation, pointer input, navigation-compose, DataStore file naming) merged into that class.
 * The build uses the libraries; this file is not built.
 */
class ScreenActionLibraryArms(val receiver: Any?, val caseIndex: Int, val argument: Any?) {
    fun invoke(): Any? {
        when (caseIndex) {
            1 -> {
                val state = receiver as DrawState
                val mutableState = argument as MutableState<DrawState>
                val currentState = mutableState.value
                // The write happens only when the selection or the composition differs. A change
                // that leaves both equal makes no write for the state's observers to see.
                if (state.selection != currentState.selection || state.composition != currentState.composition) {
                    mutableState.value = state
                }
                return Unit
            }
            2 -> {
                val controller = receiver as KeyboardController
                val focusState = argument as FocusState
                // Forwards the focus state's IME action to the controller. The arm returns true
                // whatever the callback does.
                controller.onImeAction.invoke(TextInputEvent(focusState.imeAction))
                return true
            }
            3 -> {
                val controller = receiver as KeyboardController
                // Without focus, the tap only requests focus. With focus already held, it asks the
                // input service to show the software keyboard.
                if (!controller.hasFocus) {
                    (argument as FocusHandle).request()
                } else {
                    val view = controller.softwareKeyboard
                    if (view != null) {
                        val textInputService = (view as e0_2).a
                        // Only show the keyboard while an input session is active.
                        if (textInputService.currentSession.get() != null) {
                            textInputService.platformService.sendCommand(KeyboardEvent.ShowKeyboard)
                        }
                    }
                }
                return true
            }
            6 -> {
                // The high 32 bits of this packed value act as a width below. Half of that width
                // is the farthest the drag may sit from the line before the magnifier hides.
                val packedSize = ((argument as MutableState<*>).value as OffsetValue).packedValue
                val holder = receiver as SelectionManager
                val dragPosition = holder.dragPosition
                if (dragPosition == null) {
                    return Offset.Unspecified
                }
                var text: StyledText? = null
                val watchTextLayout = holder.fieldState
                if (watchTextLayout != null) {
                    text = watchTextLayout.textDelegate.text as StyledText?
                }
                if (text == null || text.text.length == 0) {
                    return Offset.Unspecified
                }
                val handle = holder.draggingHandle.value as SelectionMode?
                // Selection ranges pack the start in the high 32 bits and the end in the low 32 bits.
                val rangeStart = when (handle) {
                    null -> return Offset.Unspecified
                    // For example, a selection packed as (3 shl 32) or 7 gives offset 3 for the
                    // cursor and start handles and offset 7 for the end handle.
                    SelectionMode.Cursor, SelectionMode.SelectionStart -> holder.currentValue.selection shr 32
                    SelectionMode.SelectionEnd -> holder.currentValue.selection and 0xffffffffL
                }
                val targetOffset = rangeStart.toInt()
                val fieldState = holder.fieldState
                val layout = fieldState?.layoutResult
                if (layout == null) {
                    return Offset.Unspecified
                }
                val state = holder.fieldState
                val lineText = if (state != null) state.textDelegate.text as StyledText? else null
                if (lineText == null) {
                    return Offset.Unspecified
                }
                // toTransformed maps the raw offset into the displayed text. The clamp keeps it
                // within 0 to the text length, so lineForOffset always gets an offset that exists.
                val limit = holder.offsetMapping.toTransformed(targetOffset).coerceIn(0, lineText.text.length)
                val horizontalPosition = layout.toInnerCoordinates(dragPosition).x
                val paragraph = layout.paragraph
                val line = paragraph.lineForOffset(limit)
                val lineLeft = paragraph.lineLeft(line)
                val lineRight = paragraph.lineRight(line)
                // Min and max are used because lineLeft can be greater than lineRight. For
                // example, a drag at x 250 on a line from 0 to 200 clamps to 200. With a packed
                // width of 80, the gap of 50 exceeds 40, so the arm returns Unspecified.
                val clampedX = horizontalPosition.coerceIn(Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                // Hide when the drag is farther from the line than half the packed width.
                if (Math.abs(horizontalPosition - clampedX) > (packedSize shr 32).toInt() / 2) {
                    return Offset.Unspecified
                }
                val lineTop = paragraph.lineTop(line)
                // This is the vertical middle of the line. A line from top 10 to bottom 30 gives
                // 20.
                val centerY = (paragraph.lineBottom(line) - lineTop) / 2 + lineTop
                return ComposeSupport.offsetOf(clampedX, centerY)
            }
            7 -> {
                val clickHandler = receiver as SliderStateHolder
                val dragScope = clickHandler.dragScope
                val anchors = clickHandler.anchors
                val touchGestures = argument as SheetValue
                // positionOf returns NaN when the anchors hold no position for this value. In that
                // case the offset and velocity stay as they are, but currentValue is still set
                // below.
                val position = anchors.positionOf(touchGestures)
                if (!position.isNaN()) {
                    val draggableState = dragScope.state
                    draggableState.offset.update(position)
                    draggableState.lastVelocity.update(0.0f)
                    clickHandler.dragTarget = null
                }
                clickHandler.currentValue = touchGestures
                return Unit
            }
            8 -> {
                (receiver as SheetState).density = argument as Density
                return Unit
            }
            9 -> {
                val onTapAnalytics = receiver as SheetState
                // Moves toward PartiallyExpanded only when confirmValueChange accepts it. The arm
                // returns true even when the change is refused.
                if (onTapAnalytics.anchoredDraggableState.confirmValueChange.invoke(SheetValue.PartiallyExpanded) as Boolean) {
                    (argument as CoroutineScope).launch(block = SheetLaunchBlock(onTapAnalytics, null))
                }
                return true
            }
            10 -> {
                val identitySet = receiver as IdentitySet
                val values = identitySet.values
                val size = identitySet.size
                var index = 0
                // Only the first size slots of values are live, so the loop stops at size rather
                // than at the array's length.
                while (index < size) {
                    val blockState = values[index] as Any
                    (argument as ChangeRecorder).recordWrite(blockState)
                    index++
                }
                return Unit
            }
            11 -> {
                val viewHolder = receiver as GestureHost
                val node = argument as GestureEvent
                viewHolder.onEvent.invoke(node)
                return Unit
            }
            12 -> {
                val properties = (argument as ComponentHandle).fetchProperties()
                val ref = receiver as Ref.ObjectRef<Any?>
                // Hands the fetched properties back through the ref, which the caller reads after
                // invoke returns.
                ref.element = properties
                return Unit
            }
            13 -> {
                (receiver as m_2).e(argument as NavBackStackEntry, false)
                return Unit
            }
            14 -> {
                val buffer = receiver as Context
                val target = (argument as DataStoreName).name
                // Uses the application context's filesDir. For example, the name "settings" gives
                // filesDir/datastore/settings.preferences_pb.
                return File(buffer.applicationContext.filesDir, "datastore/" + target + ".preferences_pb")
            }
        }
        // Reached by arm 13 and by any caseIndex no arm handles.
        return Unit
    }
}
