/*
 * Acts as a function reference, kept as the single shared instance n, that names itself as j_2's
 * createSegment. When called with a number and an optional previous k_2, it returns a new k_2
 * built from those and 0.
 */
package k5

import kotlin.jvm.internal.FunctionReferenceImpl

class g(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Long, k_2?, k_2> {

    override fun invoke(p1: Long, p2: k_2?): k_2 {
        j_2.a
        return k_2(p1, p2, 0)
    }

    companion object {
        @JvmField
        val n = g(
            2, j_2::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
