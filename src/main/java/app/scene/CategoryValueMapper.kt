/*
 * Maps a value according to the kind fixed at construction. Kind 0 casts the value to Boolean and
 * returns Unit. Any other kind casts it to SceneCategory and returns its rawValue as a string. The
 * companion holds one shared instance of each kind.
 */
package app.scene

import com.syvefen.android.data.SceneCategory

class CategoryValueMapper(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        return when (kind) {
            0 -> {
                // Input that is not a Boolean throws ClassCastException here.
                it as Boolean
                Unit
            }
            else -> {
                val category = it as SceneCategory
                category.rawValue.toString()
            }
        }
    }

    companion object {

        private val discardBoolean = CategoryValueMapper(0)

        private val categoryName = CategoryValueMapper(1)

        fun getDiscardBoolean(): CategoryValueMapper {
            return discardBoolean
        }

        fun getCategoryName(): CategoryValueMapper {
            return categoryName
        }
    }
}
