/*
 * Converts a color between spaces through an x, y, z triple: the source space decodes the
 * components, an optional per-channel scale is applied, and the target space encodes the result
 * for the requested destination space. RGB sides are first replaced by their D50-adapted versions
 * through ColorMath.toD50, and a scale exists only for intent 3.
 */
package app.color;

public class ColorTransform {
    public static final ColorTransform forward;
    public static final LabTransform identity;
    public static final ColorTransform inverse;
    public final float[] scale;
    public final ColorSpace sourceSpace;
    public final ColorSpace targetSpace;
    /**
     * Holds the destination space exactly as given to the int-intent constructor, before any D50
     * adaptation; convert passes it to convertTo.
     */
    public final ColorSpace whitePoint;

    static {
        RgbSpace rgbSpace = ColorSpaces.SRGB;
        identity = new LabTransform(rgbSpace, rgbSpace, 1);
        XyzSpace xyzSpace = ColorSpaces.XYZ;
        forward = new ColorTransform(rgbSpace, xyzSpace, 0);
        inverse = new ColorTransform(xyzSpace, rgbSpace, 0);
    }

    public ColorTransform(ColorSpace whitePoint, ColorSpace sourceSpace, ColorSpace targetSpace, float[] scale) {
        this.whitePoint = whitePoint;
        this.sourceSpace = sourceSpace;
        this.targetSpace = targetSpace;
        this.scale = scale;
    }

    private static ColorSpace toD50IfRgb(ColorSpace colorSpace) {
        if (ColorModel.matches(colorSpace.model, ColorModel.RGB)) {
            return ColorMath.toD50(colorSpace);
        }
        return colorSpace;
    }

    // Intent 3 rescales between the D50 white and the white of the one RGB side.
    private static float[] scaleFor(ColorSpace source, ColorSpace destination, int intent) {
        if (intent == 3) {
            boolean sourceIsRgb = ColorModel.matches(source.model, ColorModel.RGB);
            boolean destinationIsRgb = ColorModel.matches(destination.model, ColorModel.RGB);
            // True only when exactly one side is RGB; two RGB sides or none give null, meaning no
            // scaling.
            if ((!sourceIsRgb || !destinationIsRgb) && (sourceIsRgb || destinationIsRgb)) {
                RgbSpace rgbSpace = (RgbSpace) (!sourceIsRgb ? destination : source);
                float[] destinationXyz = ColorMath.D50_XYZ;
                WhitePoint rgbWhite = rgbSpace.whitePoint;
                float[] sourceXyz;
                if (sourceIsRgb) {
                    sourceXyz = rgbWhite.toXyz();
                } else {
                    sourceXyz = destinationXyz;
                }
                if (destinationIsRgb) {
                    destinationXyz = rgbWhite.toXyz();
                }
                // The ratio is source white over destination white, with D50_XYZ used for the
                // non-RGB side; an RGB source whose white is D50 gives 1, 1, 1.
                return new float[]{sourceXyz[0] / destinationXyz[0], sourceXyz[1] / destinationXyz[1], sourceXyz[2] / destinationXyz[2]};
            }
            return null;
        }
        return null;
    }

    public long convert(float component1, float component2, float component3, float alpha) {
        ColorSpace sourceSpace = this.sourceSpace;
        long packed = sourceSpace.toPacked(component1, component2, component3);
        // toPacked puts X in the high 32 bits and Y in the low 32; Z has no room in the long, so
        // toZ recomputes it from the same inputs.
        float x = Float.intBitsToFloat((int) (packed >> 32));
        float y = Float.intBitsToFloat((int) (packed & 0xffffffffL));
        float z = sourceSpace.toZ(component1, component2, component3);
        float[] scale = this.scale;
        if (scale != null) {
            x *= scale[0];
            y *= scale[1];
            z *= scale[2];
        }
        return this.targetSpace.convertTo(x, y, z, alpha, this.whitePoint);
    }

    public ColorTransform(ColorSpace source, ColorSpace destination, int intent) {
        this(destination, toD50IfRgb(source), toD50IfRgb(destination), scaleFor(source, destination, intent));
    }
}
