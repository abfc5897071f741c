/*
 * Implements the app's Room database over a SQLite file named framex_database, with four tables:
 * artworks, scenes, frames and colors. createOpenHelper gives Room a callback that creates the
 * tables at schema version 5 and drops them on a destructive migration. On open, the callback
 * checks that each table's columns still match the expected shape. Each DAO is built on first
 * request and holds this database, and the invalidation tracker watches the same four tables so
 * query observers can be told about writes. clearAllTables empties every table in one transaction
 * and then compacts the file.
 */
package com.syvefen.android.data

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls to artworkDao() share one
   * ArtworkDao_Impl. The other three DAO fields work the same way.
   */
  private val _artworkDao: Lazy<ArtworkDao> = lazy {
    ArtworkDao_Impl(this)
  }

  private val _sceneDao: Lazy<SceneDao> = lazy {
    SceneDao_Impl(this)
  }

  private val _frameDao: Lazy<FrameDao> = lazy {
    FrameDao_Impl(this)
  }

  private val _colorDao: Lazy<ColorDao> = lazy {
    ColorDao_Impl(this)
  }

  @Suppress("EXPERIMENTAL_FEATURE_WARNING")
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Room compares the 5 given here with the version stored in the file to choose between
    // creating, migrating or just opening. The two identical hash arguments after the delegate are
    // checked against the room_master_table row.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
      public override fun createAllTables(connection: SupportSQLiteDatabase): Unit {
        // Each column's type and NOT NULL setting here must match the artworks TableInfo in
        // onValidateSchema, or the open is rejected. Booleans such as isFavorite are stored as
        // INTEGER, and timestamps are INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `artworks` (`id` TEXT NOT NULL, `name` TEXT, `originalPath` TEXT NOT NULL, `thumbnailPath` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `favoritedAt` INTEGER, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `scenes` (`id` TEXT NOT NULL, `sceneId` TEXT NOT NULL, `sceneCreatedAt` INTEGER NOT NULL, `sceneUpdatedAt` INTEGER NOT NULL, `sceneImageName` TEXT NOT NULL, `displayName` TEXT NOT NULL, `originalPath` TEXT, `thumbnailPath` TEXT, `sceneCategory` TEXT NOT NULL, `isVIP` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER, `isFavorite` INTEGER NOT NULL, `favoritedAt` INTEGER, `isRecommended` INTEGER NOT NULL, `recommendedAt` INTEGER, `artworkInfo` TEXT, `originArtworkInfo` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `frames` (`id` TEXT NOT NULL, `frameId` TEXT NOT NULL, `frameCreatedAt` INTEGER NOT NULL, `frameUpdatedAt` INTEGER NOT NULL, `frameType` TEXT NOT NULL, `frameImageName` TEXT NOT NULL, `displayName` TEXT NOT NULL, `frameCategoryRawValues` TEXT NOT NULL, `originalFrameInsets` TEXT, `targetFrameInsets` TEXT, `frameScale` REAL NOT NULL, `cutout` TEXT, `allowMountingStyleRawValues` TEXT NOT NULL, `allowsHMirroring` INTEGER NOT NULL, `allowsVMirroring` INTEGER NOT NULL, `showInnerShadow` INTEGER NOT NULL, `isShaped` INTEGER NOT NULL, `isVIP` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER, `isFavorite` INTEGER NOT NULL, `favoritedAt` INTEGER, `isRecommended` INTEGER NOT NULL, `recommendedAt` INTEGER, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `colors` (`id` TEXT NOT NULL, `colorType` INTEGER NOT NULL, `colorStart` TEXT NOT NULL, `colorEnd` TEXT NOT NULL, `name` TEXT, `isVIP` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER, `isFavorite` INTEGER NOT NULL, `favoritedAt` INTEGER, `colorCategory` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Room reads the single row with id 42 on later opens and compares its identity_hash with
        // the hash passed to RoomOpenHelper, so this string must stay equal to that argument.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '56044b8aaf05c56d2bdbf55b4d9f279d')")
      }

      // Runs when Room rebuilds the schema without a migration path. All four tables are dropped
      // first, then registered callbacks get onDestructiveMigration on the same connection.
      public override fun dropAllTables(connection: SupportSQLiteDatabase): Unit {
        connection.execSQL("DROP TABLE IF EXISTS `artworks`")
        connection.execSQL("DROP TABLE IF EXISTS `scenes`")
        connection.execSQL("DROP TABLE IF EXISTS `frames`")
        connection.execSQL("DROP TABLE IF EXISTS `colors`")
        // mCallbacks is null when no RoomDatabase.Callback was registered, so both the copy and
        // the null check are required before looping.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onDestructiveMigration(connection)
          }
        }
      }

      public override fun onCreate(connection: SupportSQLiteDatabase): Unit {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onCreate(connection)
          }
        }
      }

      // mDatabase must be set before the invalidation tracker is initialised, because the tracker
      // does its setup on this connection. User callbacks run last and therefore see a fully
      // prepared database.
      public override fun onOpen(connection: SupportSQLiteDatabase): Unit {
        mDatabase = connection
        internalInitInvalidationTracker(connection)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onOpen(connection)
          }
        }
      }

      public override fun onPreMigrate(connection: SupportSQLiteDatabase): Unit {
        // Drop the FTS content sync triggers before migrating
        val _triggers = buildList {
          connection.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
              add(cursor.getString(0))
            }
          }
        }
        for (triggerName in _triggers) {
          if (triggerName.startsWith("room_fts_content_sync_")) {
            connection.execSQL("DROP TRIGGER IF EXISTS $triggerName")
          }
        }
      }

      public override fun onPostMigrate(connection: SupportSQLiteDatabase): Unit {
      }

      public override fun onValidateSchema(connection: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Each map is sized to its table's column count: 10 for artworks, 18 for scenes, 24 for
        // frames and 11 for colors. In each Column, the third argument is NOT NULL and the fourth
        // is the primary-key position, 1 for id and 0 otherwise. For example, name is nullable and
        // not a key, giving false, 0.
        val _columnsArtworks: MutableMap<String, TableInfo.Column> = HashMap(10)
        _columnsArtworks.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsArtworks.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsArtworks.put("originalPath", TableInfo.Column("originalPath", "TEXT", true, 0, null,
            1))
        _columnsArtworks.put("thumbnailPath", TableInfo.Column("thumbnailPath", "TEXT", true, 0,
            null, 1))
        _columnsArtworks.put("width", TableInfo.Column("width", "INTEGER", true, 0, null, 1))
        _columnsArtworks.put("height", TableInfo.Column("height", "INTEGER", true, 0, null, 1))
        _columnsArtworks.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            1))
        _columnsArtworks.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            1))
        _columnsArtworks.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null,
            1))
        _columnsArtworks.put("favoritedAt", TableInfo.Column("favoritedAt", "INTEGER", false, 0,
            null, 1))
        // Expects no foreign keys and no indices. The actual shape is read from the live file and
        // compared as a whole table description.
        val _infoArtworks: TableInfo = TableInfo("artworks", _columnsArtworks, HashSet(0), HashSet(0))
        val _existingArtworks: TableInfo = TableInfo.read(connection, "artworks")
        // Checking stops at the first table that differs, and the message shows both the expected
        // and the found description. Room then refuses to open the database.
        if (!_infoArtworks.equals(_existingArtworks)) {
          return RoomOpenHelper.ValidationResult(false, """
              |artworks(com.syvefen.android.data.ArtworkEntity).
              | Expected:
              |""".trimMargin() + _infoArtworks + """
              |
              | Found:
              |""".trimMargin() + _existingArtworks)
        }
        // Nullable columns here (originalPath, thumbnailPath, updatedAt, favoritedAt,
        // recommendedAt, artworkInfo, originArtworkInfo) must stay nullable to match the CREATE
        // TABLE statement for scenes.
        val _columnsScenes: MutableMap<String, TableInfo.Column> = HashMap(18)
        _columnsScenes.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsScenes.put("sceneId", TableInfo.Column("sceneId", "TEXT", true, 0, null, 1))
        _columnsScenes.put("sceneCreatedAt", TableInfo.Column("sceneCreatedAt", "INTEGER", true, 0,
            null, 1))
        _columnsScenes.put("sceneUpdatedAt", TableInfo.Column("sceneUpdatedAt", "INTEGER", true, 0,
            null, 1))
        _columnsScenes.put("sceneImageName", TableInfo.Column("sceneImageName", "TEXT", true, 0,
            null, 1))
        _columnsScenes.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null, 1))
        _columnsScenes.put("originalPath", TableInfo.Column("originalPath", "TEXT", false, 0, null,
            1))
        _columnsScenes.put("thumbnailPath", TableInfo.Column("thumbnailPath", "TEXT", false, 0,
            null, 1))
        _columnsScenes.put("sceneCategory", TableInfo.Column("sceneCategory", "TEXT", true, 0, null,
            1))
        _columnsScenes.put("isVIP", TableInfo.Column("isVIP", "INTEGER", true, 0, null, 1))
        _columnsScenes.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsScenes.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", false, 0, null, 1))
        _columnsScenes.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1))
        _columnsScenes.put("favoritedAt", TableInfo.Column("favoritedAt", "INTEGER", false, 0, null,
            1))
        _columnsScenes.put("isRecommended", TableInfo.Column("isRecommended", "INTEGER", true, 0,
            null, 1))
        _columnsScenes.put("recommendedAt", TableInfo.Column("recommendedAt", "INTEGER", false, 0,
            null, 1))
        _columnsScenes.put("artworkInfo", TableInfo.Column("artworkInfo", "TEXT", false, 0, null, 1))
        _columnsScenes.put("originArtworkInfo", TableInfo.Column("originArtworkInfo", "TEXT", false,
            0, null, 1))
        val _infoScenes: TableInfo = TableInfo("scenes", _columnsScenes, HashSet(0), HashSet(0))
        val _existingScenes: TableInfo = TableInfo.read(connection, "scenes")
        if (!_infoScenes.equals(_existingScenes)) {
          return RoomOpenHelper.ValidationResult(false, """
              |scenes(com.syvefen.android.data.SceneEntity).
              | Expected:
              |""".trimMargin() + _infoScenes + """
              |
              | Found:
              |""".trimMargin() + _existingScenes)
        }
        // frameScale is the only REAL column in the schema. The insets, cutout and raw-value list
        // columns are TEXT, and of those only originalFrameInsets, targetFrameInsets and cutout
        // may be NULL.
        val _columnsFrames: MutableMap<String, TableInfo.Column> = HashMap(24)
        _columnsFrames.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsFrames.put("frameId", TableInfo.Column("frameId", "TEXT", true, 0, null, 1))
        _columnsFrames.put("frameCreatedAt", TableInfo.Column("frameCreatedAt", "INTEGER", true, 0,
            null, 1))
        _columnsFrames.put("frameUpdatedAt", TableInfo.Column("frameUpdatedAt", "INTEGER", true, 0,
            null, 1))
        _columnsFrames.put("frameType", TableInfo.Column("frameType", "TEXT", true, 0, null, 1))
        _columnsFrames.put("frameImageName", TableInfo.Column("frameImageName", "TEXT", true, 0,
            null, 1))
        _columnsFrames.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null, 1))
        _columnsFrames.put("frameCategoryRawValues", TableInfo.Column("frameCategoryRawValues",
            "TEXT", true, 0, null, 1))
        _columnsFrames.put("originalFrameInsets", TableInfo.Column("originalFrameInsets", "TEXT",
            false, 0, null, 1))
        _columnsFrames.put("targetFrameInsets", TableInfo.Column("targetFrameInsets", "TEXT", false,
            0, null, 1))
        _columnsFrames.put("frameScale", TableInfo.Column("frameScale", "REAL", true, 0, null, 1))
        _columnsFrames.put("cutout", TableInfo.Column("cutout", "TEXT", false, 0, null, 1))
        _columnsFrames.put("allowMountingStyleRawValues",
            TableInfo.Column("allowMountingStyleRawValues", "TEXT", true, 0, null, 1))
        _columnsFrames.put("allowsHMirroring", TableInfo.Column("allowsHMirroring", "INTEGER", true,
            0, null, 1))
        _columnsFrames.put("allowsVMirroring", TableInfo.Column("allowsVMirroring", "INTEGER", true,
            0, null, 1))
        _columnsFrames.put("showInnerShadow", TableInfo.Column("showInnerShadow", "INTEGER", true, 0,
            null, 1))
        _columnsFrames.put("isShaped", TableInfo.Column("isShaped", "INTEGER", true, 0, null, 1))
        _columnsFrames.put("isVIP", TableInfo.Column("isVIP", "INTEGER", true, 0, null, 1))
        _columnsFrames.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsFrames.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", false, 0, null, 1))
        _columnsFrames.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1))
        _columnsFrames.put("favoritedAt", TableInfo.Column("favoritedAt", "INTEGER", false, 0, null,
            1))
        _columnsFrames.put("isRecommended", TableInfo.Column("isRecommended", "INTEGER", true, 0,
            null, 1))
        _columnsFrames.put("recommendedAt", TableInfo.Column("recommendedAt", "INTEGER", false, 0,
            null, 1))
        val _infoFrames: TableInfo = TableInfo("frames", _columnsFrames, HashSet(0), HashSet(0))
        val _existingFrames: TableInfo = TableInfo.read(connection, "frames")
        if (!_infoFrames.equals(_existingFrames)) {
          return RoomOpenHelper.ValidationResult(false, """
              |frames(com.syvefen.android.data.FrameEntity).
              | Expected:
              |""".trimMargin() + _infoFrames + """
              |
              | Found:
              |""".trimMargin() + _existingFrames)
        }
        // colorType and colorCategory are NOT NULL INTEGERs. name is the only nullable TEXT column
        // in colors.
        val _columnsColors: MutableMap<String, TableInfo.Column> = HashMap(11)
        _columnsColors.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsColors.put("colorType", TableInfo.Column("colorType", "INTEGER", true, 0, null, 1))
        _columnsColors.put("colorStart", TableInfo.Column("colorStart", "TEXT", true, 0, null, 1))
        _columnsColors.put("colorEnd", TableInfo.Column("colorEnd", "TEXT", true, 0, null, 1))
        _columnsColors.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsColors.put("isVIP", TableInfo.Column("isVIP", "INTEGER", true, 0, null, 1))
        _columnsColors.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsColors.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", false, 0, null, 1))
        _columnsColors.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null,
            1))
        _columnsColors.put("favoritedAt", TableInfo.Column("favoritedAt", "INTEGER", false, 0, null,
            1))
        _columnsColors.put("colorCategory", TableInfo.Column("colorCategory", "INTEGER", true, 0,
            null, 1))
        val _infoColors: TableInfo = TableInfo("colors", _columnsColors, HashSet(0), HashSet(0))
        val _existingColors: TableInfo = TableInfo.read(connection, "colors")
        if (!_infoColors.equals(_existingColors)) {
          return RoomOpenHelper.ValidationResult(false, """
              |colors(com.syvefen.android.data.ColorEntity).
              | Expected:
              |""".trimMargin() + _infoColors + """
              |
              | Found:
              |""".trimMargin() + _existingColors)
        }
        // Reached only when all four tables matched, in the order artworks, scenes, frames,
        // colors.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "56044b8aaf05c56d2bdbf55b4d9f279d", "56044b8aaf05c56d2bdbf55b4d9f279d")
    val _context: Context = config.context
    // The database file name is fixed here. The application context from config is passed on along
    // with the callback built above.
    return FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration(_context, "framex_database", _openCallback))
  }

  /**
   * Both maps are empty, so the tracker watches the four named tables directly, with no shadow
   * tables and no views.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, MutableSet<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "artworks", "scenes", "frames",
        "colors")
  }

  /**
   * assertNotMainThread throws when called on the main thread unless the database was built to
   * allow main-thread queries.
   */
  public override fun clearAllTables(): Unit {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Wrapping the four DELETEs in a transaction makes them all-or-nothing. If one throws,
      // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `artworks`")
      _db.execSQL("DELETE FROM `scenes`")
      _db.execSQL("DELETE FROM `frames`")
      _db.execSQL("DELETE FROM `colors`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The query is run only for its effect: a full WAL checkpoint copies the deletes back into
      // the main database file before the VACUUM. The cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite cannot VACUUM inside a transaction. If the caller still holds an outer transaction,
      // compaction is skipped and the rows stay deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation asks for. Room uses
   * this map to check converters supplied when the database is built.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(ArtworkDao::class.java, ArtworkDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SceneDao::class.java, SceneDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FrameDao::class.java, FrameDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ColorDao::class.java, ColorDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs exist, so an empty set is returned.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * No auto-migrations are declared, so migrations to version 5 must come from the builder's
       * configuration or from a destructive rebuild.
       */
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Each of these four accessors returns the cached instance from its lazy field, building it on
   * the first call.
   */
  public override fun artworkDao(): ArtworkDao = _artworkDao.value

  public override fun sceneDao(): SceneDao = _sceneDao.value

  public override fun frameDao(): FrameDao = _frameDao.value

  public override fun colorDao(): ColorDao = _colorDao.value
}
