/*
 * Holds the 3x3 matrix arithmetic that moves RGB color spaces to the D50 white. Each matrix is a
 * nine-element float array in column-major order, so m[0..2] is the first column and m[3] is row 0
 * of column 1, which is why xFromMatrix reads m[0], m[3], m[6]. toD50 uses whitesEqual to decide
 * whether work is needed, then builds the adaptation through adaptationMatrix, which relies on
 * mulVectorInPlace, invert3x3 and multiply3x3.
 */
package app.color;

public abstract class ColorMath {
    /**
     * XYZ of the reference white used by the Lab conversions and by ColorTransform.scaleFor,
     * scaled so that Y is 1.
     */
    public static final float[] D50_XYZ;
    public static final WhitePoint WHITE_C;
    public static final WhitePoint WHITE_D50;
    public static final WhitePoint WHITE_D60;
    public static final WhitePoint WHITE_D65;

    static {
        WHITE_C = new WhitePoint(0.31006f, 0.31616f);
        WHITE_D50 = new WhitePoint(0.34567f, 0.3585f);
        WHITE_D60 = new WhitePoint(0.32168f, 0.33767f);
        WHITE_D65 = new WhitePoint(0.31271f, 0.32902f);
        D50_XYZ = new float[]{0.964212f, 1.0f, 0.825188f};
    }

    /**
     * Returns M^-1 · diag(dst/src) · M for M = finalTransform: both whites are mapped into M's
     * space, their per-channel ratio scales M's rows, and the inverse maps back. srcXyz and dstXyz
     * are overwritten with their transformed values, so callers must pass arrays they no longer
     * need.
     */
    public static final float[] adaptationMatrix(float[] finalTransform, float[] srcXyz, float[] dstXyz) {
        mulVectorInPlace(finalTransform, srcXyz);
        mulVectorInPlace(finalTransform, dstXyz);
        float[] ratio = {dstXyz[0] / srcXyz[0], dstXyz[1] / srcXyz[1], dstXyz[2] / srcXyz[2]};
        float[] invert3x3 = invert3x3(finalTransform);
        // Entries 0-2 form column 0, so each column's rows are scaled by ratio[0], ratio[1],
        // ratio[2] in turn, which is diag(ratio) times M.
        return multiply3x3(invert3x3, new float[]{finalTransform[0] * ratio[0], finalTransform[1] * ratio[1], finalTransform[2] * ratio[2], finalTransform[3] * ratio[0], finalTransform[4] * ratio[1], finalTransform[5] * ratio[2], finalTransform[6] * ratio[0], finalTransform[7] * ratio[1], finalTransform[8] * ratio[2]});
    }

    public static float det2x2(float m00, float m01, float m10, float m11) {
        return (m00 * m11) - (m01 * m10);
    }

    /**
     * Inverts by the adjugate over the determinant, which is expanded along the first column's
     * cofactors; the input is left untouched. With det 0, float division makes every entry
     * infinite or NaN.
     */
    public static final float[] invert3x3(float[] m) {
        float m00 = m[0];
        float m01 = m[3];
        float m02 = m[6];
        float m10 = m[1];
        float m11 = m[4];
        float m12 = m[7];
        float m20 = m[2];
        float m21 = m[5];
        float m22 = m[8];
        float cofactor0 = det2x2(m11, m12, m21, m22);
        float cofactor1 = det2x2(m12, m10, m22, m20);
        float cofactor2 = det2x2(m10, m11, m20, m21);
        float det = (m02 * cofactor2) + ((m01 * cofactor1) + (m00 * cofactor0));
        float[] inverse = new float[m.length];
        inverse[0] = cofactor0 / det;
        inverse[1] = cofactor1 / det;
        inverse[2] = cofactor2 / det;
        inverse[3] = det2x2(m02, m01, m22, m21) / det;
        inverse[4] = det2x2(m22, m02, m20, m00) / det;
        inverse[5] = det2x2(m20, m21, m00, m01) / det;
        inverse[6] = det2x2(m01, m02, m11, m12) / det;
        inverse[7] = det2x2(m02, m12, m00, m10) / det;
        inverse[8] = det2x2(m00, m01, m10, m11) / det;
        return inverse;
    }

    public static final boolean whitesEqual(WhitePoint white1, WhitePoint white2) {
        if (white1 == white2) {
            return true;
        }
        // Whites within 0.001 in both x and y count as equal, so nearly identical whites skip
        // adaptation.
        return Math.abs(white1.x - white2.x) < 0.001f && Math.abs(white1.y - white2.y) < 0.001f;
    }

    /**
     * Only RGB spaces whose white differs from D50 are rebuilt; every other space, including an
     * RGB space already at D50, comes back as the same instance.
     */
    public static ColorSpace toD50(ColorSpace colorSpace) {
        WhitePoint whitePoint = WHITE_D50;
        ChromaticAdaptation adaptation = ChromaticAdaptation.BRADFORD;
        boolean matches = ColorModel.matches(colorSpace.model, ColorModel.RGB);
        if (matches) {
            RgbSpace rgbSpace = (RgbSpace) colorSpace;
            WhitePoint sourceWhite = rgbSpace.whitePoint;
            if (!whitesEqual(sourceWhite, whitePoint)) {
                float[] xyz = whitePoint.toXyz();
                // The new matrix applies the space's own matrix first and the BRADFORD adaptation
                // second, since multiply3x3(lhs, rhs) is lhs·rhs on column vectors.
                return new RgbSpace(rgbSpace.name, rgbSpace.primaries, whitePoint, multiply3x3(adaptationMatrix(adaptation.matrix, sourceWhite.toXyz(), xyz), rgbSpace.matrix), rgbSpace.oetf, rgbSpace.eotf, rgbSpace.minLuminance, rgbSpace.maxLuminance, rgbSpace.gamut, -1);
            }
        }
        return colorSpace;
    }

    /**
     * Shoelace formula on three (x, y) pairs, made positive so vertex order does not matter; for
     * example (0,0), (1,0), (0,1) gives 1·1·0.5 = 0.5.
     */
    public static float triangleArea(float[] triangle) {
        float x1 = triangle[0];
        float y1 = triangle[1];
        float x2 = triangle[2];
        float y2 = triangle[3];
        float x3 = triangle[4];
        float y3 = triangle[5];
        float area = (x2 * y3 + (y1 * x3 + x1 * y2) - y2 * x3 - y1 * x2 - x1 * y3) * 0.5f;
        if (area < 0.0f) {
            return -area;
        }
        return area;
    }

    public static final float xFromMatrix(float x, float y, float z, float[] m) {
        return m[6] * z + (m[3] * y + m[0] * x);
    }

    public static final float yFromMatrix(float x, float y, float z, float[] m) {
        return m[7] * z + (m[4] * y + m[1] * x);
    }

    public static final float zFromMatrix(float x, float y, float z, float[] m) {
        return m[8] * z + (m[5] * y + m[2] * x);
    }

    public static final float[] multiply3x3(float[] lhs, float[] rhs) {
        return new float[]{
                lhs[6] * rhs[2] + (lhs[3] * rhs[1] + lhs[0] * rhs[0]),
                lhs[7] * rhs[2] + (lhs[4] * rhs[1] + lhs[1] * rhs[0]),
                rhs[2] * lhs[8] + (rhs[1] * lhs[5] + rhs[0] * lhs[2]),
                lhs[6] * rhs[5] + (lhs[3] * rhs[4] + lhs[0] * rhs[3]),
                lhs[7] * rhs[5] + (lhs[4] * rhs[4] + lhs[1] * rhs[3]),
                rhs[5] * lhs[8] + (rhs[4] * lhs[5] + rhs[3] * lhs[2]),
                lhs[6] * rhs[8] + (lhs[3] * rhs[7] + lhs[0] * rhs[6]),
                lhs[7] * rhs[8] + (lhs[4] * rhs[7] + lhs[1] * rhs[6]),
                lhs[8] * rhs[8] + (lhs[5] * rhs[7] + lhs[2] * rhs[6])};
    }

    /**
     * The components go into locals first so that rows 1 and 2 still use the original x and y
     * after v[0] is overwritten.
     */
    public static final void mulVectorInPlace(float[] m, float[] v) {
        float x = v[0];
        float y = v[1];
        float z = v[2];
        v[0] = m[6] * z + (m[3] * y + m[0] * x);
        v[1] = m[7] * z + (m[4] * y + m[1] * x);
        v[2] = m[8] * z + (m[5] * y + m[2] * x);
    }
}
