/*
 * Replays a composable call with stored arguments when invoked with a composer: kind 0 calls
 * PopupHost.PopupContent and kind 1 calls ColorPanel.Content. PopupHost.PopupContent stores a
 * kind-0 instance in its scope's d field, so a later invoke repeats the call with the same owner,
 * callbacks and modifier.
 */
package N0

import K.n_2
import colorpanel.ColorPanel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import edit.MatOption
import kotlin.jvm.internal.Lambda

class ComposeContentLambda private constructor(
    val kind: Int,
    val flags: Int,
    val changed: Int,
    val owner: Any?,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * PopupContent passes its changed value into flags and its flags into changed, and invoke
     * undoes the swap, so the round trip keeps each value in place.
     */
    constructor(owner: w_2?, arg0: Function0<Unit>?, arg1: x_2, arg2: S.b_2, flags: Int, changed: Int) : this(
        kind = 0,
        flags = flags,
        changed = changed,
        owner = owner,
        arg0 = arg0,
        arg1 = arg1,
        arg2 = arg2
    )
    constructor(owner: MatOption?, flags: Int, arg0: HomeViewModel, arg1: ColorViewModel, arg2: W.p_2, changed: Int) : this(
        kind = 1,
        flags = flags,
        changed = changed,
        owner = owner,
        arg0 = arg0,
        arg1 = arg1,
        arg2 = arg2
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, value: Any?): Any? {
        val n: n_2 = composer as n_2
        var flag: Int = (value as Number).toInt()
        when (kind) {
            0 -> {
                // Here flags holds PopupContent's changed value, passed through K.p_2.U with bit 1
                // set, while p holds its flags unchanged.
                val i = K.p_2.U(flags or 1)
                val t = arg2 as S.b_2
                val r = arg0 as Function0<Unit>?
                val s = arg1 as x_2
                val p = changed
                PopupHost.PopupContent(owner as w_2, r, s, t, n, i, p)
                return Unit
            }
            else -> {
                val i = K.p_2.U(changed or 1)
                val t = arg2 as W.p_2
                val r = arg0 as HomeViewModel
                val s = arg1 as ColorViewModel
                val f = flags

                ColorPanel.Content(owner as MatOption, f, r, s, t, n, i)
                return Unit
            }
        }
    }
}
