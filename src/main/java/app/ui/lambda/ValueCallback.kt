/*
 * Adapts about thirty unrelated single-argument actions to one function type, selected by the
 * integer kind fixed at construction. Each call casts the argument and the captured target to the
 * types its kind expects, then either mutates the target or argument, forwards to another object,
 * or computes a return value. Kinds 0 to 27 have explicit branches, and every other value,
 * negatives included, falls to the final layer-clipping branch. A mismatch between kind and the
 * actual runtime types fails with a ClassCastException at the cast. Several branches take locks
 * owned by the target before touching shared state.
 */
package app.ui.lambda

import androidx.compose.ui.platform.f0_2
import androidx.compose.ui.platform.l0_2
import animation.AlphaAnimation
import animation.AnimationVector4D
import animation.ScaleAnimation
import cache.CacheJournal
import channels.EventChannel
import collection.ObjectIntMap
import app.color.ColorSpace
import colorspace.ColorSpaces
import com.syvefen.android.ui.home.display.DisplayViewModel
import com.google.android.gms.internal.measurement.C1_2
import coroutines.ResumableContinuation
import datastore.FileStore
import datastore.FinalState
import effects.DisposeCallback
import focus.FocusState
import focus.FocusStateNode
import font.FontResolver
import font.TypefaceRequest
import foundation.CompletionCallback
import foundation.ScrollerPosition
import graphics.Color
import graphics.ColorFactory
import graphics.GraphicsLayerElement
import graphics.GraphicsLayerScope
import graphics.Matrix
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.LayoutNode
import layout.LayoutNodes
import modifier.TraversableNode
import nodes.ContinuationHolder
import nodes.TargetNode
import runtime.ChoreographerCallback
import runtime.CompositionTracker
import runtime.FrameScheduler
import runtime.MutableState
import runtime.MutationPolicy
import runtime.Recomposer
import runtime.RecomposerState
import runtime.State
import runtime.StateFactory
import saveable.SaveableHolder
import semantics.SemanticsProperties
import semantics.SemanticsReceiver
import shape.LayerShape
import snapshots.SnapshotMutableState
import snapshots.SnapshotStateObserver
import sync.ReleasableLock
import traversal.TraversalAction
import units.PackedSize
import util.MathUtils
import values.SemanticsValue
import visitors.NodeVisitor

/**
 * Single-argument callback whose action is selected by [kind].
 */
class ValueCallback(
    val kind: Int,
    val target: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Returns Unit for most side-effecting kinds, and a computed value for kinds 3, 4, 5, 6, 11,
     * 12, 14, 15, 22, 24, 25 and 26.
     */
    override fun invoke(argument: Any?): Any? {
        // Only kind 11 assigns this, and it stays null when the saved state holds null.
        var restored: Any? = null
        // Kind 12 returns this when the holder has no registry, so values then count as saveable.
        val fallback = true
        when (kind) {
            0 -> {
                SemanticsProperties.valueKey.setValue(argument as SemanticsReceiver, target as SemanticsValue)
                return Unit
            }
            1 -> {
                val layer = argument as GraphicsLayerScope
                val animation = target as ScaleAnimation
                layer.scaleX = (animation.scale.value as Number).toFloat()
                // Both axes read the same scale value, so the layer always scales uniformly.
                layer.scaleY = (animation.scale.value as Number).toFloat()
                return Unit
            }
            2 -> {
                val values = (argument as Matrix).values
                val node = target as LayoutNode
                // requireOwner runs before the matrix is applied, so a node without an owner fails
                // here.
                LayoutNodes.requireOwner(node).applyMatrix(node, values)
                return Unit
            }
            3 -> {
                // Clamps the scroll delta so the offset stays within 0..maximum
                var delta = (argument as Number).toFloat()
                val position = target as ScrollerPosition
                val newOffset = position.offset.floatValue + delta
                val maximum = position.maximum
                val maximumValue = maximum.floatValue
                val offset = position.offset
                // Example: offset 90, maximum 100, argument 25 gives newOffset 115, so delta
                // becomes 10, offset ends at 100 and 10 is returned. Offset 5 with argument -8
                // gives -3, so delta becomes -5 and offset ends at 0.
                if (newOffset > maximumValue) {
                    delta = maximum.floatValue - offset.floatValue
                } else if (newOffset < 0.0f) {
                    delta = -offset.floatValue
                }
                offset.floatValue = offset.floatValue + delta
                // Returns the delta actually consumed, which can be smaller than the requested
                // one.
                return delta
            }
            4 -> {
                // Resolves the same request without a font family
                val request = argument as TypefaceRequest
                val fontWeight = request.fontWeight
                val fontSynthesis = request.fontSynthesis
                val cacheKey = request.cacheKey
                val fontStyle = request.fontStyle
                // Weight, style, synthesis and cache key are carried over unchanged, and only the
                // first argument is null.
                val defaultRequest = TypefaceRequest(null, fontWeight, fontStyle, fontSynthesis, cacheKey)
                return (target as FontResolver).resolve(defaultRequest).value
            }
            // A collection that contains itself prints a placeholder here instead of calling its
            // own toString again.
            5 -> return if (argument === (target as AbstractCollection<*>)) "(this Collection)" else argument.toString()
            6 -> {
                val entry = argument as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // Keys and values that are the map itself get a placeholder, applied to each side
                // independently.
                val keyBuilder = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                return keyBuilder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            7 -> {
                FrameScheduler.choreographer.removeFrameCallback(target as ChoreographerCallback)
                return Unit
            }
            8 -> {
                val cause = argument as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed")
                // The incoming throwable, possibly null, becomes the cause of the cancellation.
                cancellation.initCause(cause)
                val recomposer = target as Recomposer
                // Both the runner check and the state change happen under the recomposer's lock,
                // so they see one consistent job value.
                synchronized(recomposer.stateLock) {
                    val runnerJob = recomposer.runnerJob
                    if (runnerJob != null) {
                        // With a running job, the state moves to ShuttingDown and the job is
                        // cancelled. The final step is left to a CompletionCallback of kind 11
                        // that runs when the job finishes.
                        recomposer.state.updateState(null, RecomposerState.ShuttingDown)
                        runnerJob.cancel(cancellation)
                        recomposer.pendingContinuation = null
                        runnerJob.invokeOnCompletion(CompletionCallback(recomposer, 11, cause))
                    } else {
                        // With no job, the shutdown completes at once and the cancellation is
                        // stored as the close cause.
                        recomposer.closeCause = cancellation
                        recomposer.state.updateState(null, RecomposerState.ShutDown)
                    }
                }
                return Unit
            }
            9 -> {
                (target as CompositionTracker).recordRead(argument)
                return Unit
            }
            10 -> {
                (target as CacheJournal).hasErrors = true
                return Unit
            }
            11 -> {
                // Restores a saved state value, keeping the original mutation policy
                val state = argument as MutableState<*>
                // Throws IllegalArgumentException for any other MutableState implementation.
                require(state is SnapshotMutableState<*>)
                if (state.value != null) {
                    val value = state.value
                    restored = ((target as C1_2).p as (Any?) -> Any?).invoke(value!!)
                }
                @Suppress("UNCHECKED_CAST")
                val policy = (state as SnapshotMutableState<*>).policy as MutationPolicy<Any?>
                // The new state gets the original policy, so equality checks on later writes
                // behave as before.
                return StateFactory.mutableStateOf(restored, policy)
            }
            12 -> {
                val registry = (target as SaveableHolder).registry
                // Without a registry this returns the fallback value true.
                return if (registry != null) registry.canBeSaved(argument) else fallback
            }
            13 -> {
                val observer = target as SnapshotStateObserver
                synchronized(observer.lock) {
                    // Both the current map and its scope must already be set, otherwise the
                    // non-null assertions throw.
                    val map = observer.currentMap!!
                    val scope = map.currentScope!!
                    val token = map.currentToken
                    var reads = map.currentScopeReads
                    // The per-scope read map is created lazily on the first read and registered
                    // under the scope before any read is recorded into it.
                    if (reads == null) {
                        reads = ObjectIntMap()
                        map.currentScopeReads = reads
                        map.scopeToValues.set(scope, reads)
                    }
                    map.recordRead(argument, token, scope, reads)
                }
                return Unit
            }
            14 -> {
                (argument as TraversableNode).visit(target as NodeVisitor)
                // Always returns true after the visit, whatever the visitor did.
                return true
            }
            15 -> return DisposeCallback(5, target as f0_2)
            16 -> {
                // Only the call that flips the flag from false to true sends the event, so later
                // calls send nothing.
                val compareAndSet = l0_2.b.compareAndSet(false, true)
                if (compareAndSet) {
                    (target as EventChannel).trySend(Unit)
                }
                return Unit
            }
            17 -> {
                val layer = argument as GraphicsLayerScope
                val element = target as GraphicsLayerElement
                layer.scaleX = element.scaleX
                layer.scaleY = element.scaleY
                layer.alpha = element.alpha
                // Translation X is fixed at zero, while translation Y is copied from the element.
                layer.translationX = 0.0f
                layer.translationY = element.translationY
                layer.shadowElevation = element.shadowElevation
                val rotationZ = element.rotationZ
                // Rotation and camera distance set their bit in mutatedFields only when the value
                // actually changes.
                if (layer.rotationZ != rotationZ) {
                    layer.mutatedFields = layer.mutatedFields or 0x400
                    layer.rotationZ = rotationZ
                }
                val cameraDistance = element.cameraDistance
                if (layer.cameraDistance != cameraDistance) {
                    layer.mutatedFields = layer.mutatedFields or 0x800
                    layer.cameraDistance = cameraDistance
                }
                layer.transformOrigin = element.transformOrigin
                layer.shape = element.shape
                layer.clip = element.clip
                // Render effect and compositing strategy are reset on every call, not copied from
                // the element.
                layer.renderEffect = null
                layer.ambientShadowColor = element.ambientShadowColor
                layer.spotShadowColor = element.spotShadowColor
                layer.compositingStrategy = 0
                return Unit
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                (target as ResumableContinuation<Unit>).resumeWith(Result.success(Unit))
                return Unit
            }
            19 -> {
                val state = argument as FocusState
                val node = target as FocusStateNode
                // The node's focus state is updated before the listener runs, so the listener sees
                // the new state.
                node.setFocusState(state)
                val listener = node.onFocusChanged
                if (listener != null) {
                    (listener as (Any?) -> Any?).invoke(state)
                }
                return Unit
            }
            20 -> {
                val error = argument as Throwable?
                if (error != null) {
                    (target as FileStore).state.updateState(null, FinalState(error))
                }
                val lock = FileStore.activeFilesLock
                val store = target as FileStore
                // The path is removed from the shared active-files set in every case, under its
                // class-wide lock.
                synchronized(lock) {
                    FileStore.activeFiles.remove(store.file.absolutePath)
                }
                return Unit
            }
            21 -> {
                (target as ReleasableLock).release()
                return Unit
            }
            22 -> {
                val action: TraversalAction
                // An active node clears the captured flag and stops the traversal, and an inactive
                // node lets it continue.
                if ((argument as TargetNode).isActive) {
                    (target as Ref.BooleanRef).element = false
                    action = TraversalAction.CancelTraversal
                } else {
                    action = TraversalAction.ContinueTraversal
                }
                return action
            }
            23 -> {
                val cause = argument as Throwable?
                val holder = target as ContinuationHolder
                val continuation = holder.continuation
                // The pending continuation is cancelled with the given cause, and the holder is
                // then cleared so it is not cancelled twice.
                if (continuation != null) {
                    continuation.cancel(cause)
                }
                holder.continuation = null
                return Unit
            }
            24 -> {
                val viewModel = target as DisplayViewModel
                // The view model is activated right away, and the returned DisposeCallback of kind
                // 8 holds it.
                viewModel.setActive(true)
                return DisposeCallback(8, viewModel)
            }
            25 -> {
                val state = (target as SizeTransition).sizeStates.get(argument) as State<*>?
                val packed = if (state != null) (state.value as PackedSize).packedValue else 0L
                return PackedSize(packed)
            }
            26 -> {
                // Builds a color from the clamped vector components and converts it to the target space
                val vector = argument as AnimationVector4D
                // v2 is clamped to 0..1, v3 and v4 to -0.5..0.5, and v1 to 0..1, so v3 = 0.8
                // becomes 0.5. The color is built in the Lab space and then converted into the
                // target space.
                val packed = Color.convert(
                    ColorFactory.color(
                        MathUtils.coerceIn(vector.v2, 0.0f, 1.0f), MathUtils.coerceIn(vector.v3, -0.5f, 0.5f),
                        MathUtils.coerceIn(vector.v4, -0.5f, 0.5f), MathUtils.coerceIn(vector.v1, 0.0f, 1.0f),
                        ColorSpaces.labSpace
                    ),
                    target as ColorSpace
                )
                return Color(packed)
            }
            27 -> {
                (argument as GraphicsLayerScope).alpha = ((target as AlphaAnimation).alpha.value as Number).toFloat()
                return Unit
            }
            else -> {
                // Reached by every kind above 27 and by any negative kind. It clips the layer to
                // the target shape with compositing strategy 1.
                val layer = argument as GraphicsLayerScope
                layer.clip = true
                layer.shape = target as LayerShape
                layer.compositingStrategy = 1
                return Unit
            }
        }
    }
}
