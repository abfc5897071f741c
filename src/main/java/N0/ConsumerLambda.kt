/*
 * Serves as a one-argument callback whose kind picks its action, exposed as six shared instances.
 * Kinds 0 and 3 call e on a w0.i_2 with the keys w0.p_2.r and w0.p_2.q. Kinds 1, 2 and 4 only cast
 * their argument, so a wrong type still throws. Any other kind calls m() on a u_2, and only while
 * it is attached to a window. LocationWatcherCoroutine passes SECOND to K.p_2.F(...).f.
 */
package N0

import kotlin.jvm.internal.Lambda
import p0.Q_2

class ConsumerLambda(arity: Int, val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val result = Unit
        when (kind) {
            0 -> {
                val semantics = value as w0.i_2
                semantics.e(w0.p_2.r, result)
                return result
            }
            1 -> {
                val identity = value as Number
                val _identity = identity.toLong()
                return result
            }
            2 -> {
                val view = value as Q_2
                return result
            }
            3 -> {
                val semantics = value as w0.i_2
                semantics.e(w0.p_2.q, result)
                return result
            }
            4 -> {
                val view = value as Q_2
                return result
            }
            else -> {
                val u = value as u_2
                if (u.isAttachedToWindow) {
                    u.m()
                }
                return result
            }
        }
    }

    companion object {
        @JvmField
        val FIRST = ConsumerLambda(1, 0)

        @JvmField
        val SECOND = ConsumerLambda(1, 1)

        @JvmField
        val THIRD = ConsumerLambda(1, 2)

        @JvmField
        val FOURTH = ConsumerLambda(1, 3)

        @JvmField
        val FIFTH = ConsumerLambda(1, 4)

        @JvmField
        val SIXTH = ConsumerLambda(1, 5)
    }
}
