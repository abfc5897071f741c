/*
 * Bundles many unrelated one-argument callbacks into one function object, and caseId picks the
 * branch of invoke that runs. The constructors differ only in which argument goes into primary,
 * secondary or tertiary. Every branch casts those three slots back to the types it expects, so a
 * slot filled in the wrong position fails with ClassCastException only when the callback is
 * invoked. The branches update and draw text, draw a color picker, run drag-and-drop hit tests and
 * an ancestor focus search, handle animation and scrolling, register observers and return the
 * resulting objects, and place children in layouts. Most branches return Unit; some return a
 * Boolean, a traversal signal or a newly built object.
 */
package app.artwork.ui

import C.C0_2
import C.D_2
import C.Q0_2
import C.R0_2
import I.L1_2
import I.b1_2
import I.c1_2
import analytics.Analytics
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.DragEvent
import android.view.ViewTreeObserver
import colorpicker.Gradient
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.ui.home.display.DisplayViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.google.android.gms.internal.measurement.C1_2
import framing.FrameStyleUpdate
import app.frame.download.RefreshRecommendedFrame
import app.frame.download.TouchFrameTimestamp
import app.colorpanel.GradientEditor
import gradient.GradientHandle
import app.imagepicker.ui.SingleUriLoader
import app.display.DisplayLifecycleObserver
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * The superclass is given arity 1, matching the single input parameter of invoke.
 */
class DispatchLambda : Lambda<Any?>, Function1<Any?, Any?> {

    /**
     * Fixed at construction and the only thing invoke switches on, so a value without its own
     * branch, such as the 29 set by the fifth constructor, runs the else branch.
     */
    @JvmField
    val caseId: Int

    /**
     * The three slots have no fixed meaning: each branch of invoke decides what primary, secondary
     * and tertiary hold.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    @JvmField
    val tertiary: Any?

    constructor(caseId: Int, state: K.Y_2<*>?, first: Any?, second: Any?) : super(1) {
        // Here state goes to secondary and the two untyped arguments go to primary and tertiary,
        // unlike the fourth constructor, which keeps its arguments in slot order.
        this.caseId = caseId
        this.secondary = state
        this.primary = first
        this.tertiary = second
    }

    /**
     * Always builds the focus-search callback (caseId 10); direction is accepted but not stored,
     * so nothing in invoke can read it.
     */
    constructor(
        focusTarget: a0.n_2?,
        focusOwner: a0.e_2?,
        direction: Int,
        cancelled: Ref.BooleanRef?
    ) : super(1) {
        this.caseId = 10
        this.primary = focusTarget
        this.secondary = focusOwner
        this.tertiary = cancelled
    }

    /**
     * Keeps the first argument in primary but swaps the others: the third argument goes to
     * tertiary and the state goes to secondary.
     */
    constructor(first: Any?, third: i2.b_2?, state: K.Y_2<*>?, caseId: Int) : super(1) {
        this.caseId = caseId
        this.primary = first
        this.tertiary = third
        this.secondary = state
    }

    /**
     * The general form: arguments map to primary, secondary and tertiary in the order given.
     */
    constructor(first: Any?, second: Any?, third: Any?, caseId: Int) : super(1) {
        this.caseId = caseId
        this.primary = first
        this.secondary = second
        this.tertiary = third
    }

    /**
     * Fixes caseId to 29 so invoke runs the else branch; flag is not stored, and placedLast goes
     * to tertiary so that branch can place it after the other children.
     */
    constructor(
        children: ArrayList<*>?,
        placedLast: v.o_2?,
        flag: Boolean,
        state: K.Y_2<*>?
    ) : super(1) {
        this.caseId = 29
        this.primary = children
        this.tertiary = placedLast
        this.secondary = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (caseId) {
            0 -> {
                val newValue = input as E0.v_2
                (secondary as K.Y_2<Any?>).value = newValue
                val textState = tertiary as K.Y_2<Any?>
                val unchanged = (textState.value as String?) == newValue.a.n
                val annotated = newValue.a
                textState.value = annotated.n
                // The callback in primary fires only when the text differs from what tertiary
                // held, so an update that changes other parts of the new value is stored without
                // notifying.
                if (!unchanged) {
                    (primary as (Any?) -> Any?).invoke(annotated.n)
                }
                return Unit
            }

            1 -> {
                val drawScope = input as e0.d_2
                val textFieldState = primary as Q0_2
                // With no layout result available, the branch draws nothing and returns Unit.
                val layoutProxy: R0_2? = textFieldState.d()
                if (layoutProxy != null) {
                    val canvas = drawScope.z().g()
                    val selection = (secondary as E0.v_2).b
                    val collapsed = y0.u_2.b(selection)
                    val layoutResult = layoutProxy.a
                    val multiParagraph = layoutResult.b
                    if (!collapsed) {
                        val offsetMapping = tertiary as E0.q_2
                        // Both ends of the selection are mapped through offsetMapping before use,
                        // so the highlight range refers to the mapped text rather than the raw
                        // value.
                        val start = offsetMapping.b(y0.u_2.e(selection))
                        val end = offsetMapping.b(y0.u_2.d(selection))
                        if (start != end) {
                            val text = multiParagraph.a.r as y0.e_2
                            // Guards the range before the highlight is built; for a text of length
                            // 5, start 2 and end 7 throws, while 2 and 5 pass.
                            if (start < 0 || start > end || end > text.n.length) {
                                throw IllegalArgumentException(
                                    "Start($start) or End($end) is out of range [0..${text.n.length}), or start > end!"
                                )
                            }
                            val highlight: c0.f_2
                            if (start == end) {
                                highlight = c0.C_2.h()
                            } else {
                                highlight = c0.C_2.h()
                                G3.a_2.d0(multiParagraph.h, K3.b_2.i(start, end), C2.x_2(highlight, start, end, 1))
                            }
                            canvas.t(highlight, textFieldState.v)
                        }
                    }
                    // The layout size is packed into one Long, with the width in the high 32 bits
                    // and the height in the low 32. For 0x00000064_00000032 the width is 100 and
                    // the height 50. Overflow is true if either is smaller than multiParagraph.d
                    // or multiParagraph.e respectively, or if multiParagraph.c is set.
                    val size = layoutResult.c
                    val overflows = (size shr 32).toInt() < multiParagraph.d ||
                        multiParagraph.c ||
                        (size and 0xffffffffL).toInt() < multiParagraph.e
                    val textStyle = layoutResult.a
                    // Clip to the layout bounds unless the overflow mode allows drawing outside
                    val clip = overflows && textStyle.f != 3
                    if (clip) {
                        // The clip rectangle starts at b0.c_2.b and spans the width and height,
                        // unpacked from size the same way as above.
                        val bounds = com.google.android.gms.internal.play_billing.t0_2.f(
                            b0.c_2.b,
                            k3.a_2.i((size shr 32).toInt(), (size and 0xffffffffL).toInt())
                        )
                        // canvas.l() is matched by canvas.k() in the finally block, so the clip is
                        // undone even if drawing throws.
                        canvas.l()
                        c0.o_2.a(canvas, bounds)
                    }
                    val spanStyle = textStyle.b.a_3
                    val decorationOrNull = spanStyle.m
                    val brushStyle = spanStyle.a
                    // A null decoration, shadow or draw style falls back to a fixed default, so
                    // the drawing calls below never receive null.
                    val decoration = decorationOrNull ?: J0.h_2.b
                    val shadowOrNull = spanStyle.n
                    val shadow = shadowOrNull ?: c0.H_2.d
                    val drawStyleOrNull = spanStyle.o_3
                    val drawStyle: e0.c_2 = drawStyleOrNull ?: e0.f_2.b
                    try {
                        val brush = brushStyle.b()
                        val unspecified = J0.j_2.a
                        // A non-null brush is drawn through y0.h_2.b, with an alpha taken from
                        // brushStyle, or 1.0 when brushStyle is the unspecified instance.
                        // Otherwise y0.h_2.a draws with a single color, which is c0.q_2.b in the
                        // unspecified case.
                        if (brush != null) {
                            y0.h_2.b(
                                multiParagraph,
                                canvas,
                                brush,
                                if (brushStyle !== unspecified) brushStyle.c() else 1.0f,
                                shadow,
                                decoration,
                                drawStyle
                            )
                        } else {
                            y0.h_2.a(
                                multiParagraph,
                                canvas,
                                if (brushStyle !== unspecified) brushStyle.a() else c0.q_2.b,
                                shadow,
                                decoration,
                                drawStyle
                            )
                        }
                    } finally {
                        if (clip) {
                            canvas.k()
                        }
                    }
                }
                return Unit
            }

            2 -> {
                val commands = input as List<*>
                // The session reference may hold null; the new state then goes only to the
                // callback.
                val session = (tertiary as Ref.ObjectRef<*>).element as E0.B_2?
                val newDrawState = (primary as C1_2).k(commands)
                // The session receives the new state before the callback in secondary runs.
                session?.a(null, newDrawState)
                (secondary as D_2).invoke(newDrawState)
                return Unit
            }

            3 -> {
                val capture = input as c0.F
                // The same animated value from primary is passed to both g and h, so they always
                // get equal values; tertiary's value goes to a, and the holder in secondary
                // supplies m.
                val scaleAnimation = primary as p.c0_2
                capture.g((scaleAnimation.u.value as Number).toFloat())
                capture.h((scaleAnimation.u.value as Number).toFloat())
                capture.a(((tertiary as p.c0_2).u.value as Number).toFloat())
                capture.m(((secondary as K.Y_2<*>).value as c0.M_2).a)
                return Unit
            }

            4 -> {
                val velocity = (input as Number).toFloat()
                val sheetState = secondary as L1_2
                // The settle block is launched on the scope in primary with flag 3; a b1_2 built
                // from the sheet state and the dismiss callback is then handed to job.m of the
                // returned job.
                val settle = c1_2(sheetState, velocity, null)
                val job = c5.y_2.q(primary as h5.e_2, null, settle, 3)
                val onDismiss = tertiary as () -> Unit
                job.m(b1_2(sheetState, onDismiss, 1))
                return Unit
            }

            5 -> {
                val drawScope = input as e0.d_2
                // The fills from primary and secondary are drawn first, then a hairline outline,
                // so the selector rings drawn afterwards are painted over them.
                e0.d_2.V(drawScope, primary as c0.m_2, 0L, 0L, 0.0f, null, 126)
                e0.d_2.V(drawScope, secondary as c0.m_2, 0L, 0L, 0.0f, null, 62)
                val outlineColor = c0.q_2.c
                // The outline width of 0.5 is converted through drawScope.w, as are all ring sizes
                // below.
                val hairline = drawScope.w(0.5f)
                e0.d_2.H(drawScope, outlineColor, 0L, 0L, 0.0f, e0.g(hairline, 0.0f, 0, 0, 30), 110)
                val outerRadius = 6f
                val canvasSize = drawScope.e()
                val height = b0.f_2.b(canvasSize)
                val width = b0.f_2.d(canvasSize)
                // With saturation 0.25 and value 0.8 on an area 200 wide and 100 high, the
                // selector centre lands at (50, 20); a value of 1 puts it on the top edge.
                val picker = tertiary as Gradient
                // Selector position: horizontal fraction, vertical fraction measured from the bottom
                val center = c2.a_2.g(picker.saturation * width, (1.0f - picker.value) * height)
                val ringWidth = 2f
                val outerStrokeWidth = drawScope.w(ringWidth)
                val outerStroke = e0.g(outerStrokeWidth, 0.0f, 0, 0, 30)
                e0.d_2.n0(drawScope, c0.q_2.e, drawScope.w(outerRadius), center, outerStroke, 104)
                // The inner ring radius is the outer radius minus the ring width, 6 - 2 = 4 before
                // conversion, so the 1-unit inner stroke sits inside the outer ring.
                val innerRadius = drawScope.w(outerRadius - ringWidth)
                val innerStrokeWidth = drawScope.w(1f)
                e0.d_2.n0(drawScope, outlineColor, innerRadius, center, e0.g(innerStrokeWidth, 0.0f, 0, 0, 30), 104)
                return Unit
            }

            6 -> {
                input as K.F
                val registry = primary as T.i_2
                val key = secondary
                // The duplicate check runs before anything changes, so a repeated key throws
                // without being removed from registry.a.
                if (registry.b.containsKey(key)) {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                registry.a.remove(key)
                val entry = tertiary as T.g
                registry.b.put(key, entry)
                // The returned object bundles the entry, the registry and the key, with mode 0.
                return T.h_2(entry, registry, key, 0)
            }

            7 -> {
                val node = input as Y.d_2
                val state = primary as Ref.BooleanRef
                // Results are OR-ed into the shared flag, so once any node returns true, the flag
                // stays true for the rest of the traversal.
                val previous = state.element
                val result = node.E0(secondary as i4.c_2)
                // Only nodes for which E0 returned true are added to list b of the drag-and-drop
                // manager reached from tertiary; case 8 later searches that list.
                if (result) {
                    (r0.f_2.A(tertiary as Y.d_2).dragAndDropManager as androidx.compose.ui.platform.h0_2).b.add(node)
                }
                state.element = previous or result
                // Always returns true, so the traversal visits every node whatever the result.
                return true
            }

            8 -> {
                val value = input as r0.k0_2
                // A node is chosen only if it is in the manager's list and the hit test at the
                // event's x and y succeeds; the first such node stops the traversal.
                if (value is Y.d_2) {
                    if ((r0.f_2.A(secondary as Y.d_2).dragAndDropManager as androidx.compose.ui.platform.h0_2).b
                            .contains(value)
                    ) {
                        val event = (tertiary as i4.c_2).o as DragEvent
                        if (J4.g.k(value, c2.a_2.g(event.x, event.y))) {
                            (primary as Ref.ObjectRef<Any?>).element = value
                            return r0.j0_2.CancelTraversal
                        }
                    }
                }
                return r0.j0_2.ContinueTraversal
            }

            9 -> {
                input as Throwable?
                val listener = tertiary as Y1.j_2
                val observer = secondary as ViewTreeObserver
                val resolver = primary as Y1.f_2
                // removeOnPreDrawListener throws on a ViewTreeObserver that is no longer alive, so
                // in that case the listener is removed from the current observer of the view
                // reached through resolver.a.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    resolver.a.viewTreeObserver.removeOnPreDrawListener(listener)
                }
                return Unit
            }

            10 -> {
                val targetTree = input as a0.n_2
                // When the input is the node held in primary, the branch returns false without
                // searching.
                if (targetTree != primary as a0.n_2?) {
                    val node = targetTree.n
                    if (!node.z_3) {
                        throw IllegalStateException("visitAncestors called on an unattached node")
                    }
                    var candidates: W.o_2? = node.r_3
                    var layoutNode: androidx.compose.ui.node.a_2? = r0.f_2.y(targetTree)
                    val result = true
                    var found: W.o_2? = null
                    // Walk up the ancestors looking for the nearest focus target
                    search@ while (layoutNode != null) {
                        // Bit 0x400 is tested first on layoutNode.I.e.q_3, which skips a layout
                        // node entirely when the bit is absent, and then on each entry of the
                        // chain that starts at candidates.
                        if ((layoutNode.I.e.q_3 and 0x400) != 0) {
                            var host = candidates
                            while (host != null) {
                                if ((host.p_3 and 0x400) != 0) {
                                    var granum: W.o_2? = host
                                    var stack: M.f_2? = null
                                    while (granum != null) {
                                        if (granum is a0.n_2) {
                                            found = granum
                                            break@search
                                        }
                                        if ((granum.p_3 and 0x400) != 0 && granum is r0.m_2) {
                                            var ref: W.o_2? = granum.B
                                            var count = 0
                                            // Counts the children that carry bit 0x400. With
                                            // exactly one, the loop descends into it directly.
                                            // With more, the current node and every matching child
                                            // are pushed onto a stack with initial capacity 16.
                                            while (ref != null) {
                                                if ((ref.p_3 and 0x400) != 0) {
                                                    count++
                                                    if (count == 1) {
                                                        granum = ref
                                                    } else {
                                                        if (stack == null) {
                                                            stack = M.f_2(arrayOfNulls<W.o_2>(16))
                                                        }
                                                        if (granum != null) {
                                                            stack.c(granum)
                                                            granum = null
                                                        }
                                                        stack.c(ref)
                                                    }
                                                }
                                                ref = ref.s
                                            }
                                            // The single-child case continues at that child
                                            // without touching the stack; otherwise the next node
                                            // comes from r0.f_2.f(stack), and the inner loop ends
                                            // when that returns null.
                                            if (count == 1) continue
                                        }
                                        granum = r0.f_2.f(stack)
                                    }
                                }
                                host = host.r_3
                            }
                        }
                        // After each level, the search moves to the parent layout node and
                        // restarts from the head of its chain, I.d; a null parent ends the walk.
                        layoutNode = layoutNode.q()
                        candidates = layoutNode?.I?.d
                    }
                    // Finding no a0.n_2 on the way up is treated as an error rather than returning
                    // false.
                    if (found == null) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    val guard = (secondary as a0.e_2).c
                    val outcome = tertiary as Ref.BooleanRef
                    try {
                        // If the guard flag is already set, E.L_2.a is called on the guard before
                        // the flag is set again; E.L_2.b in the finally block runs on every exit,
                        // including an exception.
                        if (guard.b) {
                            E.L_2.a(guard)
                        }
                        guard.b = true
                        var moved = result
                        // p.i_2.b yields 0 to 3. For 0 the branch returns whatever C5.l_2.O gives.
                        // For 1 and 3 it sets the outcome flag and returns true. For 2 it returns
                        // true without touching the flag.
                        when (p.i_2.b(C5.l_2.N(targetTree))) {
                            0 -> moved = C5.l_2.O(targetTree)
                            1 -> outcome.element = true
                            2 -> {}
                            3 -> outcome.element = true
                            else -> throw NoWhenBranchMatchedException()
                        }
                        return moved
                    } finally {
                        E.L_2.b(guard)
                    }
                }
                return false
            }

            11 -> {
                input as K.F
                val entry = secondary as x1.h_2
                val container = primary as U.s_2<Any?>
                // The entry is added to the container before the returned object is built, so the
                // container already holds it; mode 1 is passed to T.h_2.
                container.add(entry)
                val navigator = tertiary as androidx.navigation.compose.m_2
                return T.h_2(navigator, entry, container, 1)
            }

            12 -> {
                input as K.F
                val dispatcher = primary as androidx.activity.x_2
                val lifecycleOwner = secondary as androidx.lifecycle.v_2
                val callback = tertiary as b.c_2
                // The callback is registered on the dispatcher together with the lifecycle owner,
                // and the returned B2.u_2 with mode 7 holds the callback.
                dispatcher.a(lifecycleOwner, callback)
                return B2.u_2(7, callback)
            }

            13 -> {
                input as FrameStyleUpdate
                val styles = primary as List<*>
                val selectedStyle = tertiary as String
                val displayFramingStyles = secondary as List<*>
                // The incoming update is ignored; a new one is built from the stored selected
                // style and both style lists, with the last flag false.
                return FrameStyleUpdate(selectedStyle, styles, displayFramingStyles, false)
            }

            // cases 14 and 15 (the image picker's results): ImagePickResultLambda.kt
            16 -> {
                input as K.F
                val lifecycleOwner = primary as androidx.lifecycle.v_2?
                val disposable: Any
                // With no lifecycle owner, no observer is added and a navigation q_2 with mode 1
                // is returned instead.
                if (lifecycleOwner == null) {
                    disposable = androidx.navigation.compose.q_2(1)
                } else {
                    val viewModel = tertiary as DisplayViewModel
                    val state = secondary as K.Y_2<Any?>
                    val lifecycleObserver = DisplayLifecycleObserver(state, viewModel)
                    // The observer is added to lifecycleOwner.g(), and the returned C0_2 with mode
                    // 4 holds both the owner and the observer.
                    lifecycleOwner.g().a(lifecycleObserver)
                    disposable = C0_2(lifecycleOwner, 4, lifecycleObserver)
                }
                return disposable
            }

            17 -> {
                input as K.F
                val container = primary as U.s_2<Any?>
                val key = secondary
                val transition = tertiary as o.k_2
                // Returns a T.h_2 built from the container, the key and the transition, without
                // changing the container here.
                return T.h_2(container, key, transition)
            }

            18 -> {
                val scope = input as c0.F
                val alpha = primary as p.Y_2<*>?
                scope.a(if (alpha != null) (alpha.value as Number).toFloat() else 1.0f)
                val scale = secondary as p.Y_2<*>?
                scope.g(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                scope.h(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                val transformOrigin = tertiary as p.Y_2<*>?
                scope.m(if (transformOrigin != null) (transformOrigin.value as c0.M_2).a else c0.M_2.b)
                return Unit
            }

            19 -> {
                val ordinal = (input as o.v_2).ordinal
                val enter = secondary as app.ui.callbacks.B_2
                val exit = tertiary as app.ui.callbacks.C_2
                // Ordinal 0 prefers the enter side's value and falls back to the exit side,
                // ordinal 2 does the reverse, ordinal 1 uses primary, and any other ordinal
                // throws.
                val origin: c0.M_2? = when (ordinal) {
                    0 -> enter.a.c?.let { c0.M_2(it.b) }
                        ?: exit.a.c?.let { c0.M_2(it.b) }

                    1 -> primary as c0.M_2?
                    2 -> exit.a.c?.let { c0.M_2(it.b) }
                        ?: enter.a.c?.let { c0.M_2(it.b) }

                    else -> throw NoWhenBranchMatchedException()
                }
                // A null result from the chosen branch becomes c0.M_2.b, so the lambda always
                // returns a non-null value.
                return c0.M_2(if (origin != null) origin.a else c0.M_2.b)
            }

            20 -> {
                val animationScope = input as p.k_2
                val animatable = primary as p.c_2
                p.d_2.t(animationScope, animatable.c)
                val currentValue = animationScope.e
                // When animatable.c returns a different value, that value is written to both the
                // animatable's state and the holder in secondary, animationScope.a() is called and
                // the tertiary flag is set; an equal value leaves everything untouched.
                val clamped = animatable.c(currentValue.value)
                if (clamped != currentValue.value) {
                    animatable.c.o.value = clamped
                    (secondary as p.m_2).o.value = clamped
                    animationScope.a()
                    (tertiary as Ref.BooleanRef).element = true
                }
                return Unit
            }

            21 -> {
                val hex = input as String
                val normalized = GradientEditor.normalizeHex(hex)
                // Only START writes the holder in secondary; any other handle, including null,
                // writes the holder in tertiary.
                if (primary as GradientHandle? === GradientHandle.START) {
                    (secondary as K.Y_2<Any?>).value = normalized
                } else {
                    (tertiary as K.Y_2<Any?>).value = normalized
                }
                return Unit
            }

            22 -> {
                val delta = (input as Number).toFloat()
                // The sign from primary.C is applied before scrolling and again to the consumed
                // amount, so consumed and delta are compared in the same direction.
                val direction = if ((primary as r.p_2).C) 1.0f else -1.0f
                val scaled = direction * delta
                val consumed = (secondary as r.x0_2).a(scaled) * direction
                // Example: a delta of 10 with direction -1 scrolls by -10; if a returns -4,
                // consumed is 4, which is less than 10, so the job in tertiary is cancelled with
                // the message.
                if (abs(consumed) < abs(delta)) {
                    val message = "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)"
                    val job = tertiary as c5.Y_2
                    val cancellation = CancellationException(message)
                    cancellation.initCause(null)
                    job.d(cancellation)
                }
                return Unit
            }

            // case 23 (the frames panel's "set top"): app/frame/download/FrameSetTop.kt

            24 -> {
                val scope = input as p0.Q_2
                val offset = primary as app.style.I_2
                val rtlAware = offset.C
                val density: K0.b_2 = tertiary as p0.L_2
                val placeable = secondary as p0.S_2
                // rtlAware selects p0.Q_2.g over p0.Q_2.d; both offsets are first converted
                // through density.J.
                if (rtlAware) {
                    p0.Q_2.g(scope, placeable, density.J(offset.A), density.J(offset.B))
                } else {
                    p0.Q_2.d(scope, placeable, density.J(offset.A), density.J(offset.B))
                }
                return Unit
            }

            25 -> {
                val scope = input as p0.Q_2
                val offset = primary as app.style.J_2
                // The offset function returns a packed position, with x in the high 32 bits and y
                // in the low 32, so 0x0000000A_00000014 places the child at (10, 20).
                val position = (offset.A.invoke(secondary as p0.L_2) as K0.i_2).a
                val rtlAware = offset.B
                val placeable = tertiary as p0.S_2
                if (rtlAware) {
                    p0.Q_2.h(scope, placeable, (position shr 32).toInt(), (position and 0xffffffffL).toInt())
                } else {
                    p0.Q_2.k(scope, placeable, (position shr 32).toInt(), (position and 0xffffffffL).toInt(), null, 12)
                }
                return Unit
            }

            26 -> {
                val scope = input as p0.Q_2
                val offset = primary as app.style.K_2
                val rtlAware = offset.E
                val density: K0.b_2 = tertiary as p0.L_2
                val placeable = secondary as p0.S_2
                // Same placement as case 24, with the flag read from offset.E instead of offset.C.
                if (rtlAware) {
                    p0.Q_2.g(scope, placeable, density.J(offset.A), density.J(offset.B))
                } else {
                    p0.Q_2.d(scope, placeable, density.J(offset.A), density.J(offset.B))
                }
                return Unit
            }

            27 -> {
                val scope = input as p0.Q_2
                val padding = tertiary as app.style.M_2
                val paddingValues = padding.A
                val measureScope = secondary as p0.L_2
                // The x offset depends on the layout direction, while the y offset reads
                // padding.A.b directly.
                val startX = measureScope.J(paddingValues.a(measureScope.layoutDirection))
                val startY = measureScope.J(padding.A.b)
                p0.Q_2.d(scope, primary as p0.S_2, startX, startY)
                return Unit
            }

            28 -> {
                val scope = input as p0.Q_2
                val layoutDirection = (tertiary as p0.L_2).layoutDirection
                val measureHelper = primary as A5.f_2
                val measureResult = secondary as B5.z_2
                var j = 0
                // measureResult.o bounds the loop; each index j selects the placeable, its parent
                // data and its main-axis position, and a null placeable throws.
                while (j < measureResult.o) {
                    val placeable = (measureHelper.f as Array<p0.S_2?>)[j]!!
                    val parentData = ((measureHelper.e as List<*>)[j] as p0.I_2).h()
                    val childData = parentData as? app.style.O_2
                    // A child whose parent data is an app.style.O_2 uses its own alignment; every
                    // other child uses the default in measureHelper.d.
                    val crossAlignment: C5.l_2 = childData?.c ?: measureHelper.d as C5.l_2
                    val orientation = measureHelper.a
                    // For orientation 1 the cross size is o_3 and the alignment always gets Ltr;
                    // otherwise the cross size is n and the alignment gets the actual layout
                    // direction. The alignment receives the free space: with measureResult.n at
                    // 100 and a cross size of 40, it receives 60.
                    val crossSize = if (orientation == 1) placeable.o_3 else placeable.n
                    val crossPosition = crossAlignment.n(
                        measureResult.n - crossSize,
                        if (orientation == 1) K0.l_2.Ltr else layoutDirection
                    )
                    val mainPositions = measureResult.p as IntArray
                    // Orientation 1 puts the main position on x and the cross position on y; any
                    // other orientation swaps them.
                    if (orientation == 1) {
                        p0.Q_2.d(scope, placeable, mainPositions[j], crossPosition)
                    } else {
                        p0.Q_2.d(scope, placeable, crossPosition, mainPositions[j])
                    }
                    j++
                }
                return Unit
            }

            else -> {
                val scope = input as p0.Q_2
                val children = primary as ArrayList<*>
                val before = children.size
                val placedLast = tertiary as v.o_2?
                // Place every child except the one that must be placed last
                for (index in 0 until before) {
                    val child = children[index] as v.o_2
                    // The identity comparison skips only the exact placedLast instance, not
                    // children that are merely equal to it.
                    if (child !== placedLast) {
                        child.b(scope)
                    }
                }
                // placedLast is placed after all the others; when it is null, only the loop's
                // placements happen.
                placedLast?.b(scope)
                (secondary as K.Y_2<*>).value
                return Unit
            }
        }
    }
}
