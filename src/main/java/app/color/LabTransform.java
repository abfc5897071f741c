/*
 * Bypasses source decoding and scaling, handing the components and alpha straight to
 * ColorPacker.pack with the stored destination space.
 */
package app.color;

import graphics.ColorPacker;

public final class LabTransform extends ColorTransform {
    public LabTransform(ColorSpace source, ColorSpace destination, int intent) {
        super(source, destination, intent);
    }

    @Override
    public final long convert(float component1, float component2, float component3, float alpha) {
        return ColorPacker.pack(component1, component2, component3, alpha, this.whitePoint);
    }
}
