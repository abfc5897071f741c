/*
 * Runs the initializer on the first read of value and caches the result against a sentinel, with
 * no locking around that check.
 */
package app.collections

import java.io.Serializable

class UnsafeLazy<T>(init: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = init
    private var _value: Any? = UninitializedValue

    override val value: T
        get() {
            if (_value === UninitializedValue) {
                _value = initializer!!()
                // Dropping the initializer releases whatever it captured.
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String =
        if (_value !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
}
