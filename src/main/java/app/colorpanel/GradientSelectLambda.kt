/*
 * A no-argument action whose behavior depends on which public constructor built it. The
 * one-argument form hides the input, sets valueState to true and typeState to GRADIENT, then calls
 * the callback with null. The two-argument form sets the input flag false and passes valueState as
 * an IconVariant and typeState as a Float.
 */
package app.colorpanel

import androidx.compose.runtime.MutableState
import app.home.actions.IconVariant

/**
 * Kind is fixed privately so callback always matches the function type its cast expects.
 */
class GradientSelectLambda private constructor(
    private val kind: Int,
    private val callback: Any,
    private val showInputState: MutableState<Boolean?>,
    private val valueState: MutableState<Any?>,
    private val typeState: MutableState<Any?>,
) : Function0<Unit> {

    constructor(
        callback: (Any?) -> Unit,
        showInputState: MutableState<Boolean?>,
        valueState: MutableState<Any?>,
        typeState: MutableState<Any?>,
    ) : this(0, callback, showInputState, valueState, typeState)

    constructor(
        callback: (IconVariant, Float) -> Unit,
        showInputState: MutableState<Boolean?>,
        valueState: MutableState<Any?>,
        typeState: MutableState<Any?>,
    ) : this(1, callback, showInputState, valueState, typeState)

    override fun invoke() {
        when (kind) {
            0 -> {
                showInputState.value = null
                valueState.value = true
                typeState.value = PanelType.GRADIENT
                (callback as Function1<Any?, Unit>).invoke(null)
            }

            else -> {
                // These casts throw unless valueState holds an IconVariant and typeState a Number
                // at call time.
                showInputState.value = false
                (callback as Function2<IconVariant, Float, Unit>).invoke(
                    valueState.value as IconVariant,
                    (typeState.value as Number).toFloat(),
                )
            }
        }
    }
}
