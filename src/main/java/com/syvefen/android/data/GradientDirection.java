/*
 * Eight gradient directions whose integer codes step by 45 from 0 to 315, read through
 * getRawValue; getEntries returns the entries list built once from values().
 */
package com.syvefen.android.data;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum GradientDirection {
    TOP_TO_BOTTOM(0),
    TOP_TRAILING_TO_BOTTOM_LEADING(45),
    TRAILING_TO_LEADING(90),
    BOTTOM_TRAILING_TO_TOP_LEADING(135),
    BOTTOM_TO_TOP(180),
    BOTTOM_LEADING_TO_TOP_TRAILING(225),
    LEADING_TO_TRAILING(270),
    TOP_LEADING_TO_BOTTOM_TRAILING(315);

    private static final EnumEntries<GradientDirection> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Each code is set per constant rather than taken from the ordinal, so reordering the
     * constants leaves the codes unchanged.
     */
    private final int rawValue;

    GradientDirection(int rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries<GradientDirection> getEntries() {
        return $ENTRIES;
    }

    public final int getRawValue() {
        return this.rawValue;
    }
}
