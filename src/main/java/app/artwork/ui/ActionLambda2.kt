/*
 * Implements one single-argument function type whose behaviour is chosen by `caseIndex`. Each
 * branch casts the four captured values and the argument to its own types. The branches cover
 * input session start, tap handling, a haptic toggle with storage and analytics,
 * infinite-transition frames, color and gradient picks, scroll-animation steps, a panel state
 * copy, navigation-style dispatch, and background color handling. Any index not matched by a
 * branch runs the `else` branch. The secondary constructors fix the index and order the captured
 * values so that their branch's casts succeed.
 */
package app.artwork.ui

import C.Q0_2
import C.Y_2
import C.l_2
import C.v_2
import analytics.Analytics
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.BGColor
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.DisplayStorage
import com.syvefen.android.data.GradientDirection
import com.syvefen.android.ui.home.home.HomeViewModel
import gradient.GradientPanelAnalytics
import gradient.GradientStop
import homeactions.HomeAction
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import panelstate.PanelUiState

/**
 * Single-argument lambda shared by several call sites; [caseIndex] selects which body runs
 * and the four captured values are interpreted by that body.
 */
class ActionLambda2(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val fourthArg: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * `focusRequester` is stored as `firstArg` and `state` as `secondArg`, the order case 1 casts
     * them in.
     */
    constructor(
        state: Q0_2,
        focusRequester: a0.j_2,
        manager: E.P_2,
        offsetMapping: E0.q_2,
    ) : this(focusRequester, state, manager, offsetMapping, 1)

    /**
     * Fixes index 5, with the callback as `firstArg` followed by the three states.
     */
    constructor(
        onChanged: (Any?) -> Any?,
        selectedId: K.Y_2,
        pickerVisible: K.Y_2,
        pendingColor: K.Y_2,
    ) : this(onChanged, selectedId, pickerVisible, pendingColor, 5)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Most branches return `Unit`; case 0 returns `v_2()` and case 8 returns the copied
        // `PanelUiState`.
        return when (caseIndex) {
            0 -> {
                // Starts a text input session while the field has focus.
                val service = firstArg as E0.w_2?
                if (service != null) {
                    val state = secondArg as Q0_2
                    if (state.b()) {
                        // The ref starts empty so that callback `l_2` can be built before the
                        // session exists; it is filled once the session is created.
                        val sessionRef = Ref.ObjectRef<E0.B_2>()
                        val callback = l_2(state.d, state.t, sessionRef, 2)
                        val input = service.a
                        // All input fields are assigned before `StartInput` is requested.
                        input.d = true
                        input.g = thirdArg as E0.v_2
                        input.h = fourthArg as E0.n_2
                        input.e = callback
                        input.f = state.u
                        input.a(E0.y_2.StartInput)
                        val session = E0.B_2(service, input)
                        // The same session is kept in both `service.b` and `state.e`.
                        service.b.set(session)
                        sessionRef.element = session
                        state.e = session
                    }
                }
                v_2()
            }
            1 -> {
                // If `state.b()` is false, `firstArg.a()` is called. Otherwise `ShowKeyboard` is
                // sent, but only if `service.b` already holds a session.
                val position = (p1 as b0.c_2).a_3
                val state = secondArg as Q0_2
                if (!state.b()) {
                    (firstArg as a0.j_2).a()
                } else {
                    val keyboard = state.c
                    if (keyboard != null) {
                        val service = (keyboard as androidx.compose.ui.platform.e0_2).a
                        if (service.b.get() != null) {
                            service.a.a(E0.y_2.ShowKeyboard)
                        }
                    }
                }
                // This re-reads `state.b()` after the possible call to `firstArg.a()`.
                if (state.b()) {
                    if (state.a() != Y_2.Selection) {
                        val layoutResult = state.d()
                        if (layoutResult != null) {
                            // Both ends of the new range use the same transformed offset: offset 7
                            // maps through `fourthArg`, and that result is used twice.
                            val offset = layoutResult.b(true, position)
                            val transformed = (fourthArg as E0.q_2).a(offset)
                            val newValue = E0.v_2.a(state.d.o as E0.v_2, null, K3.b_2.i(transformed, transformed), 5)
                            state.t.invoke(newValue)
                            // `Cursor` is set only for non-empty text.
                            if ((state.a.o as y0.e_2).n.length > 0) {
                                state.k.setValue(Y_2.Cursor)
                            }
                        }
                    } else {
                        (thirdArg as E.P_2).e(b0.c_2(position))
                    }
                }
                Unit
            }
            // case 2 (the camera result): CameraResultLambda.kt
            3 -> {
                val enabled = p1 as Boolean
                val view = firstArg as View?
                if (view != null) {
                    try {
                        // Uses `CONFIRM` on API 30 and above and `VIRTUAL_KEY` below. The UI state
                        // is updated before the setting is stored and logged.
                        view.performHapticFeedback(
                            if (Build.VERSION.SDK_INT >= 30) HapticFeedbackConstants.CONFIRM else HapticFeedbackConstants.VIRTUAL_KEY
                        )
                    } catch (e: Exception) {
                        // Haptic feedback is best effort.
                    }
                }
                (fourthArg as K.Y_2).setValue(p1)
                DisplayStorage.setDisplayMyArt(secondArg as Context, enabled)
                // Map `+` overrides any `is_on` key already present in `thirdArg`.
                val isOn = if (enabled) "1" else "0"
                Analytics.logEvent(
                    "fx_exportpanel_display_my_art_toggle",
                    (thirdArg as Map<String, Any?>) + mapOf("is_on" to isOn),
                )
                Unit
            }
            4 -> {
                // Frame callback of an infinite transition.
                val frameTimeNanos = (p1 as Number).toLong()
                val playTimeOverride = (firstArg as K.Y_2).getValue() as K.U0_2?
                val playTimeNanos = if (playTimeOverride != null) {
                    (playTimeOverride.getValue() as Number).toLong()
                } else {
                    frameTimeNanos
                }
                val transition = secondArg as p.J_2
                val animations = transition.a
                val scope = fourthArg as CoroutineScope
                val durationScale = thirdArg as Ref.FloatRef
                // Restarts timing on the first frame (`c` is `Long.MIN_VALUE`) or when the scale
                // read from the scope context changes. It flags every animation so that each
                // re-anchors.
                if (transition.c == Long.MIN_VALUE || durationScale.element != p.d_2.o(scope.coroutineContext)) {
                    transition.c = frameTimeNanos
                    val content = animations.n
                    for (index in 0 until animations.p) {
                        (content[index] as p.G).t = true
                    }
                    durationScale.element = p.d_2.o(scope.coroutineContext)
                }
                val scale = durationScale.element
                if (scale == 0f) {
                    // Animations are disabled: jump straight to the target values.
                    val content = animations.n
                    for (index in 0 until animations.p) {
                        val animation = content[index] as p.G
                        animation.q.setValue(animation.r.d)
                        animation.t = true
                    }
                } else {
                    // Example: 2,000,000,000 ns since `c` with scale 2 gives 1,000,000,000.
                    val scaledPlayTime = ((playTimeNanos - transition.c) / scale).toLong()
                    var allFinished = true
                    val content = animations.n
                    for (index in 0 until animations.p) {
                        val animation = content[index] as p.G
                        if (!animation.s) {
                            animation.v.b.setValue(false)
                            // A flagged animation records the current scaled time as its own
                            // start, so its elapsed time begins at 0.
                            if (animation.t) {
                                animation.t = false
                                animation.u = scaledPlayTime
                            }
                            val elapsed = scaledPlayTime - animation.u
                            animation.q.setValue(animation.r.b(elapsed))
                            // Animations with `s` set are skipped on later frames.
                            animation.s = animation.r.g(elapsed)
                        }
                        if (!animation.s) {
                            allFinished = false
                        }
                    }
                    // `d` stays true while any animation is unfinished.
                    transition.d.setValue(!allFinished)
                }
                Unit
            }
            5 -> {
                // The id is recorded, then the `thirdArg` and `fourthArg` states are set to false
                // and null, and only then is the callback invoked.
                val model = p1 as ColorModel
                (secondArg as K.Y_2).setValue(model.id)
                (thirdArg as K.Y_2).setValue(false)
                (fourthArg as K.Y_2).setValue(null)
                (firstArg as (ColorModel) -> Any?).invoke(model)
                Unit
            }
            6 -> {
                // `START` writes `secondArg`, and every other stop writes `thirdArg`; `fourthArg`
                // is cleared either way.
                val hex = GradientPanelAnalytics.normalizeHex(p1 as String)
                val stop = firstArg as GradientStop
                val role = if (stop == GradientStop.START) "start" else "end"
                Analytics.logEvent(
                    "gradientpanel_${role}_color_picker_pick",
                    GradientPanelAnalytics.baseParams + mapOf("role" to role, "picked_hex" to hex),
                )
                if (stop == GradientStop.START) {
                    (secondArg as K.Y_2).setValue(hex)
                } else {
                    (thirdArg as K.Y_2).setValue(hex)
                }
                (fourthArg as K.Y_2).setValue(null)
                Unit
            }
            7 -> {
                val animation = p1 as p.k_2
                val value = (animation.e.getValue() as Number).toFloat()
                val previousValue = firstArg as Ref.FloatRef
                // Example: previous 10 and value 25 give delta 15. If 12 is consumed, the gap of 3
                // exceeds 0.5 and `animation.a()` runs.
                val delta = value - previousValue.element
                val consumed = (secondArg as r.L0_2).a(delta)
                previousValue.element = (animation.e.getValue() as Number).toFloat()
                (thirdArg as Ref.FloatRef).element = (animation.a.b.invoke(animation.f) as Number).toFloat()
                // Stop once the scroll no longer consumes the animated delta.
                if (Math.abs(delta - consumed) > 0.5f) {
                    animation.a()
                }
                Unit
            }
            8 -> {
                // Returns a new state with the four captured lists.
                val state = p1 as PanelUiState
                state.copy(
                    firstArg as List<Nothing>,
                    secondArg as List<Nothing>,
                    thirdArg as List<Nothing>,
                    fourthArg as List<Nothing>,
                )
            }
            9 -> {
                val entry = p1 as x1.h_2
                (firstArg as Ref.BooleanRef).element = true
                (secondArg as x1.v_2).a(thirdArg as x1.q_2, fourthArg as Bundle, entry, emptyList())
                Unit
            }
            else -> {
                val color = p1 as BGColor
                // Colors are persisted only when `thirdArg` is true. In that case the counter is
                // incremented through `h(g() + 1)`.
                if ((thirdArg as K.Y_2).getValue() as Boolean) {
                    val context = firstArg as Context
                    context.getSharedPreferences("diy_gradient_prefs", Context.MODE_PRIVATE).edit()
                        .putString("DIYGradient_BGColor.start_hex", color.startHex)
                        .putString("DIYGradient_BGColor.end_hex", color.endHex)
                        .putInt("DIYGradient_BGColor.direction", color.direction.rawValue)
                        .apply()
                    val saveCount = fourthArg as K.c0_2
                    saveCount.h(saveCount.g() + 1)
                }
                val startHex = color.startHex
                val endHex = color.endHex
                val rawValue = color.direction.rawValue
                val viewModel = secondArg as HomeViewModel
                if (viewModel.uiState.value.framingStyles.isNotEmpty()) {
                    val styles = viewModel.uiState.value.framingStyles.toMutableList()
                    val style = styles[0]
                    // An unknown raw direction falls back to `TOP_TO_BOTTOM`.
                    val direction = GradientDirection.entries.firstOrNull { it.rawValue == rawValue }
                        ?: GradientDirection.TOP_TO_BOTTOM
                    val newColor = BGColor(startHex, endHex, direction)
                    val info = style.artworkInfo ?: ArtworkInfo.DEFAULT
                    // Only the first style is replaced: its background image is cleared and a null
                    // `artworkInfo` becomes `DEFAULT`.
                    styles[0] = style.copy(
                        backgroundStyle = BackgroundStyle.WITH_COLOR,
                        bgColor = newColor,
                        backgroundImage = null,
                        artworkInfo = info,
                    )
                    // Nothing is dispatched when `framingStyles` is empty.
                    viewModel.dispatch(HomeAction(styles, startHex, endHex, 4))
                }
                Unit
            }
        }
    }
}
