/*
 * Calls f(null) on the held d_2 when invoked, and ignores the Throwable it receives. For any n
 * other than 0, it first sets d_2.h on that object to null.
 */
package k5

import kotlin.jvm.internal.Lambda

class b_2(
    @JvmField val o: d_2,
    @JvmField val p: c_2,
    @JvmField val n: Int
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        when (n) {
            0 -> o.f(null)
            else -> {
                val target = o
                // Clears the updater-backed field before calling f
                d_2.h.set(target, null)
                target.f(null)
            }
        }
    }
}
