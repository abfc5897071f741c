package com.syvefen.android

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.syvefen.android.ui.MainActivity
import java.io.File
import localserver.LocalApiServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as the README's start command does: the local API server, then FrameXApplication (from the
 * manifest) and MainActivity under Robolectric. Prints what the first screen shows and saves a screenshot to
 * target/app-start.png where the machine can render one. Not a test of its own: run it with
 * `mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val server = LocalApiServer.start(0).pointAppHere()
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                rule.mainClock.advanceTimeBy(2_000)
                rule.waitForIdle()
                // The first screens animate without end (styles change every 1.5 s): stop the clock to read them.
                rule.mainClock.autoAdvance = false
                println("=== FrameX: the first screen ===")
                println(rule.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
                try {
                    var shot: Bitmap? = null
                    scenario.onActivity { activity ->
                        val view = activity.window.decorView
                        shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                            .also { view.draw(Canvas(it)) }
                    }
                    val file = File("target/app-start.png")
                    file.outputStream().use { out -> shot!!.compress(Bitmap.CompressFormat.PNG, 100, out) }
                    println("=== screenshot: ${file.absolutePath} ===")
                } catch (e: Throwable) {
                    println("=== no screenshot on this machine: $e ===")
                }
            }
        } finally {
            server.stop()
        }
    }
}
