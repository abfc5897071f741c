/*
 * Checks the application's generated dependency graph under Robolectric. The singleton component
 * is reached by casting the application's generatedComponent to SingletonComponentImpl, whose
 * numbered providers give the purchase manager, the database and a DAO. Identity is checked with
 * assertSame, so a provider that built a new object on every get would fail. The activity test
 * builds an activity component, injects a plain ComponentOwner.Injected object through
 * injectMainActivity, and asks a HiltViewModelFactory for every view-model key the component
 * lists.
 */
package app.di

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.purchase.PurchaseManager
import com.syvefen.android.FrameXApplication
import com.syvefen.android.data.AppDatabase
import com.syvefen.android.data.ArtworkDao
import component.ComponentOwner
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import di.PurchaseManagerEntryPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val graph get() = (app as FrameXApplication).generatedComponent() as SingletonComponentImpl

    @Test
    fun applicationStartsFromManifestAndCountsLaunches() {
        val prefs = graph.purchaseManager().prefs
        // Robolectric has already created the application once for this test, so the count reads
        // 1; calling onCreate again makes it 2.
        assertEquals(1, prefs.getInt("appLaunchCount", 0))
        app.onCreate()
        assertEquals(2, prefs.getInt("appLaunchCount", 0))
    }

    @Test
    fun entryPointsGiveTheGraphsPurchaseManager() {
        val purchaseManager = EntryPointAccessors.fromApplication(app, PurchaseManagerEntryPoint::class.java).purchaseManager()
        assertSame(graph.firstProvider.get(), purchaseManager)
        // The entry point and the SingletonBridge accessor must both hand out the one instance
        // that firstProvider holds.
        assertSame(purchaseManager, EntryPointAccessors.fromApplication(app, SingletonBridge::class.java).firstProvider())
    }

    @Test
    fun databaseAndDaosAreGraphSingletons() {
        val database = graph.secondProvider.get() as AppDatabase
        // Besides the file name, repeated get calls on each provider must return the same
        // instance.
        assertEquals("framex_database", database.openHelper.databaseName)
        assertSame(database, graph.secondProvider.get())
        assertTrue(graph.thirdProvider.get() is ArtworkDao)
        assertSame(graph.thirdProvider.get(), graph.thirdProvider.get())
    }

    // The path MainActivity takes: its activity component injects it and serves the graph's view models.
    @Test
    fun activityComponentInjectsAndServesHiltViewModels() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val component = ActivityComponentManager(activity).generatedComponent() as ActivityComponentImpl
        val injected = object : ComponentOwner.Injected { override lateinit var purchaseManager: PurchaseManager }
        component.injectMainActivity(injected)
        assertSame(graph.firstProvider.get(), injected.purchaseManager)

        // Every key the activity component names is built by the view-model component.
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory, component.viewModelComponentBuilder)
        for (key in component.viewModelKeys) {
            @Suppress("UNCHECKED_CAST")
            assertEquals(key, ViewModelProvider(activity, factory)[Class.forName(key) as Class<ViewModel>].javaClass.name)
        }
    }
}
