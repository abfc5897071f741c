/*
 * Stores FrameType by enum name; valueOf throws IllegalArgumentException on unknown names.
 */
package com.syvefen.android.data

import app.home.actions.FrameType

class FrameTypeConverter {
    fun fromFrameType(value: FrameType): String = value.name

    fun toFrameType(value: String): FrameType = FrameType.valueOf(value)
}
