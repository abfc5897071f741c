package com.syvefen.android.data

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each asset pack's progress as the category manager shows it: 1f once the pack is on the device (and for the
 * empty name of categories that have no pack), the fetched fraction while it downloads, else 0f.
 * [PADResourceManager] reports into it when it checks or fetches a pack.
 */
object PackProgress {
    private val flows = ConcurrentHashMap<String, MutableStateFlow<Float>>()

    fun of(packName: String): MutableStateFlow<Float> =
        flows.getOrPut(packName) { MutableStateFlow(if (packName.isEmpty()) 1f else 0f) }
}
