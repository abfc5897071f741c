/*
 * Both kinds behave the same: they call n.Q() only when the changed value masked with 0xb equals 2
 * and n.D() is true, then return Unit.
 */
package N0

import kotlin.jvm.internal.Lambda

class EmptyContentLambda(arity: Int, val kind: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val n = composer as K.n_2
                // For example, changed values 2 and 6 pass the mask test, while 3 and 10 fail it.
                if (((changed as Number).toInt() and 0xb) == 2 && n.D()) {
                    n.Q()
                }
                return Unit
            }
            else -> {
                val n = composer as K.n_2
                if (((changed as Number).toInt() and 0xb) == 2 && n.D()) {
                    n.Q()
                }
                return Unit
            }
        }
    }

    companion object {
        @JvmField
        val NONE = EmptyContentLambda(2, 0)

        @JvmField
        val DEFAULT = EmptyContentLambda(2, 1)
    }
}
