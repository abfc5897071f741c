/*
 * Collects unrelated helpers on one companion object: packing two numbers into a Long, index and
 * range checks with formatted messages, Parcel field writers, composable UI for a mat-inset resize
 * panel with its labels, a back handler and a frame shadow, pointer loops for text selection and
 * long-press drags, a JSON instance builder that validates its module, and a bridge from a pending
 * task to a coroutine. Every composable opens a restart group, keeps derived values in remembered
 * slots that are rebuilt only when their keys report a change, and ends by attaching a restart
 * block so the composer can rerun it with the same arguments. The Parcel writers rely on
 * beginObjectHeader and finishObjectHeader being called as a pair around each field body. The
 * resize panel keeps its state in remembered mutable values (selected side, slider amount,
 * dragging flag) and passes the same holders to its click and slider handlers, so every handler
 * reads and writes the same state.
 */
package app.resizepanel

import actions.ActionLambda
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.activity.A_2
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.result.i_2
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.ui.platform.E0_2
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.j0_2
import androidx.datastore.preferences.protobuf.o_2
import androidx.lifecycle.LifecycleOwner
import backnav.BackHandlerRestart
import backpress.BackPressCallback
import backpress.BackPressLocals
import blur.BlurLocals
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.ShadowFactor
import com.google.android.gms.internal.play_billing.t0_2
import composables.ComposableLambdas
import descriptors.DescriptorKind
import drawing.DrawingScope
import drawing.StrokeStyle
import executors.ImmediateExecutor
import flows.StateValue
import fonts.Weight
import geometry.OffsetPacking
import geometry.RadiusPacking
import geometry.SizePacking
import gestures.DragGestures
import graphics.BitmapPainter
import graphics.Colors
import graphics.ShapeSpec
import graphics.Shapes
import graphics.SolidBrush
import helpers.MathUtils
import imaging.BitmapUtils
import java.util.concurrent.CancellationException
import jsonfmt.JsonConfig
import jsonfmt.JsonFormat
import jsonfmt.JsonInstance
import jsonfmt.JsonSettings
import kotlin.reflect.KClass
import kotlinx.coroutines.suspendCancellableCoroutine
import layout.AlignLambda
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.ModifierLambda
import layout.RowPolicies
import layout.Spacing
import layout.WeightModifiers
import layoutcore.LayoutFactory
import material.IconButtons
import material.SliderStyle
import material.Sliders
import material.Texts
import modules.ArglessProvider
import modules.EmptyModules
import navigators.NavigatorName
import navigators.NavigatorNames
import offsets.OffsetMath
import outlined.LayoutOutlines
import panelrestart.PanelRestart
import pickers.MediaFilter
import pointer.EventPass
import pointer.TouchChange
import pointer.TouchChanges
import pointer.TouchEvent
import pointer.TouchScope
import premium.PremiumLocals
import premium.PremiumState
import resize.InsetSide
import resize.MatStyle
import resizeui.LabelRestart
import resizeui.LogPanelShown
import resizeui.PanelButtonAction
import resizeui.PanelIcons
import resizeui.SliderChange
import app.ui.ComposeUtils
import runtime.Effects
import runtime.MutableValue
import runtime.NodeUpdater
import runtime.ObservableValue
import runtime.SlotMarker
import runtime.Slots
import runtime.UiComposer
import selection.ClickCounter
import selection.FieldSelectionManager
import selection.SelectionModes
import selectionlisteners.TextSelectionObserver
import semantics.SemanticsConfig
import semantics.SemanticsKey
import sequences.SequenceUtils
import serial.Serializer
import serialdesc.ContextualKinds
import serialdesc.EnumLikeKind
import serialdesc.PolymorphicKindType
import serialdesc.ScalarKind
import serialdesc.StructureKinds
import shadow.OffsetLayerBlock
import shadow.ShadowLayerBlock
import shadow.ShadowLocals
import shadow.ShadowPadding
import shadow.ShadowRestart
import sidebuttons.SideClick
import sidecontent.SideContent
import slideractions.SlideFinished
import support.Outlines
import tasks.CompletionListener
import tasks.PendingTask
import textinput.DragLambda
import textinput.DragObserver
import textinput.MultiLambda
import textinput.SelectionDragLambda
import textunits.TextUnits
import theme.Palette
import tls.ProtocolVersion
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierFactory
import ui.UiModifier
import uinode.NodeOps
import vectors.VectorAsset
import viewhooks.ViewHooks

/**
 * Abstract base on ViewHooks whose view attach and detach hooks do nothing, so subclasses only
 * supply item creation, intent creation and result handling, and may override createLayoutState;
 * all other helpers live in the companion and need no instance.
 */
abstract class ResizePanelUtils : ViewHooks {
    abstract fun createItems(key: String, items: List<*>): List<*>

    /**
     * Both view hooks are empty overrides, so a subclass that does not care about attach or detach
     * needs no code for them, and calling them has no effect.
     */
    override fun onAttachView(view: View) {}

    override fun onDetach() {}

    /**
     * Abstract, so every concrete subclass must say how a result code plus the returned Intent
     * becomes a value; a null return is allowed by the signature.
     */
    abstract fun handleResult(resultCode: Int, intent: Intent): Any?

    abstract fun createIntent(context: Context, input: Any): Intent

    /**
     * The default returns null, so callers must treat null as "no layout state" unless a subclass
     * overrides this.
     */
    open fun createLayoutState(context: Context, input: Any): j0_2? {
        return null
    }

    companion object {
        @JvmField
        var sharedConfig: VectorAsset? = null

        @JvmField
        var fallbackConfig: VectorAsset? = null

        @JvmStatic
        fun packFloatPair(f1: Float, f2: Float): Long {
            // Places the raw IEEE bits of f1 in the high 32 bits and those of f2 in the low 32.
            // The mask is required because toLong sign-extends: f2 = -1f has raw bits 0xBF800000,
            // which widens to 0xFFFFFFFFBF800000 and would overwrite the whole high half without
            // the mask.
            return ((f1.toRawBits().toLong() shl 32) or (f2.toRawBits().toLong() and 4294967295L))
        }

        @JvmStatic
        fun packIntPair(start: Int, end: Int): Long {
            // Packs start into the high 32 bits and end into the low 32, so (3, 7) gives 3 shl 32
            // plus 7 = 12884901895. Both values must be non-negative. start is checked first, so a
            // pair where both are negative reports start in the message.
            if (start < 0) {
                throw IllegalArgumentException("start cannot be negative. [start: $start, end: $end]")
            }
            if (end >= 0) {
                return ((start.toLong() shl 32) or (end.toLong() and 4294967295L))
            }
            throw IllegalArgumentException("end cannot be negative. [start: $start, end: $end]")
        }

        @JvmStatic
        fun extractBits(value: Int, startIndex: Int): Int {
            // Shifts right by startIndex and keeps only the low five bits, so the result is always
            // 0..31. Example: value 108 (0b1101100) with startIndex 2 shifts to 27 (0b11011), and
            // masking leaves 27. The arithmetic shift fills negative values with ones, but the
            // mask drops them.
            return (value shr startIndex) and 31
        }

        @JvmStatic
        fun unpackDouble(bits: Long): Double {
            return ((bits ushr 11).toDouble() * 2048.0) + (bits and 2047).toDouble()
        }

        @JvmStatic
        fun allItemsFlagged(event: TouchEvent): Boolean {
            // Returns true only when every change has type 2; an event with no changes also
            // returns true, because the loop never runs.
            val changes = event.changes
            val size = changes.size
            for (i in 0 until size) {
                if (changes[i].type != 2) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun getAttribute(config: SemanticsConfig, key: SemanticsKey): Any? {
            // A direct lookup in the config's props by key; nothing here checks that the key is
            // present before returning the result.
            return config.props[key]
        }

        @JvmStatic
        fun getNavigatorName(clazz: Class<*>): String {
            // Looks in the shared NavigatorNames cache first and reads the NavigatorName
            // annotation only on a miss. Only valid names are stored, so a class whose annotation
            // is missing or has an empty value throws on every call and is never cached. There is
            // no locking around the check-then-store, so concurrent first calls may both read the
            // annotation.
            val cache = NavigatorNames.cache
            var name: String? = cache[clazz]
            if (name == null) {
                val annotation = clazz.getAnnotation(NavigatorName::class.java)
                name = annotation?.value
                if (name == null || name.length <= 0) {
                    throw IllegalArgumentException("No @Navigator.Name annotation found for " + clazz.simpleName)
                }
                cache[clazz] = name
            }
            return name
        }

        // Writes a field header with a placeholder length and returns where the field's data starts.
        @JvmStatic
        fun beginObjectHeader(out: Parcel, type: Int): Int {
            // ORing with -65536 (0xFFFF0000) sets the whole high half to ones and keeps the type
            // in the low 16 bits, so type must fit in 16 bits. writeShortHeader instead stores the
            // length in that high half; here the length goes in the following int, which starts at
            // 0 and is patched later.
            out.writeInt(type or -65536)
            out.writeInt(0)
            return out.dataPosition()
        }

        // Goes back and fills in the length left open by beginObjectHeader.
        @JvmStatic
        fun finishObjectHeader(out: Parcel, start: Int) {
            // start minus 4 is the placeholder int, because beginObjectHeader returned the
            // position just after writing it. The stored length counts only the body bytes written
            // since start. Example: start 108, current 140 writes 32 at position 104 and then
            // moves back to 140 so later writes continue after the body.
            val current = out.dataPosition()
            out.setDataPosition(start - 4)
            out.writeInt(current - start)
            out.setDataPosition(current)
        }

        @JvmStatic
        fun writeShortHeader(out: Parcel, type: Int, length: Int) {
            // Packs the length into the high 16 bits and the type into the low 16 in a single int,
            // with no placeholder. A length of 65536 or more would lose its upper bits, and a type
            // wider than 16 bits would spill into the length half.
            out.writeInt(type or (length shl 16))
        }

        @JvmStatic
        fun writeBundleField(out: Parcel, type: Int, bundle: Bundle?) {
            // A null value writes nothing, not even a header, so an absent field shows up as a
            // missing header. The other nullable field writers below follow the same rule and the
            // same begin/body/finish framing.
            if (bundle == null) {
                return
            }
            val start = beginObjectHeader(out, type)
            out.writeBundle(bundle)
            finishObjectHeader(out, start)
        }

        @JvmStatic
        fun writeBinderField(out: Parcel, type: Int, binder: IBinder?) {
            if (binder == null) {
                return
            }
            val start = beginObjectHeader(out, type)
            // The binder reference is written inside a framed field, so the length in the header
            // covers whatever writeStrongBinder puts into the parcel.
            out.writeStrongBinder(binder)
            finishObjectHeader(out, start)
        }

        @JvmStatic
        fun writeParcelableField(out: Parcel, type: Int, parcelable: Parcelable?, parcelableFlags: Int) {
            if (parcelable == null) {
                return
            }
            val start = beginObjectHeader(out, type)
            // The parcelable writes its own body with the caller's flags, and finishObjectHeader
            // measures how many bytes it produced.
            parcelable.writeToParcel(out, parcelableFlags)
            finishObjectHeader(out, start)
        }

        @JvmStatic
        fun writeStringField(out: Parcel, type: Int, value: String?) {
            if (value == null) {
                return
            }
            val start = beginObjectHeader(out, type)
            out.writeString(value)
            finishObjectHeader(out, start)
        }

        @JvmStatic
        fun writeStringListField(out: Parcel, type: Int, values: List<String?>?) {
            if (values == null) {
                return
            }
            val start = beginObjectHeader(out, type)
            // The whole list, including its own count and any null entries, is written by
            // writeStringList inside a single framed field.
            out.writeStringList(values)
            finishObjectHeader(out, start)
        }

        @JvmStatic
        fun writeParcelableArrayField(out: Parcel, type: Int, values: Array<Parcelable?>?, parcelableFlags: Int) {
            // Layout inside the field: the element count, then for each element either a single 0
            // for null, or a size int followed by the element's bytes. The 1 written at
            // lengthStart only reserves that int; it is then overwritten with the body size.
            // Example: an element writing 12 bytes appears as [12][12 bytes of body].
            if (values == null) {
                return
            }
            val start = beginObjectHeader(out, type)
            val length = values.size
            out.writeInt(length)
            for (i in 0 until length) {
                val parcelable = values[i]
                if (parcelable == null) {
                    out.writeInt(0)
                } else {
                    val lengthStart = out.dataPosition()
                    out.writeInt(1)
                    val valueStart = out.dataPosition()
                    parcelable.writeToParcel(out, parcelableFlags)
                    val valueEnd = out.dataPosition()
                    out.setDataPosition(lengthStart)
                    out.writeInt(valueEnd - valueStart)
                    out.setDataPosition(valueEnd)
                }
            }
            finishObjectHeader(out, start)
        }

        @JvmStatic
        fun writeParcelableListField(out: Parcel, type: Int, values: List<Parcelable?>?) {
            if (values == null) {
                return
            }
            val start = beginObjectHeader(out, type)
            val size = values.size
            out.writeInt(size)
            for (i in 0 until size) {
                val parcelable = values[i]
                if (parcelable == null) {
                    out.writeInt(0)
                } else {
                    // Same per-element layout as writeParcelableArrayField, a 0 for null or a size
                    // int followed by the body, except that each element is written with flags 0,
                    // because this method takes no flags parameter.
                    val valueStart = out.dataPosition()
                    out.writeInt(1)
                    val dataPosition = out.dataPosition()
                    parcelable.writeToParcel(out, 0)
                    val valueEnd = out.dataPosition()
                    out.setDataPosition(valueStart)
                    out.writeInt(valueEnd - dataPosition)
                    out.setDataPosition(valueEnd)
                }
            }
            finishObjectHeader(out, start)
        }

        @JvmStatic
        fun withDefaultModifier(modifier: UiModifier): UiModifier {
            // Both helpers wrap the modifier through ModifierFactory.composed and differ only in
            // the second ModifierLambda argument.
            return ModifierFactory.composed(modifier, ModifierLambda(3, 9))
        }

        @JvmStatic
        fun withLargeModifier(modifier: UiModifier): UiModifier {
            return ModifierFactory.composed(modifier, ModifierLambda(3, 10))
        }

        @JvmStatic
        fun shrinkSizeBy(dimension: Float, size: Long): Long {
            // Subtracts dimension from both packed components and clamps each at 0 before
            // repacking, so x 12, y 4 shrunk by 6 become 6 and 0, never -2.
            return MathUtils.radiusOf(
                maxOf(0f, RadiusPacking.x(size) - dimension),
                maxOf(0f, RadiusPacking.y(size) - dimension)
            )
        }

        @JvmStatic
        fun parseTlsVersion(value: String): ProtocolVersion {
            // Exact, case-sensitive match on the protocol name; any other spelling, such as
            // lowercase or "TLSv1.0", throws IllegalArgumentException.
            return when (value) {
                "SSLv3" -> ProtocolVersion.SSL_3_0
                "TLSv1" -> ProtocolVersion.TLS_1_0
                "TLSv1.1" -> ProtocolVersion.TLS_1_1
                "TLSv1.2" -> ProtocolVersion.TLS_1_2
                "TLSv1.3" -> ProtocolVersion.TLS_1_3
                else -> throw IllegalArgumentException("Unexpected TLS version: $value")
            }
        }

        @JvmStatic
        fun easeInOutCubic(c: Float, change: Float, start: Float): Float {
            // Cubic ease-in-out from 0 to change, where c is the elapsed time and start acts as
            // the total duration (c is divided by half of it). Example with change 10, start 4: c
            // 1 gives 0.5 cubed times 5 = 0.625; c 3 gives (-0.125 + 2) times 5 = 9.375; c 4 gives
            // exactly 10. A start of 0 divides by zero and yields infinity or NaN.
            var normalized: Float = c / (start / 2f)
            val halfRange: Float = change / 2f
            if (normalized >= 1f) {
                normalized -= 2f
                return ((normalized * normalized * normalized + 2f) * halfRange) + 0f
            }
            return 0f + halfRange * normalized * normalized * normalized
        }

        @JvmStatic
        fun equalsNullSafe(first: Any?, second: Any?): Boolean {
            // The identity test covers both values being null and the same instance. Otherwise
            // equals runs only on a non-null first, so a null first with a non-null second gives
            // false without calling equals.
            return first === second || (first != null && first == second)
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid range is 0 until size. A negative index is reported first even if size is also
            // negative. A negative size raises IllegalArgumentException from inside the message
            // expression only when the index is non-negative. Example: index 5, size 5 throws
            // "index (5) must be less than size (5)".
            if (index < 0 || index >= size) {
                val message =
                    if (index < 0) {
                        MathUtils.lenientFormat("%s (%s) must not be negative", "index", index)
                    } else if (size < 0) {
                        throw IllegalArgumentException("negative size: ".plus(size))
                    } else {
                        MathUtils.lenientFormat(
                            "%s (%s) must be less than size (%s)",
                            "index",
                            index,
                            size
                        )
                    }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun badIndexMessage(index: Int, description: String, size: Int): String {
            // Builds the message for position-style indices, where index == size is allowed, hence
            // "greater than". It throws instead of returning only when index is non-negative and
            // size is negative.
            if (index < 0) {
                return MathUtils.lenientFormat("%s (%s) must not be negative", description, index)
            }
            if (size >= 0) {
                return MathUtils.lenientFormat(
                    "%s (%s) must not be greater than size (%s)",
                    description,
                    index,
                    size
                )
            }
            throw IllegalArgumentException("negative size: ".plus(size))
        }

        @JvmStatic
        fun checkRangeBounds(start: Int, end: Int, size: Int) {
            // Valid when 0 <= start <= end <= size. The message names the first culprit: start
            // outside 0..size, then end outside 0..size, otherwise the inverted pair. Examples
            // with size 10: (4, 12) reports "end index (12) must not be greater than size (10)",
            // and (4, 2) reports that end 2 is less than start 4.
            if (start < 0 || end < start || end > size) {
                val message =
                    if (start < 0 || start > size) {
                        badIndexMessage(start, "start index", size)
                    } else if (end < 0 || end > size) {
                        badIndexMessage(end, "end index", size)
                    } else {
                        MathUtils.lenientFormat(
                            "end index (%s) must not be less than start index (%s)",
                            end,
                            start
                        )
                    }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex this accepts index == size, which is the position just past
            // the last element.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badIndexMessage(index, "index", size))
            }
        }

        @JvmStatic
        fun backHandler(enabled: Boolean, onBack: () -> Unit, composer: UiComposer, changed: Int) {
            // Restartable composable. The dirty flags set 4 or 2 for enabled and 32 or 16 for
            // onBack depending on whether the composer saw a change. A masked value of 18 means
            // both are reported unchanged (2 plus 16) with no other relevant bits from changed,
            // and only then, if the composer allows skipping, is the body skipped.
            composer.startRestartGroup(-361453782)
            val dirty = (if (composer.changed(enabled)) 4 else 2) or changed or (if (composer.changed(onBack)) 32 else 16)
            if ((dirty and 0x5b) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The callback is created only while its slot is empty, so it survives
                // recompositions. It receives currentOnBack rather than onBack itself, so later
                // onBack values must reach it through that remembered wrapper.
                val currentOnBack = Effects.rememberUpdated(onBack, composer)
                composer.startReplaceableGroup(-3687241)
                var cachedCallback = composer.rememberedValue()
                val empty = Slots.EMPTY
                if (cachedCallback === empty) {
                    cachedCallback = BackPressCallback(currentOnBack, enabled)
                    composer.updateRememberedValue(cachedCallback)
                }
                composer.end(false)
                val callback = cachedCallback as BackPressCallback
                val boxedEnabled: Any? = enabled
                composer.startReplaceableGroup(-3686552)
                // The effect lambda is rebuilt when enabled or the callback instance changes and
                // is handed to Effects.sideEffect; it is not run during this composition step.
                val callbackChanged = composer.changed(callback)
                val keysChanged = composer.changed(boxedEnabled) or callbackChanged
                var enableEffect = composer.rememberedValue()
                if (keysChanged || enableEffect === empty) {
                    enableEffect = ActionLambda(callback, enabled, 2)
                    composer.updateRememberedValue(enableEffect)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                Effects.sideEffect(enableEffect as () -> Unit, composer)
                composer.startReplaceableGroup(-2068013981)
                // The dispatcher owner is looked up in order: the BackPressLocals provider, then a
                // sequence built from the current view, then the chain of context wrappers. If all
                // three fail, the method throws below.
                var owner = composer.consume(BackPressLocals.localDispatcherOwner) as OnBackPressedDispatcherOwner?
                composer.startReplaceableGroup(1680121597)
                if (owner == null) {
                    val view = composer.consume(LocalView) as View
                    owner = SequenceUtils.firstOrNull(
                        SequenceUtils.mapNotNull(SequenceUtils.generate(A_2.p, view), A_2.q)
                    ) as OnBackPressedDispatcherOwner?
                }
                composer.end(false)
                if (owner == null) {
                    // Walk the context wrappers until one of them owns a back dispatcher.
                    var context: Context? = composer.consume(LocalContext) as Context
                    // The walk stops at the first context that either owns a dispatcher or is not
                    // a ContextWrapper; only a ContextWrapper that is also an owner is accepted
                    // afterwards.
                    while (context is ContextWrapper && context !is OnBackPressedDispatcherOwner) {
                        context = context.baseContext
                    }
                    owner = (if (context is ContextWrapper) context else null) as OnBackPressedDispatcherOwner?
                }
                composer.end(false)
                if (owner == null) {
                    throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
                }
                val dispatcher = owner.onBackPressedDispatcher
                val lifecycleOwner = composer.consume(LocalLifecycleOwner) as LifecycleOwner
                // The disposable effect is keyed on both the lifecycle owner and the dispatcher,
                // so it is torn down and set up again when either changes; the callback itself is
                // not a key.
                Effects.disposableEffect(lifecycleOwner, dispatcher, MultiLambda(dispatcher, lifecycleOwner, callback, 12), composer)
            }
            // A null scope means the composer needs no restart block; otherwise the block reruns
            // this function with the same enabled, onBack and changed values.
            val scope = composer.endRestartGroup() ?: return
            scope.updateBlock = BackHandlerRestart(enabled, onBack, changed, 1)
        }

        @JvmStatic
        fun frameShadow(
            frameSize: Long,
            frameOffset: Long,
            originOffset: Long,
            shadowOffset: Long,
            shadowFactor: ShadowFactor,
            composer: UiComposer,
            changed: Int
        ) {
            // Draws a blurred black frame-shaped shadow behind a frame. It returns without drawing
            // when low-quality mode is on and blur is off, when the clamped opacity is 0, or when
            // the padded size is not positive. Each exit registers a restart block with a
            // different trailing argument. Otherwise it builds a ring mask bitmap, optionally
            // blurs it, and shows it in a box offset from the origin with an alpha/offset/blur
            // layer.
            composer.startRestartGroup(-933745682)
            val modifier = EmptyModifier.instance
            val density = (composer.consume(LocalDensity) as units.ScreenDensity).density
            val blurEnabled = composer.consume(BlurLocals.blurEnabled) as Boolean
            if (composer.consume(ShadowLocals.lowQuality) as Boolean && !blurEnabled) {
                val scope = composer.endRestartGroup()
                if (scope != null) {
                    scope.updateBlock = ShadowRestart(frameSize, frameOffset, originOffset, shadowOffset, shadowFactor, changed, 0)
                    return
                }
            } else {
                // spread is 300 layout units converted to pixels; it becomes the margin around the
                // frame inside the mask bitmap.
                val spread = density * 300.0f
                val opacity = shadowFactor.opacityFactor * 1.0f
                // NaN or infinite opacity becomes 0 instead of reaching clamp, so a bad factor
                // hides the shadow rather than drawing it at full strength.
                val alpha = if (!opacity.isInfinite() && !opacity.isNaN()) {
                    BitmapUtils.clamp(opacity, 0.0f, 1.0f)
                } else {
                    0.0f
                }
                if (alpha <= 0.0f) {
                    val scope = composer.endRestartGroup()
                    if (scope != null) {
                        scope.updateBlock = ShadowRestart(frameSize, frameOffset, originOffset, shadowOffset, shadowFactor, changed, 1)
                        return
                    }
                } else {
                    // Blur radius is radiusFactor times half the density, clamped to 0..96 px:
                    // density 2 with factor 40 gives 40, and factor 200 gives 200 clamped to 96.
                    val radius = shadowFactor.radiusFactor * 0.5f * density
                    val blurRadius = if (!radius.isInfinite() && !radius.isNaN()) BitmapUtils.clamp(radius, 0.0f, 96.0f) else 0.0f
                    // Shadow shifts are 0.16 times the offset in pixels, clamped to ±400 px;
                    // offset x 100 at density 3 gives 48. NaN or infinity becomes 0 before the
                    // clamp.
                    val rawDx = OffsetPacking.x(shadowOffset) * 0.16f * density
                    val dx = BitmapUtils.clamp(if (rawDx.isInfinite() || rawDx.isNaN()) 0.0f else rawDx, -400.0f, 400.0f)
                    val rawDy = OffsetPacking.y(shadowOffset) * 0.16f * density
                    val dy = BitmapUtils.clamp(if (rawDy.isInfinite() || rawDy.isNaN()) 0.0f else rawDy, -400.0f, 400.0f)
                    // The frame is padded by 20 units (10 per side, matching the 10-unit padding
                    // built below). A non-positive result skips drawing.
                    val width = SizePacking.width(frameSize) + 20.0f
                    val height = SizePacking.height(frameSize) + 20.0f
                    if (!(width <= 0.0f) && !(height <= 0.0f)) {
                        // The shadow box is translated by the frame's offset relative to the
                        // origin, converted to pixels.
                        val translateX = (OffsetPacking.x(frameOffset) - OffsetPacking.x(originOffset)) * density
                        val translateY = (OffsetPacking.y(frameOffset) - OffsetPacking.y(originOffset)) * density
                        composer.startReplaceableGroup(1950288068)
                        val densityChanged = composer.changed(density)
                        var cachedPadding = composer.rememberedValue()
                        val empty = Slots.EMPTY
                        // The padding is recomputed only when density changes: 10 units per side
                        // in pixels, for example 20 px at density 2.
                        if (densityChanged || cachedPadding === empty) {
                            val inset = 10.0f * density
                            cachedPadding = ShadowPadding(inset, inset, inset, inset)
                            composer.updateRememberedValue(cachedPadding)
                        }
                        val shadowPadding = cachedPadding as ShadowPadding
                        composer.end(false)
                        val widthPx = MathUtils.roundToInt(width * density)
                        val heightPx = MathUtils.roundToInt(height * density)
                        // The mask bitmap is kept at most 1200 px on its longer side.
                        val scale = Math.min(1.0f, 1200.0f / Math.max(widthPx, heightPx))
                        // Each bitmap side is computed by Outlines.scaledSize from the pixel size,
                        // the two-sided margin and the scale, and is raised to at least 1 so
                        // createBitmap never gets a zero dimension. Example for the scale: 2400 by
                        // 1200 px gives scale 0.5.
                        val widthF = widthPx.toFloat()
                        val two = 2f
                        val margin = two * spread
                        var bitmapWidth = Outlines.scaledSize(widthF, margin, scale)
                        if (bitmapWidth < 1) {
                            bitmapWidth = 1
                        }
                        val heightF = heightPx.toFloat()
                        var bitmapHeight = Outlines.scaledSize(heightF, margin, scale)
                        if (bitmapHeight < 1) {
                            bitmapHeight = 1
                        }
                        // The outer rectangle starts spread times scale in from the bitmap's
                        // top-left and has the frame's scaled size. The inner one is shrunk by a
                        // 10-unit border, for example 20 px at density 2 and scale 1, which leaves
                        // the ring that the mask keeps.
                        val offsetPx = spread * scale
                        val outer = RectF(offsetPx, offsetPx, widthF * scale + offsetPx, heightF * scale + offsetPx)
                        val border = 10.0f * density * scale
                        val inner = RectF(outer.left + border, outer.top + border, outer.right - border, outer.bottom - border)
                        val left = outer.left
                        val top = outer.top
                        val right = outer.right
                        val bottom = outer.bottom
                        val innerLeft = inner.left
                        val innerTop = inner.top
                        val innerRight = inner.right
                        val innerBottom = inner.bottom
                        composer.startReplaceableGroup(1950289260)
                        // Edges are compared as separate floats, so the mask bitmap is reallocated
                        // only when its size or any edge of either rectangle actually changes.
                        val sizeChanged = composer.changed(bitmapWidth) or composer.changed(bitmapHeight)
                        val rectChanged = composer.changed(left) or sizeChanged or composer.changed(top) or
                            composer.changed(right) or composer.changed(bottom) or composer.changed(innerLeft) or
                            composer.changed(innerTop) or composer.changed(innerRight) or composer.changed(innerBottom)
                        var cachedMask = composer.rememberedValue()
                        if (rectChanged || cachedMask === empty) {
                            // A black frame ring: the outer rect filled, the inner rect cleared again.
                            val maskBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                            cachedMask = maskBitmap
                            val canvas = Canvas(maskBitmap)
                            val mode = PorterDuff.Mode.CLEAR
                            // Clearing first makes the new bitmap fully transparent. Paint(1)
                            // enables anti-aliasing. The xfermode is reset after the inner clear
                            // so the paint is left in normal mode.
                            canvas.drawColor(0, mode)
                            val paint = Paint(1)
                            paint.isFilterBitmap = false
                            paint.color = -16777216
                            canvas.drawRect(outer, paint)
                            paint.xfermode = PorterDuffXfermode(mode)
                            canvas.drawRect(inner, paint)
                            paint.xfermode = null
                            composer.updateRememberedValue(cachedMask)
                        }
                        var bitmap = cachedMask as Bitmap
                        composer.end(false)
                        composer.startReplaceableGroup(1950289639)
                        // Blur runs only when blur is enabled and the radius is positive. The
                        // pixel radius is scaled to the bitmap and clamped to 1..100, so radius 96
                        // at scale 0.5 gives 48. If BitmapUtils.blur returns null, the unblurred
                        // mask is cached instead. The cache is keyed on the mask instance, so a
                        // rebuilt mask is blurred again.
                        if (blurEnabled && blurRadius > 0.0f) {
                            val blurPx = BitmapUtils.clamp(MathUtils.roundToInt(blurRadius * scale), 1, 100)
                            composer.startReplaceableGroup(1950289772)
                            val blurChanged = composer.changed(bitmap) or composer.changed(blurPx)
                            var cachedBlur = composer.rememberedValue()
                            if (blurChanged || cachedBlur === empty) {
                                val blurred = BitmapUtils.blur(bitmap, blurPx, false)
                                if (blurred != null) {
                                    bitmap = blurred
                                }
                                composer.updateRememberedValue(bitmap)
                                cachedBlur = bitmap
                            }
                            bitmap = cachedBlur as Bitmap
                            composer.end(false)
                        }
                        // Closes the group opened before the blur check, whether or not the blur
                        // group inside it ran.
                        composer.end(false)
                        val sized = androidx.compose.foundation.layout.d_2.k(modifier, width, height)
                        composer.startReplaceableGroup(1950290076)
                        val offsetChanged = composer.changed(translateX) or composer.changed(translateY) or composer.changed(shadowPadding)
                        var cachedOffsetBlock = composer.rememberedValue()
                        // The offset block is cached per translation and padding, so a stable
                        // frame position reuses the same lambda across recompositions.
                        if (offsetChanged || cachedOffsetBlock === empty) {
                            cachedOffsetBlock = OffsetLayerBlock(translateX, translateY, shadowPadding)
                            composer.updateRememberedValue(cachedOffsetBlock)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val offsetBlock = cachedOffsetBlock as (Any?) -> Unit
                        composer.end(false)
                        val layered = androidx.compose.ui.graphics.a_2.a(sized, offsetBlock)
                        val center = Alignments.center
                        composer.startReplaceableGroup(733328855)
                        val boxPolicy = BoxPolicies.rememberPolicy(center, false, composer)
                        composer.startReplaceableGroup(-1323940314)
                        val keyHash = composer.compoundKeyHash
                        val localMap = composer.currentLocalMap()
                        // Emits a layout node: it is created while inserting and reused otherwise.
                        // The measure policy and locals are set each time, and the key hash is
                        // written only when inserting or when it differs from the remembered one.
                        val factory = NodeOps.constructor
                        val content = LayoutFactory.modifierMaterializer(layered)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Effects.setNodeValue(composer, NodeOps.setMeasurePolicy, boxPolicy)
                        Effects.setNodeValue(composer, NodeOps.setLocalMap, localMap)
                        val setKeyHash = NodeOps.setKeyHash
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            LayoutOutlines.setKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        content.invoke(NodeUpdater(composer), composer, 0)
                        composer.startReplaceableGroup(2058660585)
                        val painter = BitmapPainter(bitmap)
                        // The image is sized to the frame plus 300 units per side, matching the
                        // 300-unit spread used as the bitmap margin on each side.
                        val extent = 300.0f * two
                        val imageModifier = androidx.compose.foundation.layout.d_2.g(modifier, width + extent, height + extent)
                        composer.startReplaceableGroup(-529902555)
                        // The layer block is rebuilt only when alpha, either shift, the blur
                        // radius or the blur flag changes.
                        val layerChanged = composer.changed(alpha) or composer.changed(dx) or composer.changed(dy) or
                            composer.changed(blurRadius) or composer.changed(blurEnabled)
                        var cachedLayerBlock = composer.rememberedValue()
                        if (layerChanged || cachedLayerBlock === empty) {
                            val block = ShadowLayerBlock(alpha, dx, dy, blurRadius, blurEnabled)
                            composer.updateRememberedValue(block)
                            cachedLayerBlock = block
                        }
                        @Suppress("UNCHECKED_CAST")
                        val layerBlock = cachedLayerBlock as (Any?) -> Unit
                        composer.end(false)
                        t0_2.c(painter, null, androidx.compose.ui.graphics.a_2.a(imageModifier, layerBlock), null, null, composer, 56, 120)
                        // When a scope is returned, its restart block also carries the empty
                        // modifier used for this box.
                        val scope = o_2.i(composer, false, true, false, false)
                        if (scope != null) {
                            scope.updateBlock = ShadowRestart(frameSize, frameOffset, originOffset, shadowOffset, shadowFactor, modifier, changed)
                            return
                        }
                    } else {
                        // Reached when the padded width or height is not positive; nothing is
                        // emitted, and only the restart block is registered.
                        val scope = composer.endRestartGroup()
                        if (scope != null) {
                            scope.updateBlock = ShadowRestart(frameSize, frameOffset, originOffset, shadowOffset, shadowFactor, changed, 2)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun buildJson(builderAction: (JsonSettings) -> Unit): JsonInstance {
            // Starts from JsonFormat.DEFAULT's configuration and module, lets builderAction change
            // the copied settings, and builds a JsonInstance from the result. The module is
            // validated afterwards, so a failing check throws before the instance is returned.
            val from = JsonFormat.DEFAULT
            val settings = JsonSettings()
            val configuration = from.configuration
            settings.encodeOption = configuration.encodeOption
            settings.decodeOption = configuration.decodeOption
            val indent = configuration.indent
            settings.indent = indent
            settings.discriminator = configuration.discriminator as String
            settings.arrayOption = configuration.arrayOption
            settings.module = from.module
            builderAction(settings)
            if (settings.indent != "    ") {
                throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
            }
            val decodeOption = settings.decodeOption
            val encodeOption = settings.encodeOption
            val discriminator = settings.discriminator
            val arrayOption = settings.arrayOption
            val settingsIndent = settings.indent
            val config = JsonConfig(decodeOption, encodeOption, settingsIndent, discriminator, arrayOption)
            val module = settings.module
            val json = JsonInstance(config, module)
            // Checks run only for a non-empty module. Each polymorphic subclass serializer must
            // have a concrete kind that is not polymorphic or contextual, not a list or map, not
            // scalar and not enum-like. None of its element names may equal the discriminator:
            // with discriminator "type", a subclass with a "type" property throws.
            if (module != EmptyModules.empty) {
                for ((_, provider) in module.contextual as Map<*, *>) {
                    if (provider is ArglessProvider) {
                        throw NullPointerException()
                    }
                }
                for ((_, subclasses) in module.polymorphic as Map<*, *>) {
                    for ((subclass, serializer) in subclasses as Map<*, *>) {
                        val actualClass = subclass as KClass<*>
                        val descriptor = (serializer as Serializer).descriptor
                        val kind = descriptor.kind()
                        if (kind is PolymorphicKindType || kind == ContextualKinds.contextual) {
                            throw IllegalArgumentException(
                                "Serializer for " + actualClass.simpleName +
                                    " can't be registered as a subclass for polymorphic serialization because its kind " +
                                    kind +
                                    " is not concrete. To work with multiple hierarchies, register it as a base class."
                            )
                        }
                        if (kind == StructureKinds.listKind || kind == StructureKinds.mapKind || kind is ScalarKind || kind is EnumLikeKind) {
                            throw IllegalArgumentException(
                                "Serializer for " + actualClass.simpleName + " of kind " + kind +
                                    " cannot be serialized polymorphically with class discriminator."
                            )
                        }
                        val count = descriptor.elementsCount()
                        for (i in 0 until count) {
                            val name = descriptor.elementName(i)
                            if (name == discriminator) {
                                throw IllegalArgumentException(
                                    "Polymorphic serializer for " + actualClass + " has property '" + name +
                                        "' that conflicts with JSON class discriminator. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism"
                                )
                            }
                        }
                    }
                }
                // Each default provider must be a one-argument function.
                for ((_, provider) in module.defaultSerializers as Map<*, *>) {
                    provider as (Any?) -> Any?
                }
                for ((_, provider) in module.defaultDeserializers as Map<*, *>) {
                    provider as (String?) -> Any?
                }
            }
            return json
        }

        // Waits until every pointer of an event has been released and returns that event.
        @JvmStatic
        suspend fun awaitRelease(scope: TouchScope): TouchEvent {
            // Each scan checks changes in order. The first pointer still down makes the method
            // await the next Main-pass event and rescan it from the start. An event with no
            // changes is returned at once.
            var event = scope.awaitEvent(EventPass.Main) as TouchEvent
            while (true) {
                val changes = event.changes
                val size = changes.size
                var index = 0
                while (true) {
                    if (index >= size) {
                        return event
                    }
                    if (!TouchChanges.isReleased(changes[index])) {
                        event = scope.awaitEvent(EventPass.Main) as TouchEvent
                        break
                    }
                    index++
                }
            }
        }

        @JvmStatic
        suspend fun handleMouseSelection(
            scope: TouchScope,
            observer: TextSelectionObserver,
            clicks: ClickCounter,
            event: TouchEvent
        ) {
            // A click continues the streak when there is a previous click, the time since it is
            // below the limit read from clicks.viewConfiguration, and it landed less than 100 px
            // away; otherwise the count restarts at 1. Count 1 selects single-click mode, 2
            // double, and 3 or more triple, so a fourth quick click stays in triple mode.
            val previous = clicks.previous as TouchChange?
            val first = event.changes[0]
            if (previous != null &&
                first.uptimeMillis - previous.uptimeMillis < (clicks.viewConfiguration as E0_2).b() &&
                OffsetPacking.distance(OffsetPacking.minus(first.position, previous.position)) < 100.0
            ) {
                clicks.count++
            } else {
                clicks.count = 1
            }
            clicks.previous = first
            val down = event.changes[0]
            val count = clicks.count
            val mode = if (count != 1) {
                if (count != 2) SelectionModes.forTripleClick else SelectionModes.forDoubleClick
            } else {
                SelectionModes.forSingleClick
            }
            val position = down.position
            val manager = observer.manager as FieldSelectionManager
            var started = false
            // Selection starts only when the text is not empty and has a layout result. It then
            // requests focus, records the start position, resets previousOffset to -1, marks
            // selecting, and applies the first update with the chosen mode; otherwise nothing is
            // dragged.
            if (manager.currentValue().annotated.content.length != 0) {
                val textState = manager.textState
                if (textState != null && textState.layoutResult() != null) {
                    manager.focus?.request()
                    manager.dragStartPosition = position
                    manager.previousOffset = -1
                    started = true
                    manager.setSelecting(true)
                    FieldSelectionManager.updateSelection(manager, manager.currentValue(), manager.dragStartPosition, true, false, mode, false)
                }
            }
            if (!started) {
                return
            }
            // After a completed drag, moved changes in the current event are consumed so later
            // handlers see them as already used.
            val dragged = DragGestures.drag(scope, down.id, SelectionDragLambda(observer, 5, mode))
            if (dragged as Boolean) {
                val changes = scope.node.currentEvent.changes
                val size = changes.size
                for (i in 0 until size) {
                    val change = changes[i]
                    if (TouchChanges.hasMoved(change)) {
                        change.consume()
                    }
                }
            }
        }

        @JvmStatic
        suspend fun handleLongPressDrag(scope: TouchScope, observer: DragObserver, event: TouchEvent) {
            try {
                val down = event.changes.first()
                // If there is no long press, the method returns without calling any observer
                // method. It also returns when the pointer moved at least the view configuration's
                // threshold between down and the long press, so a drag that strayed never starts.
                val longPress = DragGestures.awaitLongPress(scope, down.id) as TouchChange? ?: return
                val position = longPress.position
                if (!(OffsetPacking.distance(OffsetPacking.minus(down.position, position)) < scope.viewConfiguration().d())) {
                    return
                }
                observer.onStart(position)
                val dragged = DragGestures.drag(scope, longPress.id, DragLambda(observer, 1))
                // A completed drag consumes its moved changes and ends with onStop; a drag that
                // ends without completing calls onCancel instead.
                if (dragged as Boolean) {
                    val changes = scope.node.currentEvent.changes
                    val size = changes.size
                    for (i in 0 until size) {
                        val change = changes[i]
                        if (TouchChanges.hasMoved(change)) {
                            change.consume()
                        }
                    }
                    observer.onStop()
                } else {
                    observer.onCancel()
                }
            } catch (e: CancellationException) {
                // Coroutine cancellation on the JVM uses this same exception class, so a cancelled
                // gesture still reaches onCancel before the exception is rethrown to finish
                // cancelling.
                observer.onCancel()
                throw e
            }
        }

        @JvmStatic
        suspend fun awaitTask(task: PendingTask): Any? {
            // For a task that is already complete, a stored exception wins over cancellation, and
            // only a task with neither returns its result, without suspending.
            if (task.isComplete()) {
                val exception = task.exception()
                if (exception != null) {
                    throw exception
                }
                if (task.canceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.result()
            }
            return suspendCancellableCoroutine { continuation ->
                val listener = CompletionListener(ImmediateExecutor.instance, j0_2(23, continuation))
                // flushIfComplete is called right after the listener is added, so the listener is
                // already registered when the task is asked to deliver any completion that
                // happened after the isComplete check.
                task.listeners.add(listener)
                task.flushIfComplete()
            }
        }

        @JvmStatic
        fun withBorder(modifier: UiModifier, width: Float, color: Long, shape: ShapeSpec): UiModifier {
            // The color is wrapped in a solid brush, and the border element is appended with then,
            // so it comes after everything already in the modifier chain.
            val brush = SolidBrush(color)
            return modifier.then(BorderModifierNodeElement(width, brush, shape))
        }

        @JvmStatic
        fun DrawingScope.drawSelectorIndicator(
            color: Long,
            size: Long,
            cornerRadiusPx: Float
        ) {
            // The same stroke is used for both boxes. In this code, color is treated as a packed
            // top-left offset: it is added to an offset below.
            val stroke = StrokeStyle(cornerRadiusPx, 0f, 0, 0, 30)
            DrawingScope.drawBox(this, Colors.gray, color, size, 0f, stroke, 104)
            val innerColor = Colors.light
            // The inner box is shifted by cornerRadiusPx on both axes and shrunk by twice that, so
            // size 40 by 40 with radius 3 gives an inner box at +3, +3 of size 34 by 34.
            val innerTopLeft = OffsetPacking.plus(color, OffsetMath.offsetOf(cornerRadiusPx, cornerRadiusPx))
            val strokeWidthPx = 2 * cornerRadiusPx
            val insetSize = DescriptorKind.sizeOf(
                SizePacking.width(size) - strokeWidthPx,
                SizePacking.height(size) - strokeWidthPx
            )
            DrawingScope.drawBox(
                this,
                innerColor,
                innerTopLeft,
                insetSize,
                0f,
                stroke,
                104
            )
        }
    }
}
