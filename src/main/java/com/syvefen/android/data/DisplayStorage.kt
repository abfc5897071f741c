/*
 * Persists display settings: one artwork bitmap saved as a PNG in the app's private files
 * directory, plus a ZenmeNia value and a display-my-art flag kept in one private SharedPreferences
 * file. The ZenmeNia value is stored as JSON through its ZenmeNiaJson form and rebuilt the same
 * way on load. Each call opens the preferences afresh, and no call depends on another having run
 * first.
 */
package com.syvefen.android.data

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import com.google.gson.Gson as JsonCodec

/** 展示设置与展示作品的存储 */
object DisplayStorage {

    private const val PREFS_NAME = "framex_display"

    private const val FILE_DISPLAY_ARTWORK = "displayArtwork.png"
    private const val KEY_DISPLAY_FRAME_TEMPLATE = "displayFrameTemplate"
    private const val KEY_DISPLAY_MY_ART = "displayMyArt"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun saveDisplayArtwork(context: Context, bitmap: Bitmap): Boolean {
        return try {
            val file = File(context.filesDir, "displayArtwork.png")
            // The result is compress's own success flag; any exception while opening or writing
            // the file is logged and returned as false instead.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            Log.e("DisplayStorage", "saveDisplayArtwork failed", e)
            false
        }
    }

    fun loadDisplayZenmeNia(context: Context): ZenmeNia? {
        // An absent key means nothing was saved yet, so null is returned without parsing.
        val json = prefs(context).getString(KEY_DISPLAY_FRAME_TEMPLATE, null) ?: return null
        return try {
            // Malformed JSON, or a failure while converting it, is logged and gives null rather
            // than throwing.
            JsonCodec().fromJson(json, ZenmeNiaJson::class.java).toZenmeNia()
        } catch (e: Exception) {
            Log.e("DisplayStorage", "loadDisplayZenmeNia failed", e)
            null
        }
    }

    fun saveDisplayZenmeNia(context: Context, zenmeNia: ZenmeNia) {
        val json = JsonCodec().toJson(zenmeNia.toZenmeNiaJson())
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a load right after sees the new value.
        prefs(context).edit().putString(KEY_DISPLAY_FRAME_TEMPLATE, json).apply()
    }

    /**
     * Defaults to true when the flag has never been set.
     */
    fun getDisplayMyArt(context: Context): Boolean =
        prefs(context).getBoolean(KEY_DISPLAY_MY_ART, true)

    fun setDisplayMyArt(context: Context, value: Boolean) {
        prefs(context).edit().putBoolean(KEY_DISPLAY_MY_ART, value).apply()
    }
}
