/*
 * Works as a zero-argument supplier: kind 1 returns the text DEFAULT_TEST_TAG, and every other
 * kind returns a new random UUID per call. PopupHost uses TEST_TAG as its test-tag default and
 * RANDOM_UUID_DEFAULT for popup ids.
 */
package N0

import java.util.UUID
import kotlin.jvm.internal.Lambda

class UuidSupplier(arity: Int, val kind: Int) : Lambda<Any>(arity), Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> UUID.randomUUID()
            1 -> "DEFAULT_TEST_TAG"
            else -> UUID.randomUUID()
        }
    }

    companion object {
        @JvmField
        val RANDOM_UUID = UuidSupplier(0, 0)

        @JvmField
        val TEST_TAG = UuidSupplier(0, 1)

        @JvmField
        val RANDOM_UUID_DEFAULT = UuidSupplier(0, 2)
    }
}
