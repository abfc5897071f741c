/*
 * Holds five corner-based shapes from extra small to extra large; the public no-argument
 * constructor fills every slot from ShapeDefaults.
 */
package app.ui

import androidx.compose.foundation.shape.CornerBasedShape

data class Shapes private constructor(
    val extraSmall: CornerBasedShape,
    val small: CornerBasedShape,
    val medium: CornerBasedShape,
    val large: CornerBasedShape,
    val extraLarge: CornerBasedShape
) {
    constructor() : this(
        extraSmall = ShapeDefaults.extraSmall,
        small = ShapeDefaults.small,
        medium = ShapeDefaults.medium,
        large = ShapeDefaults.large,
        extraLarge = ShapeDefaults.extraLarge
    )
}
