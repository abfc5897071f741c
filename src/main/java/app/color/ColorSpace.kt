/*
 * Base type for color spaces identified by a name, an id and a packed model value, with subclasses
 * supplying component ranges, packing and conversion. The constructor rejects an empty name or an
 * id outside -1..63 with IllegalArgumentException.
 */
package app.color

import app.ui.callbacks.HashCombiner

abstract class ColorSpace(
    id: Int,
    model: Long,
    name: String
) {

    val name: String
    val id: Int
    val model: Long

    init {
        this.name = name
        this.model = model
        this.id = id

        require(name.isNotEmpty()) {
            "The name of a color space cannot be null and must contain at least 1 character"
        }
        require(id in -1..63) { "The id must be between -1 and 63" }
    }

    open val isWideGamut: Boolean
        get() = false

    abstract fun getMinValue(component: Int): Float

    abstract fun getMaxValue(component: Int): Float

    abstract fun toPacked(component1: Float, component2: Float, component3: Float): Long

    abstract fun toZ(r: Float, g: Float, b: Float): Float

    abstract fun convertTo(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ColorSpace): Long

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means two different subclasses with the same id, name and model are
        // never equal.
        if (other == null || javaClass != other.javaClass) return false
        val colorSpace = other as ColorSpace
        // The model is compared through ColorModel.areEqual rather than with ==.
        return if (id != colorSpace.id) false
        else if (name != colorSpace.name) false
        else ColorModel.areEqual(model, colorSpace.model)
    }

    override fun hashCode(): Int {
        return HashCombiner.combine(model, name.hashCode() * 31, 31) + id
    }

    /**
     * Final, so every subclass prints in the same form of name, id and model.
     */
    final override fun toString(): String {
        return "$name (id=$id, model=${ColorModel.asString(model)})"
    }
}
