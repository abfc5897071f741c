package storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syvefen.android.data.ResourceManager
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.data.ZenmeNiaJson
import com.syvefen.android.data.toZenmeNiaJson
import java.io.File

/**
 * The framing styles of the styles panel. Once a list has been saved (favourites changed) it is
 * read back from filesDir/framing_styles.json; before that the bundled styles are used. DIY styles
 * are not written here: they live in prefs (DiyStylesSaver).
 */
class FramingStyleStore(private val context: Context) {

    private val file: File
        get() = File(context.filesDir, "framing_styles.json")

    suspend fun loadFramingStyles(): List<ZenmeNia> {
        if (!file.exists()) return ResourceManager.loadFramingStyles(context)
        val type = object : TypeToken<List<ZenmeNiaJson>>() {}.type
        return Gson().fromJson<List<ZenmeNiaJson>>(file.readText(), type).orEmpty().map { it.toZenmeNia() }
    }

    fun saveFramingStyles(styles: List<ZenmeNia>) {
        file.writeText(Gson().toJson(styles.filter { ZenmeNiaCategory.DIY !in it.zenmeNiaCategories }.map { it.toZenmeNiaJson() }))
    }

    /** The JSON text of the DIY styles DiyStylesSaver keeps in prefs. */
    fun toJson(styles: Any): String = Gson().toJson(styles)
}
