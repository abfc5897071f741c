/*
 * Dispatches one four-argument function across five bodies chosen by id, each casting the
 * arguments and the captured value to its own types. Body 0 resolves a typeface, body 1 builds a
 * SQLite cursor, and body 3 hands a lazy item scope to a captured block. Bodies 2, 4 and the
 * default pass an async image's painter to t0_2.b. Bodies 2 to 4 and the default read Compose
 * change flags from the fourth argument and return Unit.
 */
package app.compose.render

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.SceneSetting
import com.google.android.gms.internal.play_billing.t0_2
import composable.ComposableBlock
import database.CursorCallback
import drawing.ContentScaleModes
import font.FontFamily
import font.FontLoader
import font.FontResult
import font.FontStyle
import font.FontSynthesis
import font.FontWeight
import image.AsyncImageState
import image.SubcomposeAsyncImageScope
import items.LazyItemScope
import kotlin.jvm.internal.Lambda
import runtime.Composer
import statement.CursorQueryWrapper
import typeface.TypefaceNode

/**
 * Four-argument lambda bodies selected by [id]; [captured] is the value the chosen body closed over.
 */
class ImageSlotLambda(val id: Int, val captured: Any?) : Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Ids outside 0 to 4 all take the default body.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (id) {
            // Resolves a typeface, keeping results that may still change in the paragraph's list.
            0 -> {
                val fontFamily = p1 as FontFamily?
                val fontWeight = p2 as FontWeight?
                val fontStyle = (p3 as FontStyle).value
                val fontSynthesis = (p4 as FontSynthesis).value
                val paragraph = captured as ParagraphFonts
                val result = (paragraph.fontResolver as FontLoader).resolve(fontFamily, fontWeight, fontStyle, fontSynthesis)
                val typeface: Typeface
                if (result !is FontResult) {
                    // The new node links to the previous head of resolvedTypefaces and then
                    // becomes the head, so earlier results stay reachable.
                    val node = TypefaceNode(result, paragraph.resolvedTypefaces)
                    paragraph.resolvedTypefaces = node
                    typeface = node.typeface as Typeface
                } else {
                    // A FontResult's value is used directly and is not recorded in the paragraph.
                    typeface = result.value as Typeface
                }
                typeface
            }
            // Cursor factory that binds the query's arguments before creating the cursor.
            1 -> {
                p1 as SQLiteDatabase?
                val driver = p2 as SQLiteCursorDriver?
                val editTable = p3 as String?
                val query = p4 as SQLiteQuery?
                (captured as CursorCallback).bindTo(CursorQueryWrapper(query!!))
                SQLiteCursor(driver, editTable, query)
            }
            2 -> {
                p1 as SubcomposeAsyncImageScope
                val success = p2 as AsyncImageState
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // Skips when the state argument is unchanged and the composer allows skipping.
                val flags = if ((changed and 0x70) == 0) changed or (if (composer.changed(success)) 32 else 16) else changed
                // Mask 0x2d1 keeps bits 0, 4, 6, 7 and 9. With changed 128, an unchanged state
                // gives 144 and may skip, while a changed state gives 160, which masks to 128 and
                // draws.
                if ((flags and 0x2d1) == 144 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val displayName = (captured as ZenmeNia).displayName
                    // Only this body sizes the image at 80 dp, and it takes the name from the
                    // captured ZenmeNia.
                    t0_2.b(success.painter, displayName, Modifier.size(80.dp), null, ContentScaleModes.image, 0.0f, null, composer, 24968, 104)
                }
                Unit
            }
            3 -> {
                val scope = p1 as LazyItemScope?
                (p2 as Number).toInt()
                val composer = p3 as Composer
                var flags = (p4 as Number).toInt()
                // Bits 0xe hold the scope's state, and when they are zero the composer sets 4 for
                // a changed scope or 2 for an unchanged one.
                if ((flags and 0xe) == 0) {
                    flags = flags or (if (composer.changed(scope)) 4 else 2)
                }
                // Flags 128 with an unchanged scope become 130, which survives mask 0x28b and may
                // skip, while a changed scope gives 132, which masks to 128 and runs the block.
                if ((flags and 0x28b) == 130 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (captured as ComposableBlock).invoke(scope, composer, flags and 0xe)
                }
                Unit
            }
            4 -> {
                p1 as SubcomposeAsyncImageScope
                val state = p2 as AsyncImageState
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val flags = if ((changed and 0x70) == 0) changed or (if (composer.changed(state)) 32 else 16) else changed
                if ((flags and 0x2d1) == 144 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // This matches body 2, but the image fills the available size and the name
                    // comes from SceneSetting.
                    val displayName = (captured as SceneSetting).displayName
                    t0_2.b(state.painter, displayName, Modifier.fillMaxSize(), null, ContentScaleModes.image, 0.0f, null, composer, 24968, 104)
                }
                Unit
            }
            else -> {
                p1 as SubcomposeAsyncImageScope
                val state = p2 as AsyncImageState
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val flags = if ((changed and 0x70) == 0) changed or (if (composer.changed(state)) 32 else 16) else changed
                if ((flags and 0x2d1) == 144 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The captured nullable String goes where bodies 2 and 4 pass a display name.
                    t0_2.b(state.painter, captured as String?, Modifier.fillMaxSize(), null, ContentScaleModes.image, 0.0f, null, composer, 24968, 104)
                }
                Unit
            }
        }
    }
}
