/*
 * Gathers rendering and utility helpers in the companion of an abstract class, so every helper
 * runs without an instance. Most helpers take a composer n_2 and a changed bit mask. They read
 * cached objects back from composer slots with L, rebuild them only when the slot holds the
 * K.j_2.a marker or a key reports a change, and store new ones with h0. At the end they hand
 * scope.d an object holding their arguments whenever composer.v() returns one. feedbackForm,
 * frameShadow, lazyList, sceneList and rotationKnob build whole layouts this way, reusing
 * fieldLabel, textFieldColors, clipToBounds, updateRequest and imageContent; the rest are plain
 * functions for formatting, index checks, searching, rounding, validation and lazily cached values
 * kept in mutable companion fields.
 */
@file:Suppress("UNCHECKED_CAST")

package app.frame.ui

import C.h0_2
import C.i0_2
import I.B2_2
import I.C_2
import I.D1_2
import I.D2_2
import I.E2_2
import I.N_2
import I.Z_2
import I.b0_2
import I.f0_2
import I.i1
import I.o1_2
import I.q2_2
import I.r0_2
import K.A0_2
import K.T_2
import K.U0_2
import K.V0_2
import K.Y_2
import K.j0_2
import K.k0_2
import K.n_2
import K.o0_2
import O1.A_2
import O1.r_2
import O1.s_2
import T0.c_2
import W.b_2
import W.m_2
import W.p_2
import X1.g
import X1.h_2
import Y1.i_2
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.EdgeEffect
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.P_2
import androidx.compose.ui.platform.d0_2
import c0.q_2
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.google.android.gms.internal.play_billing.t0_2
import d1.d_2
import d1.e_2
import g0.G
import g0.f_2
import java.util.logging.Level
import java.util.logging.Logger
import app.display.H_2
import app.display.I_2
import app.display.K_2
import app.export.F
import app.artwork.u_2
import app.artwork.w_2
import app.artwork.x_2
import p0.J_2
import p0.M_2
import p0.X_2
import p0.j_2
import app.actions.B_2
import app.actions.s0
import r.W_2
import r.m0_2
import app.style.D_2
import app.style.E_2
import app.style.L_2
import app.style.o_2
import app.style.t_2
import v.y_2
import semantics.k_2
import y0.v_2

/**
 * Declares three abstract members for subclasses to supply. Nothing in the companion calls them,
 * so every helper below can be used without creating a subclass.
 */
abstract class ComposeUtils {

    abstract fun onError(error: Throwable)

    abstract fun onValue(value: K1.u_2)

    abstract fun longValue(): Long

    companion object {
        @JvmField
        var iconCache: f_2? = null

        @JvmField
        var _favoriteIcon: f_2? = null

        // Substitutes each %s in order; arguments left over are appended in brackets.
        @JvmStatic
        fun String.lenientFormat(vararg args: Any?): String {
            // The cast makes the vararg array writable, so the loop can replace each slot in place
            // with its string form. After the loop every element is a non-null String.
            val safeArgs = args as Array<Any?>
            for (i in safeArgs.indices) {
                safeArgs[i] = safeArgs[i]?.let {
                    // A throwing toString does not stop the formatting. The exception is logged as
                    // a warning under the named logger, and the slot becomes text of the form
                    // <ClassName@hexIdentity threw ExceptionClass>. A null argument becomes the
                    // four letters null.
                    try { it.toString() } catch (e: Exception) {
                        val cls = it.javaClass.name
                        val hex = Integer.toHexString(System.identityHashCode(it))
                        val id = "$cls@$hex"
                        Logger.getLogger("com.google.common.base.Strings").log(
                            Level.WARNING, "Exception during lenientFormat for $id", e
                        )
                        "<$id threw ${e.javaClass.name}>"
                    }
                } ?: "null"
            }
            // The capacity assumes about 16 characters per argument on top of the template length.
            // It only affects how often the builder grows, never the text produced.
            val builder = StringBuilder(this.length + safeArgs.size * 16)
            var tmpl = 0
            var arg = 0
            // Scans the template from the last consumed position for the next %s. Example: "a=%s
            // b=%s".lenientFormat(1) gives "a=1 b=%s", because the loop stops once the arguments
            // run out and the append after the loop copies the rest of the template verbatim.
            while (arg < safeArgs.size) {
                val p = this.indexOf("%s", tmpl)
                // When no placeholder is left, the loop stops early, and the arguments not yet
                // used fall through to the bracket block below instead of being lost.
                if (p == -1) break
                builder.append(this, tmpl, p).append(safeArgs[arg]); tmpl = p + 2; arg++
            }
            builder.append(this, tmpl, this.length)
            // Example: "x%s".lenientFormat(1, 2, 3) gives "x1 [2, 3]". A template with no %s and
            // no arguments comes back unchanged, and with no %s but one argument 7 the result is
            // the template followed by " [7]".
            if (arg < safeArgs.size) {
                builder.append(" [").append(safeArgs[arg++])
                while (arg < safeArgs.size) builder.append(", ").append(safeArgs[arg++])
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun EdgeEffect.onPullDistanceCompat(deltaDistance: Float, displacement: Float): Float {
            // From Android S onward the result of e_2.c is returned as the consumed distance. On
            // older releases d_2.a is called only for its effect, and the incoming deltaDistance
            // is returned as if all of it were consumed, whatever the displacement.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                e_2.c(this, deltaDistance, displacement)
            } else {
                d_2.a(this, deltaDistance, displacement)
                deltaDistance
            }
        }

        @JvmStatic
        fun toInsetsValues(insets: c_2): D_2 {
            // The fields are read in the order a, d, b, c, but D_2 receives them as a, b, c, d. So
            // left, top, right and bottom go straight across to D_2's first through fourth
            // arguments.
            val left = insets.a
            val bottom = insets.d
            val top = insets.b
            val right = insets.c
            return D_2(left, top, right, bottom)
        }

        @JvmStatic
        fun hyphensToString(value: Int): String = when (value) {
            1 -> "Hyphens.None"; 2 -> "Hyphens.Auto"
            Int.MIN_VALUE -> "Hyphens.Unspecified"; else -> "Invalid"
        }

        @JvmStatic
        fun Float.roundToTenths(): String {
            // digits is always 1, so factor is always 10 and the returned string always keeps one
            // decimal place.
            val digits = kotlin.math.max(1, 0)
            val factor = Math.pow(10.0, digits.toDouble()).toFloat()
            val scaled = this * factor; val i = scaled.toInt()
            // Rounds half up by comparing the fraction left after truncation with 0.5. Example:
            // 2.46f scales to 24.6, i is 24, and the fraction 0.6 lifts it to 25, giving "2.5";
            // 3.14f gives 31.4, then 31, then "3.1". For negative input the fraction is never
            // positive, so -2.46f becomes -24 and then "-2.4".
            val rounded = (if (scaled - i >= 0.5f) i + 1 else i).toFloat()
            val result = rounded / factor
            return if (digits > 0) result.toString() else result.toInt().toString()
        }

        // Bounding box of (x, y) pairs, each coordinate rounded to one decimal.
        @JvmStatic
        fun FloatArray.bounds(): RectF {
            // The box starts inverted, with infinite minimums and negative-infinite maximums, so
            // the first pair processed sets all four edges.
            val tmp = RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
            // index points at the y of each (x, y) pair. A trailing odd element has no partner and
            // is ignored, and an array shorter than two elements leaves the box at its starting
            // values.
            var index = 1
            while (index < size) {
                // Rounding to tenths happens before the comparisons. For example, 1.26f becomes
                // 12.6, rounds to 13 and yields 1.3f, so points differing below a tenth can share
                // an edge.
                val x = Math.round(this[index - 1] * 10.0f) / 10.0f; val y = Math.round(this[index] * 10.0f) / 10.0f
                tmp.left = if (x < tmp.left) x else tmp.left; tmp.top = if (y < tmp.top) y else tmp.top
                tmp.right = if (x > tmp.right) x else tmp.right; tmp.bottom = if (y > tmp.bottom) y else tmp.bottom
                index += 2
            }
            // RectF.sort swaps the edges when left exceeds right or top exceeds bottom. Once any
            // point has been seen it changes nothing. For an empty array it turns the starting
            // values into a box reaching from negative to positive infinity on both axes.
            tmp.sort()
            return tmp
        }

        @JvmStatic
        fun updateRequest(request: h_2, contentScale: j_2, composer: n_2): h_2 {
            var result = request
            composer.V(402368983)
            // Only a request whose y.a is null gets a size resolver. A request that already has
            // one is returned as it is, but the V(402368983) group still opens and closes around
            // the check.
            if (result.y.a == null) {
                val sizeResolver: i_2
                // With content scale p0.i_2.e, a fixed Y1.e_2 around Y1.h_2.c is built on every
                // pass. Any other scale gets one r_2 kept in a composer slot, so the same object
                // is returned on later passes and asyncImage can recognise it by its type.
                if (contentScale == p0.i_2.e) {
                    val size = Y1.h_2.c
                    sizeResolver = Y1.e_2(size)
                } else {
                    composer.V(-492369756)
                    var remembered = composer.L()
                    if (remembered === K.j_2.a) {
                        remembered = r_2()
                        composer.h0(remembered)
                    }
                    composer.r(false)
                    sizeResolver = remembered as i_2
                }
                // The result comes from the builder obtained through h_2.a(result), with field n
                // set to the chosen resolver. builder.b() runs before builder.a() produces the
                // returned request.
                val builder: g = h_2.a(result)
                builder.n = sizeResolver
                builder.b()
                result = builder.a()
            }
            composer.r(false)
            return result
        }

        @JvmStatic
        fun boundsInWindow(coordinates: p0.r_2): b0.d_2 {
            // Two corners of the rectangle from X_2.e are turned into packed points with c2.a_2.g
            // and converted through coordinates.d. The top-left comes from a_3 and b, the
            // bottom-right from c and d, and their x and y values rebuild a b0.d_2 in left, top,
            // right, bottom order.
            val rootBounds = X_2.e(coordinates)
            val topLeft = coordinates.d(c2.a_2.g(rootBounds.a_3, rootBounds.b))
            val bottomRight = coordinates.d(c2.a_2.g(rootBounds.c, rootBounds.d))
            return b0.d_2(b0.c_2.d(topLeft), b0.c_2.e(topLeft), b0.c_2.d(bottomRight), b0.c_2.e(bottomRight))
        }

        @JvmStatic
        fun asyncImage(request: h_2, contentDescription: String?, transform: N1.e_2, modifier: p_2, composer: n_2, changed: Int) {
            val alignment = b_2.n
            val contentScale: M_2 = p0.i_2.c
            composer.W(-2030202961)
            val defaultQuality = A_2.b
            // The request passes through updateRequest with the same p0.i_2.c scale that is later
            // handed to imageContent and c2.a_2.L. This keeps the resolver choice consistent with
            // the scale used for drawing.
            val updatedRequest = updateRequest(request, contentScale, composer)
            val painter = c2.a_2.L(updatedRequest, transform, null, contentScale, composer)
            val sizeResolver = updatedRequest.v
            // If updateRequest attached its cached r_2 resolver, that same object is also chained
            // onto the modifier with j. A request that already had a resolver leaves the modifier
            // untouched.
            imageContent(
                if (sizeResolver is r_2) modifier.j(sizeResolver as p_2) else modifier,
                painter, contentDescription, alignment, contentScale, 1.0f, composer, 27648
            )
            // When composer.v() returns null, nothing is stored. Otherwise scope.d gets an I5.j_2
            // built from the caller's original request and arguments, not from the updated
            // request.
            val scope: o0_2 = composer.v() ?: return
            scope.d = I5.j_2(request, contentDescription, transform, modifier, changed, 1)
        }

        @JvmStatic
        fun imageContent(
            modifier: p_2, painter: O1.p_2, contentDescription: String?, alignment: W.g, contentScale: j_2,
            alpha: Float, composer: n_2, changed: Int,
        ) {
            composer.W(10290533)
            // Modifier order: the k_2 entry carrying the description comes first, but only when
            // contentDescription is non-null. Then clipToBounds applies, then the s_2 painter
            // modifier with alignment, scale and alpha.
            val layoutModifier = clipToBounds(
                if (contentDescription != null) k_2.a(modifier, false, C_2(contentDescription, 5)) else modifier
            ).j(s_2(painter, alignment, contentScale, alpha))
            val measurePolicy = O1.b_2.a
            composer.V(544976794)
            val compositeKeyHash = composer.P
            val materialized = W.a_2.c(composer, layoutModifier)
            val localMap: j0_2 = composer.n()
            val factory = r0.i_2.b
            composer.V(1405779621)
            composer.Y()
            // The O flag chooses between handing a factory wrapper to composer.m and calling
            // composer.k0. The three K.p_2.S calls after it run in both cases, so the measure
            // policy, local map and materialized modifier are always applied.
            if (composer.O) {
                composer.m(C.r_2(factory, 2))
            } else {
                composer.k0()
            }
            K.p_2.S(composer, r0.i_2.f, measurePolicy)
            K.p_2.S(composer, r0.i_2.e, localMap)
            K.p_2.S(composer, r0.i_2.c, materialized)
            val setCompositeKeyHash = r0.i_2.i
            // The composite key hash is written only when O is set or the stored value differs
            // from composer.P. An unchanged pass skips the write.
            if (composer.O || composer.L() != compositeKeyHash) {
                o.c_2.j(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            // These three closing calls balance the W and the two V calls opened above. Any group
            // added or removed in this function needs a matching change here.
            composer.r(true)
            composer.r(false)
            composer.r(false)
            val scope: o0_2 = composer.v() ?: return
            scope.d = O1.c_2(modifier, painter, contentDescription, alignment, contentScale, alpha, changed)
        }

        @JvmStatic
        fun lazyList(
            modifier: p_2, state: v.v_2, contentPadding: L_2, isVertical: Boolean, flingBehavior: r.r_2,
            userScrollEnabled: Boolean, horizontalAlignment: W.e_2?, verticalArrangement: u.g?,
            verticalAlignment: W.f_2?, horizontalArrangement: u.e_2?, content: S4.c_2, composer: n_2, changed: Int,
            changed1: Int, defaults: Int,
        ) {
            composer.W(620764179)
            var dirty: Int
            // Each parameter owns a three-bit group in changed. The composer is asked about a
            // parameter only when the caller left its group at zero; otherwise the caller's bits
            // are used as they are.
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.f(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.f(state)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.f(contentPadding)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                // This group is filled from the literal false rather than from a parameter, so its
                // value depends only on what composer.g(false) reports.
                dirty = dirty or (if (composer.g(false)) 2048 else 1024)
            }
            if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (composer.g(isVertical)) 16384 else 8192)
            }
            if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (composer.f(flingBehavior)) 131072 else 65536)
            }
            if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composer.g(userScrollEnabled)) 1048576 else 524288)
            }
            // The group 0xc00000 is set without asking the composer. When bit 0x100 of defaults is
            // set, 0x6c00000 replaces the alignment query with fixed bits as well.
            var dirtyFull = dirty or 0xc00000
            val alignmentDefault = defaults and 0x100
            if (alignmentDefault != 0) {
                dirtyFull = dirty or 0x6c00000
            } else if ((changed and 0xe000000) == 0) {
                dirtyFull = dirtyFull or (if (composer.f(horizontalAlignment)) 67108864 else 33554432)
            }
            val verticalArrangementDefault = defaults and 0x200
            var verticalArr: u.g?
            if (verticalArrangementDefault != 0) {
                dirtyFull = dirtyFull or 0x30000000
                verticalArr = verticalArrangement
            } else {
                verticalArr = verticalArrangement
                if ((changed and 0x70000000) == 0) {
                    dirtyFull = dirtyFull or (if (composer.f(verticalArrangement)) 536870912 else 268435456)
                }
            }
            val verticalAlignmentDefault = defaults and 0x400
            var dirty1: Int
            var verticalAlign: W.f_2?
            if (verticalAlignmentDefault != 0) {
                dirty1 = changed1 or 6
                verticalAlign = verticalAlignment
            } else {
                verticalAlign = verticalAlignment
                if ((changed1 and 0xe) == 0) {
                    dirty1 = changed1 or (if (composer.f(verticalAlignment)) 4 else 2)
                } else {
                    dirty1 = changed1
                }
            }
            val horizontalArrangementDefault = defaults and 0x800
            if (horizontalArrangementDefault != 0) {
                dirty1 = dirty1 or 0x30
            } else if ((changed1 and 0x70) == 0) {
                dirty1 = dirty1 or (if (composer.f(horizontalArrangement)) 32 else 16)
            }
            val dirty2 = if ((changed1 and 0x380) == 0) dirty1 or (if (composer.h(content)) 256 else 128) else dirty1
            val horizontalArr: u.e_2?
            val horizontalAlign: W.e_2?
            if ((dirtyFull and 0x5b6db6db) == 306783378 && (dirty2 and 0x2db) == 146 && composer.D()) {
                composer.Q()
                horizontalArr = horizontalArrangement
                horizontalAlign = horizontalAlignment
            } else {
                // Defaulted arguments become null here, before they are used as keys or passed to
                // the measure policy.
                val alignment: W.e_2? = if (alignmentDefault != 0) null else horizontalAlignment
                if (verticalArrangementDefault != 0) {
                    verticalArr = null
                }
                if (verticalAlignmentDefault != 0) {
                    verticalAlign = null
                }
                horizontalArr = if (horizontalArrangementDefault != 0) null else horizontalArrangement
                composer.V(-343736148)
                // The content lambda goes through K.p_2.O first, so the derived states below read
                // that result instead of capturing one content object for good.
                val latestContent = K.p_2.O(content, composer)
                composer.V(1157296644)
                val stateChanged = composer.f(state)
                var providerSlot = composer.L()
                val empty = K.j_2.a
                // The item provider is rebuilt only when state changes. Both keyIndexMap fields
                // start from K.p_2.J(Int.MAX_VALUE), contentState is derived from the content,
                // providerState from contentState, state and the map, and h5.i_2 reads
                // providerState through getValue.
                if (stateChanged || providerSlot === empty) {
                    val keyIndexMap = v.a_2()
                    keyIndexMap.a = K.p_2.J(Int.MAX_VALUE)
                    keyIndexMap.b = K.p_2.J(Int.MAX_VALUE)
                    val stateClass = U0_2::class.java
                    val structural = T_2.q
                    val contentState = K.p_2.B(structural, C.p_2(latestContent, 11))
                    val providerState = K.p_2.B(structural, C2.m_2(contentState, state, keyIndexMap, 14))
                    providerSlot = h5.i_2(0, 1, stateClass, providerState, "value", "getValue()Ljava/lang/Object;")
                    composer.h0(providerSlot)
                }
                composer.r(false)
                val itemProvider = providerSlot as Y4.h_2
                composer.r(false)
                composer.V(596174919)
                composer.V(511388516)
                val stateChangedAgain = composer.f(state)
                // The semantics object v.b_2 is rebuilt when state or isVertical changes, so a
                // change of orientation gives it a new instance.
                val semanticsChanged = composer.f(isVertical) or stateChangedAgain
                var semanticsSlot = composer.L()
                if (semanticsChanged || semanticsSlot === empty) {
                    semanticsSlot = v.b_2(state, isVertical, 0)
                    composer.h0(semanticsSlot)
                }
                composer.r(false)
                val semanticState = semanticsSlot as w.F
                composer.r(false)
                composer.V(773894976)
                composer.V(-492369756)
                var scopeSlot = composer.L()
                // The coroutine scope holder is created once per slot. It is written into state.y
                // on every pass, so the state always holds the scope of its current slot.
                if (scopeSlot === empty) {
                    val coroutineScope = K.p_2.y(composer)
                    val scopeHolder = K.x_2(coroutineScope)
                    composer.h0(scopeHolder)
                    scopeSlot = scopeHolder
                }
                composer.r(false)
                val coroutineScope = (scopeSlot as K.x_2).n
                composer.r(false)
                state.y = coroutineScope
                composer.V(183156450)
                // The measure policy depends on eight keys, including the literal false. A change
                // in any of them, such as new padding or an alignment that changes or becomes
                // null, builds a new I.I_2.
                val keys = arrayOf<Any?>(state, contentPadding, false, isVertical, alignment, verticalAlign,
                    horizontalArr, verticalArr)
                composer.V(-568225417)
                var keysChanged = false
                for (index in 0 until 8) {
                    keysChanged = keysChanged or composer.f(keys[index])
                }
                val policySlot = composer.L()
                val measureSlot: Any?
                if (!keysChanged && policySlot !== empty) {
                    measureSlot = policySlot
                    horizontalAlign = alignment
                } else {
                    horizontalAlign = alignment
                    measureSlot = I.I_2(state, isVertical, contentPadding, itemProvider, verticalArr, horizontalArr,
                        horizontalAlign, verticalAlign)
                    composer.h0(measureSlot)
                }
                composer.r(false)
                val measurePolicy = measureSlot as S4.e_2
                composer.r(false)
                val overscroll: s0 = W_2.m(composer)
                val vertical = m0_2.Vertical
                val orientation = if (isVertical) vertical else m0_2.Horizontal
                // Orientation is Vertical when isVertical is true and Horizontal otherwise. The
                // modifier chain adds state.o and state.p_3 to the caller's modifier, then
                // G3.b_2.s0 and B_2.a with that orientation.
                val semanticsModifier = B_2.a(
                    G3.b_2.s0(modifier.j(state.o).j(state.p_3), itemProvider, semanticState, orientation,
                        userScrollEnabled, composer),
                    orientation
                )
                composer.V(-1877443446)
                composer.V(511388516)
                // The v.c_2 object is rebuilt when state or the literal 0 reports a change.
                val beyondChanged = composer.f(state) or composer.f(0)
                var beyondSlot = composer.L()
                if (beyondChanged || beyondSlot === empty) {
                    beyondSlot = v.c_2(state)
                    composer.h0(beyondSlot)
                }
                composer.r(false)
                val beyondBoundsState = beyondSlot as v.c_2
                composer.r(false)
                val layoutDirectionLocal: V0_2 = d0_2.k
                val layoutDirection = composer.k(layoutDirectionLocal) as K0.l_2
                C5.d_2.i(
                    itemProvider,
                    androidx.compose.foundation.gestures.a_2.c(
                        c2.a_2.H(semanticsModifier, beyondBoundsState, state.r, layoutDirection, orientation,
                            userScrollEnabled, composer).j(overscroll.d()),
                        state, orientation, overscroll, userScrollEnabled,
                        (composer.k(layoutDirectionLocal) as K0.l_2) != K0.l_2.Rtl || orientation == vertical,
                        flingBehavior, state.f
                    ),
                    state.x, measurePolicy, composer, 0
                )
            }
            val scope: o0_2? = composer.v()
            if (scope != null) {
                // scope.d captures the resolved values (nulls for defaulted arguments) together
                // with the raw changed, changed1 and defaults masks.
                scope.d = v.j_2(modifier, state, contentPadding, isVertical, flingBehavior, userScrollEnabled,
                    horizontalAlign, verticalArr, verticalAlign, horizontalArr, content, changed, changed1, defaults)
            }
        }

        @JvmStatic
        fun rotationKnob(
            color: Long, onAngleChange: S4.c_2, modifier: p_2, size: Float, knobRadius: Float,
            dragObserver: B2.h_2?, composer: n_2, changed: Int, defaults: Int,
        ) {
            var resolvedSize = size
            var resolvedKnobRadius = knobRadius
            composer.W(-844454130)
            // color adds 4 or 2 and onAngleChange 32 or 16. The modifier group is fixed at 0x180
            // without asking the composer.
            val dirtyBase = changed or (if (composer.e(color)) 4 else 2) or (if (composer.h(onAngleChange)) 32 else 16)
            val dirtyModifier = dirtyBase or 0x180
            val sizeDefault = defaults and 8
            // Bit 8 of defaults fixes size's group at 0xc00 in place of a composer.c query. Bit
            // 0x20 does the same for the observer's group with 0x30000.
            val dirtySize = if (sizeDefault != 0) {
                dirtyBase or 0xd80
            } else {
                dirtyModifier or (if (composer.c(resolvedSize)) 2048 else 1024)
            }
            val dirtyRadius = dirtySize or 0x6000
            val observerDefault = defaults and 0x20
            var observer = dragObserver
            val dirty = if (observerDefault != 0) {
                dirtySize or 0x36000
            } else {
                dirtyRadius or (if (composer.h(dragObserver)) 131072 else 65536)
            }
            val resultModifier: p_2
            // 74898 is 0x12492, which has a 2 in every three-bit group under the mask 0x5b6db.
            // Only when all of them read 2 and composer.D() allows it is the body skipped, and the
            // caller's modifier is passed on unchanged.
            if ((0x5b6db and dirty) == 74898 && composer.D()) {
                composer.Q()
                resultModifier = modifier
            } else {
                val modifierCompanion = m_2.a
                // A defaulted size becomes 140 and a defaulted observer becomes null.
                resolvedSize = if (sizeDefault != 0) 140f else resolvedSize
                if (observerDefault != 0) {
                    observer = null
                }
                val density = composer.k(d0_2.e) as K0.b_2
                val view = composer.k(P_2.f) as View
                composer.V(717251479)
                var draggingSlot = composer.L()
                val empty = K.j_2.a
                val policy = T_2.r
                if (draggingSlot === empty) {
                    draggingSlot = K.p_2.K(false, policy)
                    composer.h0(draggingSlot)
                }
                val draggingState = draggingSlot as Y_2<Boolean>
                composer.r(false)
                val dragging = draggingState.value
                composer.V(717251581)
                // The drag effect x2.f_2 is rebuilt when the observer's group reads changed, and
                // K.p_2.e is keyed on the current dragging value. So each change of that value
                // reaches the effect with the latest observer.
                val observerChanged = (dirty and 0x70000) == 131072
                var effectSlot = composer.L()
                if (observerChanged || effectSlot === empty) {
                    effectSlot = x2.f_2(observer, draggingState, null)
                    composer.h0(effectSlot)
                }
                val dragEffect = effectSlot as S4.e_2
                composer.r(false)
                K.p_2.e(composer, dragEffect, dragging)
                composer.V(717251664)
                var guideSlot = composer.L()
                if (guideSlot === empty) {
                    guideSlot = K.p_2.K(false, policy)
                    composer.h0(guideSlot)
                }
                val guideState = guideSlot as Y_2<Boolean>
                // guide visibility starts false, the angle at 0.0, and the last snap at null. The
                // z1.a_2.e calls read each next slot for the same reuse check.
                var angleSlot = z1.a_2.e(composer, false, 717251721)
                if (angleSlot === empty) {
                    angleSlot = K.p_2.K(0.0f, policy)
                    composer.h0(angleSlot)
                }
                val angleState = angleSlot as Y_2<Float>
                var snapSlot = z1.a_2.e(composer, false, 717251781)
                if (snapSlot === empty) {
                    snapSlot = K.p_2.K(null, policy)
                    composer.h0(snapSlot)
                }
                val lastSnapState = snapSlot as Y_2<Float?>
                var anglesSlot = z1.a_2.e(composer, false, 717251900)
                if (anglesSlot === empty) {
                    // The snap targets are the eight multiples of 45 from 0 to 315. They are
                    // cached once and passed to the knob content with the last-snap state.
                    anglesSlot = G4.m_2.A0(arrayOf(0.0f, 45.0f, 90.0f, 135.0f, 180.0f, 225.0f, 270.0f, 315.0f))
                    composer.h0(anglesSlot)
                }
                val snapAngles = anglesSlot as List<*>
                composer.r(false)
                // knobScale targets 3 while dragging and 1 otherwise, and guideLineAlpha targets 1
                // or 0 from the guide state. Both use the spec p.d_2.s(200, 0, null, 6).
                val knobScale = p.g.a(if (draggingState.value) 3.0f else 1.0f, p.d_2.s(200, 0, null, 6),
                    "knobScale", composer, 3120, 20)
                val guideLineAlpha = p.g.a(if (guideState.value) 1.0f else 0.0f, p.d_2.s(200, 0, null, 6),
                    "guideLineAlpha", composer, 3120, 20)
                val knobModifier = androidx.compose.foundation.layout.d_2.j(modifierCompanion, resolvedSize)
                val center = b_2.r
                // The knob content is always built with 40.0f, and resolvedKnobRadius is set to 40
                // after it, whatever knobRadius argument was passed.
                val knobContent = x2.l_2(density, color, 40.0f, onAngleChange, guideLineAlpha, knobScale, draggingState,
                    guideState, lastSnapState, snapAngles, view, angleState)
                resolvedKnobRadius = 40.0f
                C5.d_2.d(knobModifier, center, false, S.g.b(composer, 361440228, knobContent), composer, 3120, 4)
                // On this path the returned modifier is m_2.a, and the caller's modifier is not
                // used for the layout.
                resultModifier = modifierCompanion
            }
            val scope: o0_2? = composer.v()
            if (scope != null) {
                scope.d = x2.m_2(color, onAngleChange, resultModifier, resolvedSize, resolvedKnobRadius, observer,
                    changed, defaults)
            }
        }

        @JvmStatic
        fun adaptationFor(whitePoint: F2.b_2): H2.q_2 {
            // Two specific white points get the ready-made H2.r_2.a and H2.r_2.b objects. Any
            // other white point gets a new H2.q_2 on every call.
            if (whitePoint == F2.a_2.b) {
                return H2.r_2.a
            }
            if (whitePoint == F2.a_2.a) {
                return H2.r_2.b
            }
            return H2.q_2(whitePoint)
        }

        // Binary search for the interval whose start covers key.
        @JvmStatic
        fun lookup(key: Int, from: M.f_2): Int {
            // Searches the first p entries of from.n, which are read as w.f_2 with start a and
            // must be sorted by start. With starts [0, 10, 20, 30], key 15 returns 1, key 25
            // returns 2, key 5 returns 0 and key 40 returns 3.
            var high = from.p - 1
            var low = 0
            while (low < high) {
                val mid = (high - low) / 2 + low
                val content = from.n
                val start = (content[mid] as w.f_2).a
                if (start == key) {
                    return mid
                }
                // A start at or above key moves the upper bound below mid. For key 5 with the
                // starts above, mid 1 has start 10, so high becomes 0, the loop ends and low 0 is
                // returned.
                if (start >= key) {
                    high = mid - 1
                    continue
                }
                low = mid + 1
                // Once low has moved past mid, mid is returned if the next interval already starts
                // after key. Because mid < high, content[low] is always inside the searched range
                // here.
                if (key < (content[low] as w.f_2).a) {
                    return mid
                }
            }
            // Reached when the bounds meet. With p equal to 0, high starts at -1 and 0 is returned
            // without reading any entry.
            return low
        }

        @JvmStatic
        fun asListenableFuture(deferred: c5.C_2): O0.k_2 {
            // The completer, an O0.l_2 and the returned O0.k_2 are wired together before the
            // deferred is touched. The completer's a field holds a class object first and a
            // descriptive string after registration.
            val completer = O0.i_2()
            completer.c = O0.l_2()
            val future = O0.k_2(completer)
            completer.b = future
            completer.a = z1.a_2::class.java
            try {
                // An o.i_2 built with the completer, 25 and the deferred is handed to deferred.m.
                // The future is returned straight away, without waiting for the deferred.
                deferred.m(o.i_2(completer, 25, deferred))
                completer.a = "Deferred.asListenableFuture"
                return future
            } catch (e: Exception) {
                // If registration throws, the exception is passed to future.o.l and the same
                // future is still returned, so the caller always gets an object back.
                future.o.l(e)
                return future
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // The valid range is 0 to size − 1. Index 3 with size 3 throws, and with size 0 every
            // index throws.
            if (index !in (0 until size)) throw IndexOutOfBoundsException("index: $index, size: $size")
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike the element check, index equal to size is accepted: index 3 with size 3
            // passes, index 4 throws.
            if (index !in (0..size)) throw IndexOutOfBoundsException("index: $index, size: $size")
        }

        @JvmStatic
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order. So (-1, 5, 3) throws IndexOutOfBoundsException,
            // while (2, 1, 3) passes that check and throws IllegalArgumentException.
            when {
                fromIndex < 0 || toIndex > size ->
                    throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
                fromIndex > toIndex ->
                    throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun checkScrollableConstraints(constraints: Long, orientation: m0_2) {
            // A vertical orientation checks K0.a_2.g of the constraints and every other
            // orientation checks K0.a_2.h. Each throws when its value equals Int.MAX_VALUE.
            if (orientation == m0_2.Vertical) {
                if (K0.a_2.g(constraints) == Int.MAX_VALUE) {
                    throw IllegalStateException("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
                }
            } else if (K0.a_2.h(constraints) == Int.MAX_VALUE) {
                throw IllegalStateException("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
            }
        }

        @JvmStatic
        fun clipToShape(modifier: p_2, shape: c0.I_2): p_2 {
            // Calls the same graphics-layer builder as clipToBounds with all-zero numeric
            // arguments and clip set to true. It differs only in passing the shape and in the
            // final flag value.
            return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, shape, true, 124927)
        }

        @JvmStatic
        fun clipToBounds(modifier: p_2): p_2 {
            // Passes a null shape with clip set to true. imageContent applies this before the
            // painter modifier, which keeps drawing inside the layout bounds.
            return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126975)
        }

        @JvmStatic
        fun collectInteractionAsState(interactionSource: t.l_2, composer: n_2, changed: Int): Y_2<Boolean> {
            composer.V(-1805515472)
            composer.V(-492369756)
            // The Boolean state starts false and is created only once per slot, so every pass
            // returns the same state object.
            var stateSlot = composer.L()
            val empty = K.j_2.a
            if (stateSlot === empty) {
                stateSlot = K.p_2.K(false, T_2.r)
                composer.h0(stateSlot)
            }
            composer.r(false)
            val state = stateSlot as Y_2<Boolean>
            composer.V(-1414746436)
            // The t.g effect is rebuilt when the interaction source or the state changes. K.p_2.e
            // is keyed on the source, so a new source restarts it.
            val keysChanged = composer.f(interactionSource) or composer.f(state)
            var effectSlot = composer.L()
            if (keysChanged || effectSlot === empty) {
                effectSlot = t.g(interactionSource, state, null)
                composer.h0(effectSlot)
            }
            val collectEffect = effectSlot as S4.e_2
            composer.r(false)
            K.p_2.e(composer, collectEffect, interactionSource)
            composer.r(false)
            return state
        }

        @JvmStatic
        fun libraryVersionComponent(name: String, version: String): Q3.b_2 {
            // The component is registered under the i4.a_2 class. It has e set to 1, and its
            // factory L2.b_2(1, libraryVersion) wraps the ready-made name and version pair.
            val libraryVersion = i4.a_2(name, version)
            val builder = Q3.b_2.b(i4.a_2::class.java)
            builder.e = 1
            builder.f = L2.b_2(1, libraryVersion)
            return builder.b()
        }

        @JvmStatic
        fun contextVersionComponent(name: String, extractor: E.q_2): Q3.b_2 {
            // Like libraryVersionComponent, this registers under i4.a_2 with e set to 1. It also
            // adds Q3.j_2.b(Context::class.java) through builder.a, and its factory is
            // Q3.n_2(name, 6, extractor) instead of a fixed version.
            val builder = Q3.b_2.b(i4.a_2::class.java)
            builder.e = 1
            builder.a(Q3.j_2.b(Context::class.java))
            builder.f = Q3.n_2(name, 6, extractor)
            return builder.b()
        }

        // Before Android S an edge effect reports no pull distance.
        @JvmStatic
        fun EdgeEffect.getDistanceCompat(): Float {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                e_2.b(this)
            } else {
                0f
            }
        }

        @JvmStatic
        val FavoriteIcon: f_2
            get() {
                // Returns the cached icon when there is one. Otherwise it builds the 24 by 24
                // "Filled.Favorite" vector, stores it in _favoriteIcon and returns it.
                val cached = _favoriteIcon
                if (cached != null) {
                    return cached
                }
                val builder = g0.e_2("Filled.Favorite", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFillType = G.a
                val fill = c0.K_2(q_2.b)
                val path = k0_2(3)
                // The path is drawn in the 24-unit viewport, starting at (12, 21.35) and ending
                // back at that point before e() closes it. It is filled with c0.K_2(q_2.b) under
                // fill type G.a.
                path.l(12.0f, 21.35f)
                path.k(-1.45f, -1.32f)
                path.f(5.4f, 15.36f, 2.0f, 12.28f, 2.0f, 8.5f)
                path.f(2.0f, 5.42f, 4.42f, 3.0f, 7.5f, 3.0f)
                path.g(1.74f, 0.0f, 3.41f, 0.81f, 4.5f, 2.09f)
                path.f(13.09f, 3.81f, 14.76f, 3.0f, 16.5f, 3.0f)
                path.f(19.58f, 3.0f, 22.0f, 5.42f, 22.0f, 8.5f)
                path.g(0.0f, 3.78f, -3.4f, 6.86f, -8.55f, 11.54f)
                path.j(12.0f, 21.35f)
                path.e()
                g0.e_2.a(builder, path.n, 0, fill)
                return builder.b().also { _favoriteIcon = it }
            }

        @JvmStatic
        fun getInstance(refHolder: G1.c_2, db: SQLiteDatabase): G1.b_2 {
            // The cached b_2 is reused only when its n equals db. A different database creates a
            // new G1.b_2, which replaces the cached one in refHolder.a.
            val ref = refHolder.a
            if (ref != null && ref.n == db) {
                return ref
            }
            return G1.b_2(db).also { refHolder.a = it }
        }

        @JvmStatic
        fun index(type: Int): Int {
            // Maps each single power of two from 1 to 256 to its bit position 0 to 8. Combined
            // values such as 3, as well as 0 and anything above 256, throw
            // IllegalArgumentException.
            return when (type) {
                1 -> 0; 2 -> 1
                4 -> 2; 8 -> 3
                16 -> 4; 32 -> 5
                64 -> 6; 128 -> 7
                256 -> 8
                else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
            }
        }
    }
}
