/*
 * Handles two unrelated jobs, chosen by the kind picked by the constructor. Kind 0 handles one
 * drag event of a reorderable list: it adds the event's y to a shared offset, moves the dragged
 * item by whole steps while that offset passes half a step, and launches an auto-scroll coroutine
 * near the visible edges. Kind 1 measures a vertical staggered grid: it reuses or recomputes
 * cached slots, turns padding into pixels, fixes the saved lane indices and offsets to the current
 * lane count, and hands the result of StaggeredGridMeasure.measure to the grid state.
 */
package framex.ui.categories

import C5.Ranges
import G3.IntOffsets
import K.MutableFloatState
import K.MutableIntState
import K.SnapshotMutableState
import K0.Constraints
import U.Snapshot
import U.SnapshotStateList
import U.Snapshots
import Y4.Property0
import app.frame.ui.ScrollableChecks
import b0.Offset
import c5.CoroutineBuilders
import com.google.android.gms.internal.play_billing.t0_2
import h5.ContextScope
import k3.StaggeredGridMeasure
import m0.PointerInputChange
import r.Orientation
import app.style.PaddingValuesImpl
import v.LazyListItem
import v.LazyListState
import w.LayoutMeasureScope
import x.ItemProvider
import x.MeasureContext
import x.SlotCache
import x.Slots
import x.StaggeredGridState
import kotlin.math.roundToInt

/**
 * The fields are untyped and read back with casts for each kind: for kind 0, list, source,
 * offsetState and layoutState hold the item list, the LazyListState, the drag offset and the
 * dragged index, and for kind 1 they hold the slot cache, the item provider property, the grid
 * state and the padding.
 */
class DragGestureHandler : kotlin.jvm.internal.Lambda<Any?>, (Any?, Any?) -> Any? {
    val kind: Int
    val density: Float
    val scope: ContextScope
    val list: Any
    val source: Any
    val offsetState: Any
    val layoutState: Any

    constructor(density: Float, list: SnapshotStateList<Any?>, animatedScrollState: LazyListState, scope: ContextScope, offsetState: MutableFloatState, indexState: MutableIntState) : super(2) {
        kind = 0; this.density = density; this.list = list; this.source = animatedScrollState; this.scope = scope; this.offsetState = offsetState; this.layoutState = indexState
    }

    constructor(slotCache: SlotCache, itemProvider: Property0, gridState: StaggeredGridState, padding: PaddingValuesImpl, density: Float, scope: ContextScope) : super(2) {
        kind = 1; this.list = slotCache; this.source = itemProvider; this.offsetState = gridState; this.layoutState = padding; this.density = density; this.scope = scope
    }

    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val change = o1 as PointerInputChange
                val dragAmount = (o2 as Offset).packedValue
                change.consume()
                val offset = offsetState as MutableFloatState
                val currentOffset = offset.floatValue
                setProgress(offset, Offset.getY(dragAmount) + currentOffset)
                val indexState = layoutState as MutableIntState
                var index = indexState.intValue
                // density is the height of one step in the list. Example: density 100 gives
                // threshold 50; with offset 30 and drag y +140 the offset becomes 170, so the item
                // moves from index 2 to 3 (offset 70) and then to 4 (offset -30), and the loop
                // stops.
                val threshold = 0.5f * density
                val items = list as SnapshotStateList<Any?>
                // Move the dragged item down while the offset passes half an item
                while (offset.floatValue > threshold && index >= 0 && index < items.lastIndex) {
                    val moved = items.removeAt(index)
                    index++
                    items.add(index, moved)
                    indexState.intValue = index
                    // Taking one step off keeps the remaining offset relative to the item's new
                    // slot, so the item stays under the pointer.
                    setProgress(offset, offset.floatValue - this.density)
                }
                // Move the dragged item up while the offset passes half an item upwards
                while (offset.floatValue < -threshold && index > 0) {
                    val moved = items.removeAt(index)
                    index--
                    items.add(index, moved)
                    indexState.intValue = index
                    setProgress(offset, offset.floatValue + this.density)
                }
                val listState = source as LazyListState
                val visibleItemsInfo = listState.layoutInfo.visibleItemsInfo as List<*>
                if (visibleItemsInfo.isNotEmpty()) {
                    // Indices are taken from the first and last visible entries, so an empty
                    // layout skips auto-scroll for this event.
                    val min = (visibleItemsInfo.first() as LazyListItem).index
                    val max = (visibleItemsInfo.last() as LazyListItem).index
                    // Scroll when the dragged item reaches the edge of the visible range
                    if (Offset.getY(dragAmount) > 0f && indexState.intValue >= max - 1) {
                        // Each drag event that meets the condition launches a new coroutine, which
                        // scrolls by that event's y.
                        CoroutineBuilders.launch(this.scope, null, AutoScrollUpCoroutine(listState, dragAmount, null), 3)
                    } else if (Offset.getY(dragAmount) < 0f && indexState.intValue <= min + 1) {
                        CoroutineBuilders.launch(this.scope, null, AutoScrollDownCoroutine(listState, dragAmount, null), 3)
                    }
                }
                return Unit
            }
            else -> {
                val measureScope = o1 as LayoutMeasureScope
                val constraints = (o2 as Constraints).value
                ScrollableChecks.checkScrollableContainerConstraints(constraints, Orientation.Vertical)
                val slotCache = list as SlotCache
                val slots: Slots
                // Slots are recomputed only when the constraints or the density differ from the
                // cached ones, or when nothing is cached yet; otherwise the cached Slots object is
                // reused.
                if (slotCache.cached != null && Constraints.areEqual(slotCache.constraints, constraints) && slotCache.density == measureScope.subcomposeScope.density) {
                    slots = slotCache.cached!!
                } else {
                    slotCache.constraints = constraints
                    slotCache.density = measureScope.subcomposeScope.density
                    slots = slotCache.calculation.invoke(measureScope, Constraints(constraints)) as Slots
                    slotCache.cached = slots
                }
                val itemProvider = (source as Property0).invoke() as ItemProvider
                val gridState = offsetState as StaggeredGridState
                // The new slots and span provider are stored on the grid state before the measure
                // context is built from that state.
                gridState.slots = slots
                gridState.hasMeasured = true
                gridState.spanProvider = itemProvider.intervalContent.spanProvider
                measureScope.subcomposeScope.layoutDirection
                val padding = layoutState as PaddingValuesImpl
                val subcompose = measureScope.subcomposeScope
                val top = padding.top
                val beforePadding = subcompose.roundToPx(top)
                subcompose.layoutDirection
                val bottom = padding.bottom
                val afterPadding = subcompose.roundToPx(bottom)
                val startPadding = subcompose.roundToPx(androidx.compose.foundation.layout.a_2.f(padding, subcompose.layoutDirection))
                // Example: a max height of 1000 px with 16 px top and 24 px bottom padding leaves
                // 960 px along the main axis.
                val mainAxisSize = Constraints.maxHeight(constraints) - beforePadding - afterPadding
                val contentOffset = IntOffsets.intOffset(startPadding, beforePadding)
                val start = androidx.compose.foundation.layout.a_2.f(padding, subcompose.layoutDirection)
                val horizontalPadding = subcompose.roundToPx(androidx.compose.foundation.layout.a_2.e(padding, subcompose.layoutDirection) + start)
                val verticalPadding = subcompose.roundToPx(bottom + top)
                val pinnedItems = t0_2.m(itemProvider, gridState.pinnedItems, gridState.beyondBoundsInfo)
                // The child width and height are inset by the total horizontal and vertical
                // padding.
                val childConstraints = Constraints.copy(constraints, Ranges.insetWidth(horizontalPadding, constraints), 0, Ranges.insetHeight(verticalPadding, constraints), 0, 10)
                // The density field is converted to pixels and passed to the measure context as
                // the spacing between items.
                val spacing = subcompose.roundToPx(density)
                val measureContext = MeasureContext(gridState, pinnedItems, itemProvider, slots, childConstraints, true, measureScope, mainAxisSize, contentOffset, beforePadding, afterPadding, spacing, scope)
                val laneInfo = measureContext.laneInfo
                val scrollPosition = gridState.scrollPosition
                // Lane indices and offsets are read inside a snapshot without read observation
                val snapshot = Snapshots.createTransparentSnapshot(Snapshots.threadSnapshot.get() as Snapshot, null, false)
                var indices: IntArray
                var offsets: IntArray
                // The previous snapshot is restored in the inner finally before the outer finally
                // disposes the transparent one, so an exception during remapping still leaves the
                // thread's current snapshot in place.
                try {
                    val previous = snapshot.makeCurrent()
                    try {
                        indices = gridState.remapIndices(itemProvider, (scrollPosition.indicesState as SnapshotMutableState).value as IntArray)
                        offsets = (scrollPosition.offsetsState as SnapshotMutableState).value as IntArray
                        val laneCount = measureContext.laneCount
                        // When the lane count changes, the lane info is reset, saved lane indices
                        // are kept where present and not -1, lane 0 falls back to 0, and any other
                        // lane starts one past the maxInRange result over the lanes before it.
                        // Extra saved lanes are dropped.
                        if (indices.size != laneCount) {
                            laneInfo.reset()
                            val resized = IntArray(laneCount)
                            for (lane in 0 until laneCount) {
                                val item = if (lane < indices.size && indices[lane] != -1) {
                                    indices[lane]
                                } else if (lane == 0) {
                                    0
                                } else {
                                    StaggeredGridMeasure.maxInRange(resized, 0 until lane) + 1
                                }
                                resized[lane] = item
                                laneInfo.setLane(item, lane)
                            }
                            indices = resized
                        }
                        if (offsets.size != laneCount) {
                            val resized = IntArray(laneCount)
                            for (lane in 0 until laneCount) {
                                // Missing lanes copy the offset of the lane before them. Example:
                                // [10, -5] for 4 lanes becomes [10, -5, -5, -5], and [10, -5, 3]
                                // for 2 lanes becomes [10, -5].
                                resized[lane] = if (lane < offsets.size) offsets[lane] else if (lane == 0) 0 else resized[lane - 1]
                            }
                            offsets = resized
                        }
                    } finally {
                        Snapshot.restoreCurrent(previous)
                    }
                } finally {
                    snapshot.dispose()
                }
                // The pending scroll amount is rounded to whole pixels, and the result is applied
                // to the grid state and also returned as the measure result.
                val result = StaggeredGridMeasure.measure(measureContext, gridState.scrollToBeConsumed.roundToInt(), indices, offsets, true)
                gridState.applyMeasureResult(result, false)
                return result
            }
        }
    }
}
