/*
 * Acts as a one-argument callback on a popup view: kind 0 passes the non-null result of p0.r_2.i()
 * to l, and kind 1 sets the content size from a K0.k_2, then calls m(). Other kinds run a
 * Function0 on the view's handler thread.
 */
package N0

import android.os.Looper
import android.view.View
import kotlin.jvm.internal.Lambda

class ViewCallback(val view: u_2, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val q = (value as p0.r_2).i()!!
                view.l(q)
                return Unit
            }
            1 -> {
                val a = (value as K0.k_2).a
                val z = K0.k_2(a)
                val o1 = view
                o1.setPopupContentSize_fhxjrPA(z)
                o1.m()
                return Unit
            }
            else -> {
                value as Function0<Unit>
                val o1: View = view
                // Run right away on the view's own thread, otherwise post to its handler.
                if (o1.handler?.looper == Looper.myLooper()) {
                    value.invoke()
                } else {
                    val handler = o1.handler
                    handler?.post(s_2(value, 0))
                }
                return Unit
            }
        }
    }
}
