package app.colorpanel

import C.GradientCallback
import C.RestartLambda
import C.StateAction
import C.StateUpdate
import C.TargetHexUpdate
import F4.x_2
import G4.C_2
import I.B2_2
import I.T1_2
import I.V0_2
import I.b2_2
import I.r0_2
import K.A0_2
import K.T_2
import K.Y_2
import K.c0_2
import O1.HexFieldContent
import android.view.View
import androidx.compose.ui.platform.P_2
import com.syvefen.android.data.BGColor
import tallazo.ClickWithHaptics
import app.ui.callbacks.SliderChangeHandler
import p0.X_2
import app.style.Q_2
import app.style.t_2
import app.home.edit.GradientHandler
import app.home.actions.GradientUpdater

val analyticsParams = C_2.I0(
    F4.h_2("source", "editgradientpanel")
)

fun editPanel(
    initialBGColor: BGColor,
    onChange: GradientCallback,
    handler: GradientHandler,
    updater: GradientUpdater,
    modifier: W.p_2,
    composer: K.n_2,
    changed: Int
) {
    // A new initialBGColor rebuilds the start hex, end hex and direction states below, which drops
    // any edits made in the panel. The intensity and picker states are not tied to it and keep
    // their values.
    composer.W(-1489432223)
    val view = composer.k(P_2.f) as View
    composer.V(2114722114)
    val startChanged = composer.f(initialBGColor)
    var startValue = composer.L()
    val empty = K.j_2.a
    val policy = T_2.r
    if (startChanged || startValue == empty) {
        // The stored hex is uppercased, so a lowercase value from BGColor is shown and passed on
        // in one case.
        startValue = K.p_2.K(toUpperHex(initialBGColor.startHex), policy)
        composer.h0(startValue)
    }
    val colorStartHexState = startValue as Y_2
    composer.r(false)
    composer.V(2114722215)
    val endChanged = composer.f(initialBGColor)
    var endValue = composer.L()
    if (endChanged || endValue == empty) {
        endValue = K.p_2.K(toUpperHex(initialBGColor.endHex), policy)
        composer.h0(endValue)
    }
    val colorEndHexState = endValue as Y_2
    composer.r(false)
    composer.V(2114722320)
    val directionChanged = composer.f(initialBGColor)
    var directionValue = composer.L()
    if (directionChanged || directionValue == empty) {
        // The direction is held as the Int rawValue, not the enum. The angle slider reads it
        // through g() and converts it to Float.
        directionValue = K.p_2.J(initialBGColor.direction.rawValue)
        composer.h0(directionValue)
    }
    val directionState = directionValue as c0_2
    // Intensity is created once at 1.0 with no key. A new initialBGColor leaves it unchanged.
    var intensityValue = z1.a_2.e(composer, false, 2114722428)
    if (intensityValue == empty) {
        intensityValue = K.p_2.K(1.0f, policy)
        composer.h0(intensityValue)
    }
    val intensityState = intensityValue as Y_2
    var previewValue = z1.a_2.e(composer, false, 2114722484)
    if (previewValue == empty) {
        previewValue = K.p_2.K(null, policy)
        composer.h0(previewValue)
    }
    // Holds which color (start or end) the picker dialog is editing, or null when closed
    val previewState = previewValue as Y_2
    val startSource = z1.a_2.e(composer, false, 2114722576)
    val startPulse = (if (startSource == empty) o.c_2.i(composer) else startSource) as t.l_2
    val endSource = z1.a_2.e(composer, false, 2114722653)
    val endPulse = (if (endSource == empty) o.c_2.i(composer) else endSource) as t.l_2
    var startEffectValue = z1.a_2.e(composer, false, 2114722741)
    if (startEffectValue == empty) {
        startEffectValue = AngleSliderInteractions(startPulse, null)
        composer.h0(startEffectValue)
    }
    val startEffect = startEffectValue as S4.e_2
    composer.r(false)
    K.p_2.e(composer, startEffect, startPulse)
    composer.V(2114723385)
    var endEffectValue = composer.L()
    if (endEffectValue == empty) {
        endEffectValue = IntensitySliderInteractions(endPulse, null)
        composer.h0(endEffectValue)
    }
    val endEffect = endEffectValue as S4.e_2
    composer.r(false)
    K.p_2.e(composer, endEffect, endPulse)
    val effectKey = x_2.a
    K.p_2.e(composer, PanelLaunchEffect(2, null), effectKey)
    val startHex = colorStartHexState.value as String
    val endHex = colorEndHexState.value as String
    val intensity = directionState.g()
    composer.V(2114724505)
    // `or` is used instead of `||` so that all four checks run on every pass. With `||`, the later
    // checks are skipped once an earlier one is true.
    val changeKeysChanged = composer.f(directionState) or composer.h(onChange) or composer.f(colorStartHexState) or composer.f(colorEndHexState)
    var changeEffectValue = composer.L()
    // GradientChangeEffect holds the state objects themselves. It must be rebuilt when
    // initialBGColor replaces those objects, or it would watch states that are no longer shown.
    if (changeKeysChanged || changeEffectValue == empty) {
        changeEffectValue = GradientChangeEffect(
            onChange,
            directionState,
            colorStartHexState,
            colorEndHexState,
            null
        )
        composer.h0(changeEffectValue)
    }
    val changeEffect = changeEffectValue as S4.e_2
    composer.r(false)
    K.p_2.g(startHex, endHex, intensity, changeEffect, composer)
    composer.V(2114724570)
    val handlerChanged = composer.h(handler)
    var handlerEffectValue = composer.L()
    if (handlerChanged || handlerEffectValue == empty) {
        handlerEffectValue = IntensityEffect(handler, intensityState, null)
        composer.h0(handlerEffectValue)
    }
    val handlerEffect = handlerEffectValue as S4.e_2
    composer.r(false)
    K.p_2.e(composer, handlerEffect, effectKey)
    composer.V(2114724669)
    val updaterChanged = composer.h(updater)
    var disposeValue = composer.L()
    if (updaterChanged || disposeValue == empty) {
        disposeValue = p0.C_2(7, updater)
        composer.h0(disposeValue)
    }
    val disposeEffect = disposeValue as S4.c_2
    composer.r(false)
    K.p_2.c(effectKey, disposeEffect, composer)
    val panelModifier = androidx.compose.foundation.a_2.b(
        androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
        c0.q_2.b,
        c0.C_2.a
    )
    // The panel uses 16 padding on both axes and 14 between sections.
    val padding = 16f
    val paddedModifier = androidx.compose.foundation.layout.a_2.k(panelModifier, padding, padding)
    val columnArrangement = u.i_2.g(14f)
    composer.V(-483455358)
    val startAlignment = W.b_2.x
    val columnPolicy = t_2.a(columnArrangement, startAlignment, composer)
    composer.V(-1323940314)
    val columnHash = composer.P
    val columnLocals = composer.n()
    val nodeFactory = r0.i_2.b
    val columnContent = X_2.h(paddedModifier)
    composer.Y()
    if (composer.O) {
        composer.m(nodeFactory)
    } else {
        composer.k0()
    }
    val setMeasurePolicy = r0.i_2.f
    K.p_2.S(composer, setMeasurePolicy, columnPolicy)
    val setLocals = r0.i_2.e
    K.p_2.S(composer, setLocals, columnLocals)
    val setHash = r0.i_2.i
    if (composer.O || composer.L() != columnHash) {
        o.c_2.j(columnHash, composer, columnHash, setHash)
    }
    o.c_2.k(0, columnContent, A0_2(composer), composer, 2058660585)

    // Start color row
    val hex = colorStartHexState.value as String
    composer.V(2068730145)
    var startClickValue = composer.L()
    if (startClickValue == empty) {
        startClickValue = StateAction(previewState, 7)
        composer.h0(startClickValue)
    }
    val onStartClick = startClickValue as S4.a_2
    composer.r(false)
    composer.V(2068730216)
    // colorStartHexState is a new object after each initialBGColor change. Keying on it keeps
    // StateUpdate from writing into the old, dropped state.
    val startStateChanged = composer.f(colorStartHexState)
    var startHexChangeValue = composer.L()
    if (startStateChanged || startHexChangeValue == empty) {
        startHexChangeValue = StateUpdate(colorStartHexState, 9)
        composer.h0(startHexChangeValue)
    }
    val onStartHexChange = startHexChangeValue as S4.c_2
    composer.r(false)
    colorHexRow(hex, onStartClick, onStartHexChange, composer, 48)

    // End color row
    val hex3 = colorEndHexState.value as String
    composer.V(2068730611)
    var endClickValue = composer.L()
    if (endClickValue == empty) {
        endClickValue = StateAction(previewState, 8)
        composer.h0(endClickValue)
    }
    val onEndClick = endClickValue as S4.a_2
    composer.r(false)
    composer.V(2068730680)
    // The end row follows the same rule as the start row: it is rebuilt whenever colorEndHexState
    // is replaced.
    val endStateChanged = composer.f(colorEndHexState)
    var endHexChangeValue = composer.L()
    if (endStateChanged || endHexChangeValue == empty) {
        endHexChangeValue = StateUpdate(colorEndHexState, 10)
        composer.h0(endHexChangeValue)
    }
    val onEndHexChange = endHexChangeValue as S4.c_2
    composer.r(false)
    colorHexRow(hex3, onEndClick, onEndHexChange, composer, 48)

    // Angle section
    val spacing = 8f
    val sectionArrangement = u.i_2.g(spacing)
    composer.V(-483455358)
    val base = W.m_2.a
    val angleColumnPolicy = t_2.a(sectionArrangement, startAlignment, composer)
    composer.V(-1323940314)
    val angleColumnHash = composer.P
    val angleColumnLocals = composer.n()
    val angleColumnContent = X_2.h(base)
    composer.Y()
    if (composer.O) {
        composer.m(nodeFactory)
    } else {
        composer.k0()
    }
    K.p_2.S(composer, setMeasurePolicy, angleColumnPolicy)
    K.p_2.S(composer, setLocals, angleColumnLocals)
    if (composer.O || composer.L() != angleColumnHash) {
        o.c_2.j(angleColumnHash, composer, angleColumnHash, setHash)
    }
    o.c_2.k(0, angleColumnContent, A0_2(composer), composer, 2058660585)
    val angleHeaderModifier = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
    val spaceBetween = u.i_2.f
    val centerVertically = W.b_2.v
    composer.V(693286680)
    val angleHeaderPolicy = u.P_2.a(spaceBetween, centerVertically, composer)
    composer.V(-1323940314)
    val angleHeaderHash = composer.P
    val angleHeaderLocals = composer.n()
    val angleHeaderContent = X_2.h(angleHeaderModifier)
    composer.Y()
    if (composer.O) {
        composer.m(nodeFactory)
    } else {
        composer.k0()
    }
    K.p_2.S(composer, setMeasurePolicy, angleHeaderPolicy)
    K.p_2.S(composer, setLocals, angleHeaderLocals)
    if (composer.O || composer.L() != angleHeaderHash) {
        o.c_2.j(angleHeaderHash, composer, angleHeaderHash, setHash)
    }
    o.c_2.k(0, angleHeaderContent, A0_2(composer), composer, 2058660585)
    val angleLabel = k0.c_2.O(2131690373, composer)
    val textColor = c0.q_2.e
    val labelSize = J4.g.M(15)
    B2_2.b(angleLabel, null, textColor, labelSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058)
    B2_2.b(
        "${directionState.g()}\u00b0", null, c0.q_2.b(0.7f, textColor), J4.g.M(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer,
        3456, 0, 131058
    )
    o.c_2.m(composer, false, true, false, false)
    val angleSliderRowModifier = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
    composer.V(693286680)
    val startArrangement = u.i_2.a
    val angleSliderRowPolicy = u.P_2.a(startArrangement, centerVertically, composer)
    composer.V(-1323940314)
    val angleSliderRowHash = composer.P
    val angleSliderRowLocals = composer.n()
    val angleSliderRowContent = X_2.h(angleSliderRowModifier)
    composer.Y()
    if (composer.O) {
        composer.m(nodeFactory)
    } else {
        composer.k0()
    }
    K.p_2.S(composer, setMeasurePolicy, angleSliderRowPolicy)
    K.p_2.S(composer, setLocals, angleSliderRowLocals)
    if (composer.O || composer.L() != angleSliderRowHash) {
        o.c_2.j(angleSliderRowHash, composer, angleSliderRowHash, setHash)
    }
    o.c_2.k(0, angleSliderRowContent, A0_2(composer), composer, 2058660585)
    val hintColor = c0.q_2.c
    B2_2.b("0\u00b0", null, hintColor, J4.g.M(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 131058)
    val angle = directionState.g().toFloat()
    val angleRange = X4.a_2(0.0f, 315.0f)
    val angleSliderModifier = Q_2.a(1.0f)
    val accent = D2.a_2.y
    val angleColors = T1_2.e(accent, accent, c0.q_2.b(0.3f, textColor), composer)
    b2_2.b(
        angle, SliderChangeHandler(view, 8, directionState), angleSliderModifier, false, angleRange, 6, null,
        angleColors, startPulse, composer, 100859904, 72
    )
    B2_2.b("315\u00b0", null, hintColor, J4.g.M(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 131058)
    o.c_2.m(composer, false, true, false, false)
    o.c_2.m(composer, false, true, false, false)

    // Intensity section
    val intensityColumnPolicy = androidx.datastore.preferences.protobuf.o_2.r(spacing, composer, -483455358, startAlignment, composer)
    composer.V(-1323940314)
    val intensityColumnHash = composer.P
    val intensityColumnLocals = composer.n()
    val intensityColumnContent = X_2.h(base)
    composer.Y()
    if (composer.O) {
        composer.m(nodeFactory)
    } else {
        composer.k0()
    }
    K.p_2.S(composer, setMeasurePolicy, intensityColumnPolicy)
    K.p_2.S(composer, setLocals, intensityColumnLocals)
    if (composer.O || composer.L() != intensityColumnHash) {
        o.c_2.j(intensityColumnHash, composer, intensityColumnHash, setHash)
    }
    o.c_2.k(0, intensityColumnContent, A0_2(composer), composer, 2058660585)
    val intensityHeaderModifier = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
    composer.V(693286680)
    val intensityHeaderPolicy = u.P_2.a(spaceBetween, centerVertically, composer)
    composer.V(-1323940314)
    val intensityHeaderHash = composer.P
    val intensityHeaderLocals = composer.n()
    val intensityHeaderContent = X_2.h(intensityHeaderModifier)
    composer.Y()
    if (composer.O) {
        composer.m(nodeFactory)
    } else {
        composer.k0()
    }
    K.p_2.S(composer, setMeasurePolicy, intensityHeaderPolicy)
    K.p_2.S(composer, setLocals, intensityHeaderLocals)
    if (composer.O || composer.L() != intensityHeaderHash) {
        o.c_2.j(intensityHeaderHash, composer, intensityHeaderHash, setHash)
    }
    o.c_2.k(0, intensityHeaderContent, A0_2(composer), composer, 2058660585)
    B2_2.b(
        k0.c_2.O(2131690819, composer), null, textColor, J4.g.M(15), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0,
        131058
    )
    // String.format follows the default locale. For example, 0.5 shows as "0.50", but it shows
    // with a comma in locales that use one.
    B2_2.b(
        String.format("%.2f", (intensityState.value as Number).toFloat()), null,
        c0.q_2.b(0.7f, textColor), J4.g.M(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058
    )
    o.c_2.m(composer, false, true, false, false)
    val intensitySliderRowModifier = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
    composer.V(693286680)
    val intensitySliderRowPolicy = u.P_2.a(startArrangement, centerVertically, composer)
    composer.V(-1323940314)
    val intensitySliderRowHash = composer.P
    val intensitySliderRowLocals = composer.n()
    val intensitySliderRowContent = X_2.h(intensitySliderRowModifier)
    composer.Y()
    if (composer.O) {
        composer.m(nodeFactory)
    } else {
        composer.k0()
    }
    K.p_2.S(composer, setMeasurePolicy, intensitySliderRowPolicy)
    K.p_2.S(composer, setLocals, intensitySliderRowLocals)
    if (composer.O || composer.L() != intensitySliderRowHash) {
        o.c_2.j(intensitySliderRowHash, composer, intensitySliderRowHash, setHash)
    }
    o.c_2.k(0, intensitySliderRowContent, A0_2(composer), composer, 2058660585)
    B2_2.b("0", null, hintColor, J4.g.M(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 131058)
    val currentIntensity = (intensityState.value as Number).toFloat()
    val intensityRange = X4.a_2(0.0f, 1.0f)
    val intensitySliderModifier = Q_2.a(1.0f)
    val intensityColors = T1_2.e(accent, accent, c0.q_2.b(0.3f, textColor), composer)
    // The handler is keyed on `handler` only. intensityState never changes identity, so it needs
    // no key.
    composer.V(407534468)
    val intensityHandlerChanged = composer.h(handler)
    var intensityChangeValue = composer.L()
    if (intensityHandlerChanged || intensityChangeValue == empty) {
        intensityChangeValue = SliderChangeHandler(handler, 9, intensityState)
        composer.h0(intensityChangeValue)
    }
    val onIntensityChange = intensityChangeValue as S4.c_2
    composer.r(false)
    b2_2.b(
        currentIntensity, onIntensityChange, intensitySliderModifier, false, intensityRange, 99, null,
        intensityColors, endPulse, composer, 100859904, 72
    )
    B2_2.b("1", null, hintColor, J4.g.M(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 131058)
    o.c_2.m(composer, false, true, false, false)
    o.c_2.m(composer, false, true, false, false)
    J4.g.h(composer, androidx.compose.foundation.layout.d_2.d(base, spacing))
    composer.r(false)
    composer.r(true)
    composer.r(false)
    composer.r(false)

    // Color picker for the selected gradient end
    val target = previewState.value as ColorTarget?
    if (target != null) {
        // Any target other than START edits the end color.
        val pickerColor = G3.b_2.u0(
            if (target == ColorTarget.START) colorStartHexState.value as String else colorEndHexState.value as String
        )
        composer.V(2114729883)
        var dismissValue = composer.L()
        if (dismissValue == empty) {
            dismissValue = StateAction(previewState, 9)
            composer.h0(dismissValue)
        }
        val onDismiss = dismissValue as S4.a_2
        composer.r(false)
        composer.V(2114729934)
        // The picker callbacks capture `target`. They are rebuilt when the target flips between
        // START and END, so a confirm never writes into the wrong color.
        val confirmKeysChanged = composer.f(target) or composer.f(colorStartHexState) or composer.f(colorEndHexState)
        var confirmValue = composer.L()
        if (confirmKeysChanged || confirmValue == empty) {
            confirmValue = GradientCallback(target, colorStartHexState, colorEndHexState, previewState, 6)
            composer.h0(confirmValue)
        }
        val onConfirm = confirmValue as S4.c_2
        composer.r(false)
        composer.V(2114730563)
        val updateKeysChanged = composer.f(target) or composer.f(colorStartHexState) or composer.f(colorEndHexState)
        var updateValue = composer.L()
        if (updateKeysChanged || updateValue == empty) {
            updateValue = TargetHexUpdate(target, colorStartHexState, colorEndHexState, 21)
            composer.h0(updateValue)
        }
        val onColorChange = updateValue as S4.c_2
        composer.r(false)
        C5.l_2.f(pickerColor, onDismiss, onConfirm, onColorChange, composer, 48)
    }
    // The restart lambda passes the same arguments back in, so this function can run again on its
    // own.
    val scope = composer.v()
    if (scope != null) {
        scope.d = V0_2(initialBGColor, onChange, handler, updater, modifier, changed, 5)
    }
}

fun colorHexRow(
    hex: String,
    onClick: S4.a_2,
    onHexChange: S4.c_2,
    composer: K.n_2,
    changed: Int
) {
    composer.W(2098078639)
    if (((changed or (if (composer.f(hex)) 4 else 2) or (if (composer.h(onHexChange)) 256 else 128)) and 0x2db) == 146 && composer.D()) {
        composer.Q()
    } else {
        val view = composer.k(P_2.f) as View
        val base = W.m_2.a
        val rowModifier = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
        val centerVertically = W.b_2.v
        val rowArrangement = u.i_2.g(10f)
        composer.V(693286680)
        val rowPolicy = u.P_2.a(rowArrangement, centerVertically, composer)
        composer.V(-1323940314)
        val rowHash = composer.P
        val rowLocals = composer.n()
        val nodeFactory = r0.i_2.b
        val rowContent = X_2.h(rowModifier)
        composer.Y()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.k0()
        }
        val setMeasurePolicy = r0.i_2.f
        K.p_2.S(composer, setMeasurePolicy, rowPolicy)
        val setLocals = r0.i_2.e
        K.p_2.S(composer, setLocals, rowLocals)
        val setHash = r0.i_2.i
        if (composer.O || composer.L() != rowHash) {
            o.c_2.j(rowHash, composer, rowHash, setHash)
        }
        o.c_2.k(0, rowContent, A0_2(composer), composer, 2058660585)
        // Rounded color swatch that opens the picker when tapped
        val swatchModifier = androidx.compose.foundation.a_2.e(
            androidx.compose.foundation.a_2.b(
                a.a_2.q(androidx.compose.foundation.layout.d_2.j(base, 40f), B.e_2.a(6f)),
                G3.b_2.u0(hex),
                c0.C_2.a
            ),
            false,
            ClickWithHaptics(view, onClick, 6),
            7
        )
        val center = W.b_2.r
        composer.V(733328855)
        val boxPolicy = u.o_2.c(center, false, composer)
        composer.V(-1323940314)
        val boxHash = composer.P
        val boxLocals = composer.n()
        val boxContent = X_2.h(swatchModifier)
        composer.Y()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.k0()
        }
        K.p_2.S(composer, setMeasurePolicy, boxPolicy)
        K.p_2.S(composer, setLocals, boxLocals)
        if (composer.O || composer.L() != boxHash) {
            o.c_2.j(boxHash, composer, boxHash, setHash)
        }
        o.c_2.k(0, boxContent, A0_2(composer), composer, 2058660585)
        val icon = c2.a_2.J(2131165301, composer)
        val iconTint = c0.q_2.j
        r0_2.a(icon, null, androidx.compose.foundation.layout.d_2.j(base, 18f), iconTint, composer, 3512)
        o.c_2.m(composer, false, true, false, false)
        // The text field receives the same view and onHexChange. Edits there and picks from the
        // picker both go to the same state.
        C5.d_2.d(
            Q_2.a(1.0f), null, false,
            S.g.b(composer, -827529035, HexFieldContent(hex, view, onHexChange, 1)),
            composer, 3072, 6
        )
        o.c_2.m(composer, false, true, false, false)
    }
    val scope = composer.v()
    if (scope != null) {
        scope.d = RestartLambda(hex, onClick, onHexChange, changed, 10)
    }
}

/**
 * The result is always uppercase; for example, "#01a0d8" comes out with all letters uppercase.
 */
fun toUpperHex(str: String): String {
    return a5.f_2.c1(str, "#").uppercase()
}
