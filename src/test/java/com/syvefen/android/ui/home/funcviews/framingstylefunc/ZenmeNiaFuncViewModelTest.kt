/*
 * Checks that ZenmeNiaFuncViewModel loads the bundled framing styles and merges the DIY styles
 * stored as JSON in preferences. The helper writes the JSON first, then builds the view model and
 * polls until loading ends, because the preferences are read during that load.
 */
package com.syvefen.android.ui.home.funcviews.framingstylefunc

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.syvefen.android.data.ResourceManager
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.ui.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZenmeNiaFuncViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun loaded(diyStylesJson: String) = run {
        // Written with commit() before construction, under file "frame_data" and key "diy_styles",
        // so the load sees it.
        context.getSharedPreferences("frame_data", Context.MODE_PRIVATE).edit().putString("diy_styles", diyStylesJson).commit()
        // Returns the state once isLoading is false; a view model that never finishes loading
        // fails awaitMain's timeout.
        ZenmeNiaFuncViewModel(context).also { vm -> awaitMain { !vm.state.value.isLoading } }.state.value
    }

    @Test fun loadsTheStylesAndMergesTheDiyStylesKeptInPrefs() {
        val bundled = runBlocking { ResourceManager.loadFramingStyles(context) }
        // Needs at least two bundled styles.
        val replaced = bundled[1]
        val diy = ZenmeNiaCategory.DIY.rawValue
        // The second entry has the key of a bundled style (no localId: id + image name) and takes its place.
        val state = loaded(
            """[{"localId":"diy-1","zenmeNiaId":"d1","displayName":"Mine","zenmeNiaCategories":[$diy]},
               {"zenmeNiaId":"${replaced.zenmeNiaId}","zenmeNiaImageName":"${replaced.zenmeNiaImageName}","displayName":"Edited","zenmeNiaCategories":[$diy]}]"""
        )

        // The expected list is the bundled names with index 1 replaced and the new style appended:
        // bundled A, B, C gives A, Edited, C, Mine.
        assertEquals(
            bundled.map { it.displayName }.toMutableList().apply { set(1, "Edited"); add("Mine") },
            state.styles.map { it.displayName }
        )
        // Both stored entries count as DIY, including the one that replaced a bundled style.
        assertEquals(setOf("Mine", "Edited"), state.diyStyles.map { it.displayName }.toSet())
        assertNull(state.errorMessage)
    }

    @Test fun unreadableDiyStylesLeaveTheStoredStyles() {
        val bundled = runBlocking { ResourceManager.loadFramingStyles(context) }
        val state = loaded("not json")
        // JSON that cannot be parsed leaves the bundled list as it is, and no DIY styles are
        // added.
        assertEquals(bundled, state.styles)
        assertEquals(emptyList<Any>(), state.diyStyles)
    }
}
