/*
 * Corner size given as a percentage, checked at construction to lie in [0, 100]. It becomes pixels
 * by scaling the SizeUtils.minDimension value of the packed size j, with Density unused.
 */
package shape;

import unit.Density;
import geometry.SizeUtils;

public final class PercentCornerSize implements CornerSize {
    public final float percent;

    public PercentCornerSize(float f) {
        this.percent = f;
        // Both bounds are inclusive, so 0 and 100 are accepted and 100.5 throws.
        if (f < 0.0f || f > 100.0f) {
            throw new IllegalArgumentException("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public final float toPx(long j, Density density) {
        // For example, 25 percent with a minDimension of 80 gives 0.25 * 80 = 20 px.
        return (this.percent / 100.0f) * SizeUtils.minDimension(j);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare treats 0.0 and -0.0 as different, which keeps equals consistent with
        // Float.hashCode.
        return (obj instanceof PercentCornerSize) && Float.compare(this.percent, ((PercentCornerSize) obj).percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
