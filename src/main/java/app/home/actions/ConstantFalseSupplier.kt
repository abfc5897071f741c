package app.home.actions

import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Lambda

class ConstantFalseSupplier(
    arity: Int,
    @JvmField val variantIndex: Int
) : Lambda<Any?>(arity), Function0<Any?> {
    /**
     * Both variants build the same value, mutableStateOf(false), so variantIndex does not change
     * the result.
     */
    override fun invoke(): Any? {
        return when (variantIndex) {
            0 -> mutableStateOf(false)
            else -> mutableStateOf(false)
        }
    }

    companion object {
        @JvmField
        val DEFAULT = ConstantFalseSupplier(0, 0)

        @JvmField
        val ALTERNATE = ConstantFalseSupplier(0, 1)
    }
}
