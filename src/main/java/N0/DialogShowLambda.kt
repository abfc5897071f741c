/*
 * Kind 0 shows the held dialog and returns B2.u_2(3, dialog), with the argument only cast to F;
 * any other kind invokes the dialog's q function and returns Unit.
 */
package N0

import K.F
import android.app.Dialog
import kotlin.jvm.internal.Lambda

class DialogShowLambda(
    val dialog: r_2,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                value as F
                val d: Dialog = dialog
                d.show()
                B2.u_2(3, d)
            }
            else -> {
                val host = dialog
                host.q.invoke()
                Unit
            }
        }
    }
}
