/*
 * Converts a color from the source RGB space to the destination RGB space using one 3x3 matrix
 * built once in init. When the white points differ, both sides are adapted to the D50 white so
 * they meet in one XYZ space. convert decodes with the source EOTF, multiplies by that matrix,
 * then encodes with the destination OETF.
 */
package app.color

import c0.C_2

class ColorConnector(
    val source: RgbSpace,
    val destination: RgbSpace
) :
    ColorTransform(destination, source, destination, null) {

    /**
     * Maps source linear RGB straight to destination linear RGB; written once in init, then only
     * read by convert.
     */
    private val adaptation: FloatArray

    init {
        val srcWhitePoint = source.whitePoint
        val dstWhitePoint = destination.whitePoint

        // Pre-compute chromatic adaptation matrices if we need to adapt between different white points
        if (ColorMath.whitesEqual(srcWhitePoint, dstWhitePoint)) {
            // With equal whites, source RGB to XYZ followed by XYZ to destination RGB needs no
            // adaptation step.
            adaptation = ColorMath.multiply3x3(
                destination.inverseTransform,
                source.transform
            )
        } else {
            val srcXyz = srcWhitePoint.toXyz()
            val dstXyz = dstWhitePoint.toXyz()
            val method = Adaptation.DEFAULT.matrix

            val dstToXyz = destination.transform

            val connectSrcToXYZ: FloatArray
            if (!ColorMath.whitesEqual(srcWhitePoint, ColorMath.WHITE_D50)) {
                // adaptationMatrix gets the XYZ values of WHITE_D50.
                val temp = ColorMath.WHITE_D50.toXyz()
                // The adaptation runs after source.transform, so a color goes from RGB to XYZ
                // under the source white and is then moved to D50.
                connectSrcToXYZ = ColorMath.multiply3x3(
                    ColorMath.adaptationMatrix(
                        method,
                        srcXyz,
                        temp
                    ), source.transform
                )
            } else {
                connectSrcToXYZ = source.transform
            }

            val connectFromXYZ: FloatArray
            if (!ColorMath.whitesEqual(dstWhitePoint, ColorMath.WHITE_D50)) {
                val temp1 = ColorMath.WHITE_D50.toXyz()
                // Builds destination RGB to D50 XYZ the same way as the source side, then inverts
                // it to get D50 XYZ back to destination RGB.
                connectFromXYZ = ColorMath.invert3x3(
                    ColorMath.multiply3x3(
                        ColorMath.adaptationMatrix(
                            method,
                            dstXyz,
                            temp1
                        ), dstToXyz
                    )
                )
            } else {
                connectFromXYZ = destination.inverseTransform
            }

            adaptation = ColorMath.multiply3x3(connectFromXYZ, connectSrcToXYZ)
        }
    }

    override fun convert(r: Float, g: Float, b: Float, alpha: Float): Long {
        val source = source
        val connector = source.eotf
        // Decode to linear
        var r = r
        var g = g
        var b = b
        r = connector.apply(r.toDouble()).toFloat()
        g = connector.apply(g.toDouble()).toFloat()
        b = connector.apply(b.toDouble()).toFloat()
        // Apply the combined transform
        val x = ColorMath.xFromMatrix(r, g, b, adaptation)
        val y = ColorMath.yFromMatrix(r, g, b, adaptation)
        val z = ColorMath.zFromMatrix(r, g, b, adaptation)
        // Encode to the target
        val destination = destination
        val connector1 = destination.oetf
        // x, y and z are the destination's linear red, green and blue here, not XYZ values,
        // because the matrix already ends in destination RGB.
        r = connector1.apply(x.toDouble()).toFloat()
        g = connector1.apply(y.toDouble()).toFloat()
        b = connector1.apply(z.toDouble()).toFloat()
        return C_2.a(r, g, b, alpha, destination)
    }
}
