/*
 * Data class pairing an image name with three pixel dimensions.
 */
package app.lambdas

internal data class PaywallTileAsset(
    val imageName: String,
    val widthPx: Int,
    val heightPx: Int,
    val tileHeightPx: Int,
)
