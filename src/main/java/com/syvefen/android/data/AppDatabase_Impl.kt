package com.syvefen.android.data

import D1.e_2
import E.j_2
import G1.g
import android.content.Context
import androidx.room.i_2
import androidx.room.p_2
import androidx.room.u_2
import androidx.room.v_2

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class AppDatabase_Impl : AppDatabase() {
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
  public override fun createOpenHelper(config: i_2): F1.b_2 {
    val _openCallback = j_2(config, object : u_2(5) {
      public override fun createAllTables(connection: F1.a_2): Unit {
        connection.k("CREATE TABLE IF NOT EXISTS `artworks` (`id` TEXT NOT NULL, `name` TEXT, `originalPath` TEXT NOT NULL, `thumbnailPath` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `favoritedAt` INTEGER, PRIMARY KEY(`id`))")
        connection.k("CREATE TABLE IF NOT EXISTS `scenes` (`id` TEXT NOT NULL, `sceneId` TEXT NOT NULL, `sceneCreatedAt` INTEGER NOT NULL, `sceneUpdatedAt` INTEGER NOT NULL, `sceneImageName` TEXT NOT NULL, `displayName` TEXT NOT NULL, `originalPath` TEXT, `thumbnailPath` TEXT, `sceneCategory` TEXT NOT NULL, `isVIP` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER, `isFavorite` INTEGER NOT NULL, `favoritedAt` INTEGER, `isRecommended` INTEGER NOT NULL, `recommendedAt` INTEGER, `artworkInfo` TEXT, `originArtworkInfo` TEXT, PRIMARY KEY(`id`))")
        connection.k("CREATE TABLE IF NOT EXISTS `frames` (`id` TEXT NOT NULL, `frameId` TEXT NOT NULL, `frameCreatedAt` INTEGER NOT NULL, `frameUpdatedAt` INTEGER NOT NULL, `frameType` TEXT NOT NULL, `frameImageName` TEXT NOT NULL, `displayName` TEXT NOT NULL, `frameCategoryRawValues` TEXT NOT NULL, `originalFrameInsets` TEXT, `targetFrameInsets` TEXT, `frameScale` REAL NOT NULL, `cutout` TEXT, `allowMountingStyleRawValues` TEXT NOT NULL, `allowsHMirroring` INTEGER NOT NULL, `allowsVMirroring` INTEGER NOT NULL, `showInnerShadow` INTEGER NOT NULL, `isShaped` INTEGER NOT NULL, `isVIP` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER, `isFavorite` INTEGER NOT NULL, `favoritedAt` INTEGER, `isRecommended` INTEGER NOT NULL, `recommendedAt` INTEGER, PRIMARY KEY(`id`))")
        connection.k("CREATE TABLE IF NOT EXISTS `colors` (`id` TEXT NOT NULL, `colorType` INTEGER NOT NULL, `colorStart` TEXT NOT NULL, `colorEnd` TEXT NOT NULL, `name` TEXT, `isVIP` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER, `isFavorite` INTEGER NOT NULL, `favoritedAt` INTEGER, `colorCategory` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '56044b8aaf05c56d2bdbf55b4d9f279d')")
      }

      public override fun dropAllTables(connection: F1.a_2): Unit {
        connection.k("DROP TABLE IF EXISTS `artworks`")
        connection.k("DROP TABLE IF EXISTS `scenes`")
        connection.k("DROP TABLE IF EXISTS `frames`")
        connection.k("DROP TABLE IF EXISTS `colors`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onDestructiveMigration(connection)
          }
        }
      }

      public override fun onCreate(connection: F1.a_2): Unit {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onCreate(connection)
          }
        }
      }

      public override fun onOpen(connection: F1.a_2): Unit {
        mDatabase = connection
        internalInitInvalidationTracker(connection)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onOpen(connection)
          }
        }
      }

      public override fun onPreMigrate(connection: F1.a_2): Unit {
        // Drop the FTS content sync triggers before migrating
        val _triggers = buildList {
          connection.P("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
              add(cursor.getString(0))
            }
          }
        }
        for (triggerName in _triggers) {
          if (triggerName.startsWith("room_fts_content_sync_")) {
            connection.k("DROP TRIGGER IF EXISTS $triggerName")
          }
        }
      }

      public override fun onPostMigrate(connection: F1.a_2): Unit {
      }

      public override fun onValidateSchema(connection: F1.a_2): v_2 {
        val _columnsArtworks: MutableMap<String, D1.a_2> = HashMap(10)
        _columnsArtworks.put("id", D1.a_2("id", "TEXT", true, 1, null, 1))
        _columnsArtworks.put("name", D1.a_2("name", "TEXT", false, 0, null, 1))
        _columnsArtworks.put("originalPath", D1.a_2("originalPath", "TEXT", true, 0, null,
            1))
        _columnsArtworks.put("thumbnailPath", D1.a_2("thumbnailPath", "TEXT", true, 0,
            null, 1))
        _columnsArtworks.put("width", D1.a_2("width", "INTEGER", true, 0, null, 1))
        _columnsArtworks.put("height", D1.a_2("height", "INTEGER", true, 0, null, 1))
        _columnsArtworks.put("createdAt", D1.a_2("createdAt", "INTEGER", true, 0, null,
            1))
        _columnsArtworks.put("updatedAt", D1.a_2("updatedAt", "INTEGER", true, 0, null,
            1))
        _columnsArtworks.put("isFavorite", D1.a_2("isFavorite", "INTEGER", true, 0, null,
            1))
        _columnsArtworks.put("favoritedAt", D1.a_2("favoritedAt", "INTEGER", false, 0,
            null, 1))
        val _infoArtworks: e_2 = e_2("artworks", _columnsArtworks, HashSet(0), HashSet(0))
        val _existingArtworks: e_2 = e_2.a(connection, "artworks")
        if (!_infoArtworks.equals(_existingArtworks)) {
          return v_2("""
              |artworks(com.syvefen.android.data.ArtworkEntity).
              | Expected:
              |""".trimMargin() + _infoArtworks + """
              |
              | Found:
              |""".trimMargin() + _existingArtworks, false)
        }
        val _columnsScenes: MutableMap<String, D1.a_2> = HashMap(18)
        _columnsScenes.put("id", D1.a_2("id", "TEXT", true, 1, null, 1))
        _columnsScenes.put("sceneId", D1.a_2("sceneId", "TEXT", true, 0, null, 1))
        _columnsScenes.put("sceneCreatedAt", D1.a_2("sceneCreatedAt", "INTEGER", true, 0,
            null, 1))
        _columnsScenes.put("sceneUpdatedAt", D1.a_2("sceneUpdatedAt", "INTEGER", true, 0,
            null, 1))
        _columnsScenes.put("sceneImageName", D1.a_2("sceneImageName", "TEXT", true, 0,
            null, 1))
        _columnsScenes.put("displayName", D1.a_2("displayName", "TEXT", true, 0, null, 1))
        _columnsScenes.put("originalPath", D1.a_2("originalPath", "TEXT", false, 0, null,
            1))
        _columnsScenes.put("thumbnailPath", D1.a_2("thumbnailPath", "TEXT", false, 0,
            null, 1))
        _columnsScenes.put("sceneCategory", D1.a_2("sceneCategory", "TEXT", true, 0, null,
            1))
        _columnsScenes.put("isVIP", D1.a_2("isVIP", "INTEGER", true, 0, null, 1))
        _columnsScenes.put("createdAt", D1.a_2("createdAt", "INTEGER", true, 0, null, 1))
        _columnsScenes.put("updatedAt", D1.a_2("updatedAt", "INTEGER", false, 0, null, 1))
        _columnsScenes.put("isFavorite", D1.a_2("isFavorite", "INTEGER", true, 0, null, 1))
        _columnsScenes.put("favoritedAt", D1.a_2("favoritedAt", "INTEGER", false, 0, null,
            1))
        _columnsScenes.put("isRecommended", D1.a_2("isRecommended", "INTEGER", true, 0,
            null, 1))
        _columnsScenes.put("recommendedAt", D1.a_2("recommendedAt", "INTEGER", false, 0,
            null, 1))
        _columnsScenes.put("artworkInfo", D1.a_2("artworkInfo", "TEXT", false, 0, null, 1))
        _columnsScenes.put("originArtworkInfo", D1.a_2("originArtworkInfo", "TEXT", false,
            0, null, 1))
        val _infoScenes: e_2 = e_2("scenes", _columnsScenes, HashSet(0), HashSet(0))
        val _existingScenes: e_2 = e_2.a(connection, "scenes")
        if (!_infoScenes.equals(_existingScenes)) {
          return v_2("""
              |scenes(com.syvefen.android.data.SceneEntity).
              | Expected:
              |""".trimMargin() + _infoScenes + """
              |
              | Found:
              |""".trimMargin() + _existingScenes, false)
        }
        val _columnsFrames: MutableMap<String, D1.a_2> = HashMap(24)
        _columnsFrames.put("id", D1.a_2("id", "TEXT", true, 1, null, 1))
        _columnsFrames.put("frameId", D1.a_2("frameId", "TEXT", true, 0, null, 1))
        _columnsFrames.put("frameCreatedAt", D1.a_2("frameCreatedAt", "INTEGER", true, 0,
            null, 1))
        _columnsFrames.put("frameUpdatedAt", D1.a_2("frameUpdatedAt", "INTEGER", true, 0,
            null, 1))
        _columnsFrames.put("frameType", D1.a_2("frameType", "TEXT", true, 0, null, 1))
        _columnsFrames.put("frameImageName", D1.a_2("frameImageName", "TEXT", true, 0,
            null, 1))
        _columnsFrames.put("displayName", D1.a_2("displayName", "TEXT", true, 0, null, 1))
        _columnsFrames.put("frameCategoryRawValues", D1.a_2("frameCategoryRawValues",
            "TEXT", true, 0, null, 1))
        _columnsFrames.put("originalFrameInsets", D1.a_2("originalFrameInsets", "TEXT",
            false, 0, null, 1))
        _columnsFrames.put("targetFrameInsets", D1.a_2("targetFrameInsets", "TEXT", false,
            0, null, 1))
        _columnsFrames.put("frameScale", D1.a_2("frameScale", "REAL", true, 0, null, 1))
        _columnsFrames.put("cutout", D1.a_2("cutout", "TEXT", false, 0, null, 1))
        _columnsFrames.put("allowMountingStyleRawValues",
            D1.a_2("allowMountingStyleRawValues", "TEXT", true, 0, null, 1))
        _columnsFrames.put("allowsHMirroring", D1.a_2("allowsHMirroring", "INTEGER", true,
            0, null, 1))
        _columnsFrames.put("allowsVMirroring", D1.a_2("allowsVMirroring", "INTEGER", true,
            0, null, 1))
        _columnsFrames.put("showInnerShadow", D1.a_2("showInnerShadow", "INTEGER", true, 0,
            null, 1))
        _columnsFrames.put("isShaped", D1.a_2("isShaped", "INTEGER", true, 0, null, 1))
        _columnsFrames.put("isVIP", D1.a_2("isVIP", "INTEGER", true, 0, null, 1))
        _columnsFrames.put("createdAt", D1.a_2("createdAt", "INTEGER", true, 0, null, 1))
        _columnsFrames.put("updatedAt", D1.a_2("updatedAt", "INTEGER", false, 0, null, 1))
        _columnsFrames.put("isFavorite", D1.a_2("isFavorite", "INTEGER", true, 0, null, 1))
        _columnsFrames.put("favoritedAt", D1.a_2("favoritedAt", "INTEGER", false, 0, null,
            1))
        _columnsFrames.put("isRecommended", D1.a_2("isRecommended", "INTEGER", true, 0,
            null, 1))
        _columnsFrames.put("recommendedAt", D1.a_2("recommendedAt", "INTEGER", false, 0,
            null, 1))
        val _infoFrames: e_2 = e_2("frames", _columnsFrames, HashSet(0), HashSet(0))
        val _existingFrames: e_2 = e_2.a(connection, "frames")
        if (!_infoFrames.equals(_existingFrames)) {
          return v_2("""
              |frames(com.syvefen.android.data.FrameEntity).
              | Expected:
              |""".trimMargin() + _infoFrames + """
              |
              | Found:
              |""".trimMargin() + _existingFrames, false)
        }
        val _columnsColors: MutableMap<String, D1.a_2> = HashMap(11)
        _columnsColors.put("id", D1.a_2("id", "TEXT", true, 1, null, 1))
        _columnsColors.put("colorType", D1.a_2("colorType", "INTEGER", true, 0, null, 1))
        _columnsColors.put("colorStart", D1.a_2("colorStart", "TEXT", true, 0, null, 1))
        _columnsColors.put("colorEnd", D1.a_2("colorEnd", "TEXT", true, 0, null, 1))
        _columnsColors.put("name", D1.a_2("name", "TEXT", false, 0, null, 1))
        _columnsColors.put("isVIP", D1.a_2("isVIP", "INTEGER", true, 0, null, 1))
        _columnsColors.put("createdAt", D1.a_2("createdAt", "INTEGER", true, 0, null, 1))
        _columnsColors.put("updatedAt", D1.a_2("updatedAt", "INTEGER", false, 0, null, 1))
        _columnsColors.put("isFavorite", D1.a_2("isFavorite", "INTEGER", true, 0, null,
            1))
        _columnsColors.put("favoritedAt", D1.a_2("favoritedAt", "INTEGER", false, 0, null,
            1))
        _columnsColors.put("colorCategory", D1.a_2("colorCategory", "INTEGER", true, 0,
            null, 1))
        val _infoColors: e_2 = e_2("colors", _columnsColors, HashSet(0), HashSet(0))
        val _existingColors: e_2 = e_2.a(connection, "colors")
        if (!_infoColors.equals(_existingColors)) {
          return v_2("""
              |colors(com.syvefen.android.data.ColorEntity).
              | Expected:
              |""".trimMargin() + _infoColors + """
              |
              | Found:
              |""".trimMargin() + _existingColors, false)
        }
        return v_2(null, true)
      }
    })
    val _context: Context = config.a
    return g(_context, "framex_database", _openCallback)
  }

  public override fun createInvalidationTracker(): p_2 {
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, MutableSet<String>> = HashMap(0)
    return p_2(this, _shadowTablesMap, _viewTables, "artworks", "scenes", "frames",
        "colors")
  }

  public override fun clearAllTables(): Unit {
    super.assertNotMainThread()
    val _db: F1.a_2 = (super.openHelper as g).b()
    try {
      super.beginTransaction()
      _db.k("DELETE FROM `artworks`")
      _db.k("DELETE FROM `scenes`")
      _db.k("DELETE FROM `frames`")
      _db.k("DELETE FROM `colors`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.P("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.A()) {
        _db.k("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(ArtworkDao::class.java, ArtworkDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SceneDao::class.java, SceneDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FrameDao::class.java, FrameDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ColorDao::class.java, ColorDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: MutableSet<Class<Any>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<Any>, Any>):
      List<Any> {
    val _autoMigrations: MutableList<Any> = ArrayList()
    return _autoMigrations
  }

  public override fun artworkDao(): ArtworkDao = _artworkDao.value

  public override fun sceneDao(): SceneDao = _sceneDao.value

  public override fun frameDao(): FrameDao = _frameDao.value

  public override fun colorDao(): ColorDao = _colorDao.value
}
