/*
 * Corner size held as a fixed dp value. It is converted to pixels through the given Density, and
 * the shape size j plays no part.
 */
package shape;

import unit.Density;
import unit.FloatCompare;

public final class DpCornerSize implements CornerSize {
    public final float size;

    public DpCornerSize(float f) {
        this.size = f;
    }

    @Override
    public final float toPx(long j, Density density) {
        return density.toPx(this.size);
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once. Otherwise the other object must be a DpCornerSize, and
        // FloatCompare decides whether the sizes match.
        if (this != obj) {
            return (obj instanceof DpCornerSize) && FloatCompare.compare(this.size, ((DpCornerSize) obj).size);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.size);
    }

    @Override
    public final String toString() {
        // For example, size 4 prints CornerSize(size = 4.0.dp).
        return "CornerSize(size = " + this.size + ".dp)";
    }
}
