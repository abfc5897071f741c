/*
 * Three color roles, each with a fixed integer code from 0 to 2 read through getRawValue;
 * getEntries returns the entries list built once from values().
 */
package com.syvefen.android.data;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ColorType {
    OUTER_MAT_COLOR(0),
    INNER_MAT_COLOR(1),
    BACKGROUND_COLOR(2);

    private static final EnumEntries<ColorType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int rawValue;

    ColorType(int rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries<ColorType> getEntries() {
        return $ENTRIES;
    }

    public final int getRawValue() {
        return this.rawValue;
    }
}
