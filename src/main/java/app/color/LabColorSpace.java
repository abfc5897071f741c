/*
 * Decodes its components to the x, y, z triple used by ColorTransform through toPacked and toZ,
 * and encodes a triple back through convertTo, which hands the result to ColorPacker.pack. Mode 0
 * works against the D50_XYZ white, and componentMin and componentMax report the ranges its clamps
 * use.
 */
package app.color;

import graphics.ColorPacker;

import util.RangeUtils;

// Mode 0 converts CIE Lab; any other mode keeps the components, clamped to [-2, 2].
public final class LabColorSpace extends ColorSpace {
    public final int mode;

    public LabColorSpace(int id, int mode, long model, String name) {
        super(id, model, name);
        this.mode = mode;
    }

    public static float clampToRange(float value) {
        return RangeUtils.clamp(value, -2.0f, 2.0f);
    }

    /**
     * In mode 0, L spans 0 to 100 and a and b span -128 to 128, matching the clamps in the
     * conversions.
     */
    @Override
    public final float componentMax(int index) {
        switch (this.mode) {
            case 0:
                return index == 0 ? 100.0f : 128.0f;
            default:
                return 2.0f;
        }
    }

    @Override
    public final float componentMin(int index) {
        switch (this.mode) {
            case 0:
                return index == 0 ? 0.0f : -128.0f;
            default:
                return -2.0f;
        }
    }

    @Override
    public final long toPacked(float component1, float component2, float component3) {
        switch (this.mode) {
            case 0: {
                float lightness = RangeUtils.clamp(component1, 0.0f, 100.0f);
                float aComponent = RangeUtils.clamp(component2, -128.0f, 128.0f);
                float fy = (lightness + 16.0f) / 116.0f;
                float fx = aComponent * 0.002f + fy;
                float x = fx > 0.20689656f ? fx * fx * fx : (fx - 0.13793103f) * 0.12841855f;
                float y = fy > 0.20689656f ? fy * fy * fy : (fy - 0.13793103f) * 0.12841855f;
                float[] whiteXyz = ColorMath.D50_XYZ;
                float scaledX = x * whiteXyz[0];
                float scaledY = y * whiteXyz[1];
                long xBits = Float.floatToRawIntBits(scaledX);
                // X goes in the high word and Y in the low; the mask stops a negative Y's
                // sign-extended bits from overwriting X.
                return Float.floatToRawIntBits(scaledY) & 0xffffffffL | xBits << 32;
            }
            default: {
                float x = clampToRange(component1);
                float y = clampToRange(component2);
                long xBits = Float.floatToRawIntBits(x);
                return Float.floatToRawIntBits(y) & 0xffffffffL | xBits << 32;
            }
        }
    }

    /**
     * Third decoded channel, computed apart from toPacked: fz = (L+16)/116 - b/200, cubed or
     * linearized like the others, then multiplied by the white's Z.
     */
    @Override
    public final float toZ(float component1, float component2, float component3) {
        switch (this.mode) {
            case 0: {
                float fz = (RangeUtils.clamp(component1, 0.0f, 100.0f) + 16.0f) / 116.0f - RangeUtils.clamp(component3, -128.0f, 128.0f) * 0.005f;
                return (fz > 0.20689656f ? fz * fz * fz : 0.12841855f * (fz - 0.13793103f)) * ColorMath.D50_XYZ[2];
            }
            default:
                return clampToRange(component3);
        }
    }

    /**
     * Forward Lab: each channel is divided by the D50 white, then takes a cube root above (6/29)^3
     * and a line below. The white itself gives ratios of 1, so each f is 1, L = 116 - 16 = 100 and
     * a = b = 0.
     */
    @Override
    public final long convertTo(float component1, float component2, float component3, float alpha, ColorSpace dest) {
        switch (this.mode) {
            case 0: {
                float[] whiteXyz = ColorMath.D50_XYZ;
                float xRatio = component1 / whiteXyz[0];
                float yRatio = component2 / whiteXyz[1];
                float zRatio = component3 / whiteXyz[2];
                float fx = xRatio > 0.008856452f ? (float) Math.pow(xRatio, 0.33333334f) : xRatio * 7.787037f + 0.13793103f;
                float fy;
                if (yRatio > 0.008856452f) {
                    fy = (float) Math.pow(yRatio, 0.33333334f);
                } else {
                    fy = yRatio * 7.787037f + 0.13793103f;
                }
                float fz = zRatio > 0.008856452f ? (float) Math.pow(zRatio, 0.33333334f) : zRatio * 7.787037f + 0.13793103f;
                float aComponent = (fx - fy) * 500.0f;
                float bComponent = (fy - fz) * 200.0f;
                return ColorPacker.pack(RangeUtils.clamp(116.0f * fy - 16.0f, 0.0f, 100.0f), RangeUtils.clamp(aComponent, -128.0f, 128.0f),
                        RangeUtils.clamp(bComponent, -128.0f, 128.0f), alpha, dest);
            }
            default:
                return ColorPacker.pack(clampToRange(component1), clampToRange(component2), clampToRange(component3), alpha, dest);
        }
    }
}
