/*
 * Two preset function objects: code 0 checks its argument is a Boolean and returns Unit, code 1
 * renders a FrameCategory's rawValue as a string.
 */
package app.frame.download

import com.syvefen.android.data.FrameCategory

class ValueMapper(private val state: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any = when (state) {
        0 -> {
            p1 as Boolean
            Unit
        }
        else -> "${(p1 as FrameCategory).rawValue}"
    }

    companion object {
        val ignoreBoolean = ValueMapper(0)
        val categoryRawValue = ValueMapper(1)
    }
}
