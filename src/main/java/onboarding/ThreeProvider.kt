/*
 * A zero-argument function that always returns 3. INSTANCE is one shared copy created with arity
 * 0.
 */
package onboarding

import kotlin.jvm.internal.Lambda

class ThreeProvider(arity: Int) : Lambda<Int>(arity), () -> Int {
    override fun invoke(): Int {
       return 3
    }

    companion object {
        @JvmField
        val INSTANCE = ThreeProvider(0)
    }
}
