package app.home.actions

import kotlin.jvm.internal.Lambda

class ConstantFalseSupplier(
    arity: Int,
    @JvmField val variantIndex: Int
) : Lambda<Any?>(arity), S4.a_2<Any?> {
    /**
     * Both variants build the same value from false and K.T_2.r, so variantIndex does not change
     * the result.
     */
    override fun invoke(): Any? {
        return when (variantIndex) {
            0 -> K.p_2.K(false, K.T_2.r)
            else -> K.p_2.K(false, K.T_2.r)
        }
    }

    companion object {
        @JvmField
        val DEFAULT = ConstantFalseSupplier(0, 0)

        @JvmField
        val ALTERNATE = ConstantFalseSupplier(0, 1)
    }
}
