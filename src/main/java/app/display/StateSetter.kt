package app.display

import androidx.compose.runtime.MutableState
import com.syvefen.android.data.ZenmeNia

class StateSetter(
    private val kind: Int,
    private val valueState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
) {
    /**
     * Kinds 0 and 1 need a String, others a ZenmeNia; null or another type throws on the cast.
     */
    operator fun invoke(title: Any?) {
        when (kind) {
            0, 1 -> {
                valueState.value = title as String
                secondaryState.value = null
            }
            else -> {
                val style = title as ZenmeNia
                valueState.value = style
                // True here marks a chosen framing style; the string kinds clear it to null.
                secondaryState.value = true
            }
        }
    }
}
