/*
 * Lists the three background choices, each with a fixed integer code: NONE is 1, WITH_COLOR is 2
 * and WITH_SCENE is 3. getRawValue returns that code, and getEntries exposes the values in
 * declaration order.
 */
package com.syvefen.android.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BackgroundStyle {
    NONE(1),
    WITH_COLOR(2),
    WITH_SCENE(3);
    private final int rawValue;
    private static final EnumEntries<com.syvefen.android.data.BackgroundStyle> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    BackgroundStyle(int rawValue) {
        this.rawValue = rawValue;
    }
    
    public final int getRawValue() {
        return rawValue;
    }
    
    public static EnumEntries<com.syvefen.android.data.BackgroundStyle> getEntries() {
        return $ENTRIES;
    }
}
