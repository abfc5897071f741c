/*
 * Supplies objects for dependency injection, with get() choosing first by kind and then by id.
 * Kind 0 builds the app-wide objects: a purchase manager, the Room database, four DAOs and a
 * shadow controller. Any other kind builds view models, which take those objects from the
 * component's numbered providers. Every DAO branch reads the database from secondProvider, and the
 * ids of both switches are fixed numbers that must match what the component passes in. Each call
 * to get() builds a new object, so any sharing has to come from how the component wraps these
 * providers.
 */
package app.di

import android.app.ActivityManager
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.arch.core.executor.ArchTaskExecutor
import app.purchase.PurchaseManager
import app.support.ShadowController
import com.syvefen.android.data.AppDatabase
import com.syvefen.android.data.ArtworkDao
import com.syvefen.android.data.ColorDao
import com.syvefen.android.data.FrameDao
import com.syvefen.android.data.SceneDao
import com.syvefen.android.ui.home.HomeViewModel
import com.syvefen.android.ui.home.display.DisplayViewModel
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.navigation.AppNavViewModel
import com.syvefen.android.ui.onboarding.OnboardingViewModel
import dagger.internal.Preconditions
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import javax.inject.Provider

// Kind 0 creates the singleton bindings, any other kind the view models; id selects the binding.
class ProviderFactory(
    private val component: SingletonComponentImpl,
    private val id: Int,
    private val kind: Int
) : Provider<Any> {

    /**
     * An id with no branch in either switch throws AssertionError rather than returning anything.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> when (id) {
                0 -> PurchaseManager(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                )
                1 -> {
                    // DAOs are taken from the database provider (secondProvider) rather than from a
                    // database built in this branch.
                    val database = component.secondProvider.get() as AppDatabase
                    val dao = database.artworkDao()
                    // Throws if the DAO accessor returned null, so no null enters the graph; every
                    // DAO branch repeats this check.
                    Preconditions.checkNotNullFromProvides(dao)
                    dao
                }
                2 -> {
                    val context: Context =
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                    // The name is a constant, so this never throws; it keeps Room's rule that a
                    // file-backed database needs a non-blank name.
                    if ("framex_database".isBlank()) {
                        throw IllegalArgumentException(
                            "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
                        )
                    }
                    // All empty: no callbacks, type converters, auto-migration specs or migrations
                    // are registered, and no version is exempt from migration.
                    val callbacks = ArrayList<RoomDatabase.Callback>()
                    val typeConverters = ArrayList<Any>()
                    val autoMigrationSpecs = ArrayList<AutoMigrationSpec>()
                    val migrationContainer = RoomDatabase.MigrationContainer()
                    val migrationsNotRequiredFrom = LinkedHashSet<Int>()
                    val openHelperFactory = FrameworkSQLiteOpenHelperFactory()
                    // A null ActivityManager also falls back to TRUNCATE.
                    val manager = context.getSystemService("activity") as? ActivityManager
                    // Write-ahead logging unless the device reports low RAM
                    val journalMode = if (manager != null && !manager.isLowRamDevice) RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING else RoomDatabase.JournalMode.TRUNCATE
                    // With requireMigration true and an empty migration container, opening a
                    // database stored at another schema version fails rather than being wiped.
                    // Queries on the main thread are refused, and both executors share the I/O
                    // pool.
                    val configuration = DatabaseConfiguration(
                        context,
                        name = "framex_database",
                        sqliteOpenHelperFactory = openHelperFactory,
                        migrationContainer = migrationContainer,
                        callbacks = callbacks,
                        allowMainThreadQueries = false,
                        journalMode = journalMode,
                        queryExecutor = ArchTaskExecutor.getIOThreadExecutor(),
                        transactionExecutor = ArchTaskExecutor.getIOThreadExecutor(),
                        multiInstanceInvalidationServiceIntent = null,
                        requireMigration = true,
                        allowDestructiveMigrationOnDowngrade = false,
                        migrationNotRequiredFrom = migrationsNotRequiredFrom,
                        copyFromAssetPath = null,
                        copyFromFile = null,
                        copyFromInputStream = null,
                        prepackagedDatabaseCallback = null,
                        typeConverters = typeConverters,
                        autoMigrationSpecs = autoMigrationSpecs
                    )
                    // Locate the generated implementation class next to AppDatabase
                    val packageName = AppDatabase::class.java.getPackage()!!.name
                    // Example: com.syvefen.android.data.AppDatabase loses its package to become
                    // AppDatabase, giving AppDatabase_Impl. A nested Outer.Inner would become
                    // Outer_Inner_Impl.
                    var implName = AppDatabase::class.java.canonicalName!!
                    // For a class in the default package the name is used whole; otherwise the
                    // package and the dot after it are cut off.
                    if (packageName.length != 0) {
                        implName = implName.substring(packageName.length + 1)
                    }
                    val implClassName = implName.replace('.', '_') + "_Impl"
                    // Loads and initializes the generated class through AppDatabase's own class
                    // loader, then creates it with its no-argument constructor.
                    val instance: AppDatabase = try {
                        @Suppress("UNCHECKED_CAST")
                        val implClass = Class.forName(
                            if (packageName.length == 0) implClassName else "$packageName.$implClassName",
                            true,
                            AppDatabase::class.java.classLoader
                        ) as Class<AppDatabase>
                        implClass.getDeclaredConstructor().newInstance()
                    } catch (e: ClassNotFoundException) {
                        throw RuntimeException(
                            "Cannot find implementation for ${AppDatabase::class.java.canonicalName}. $implClassName does not exist"
                        )
                    } catch (e: IllegalAccessException) {
                        throw RuntimeException(
                            "Cannot access the constructor ${AppDatabase::class.java.canonicalName}"
                        )
                    } catch (e: InstantiationException) {
                        throw RuntimeException(
                            "Failed to create an instance of ${AppDatabase::class.java.canonicalName}"
                        )
                    }
                    val roomDatabase = instance as RoomDatabase
                    // Must run before the database is handed out, since it applies the name,
                    // journal mode, executors and migration settings built above.
                    roomDatabase.init(configuration)
                    roomDatabase as AppDatabase
                }
                3 -> {
                    // Same pattern as id 1: the ColorDao comes from the database that
                    // secondProvider returns.
                    val database = component.secondProvider.get() as AppDatabase
                    val dao = database.colorDao()
                    Preconditions.checkNotNullFromProvides(dao)
                    dao
                }
                4 -> ShadowController(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                )
                5 -> {
                    val database = component.secondProvider.get() as AppDatabase
                    val dao = database.frameDao()
                    Preconditions.checkNotNullFromProvides(dao)
                    dao
                }
                6 -> {
                    val database = component.secondProvider.get() as AppDatabase
                    val dao = database.sceneDao()
                    Preconditions.checkNotNullFromProvides(dao)
                    dao
                }
                else -> throw AssertionError(id)
            }
            else -> {
                // Every view model gets the application context. The DAO-backed ones take their
                // DAO from the provider of that type: thirdProvider gives ArtworkDao,
                // fourthProvider ColorDao, sixthProvider FrameDao and seventhProvider SceneDao.
                val viewModel: ViewModel = when (id) {
                    0 -> AppNavViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                    )
                    1 -> ArtworkViewModel(
                        component.thirdProvider.get() as ArtworkDao,
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                    )
                    2 -> ColorViewModel(
                        component.fourthProvider.get() as ColorDao,
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                    )
                    // The only view model that also takes the PurchaseManager from firstProvider,
                    // next to the ShadowController from fifthProvider.
                    3 -> DisplayViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                        component.fifthProvider.get() as ShadowController,
                        component.firstProvider.get() as PurchaseManager
                    )
                    4 -> FrameViewModel(
                        component.sixthProvider.get() as FrameDao,
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                    )
                    5 -> ZenmeNiaFuncViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                    )
                    6 -> HomeViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                    )
                    // Ids 6 and 7 build two different classes that are both named HomeViewModel;
                    // this one, from the ui.home.home package, also takes the ShadowController.
                    7 -> com.syvefen.android.ui.home.home.HomeViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                        component.fifthProvider.get() as ShadowController
                    )
                    8 -> OnboardingViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                        component.fifthProvider.get() as ShadowController
                    )
                    9 -> SceneViewModel(
                        component.seventhProvider.get() as SceneDao,
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                    )
                    else -> throw AssertionError(id)
                }
                viewModel
            }
        }
    }
}
