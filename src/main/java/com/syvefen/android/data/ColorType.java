package com.syvefen.android.data;

import entries.EnumEntryList;

import util.SceneCategoryUtils;

public enum ColorType {
    OUTER_MAT_COLOR(0),
    INNER_MAT_COLOR(1),
    BACKGROUND_COLOR(2);

    /**
     * Entries follow declaration order; store getRawValue, not ordinal(), because raw values are
     * set explicitly.
     */
    private static final EnumEntryList $ENTRIES = SceneCategoryUtils.toEnumEntries(values());
    private final int rawValue;

    ColorType(int rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    public final int getRawValue() {
        return this.rawValue;
    }
}
