/*
 * Dispatches on caseIndex to five lambda bodies. Each body casts value and captured1 to captured5
 * to the types it expects, so the same parameter means something different in each arm. A
 * mismatched argument ends in ClassCastException. Arms 0 and the else arm return Unit, arms 1 and
 * 3 return a TaskRunnable built around the object they set up, and arm 2 returns the result of
 * o.t_2.
 */
package app.artwork.ui

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import app.home.actions.FrameType
import app.home.actions.MatType
import app.home.pager.PageProgress
import app.media.AnalyticsLogger
import app.results.ResultCallbackLambda
import com.syvefen.android.data.ColorModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import onboarding.TaskRunnable
import java.util.ArrayList
import java.util.LinkedHashMap

// Arms 0-3 and the else arm of MultiActionLambda, moved out of that class as they are: copies of Compose
// (text field cursor, popup), navigation (transition z-order, back-stack restore) and activity-result
// library lambdas. Not built: the build uses the libraries.
@Suppress("UNCHECKED_CAST")
private fun multiActionLibraryArm(caseIndex: Int, value: Any?, captured1: Any?, captured2: Any?, captured3: Any?, captured4: Any?, captured5: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // draws a stroked vertical line at the transformed selection start
                val drawScope = value as r0.E_2
                drawScope.a()
                val alpha = G3.b_2.Y(((captured1 as p.c_2).d() as Number).toFloat(), 0f, 1f)
                // An alpha of exactly 0 skips the bounds lookup and all paint setup.
                if (alpha != 0f) {
                    val textFieldValue = captured3 as E0.v_2
                    val rangeFlag = y0.u_2.c
                    // The start is taken from the high 32 bits of b: for b = (5L shl 32) + 9 it is
                    // 5.
                    val selectionStart = (textFieldValue.b shr 32).toInt()
                    val transformedOffset = (captured2 as E0.q_2).b(selectionStart)
                    val layoutResult = (captured4 as C.Q0_2).d()
                    val packedBounds = if (layoutResult != null) {
                        layoutResult.a.c(transformedOffset)
                    } else {
                        b0.d_2(0f, 0f, 0f, 0f)
                    }
                    val borderWidth = drawScope.w(C.w0_2.b)
                    val halfWidth = borderWidth / 2
                    // The x position is the bound plus half the stroke width, capped first at
                    // maxLeft and then raised to halfWidth. With width 2, a bound of 105 and a
                    // maxLeft of 99, it gives 99, and a bound of -3 gives 1. If maxLeft is below
                    // halfWidth, the raise to halfWidth wins.
                    var left = packedBounds.a_3 + halfWidth
                    val drawContext = drawScope.n
                    val maxLeft = b0.f_2.d(drawContext.e()) - halfWidth
                    if (left > maxLeft) {
                        left = maxLeft
                    }
                    val lineX = if (!(left < halfWidth)) left else halfWidth
                    val topLeft = c2.a_2.g(lineX, packedBounds.b)
                    val bottomRight = c2.a_2.g(lineX, packedBounds.d)
                    val brush = captured5 as c0.K_2
                    val canvas = drawContext.n.c
                    var paint: b2.H_2? = drawContext.q
                    // The paint is created once and cached in drawContext.q, so later draws reuse
                    // it.
                    if (paint == null) {
                        paint = c0.C_2.g()
                        paint.s(1)
                        drawContext.q = paint
                    }
                    // Every property after the brush call is written only when the cached paint
                    // holds a different value, so repeated draws skip redundant setter calls.
                    brush.a(alpha, drawContext.e(), paint)
                    if ((paint.q as c0.i_2?) != null) {
                        paint.k(null)
                    }
                    if (paint.n != 3) {
                        paint.i(3)
                    }
                    val nativePaint = paint.o as Paint
                    if (nativePaint.strokeWidth != borderWidth) {
                        paint.r(borderWidth)
                    }
                    if (nativePaint.strokeMiter != 4f) {
                        (paint.o as Paint).strokeMiter = 4f
                    }
                    if (paint.b() != 0) {
                        paint.p(0)
                    }
                    if (paint.g() != 0) {
                        paint.q(0)
                    }
                    if (!nativePaint.isFilterBitmap) {
                        paint.m(1)
                    }
                    canvas.f(topLeft, bottomRight, paint)
                }
                Unit
            }

            1 -> {
                // attaches the popup view and returns its dispose handle
                val popupLayout = captured1 as N0.u_2
                val params = popupLayout.B
                popupLayout.A.addView(popupLayout, params)
                val onDismiss = captured2 as Function0<*>
                popupLayout.j(onDismiss, captured3 as N0.x_2, captured4 as String, captured5 as K0.l_2)
                TaskRunnable(4, popupLayout)
            }

            2 -> {
                // builds the content transform and tracks z-indices per entry id
                val transitionScope = value as o.k_2
                // Only a transition whose a() is in the captured list gets a tracked z-index. Any
                // other gets the default arguments with z-index 0.
                if (((captured5 as K.U0_2).value as List<*>).contains(transitionScope.a())) {
                    var zIndex = 0f
                    val initialKey = (transitionScope.a() as x1.h_2).s
                    val zIndices = captured1 as MutableMap<String, Float>
                    val storedZIndex = zIndices[initialKey]
                    // A key seen for the first time is stored with 0 and used as 0.
                    if (storedZIndex != null) {
                        zIndex = storedZIndex
                    } else {
                        zIndices[(transitionScope.a() as x1.h_2).s] = 0f
                    }
                    // When the two keys are equal, the z-index stays as it is. Otherwise it moves
                    // by one: down when the captured flag is true, up when it is false. From a
                    // stored 2 with the flag false, the target key gets 3.
                    if ((transitionScope.c() as x1.h_2).s != (transitionScope.a() as x1.h_2).s) {
                        if ((captured2 as androidx.navigation.compose.i_2).c.value as Boolean) {
                            zIndex -= 1f
                        } else {
                            zIndex += 1f
                        }
                    }
                    // The target key is written on every tracked transition. Repeated transitions
                    // with the flag false from the newest entry therefore climb 0, 1, 2.
                    zIndices[(transitionScope.c() as x1.h_2).s] = zIndex
                    o.t_2(
                        (captured3 as Function1<Any?, Any?>).invoke(transitionScope) as app.ui.callbacks.B_2,
                        (captured4 as Function1<Any?, Any?>).invoke(transitionScope) as app.ui.callbacks.C_2,
                        zIndex,
                        8
                    )
                } else {
                    o.t_2(app.ui.callbacks.B_2.b, app.ui.callbacks.C_2.b, 0f, 12)
                }
            }

            3 -> {
                // registers the result launcher and returns its dispose handle
                val callback = ResultCallbackLambda(8, captured5 as K.Y_2)
                val contract = captured4 as K3.b_2
                // The launcher is registered under the captured key string with the captured
                // contract. Its results go to a ResultCallbackLambda of kind 8 built around
                // captured5.
                val launcher = (captured2 as androidx.activity.result.f_2).c(captured3 as String, contract, callback)
                val launcherHolder = captured1 as b.a_2
                // The launcher is kept in launcherHolder.a, so it can be reached through the
                // holder after this arm returns.
                launcherHolder.a = launcher
                TaskRunnable(6, launcherHolder)
            }

            else -> {
                // adds each restored entry together with the entries restored before it
                val entry = value as x1.h_2
                (captured1 as Ref.BooleanRef).element = true
                // The flag above is set on every call, whether or not the entry is found.
                val entries = captured2 as ArrayList<Any?>
                // lastIndex counts the entries already handed on, and a found entry takes the
                // slice from there through itself. For entries [A, B, C, D] with lastIndex 0, C
                // gives [A, B, C] and lastIndex 3, then D gives [D]. An entry found before
                // lastIndex makes subList throw. An entry not in the list gets an empty list and
                // leaves lastIndex as it is.
                val indexOf = entries.indexOf(entry)
                val subList: List<Any?> = if (indexOf != -1) {
                    val lastIndex = captured3 as Ref.IntRef
                    val unprocessed = lastIndex.element
                    val end = indexOf + 1
                    // ArrayList.subList returns a view backed by entries, not a copy.
                    val restored = entries.subList(unprocessed, end)
                    lastIndex.element = end
                    restored
                } else {
                    emptyList()
                }
                val destination = entry.o
                val controller = captured4 as x1.v_2
                val bundle = captured5 as Bundle?
                controller.a(destination, bundle, entry, subList)
                Unit
            }
        }
}
