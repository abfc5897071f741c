/*
 * Maps rows of the scenes table to SceneEntity objects and back, offering suspend-style writes and
 * reads plus Flow streams on the androidx.room runtime. Whole-entity writes go through three
 * adapters that bind the same 18 columns in one fixed order. Single-purpose updates each reuse one
 * compiled statement, which is acquired, run inside a transaction and then released. Reads bind
 * their arguments into a pooled RoomSQLiteQuery, look up every column index by name, and rebuild
 * each entity field by field, using the two converter fields for the list and artwork columns. The
 * Flow readers watch the scenes table and rerun after changes, so writes made here reach their
 * collectors.
 */
package com.syvefen.android.data;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Adapters and shared statements are built once in the constructor and reused for the life of the
 * instance. Each one is bound to the single RoomDatabase passed in.
 */
public final class SceneDao_Impl implements SceneDao {
  /**
   * Drives every transaction, query and Flow in this class. Each adapter and shared statement is
   * also tied to it when it is created.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertScene. Its bind and createQuery must name the 18 columns in the same order.
   */
  private final EntityInsertionAdapter<SceneEntity> __insertionAdapterOfSceneEntity;

  /**
   * Used only by deleteScene. Of the passed entity, only the id is read.
   */
  private final EntityDeletionOrUpdateAdapter<SceneEntity> __deletionAdapterOfSceneEntity;

  /**
   * Used only by updateScene. It binds all 18 columns, then binds the id a second time for the
   * WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<SceneEntity> __updateAdapterOfSceneEntity;

  /**
   * Turns the sceneCategory list into one text column and back. The category filters in the
   * queries below search the text it produces.
   */
  private final IntListConverter __intListConverter = new IntListConverter();

  /**
   * One converter serializes both artworkInfo and originArtworkInfo, so the two columns share a
   * text format. That is what lets the backfill statement copy one column into the other directly
   * inside SQLite.
   */
  private final ArtworkInfoConverter __artworkInfoConverter = new ArtworkInfoConverter();

  /**
   * acquire() hands out one compiled statement for updateSceneTimestamp. release() returns it for
   * the next call, so concurrent callers share a single holder.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSceneTimestamp;

  /**
   * Shared statement behind updateFavoriteStatus. Its three arguments are the flag, the time and
   * the id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteStatus;

  /**
   * Shared statement behind updateRecommendedStatus. It binds its arguments in the same order as
   * the favorite statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecommendedStatus;

  /**
   * Shared statement behind updateVIPStatus. It takes only two arguments, the flag and the id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateVIPStatus;

  /**
   * Shared statement behind updateArtworkInfo. It also stamps updatedAt.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateArtworkInfo;

  /**
   * Shared statement behind updateOriginArtworkInfo. It writes no timestamp.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOriginArtworkInfo;

  /**
   * Shared statement behind backfillOriginArtworkInfoFromArtworkInfo. It takes no arguments at
   * all.
   */
  private final SharedSQLiteStatement __preparedStmtOfBackfillOriginArtworkInfoFromArtworkInfo;

  /**
   * Only builds the adapters and statement holders. Each createQuery runs when its statement is
   * first acquired, so no SQL is compiled while this constructor runs.
   */
  public SceneDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // bind() fills the 18 placeholders of the INSERT below from one entity. The adapter runs it
    // again for each insert call.
    this.__insertionAdapterOfSceneEntity = new EntityInsertionAdapter<SceneEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SceneEntity entity) {
        // Positions 1 to 18 follow the column list in createQuery, so moving a column there needs
        // the same move here. Each nullable getter gets bindNull rather than a value, so an absent
        // value is stored as SQL NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getSceneId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSceneId());
        }
        // sceneCreatedAt and sceneUpdatedAt come from primitive getters with no null branch, so
        // they are always written as numbers.
        statement.bindLong(3, entity.getSceneCreatedAt());
        statement.bindLong(4, entity.getSceneUpdatedAt());
        if (entity.getSceneImageName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSceneImageName());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDisplayName());
        }
        if (entity.getOriginalPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOriginalPath());
        }
        if (entity.getThumbnailPath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getThumbnailPath());
        }
        // The list is stored as whatever text the converter returns. A null return is stored as
        // NULL and is later handed back to toIntList as null.
        final String _tmp = __intListConverter.fromIntList(entity.getSceneCategory());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp);
        }
        // Booleans are stored as 1 or 0. The readers map any nonzero value back to true, so true
        // gives 1 and then true again.
        final int _tmp_1 = entity.isVIP() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        // createdAt is a primitive long and is always written. The boxed updatedAt next to it may
        // be NULL.
        statement.bindLong(11, entity.getCreatedAt());
        // updatedAt, favoritedAt and recommendedAt are boxed Longs. Each null one becomes NULL in
        // the row rather than 0.
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getUpdatedAt());
        }
        // isFavorite and isRecommended use the same 1/0 encoding as isVIP. The favorite and
        // recommended queries below select rows by comparing them with 1.
        final int _tmp_2 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(13, _tmp_2);
        if (entity.getFavoritedAt() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getFavoritedAt());
        }
        final int _tmp_3 = entity.isRecommended() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
        if (entity.getRecommendedAt() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getRecommendedAt());
        }
        // Both artwork columns pass through the same converter, and a null result is stored as
        // NULL. The backfill statement looks for exactly that NULL in originArtworkInfo.
        final String _tmp_4 = __artworkInfoConverter.fromArtworkInfo(entity.getArtworkInfo());
        if (_tmp_4 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_4);
        }
        final String _tmp_5 = __artworkInfoConverter.fromArtworkInfo(entity.getOriginArtworkInfo());
        if (_tmp_5 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_5);
        }
      }

      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, when the new row clashes with an existing one on a uniqueness
        // constraint, SQLite deletes the old row and inserts this one. insertScene therefore acts
        // as an upsert, and every column is overwritten rather than merged.
        return "INSERT OR REPLACE INTO `scenes` (`id`,`sceneId`,`sceneCreatedAt`,`sceneUpdatedAt`,`sceneImageName`,`displayName`,`originalPath`,`thumbnailPath`,`sceneCategory`,`isVIP`,`createdAt`,`updatedAt`,`isFavorite`,`favoritedAt`,`isRecommended`,`recommendedAt`,`artworkInfo`,`originArtworkInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Builds a DELETE keyed on the entity's id alone.
    this.__deletionAdapterOfSceneEntity = new EntityDeletionOrUpdateAdapter<SceneEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SceneEntity entity) {
        // Only the id is bound, so an entity whose other fields differ from the stored row still
        // deletes it. A null id binds NULL, and `id` = NULL matches no row in SQL, so nothing is
        // deleted.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `scenes` WHERE `id` = ?";
      }
    };
    // Builds a full-row UPDATE keyed on the entity's id.
    this.__updateAdapterOfSceneEntity = new EntityDeletionOrUpdateAdapter<SceneEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SceneEntity entity) {
        // Positions 1 to 18 use the same order and null handling as the insertion adapter. Only
        // position 19 is new.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getSceneId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSceneId());
        }
        statement.bindLong(3, entity.getSceneCreatedAt());
        statement.bindLong(4, entity.getSceneUpdatedAt());
        if (entity.getSceneImageName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSceneImageName());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDisplayName());
        }
        if (entity.getOriginalPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOriginalPath());
        }
        if (entity.getThumbnailPath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getThumbnailPath());
        }
        final String _tmp = __intListConverter.fromIntList(entity.getSceneCategory());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp);
        }
        final int _tmp_1 = entity.isVIP() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        statement.bindLong(11, entity.getCreatedAt());
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getUpdatedAt());
        }
        final int _tmp_2 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(13, _tmp_2);
        if (entity.getFavoritedAt() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getFavoritedAt());
        }
        final int _tmp_3 = entity.isRecommended() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
        if (entity.getRecommendedAt() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getRecommendedAt());
        }
        final String _tmp_4 = __artworkInfoConverter.fromArtworkInfo(entity.getArtworkInfo());
        if (_tmp_4 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_4);
        }
        final String _tmp_5 = __artworkInfoConverter.fromArtworkInfo(entity.getOriginArtworkInfo());
        if (_tmp_5 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_5);
        }
        // Position 19 is the WHERE argument, read from the same getter as position 1. The row is
        // found by its current id, and its id column is rewritten to that same value.
        if (entity.getId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getId());
        }
      }

      @Override
      public String createQuery() {
        // With UPDATE OR ABORT, a constraint violation aborts this statement and undoes its
        // changes. An id that matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `scenes` SET `id` = ?,`sceneId` = ?,`sceneCreatedAt` = ?,`sceneUpdatedAt` = ?,`sceneImageName` = ?,`displayName` = ?,`originalPath` = ?,`thumbnailPath` = ?,`sceneCategory` = ?,`isVIP` = ?,`createdAt` = ?,`updatedAt` = ?,`isFavorite` = ?,`favoritedAt` = ?,`isRecommended` = ?,`recommendedAt` = ?,`artworkInfo` = ?,`originArtworkInfo` = ? WHERE `id` = ?";
      }
    };
    // Sets the scene timestamp and the row's updatedAt in one statement. The argument order is
    // sceneUpdatedAt, updatedAt, id.
    this.__preparedStmtOfUpdateSceneTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scenes SET sceneUpdatedAt = ?, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    // The flag and its time are written together, so favoritedAt, which orders getFavoriteScenes,
    // is updated in the same statement as isFavorite.
    this.__preparedStmtOfUpdateFavoriteStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scenes SET isFavorite = ?, favoritedAt = ? WHERE id = ?";
        return _query;
      }
    };
    // Works like the favorite statement but on isRecommended and recommendedAt, the ordering
    // column of getRecommendedScenes.
    this.__preparedStmtOfUpdateRecommendedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scenes SET isRecommended = ?, recommendedAt = ? WHERE id = ?";
        return _query;
      }
    };
    // Changes only isVIP. Unlike the timestamp and artworkInfo updates, it leaves updatedAt as it
    // was.
    this.__preparedStmtOfUpdateVIPStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scenes SET isVIP = ? WHERE id = ?";
        return _query;
      }
    };
    // Replaces artworkInfo and stamps updatedAt. originArtworkInfo is not touched.
    this.__preparedStmtOfUpdateArtworkInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scenes SET artworkInfo = ?, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    // Replaces only originArtworkInfo. No time column is touched.
    this.__preparedStmtOfUpdateOriginArtworkInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scenes SET originArtworkInfo = ? WHERE id = ?";
        return _query;
      }
    };
    // For each row with artworkInfo set and originArtworkInfo unset, the stored text is copied
    // as-is inside SQLite, without passing through the converter. Rows that already have
    // originArtworkInfo keep it, so a second run right after changes nothing. For example, the
    // rows (A, null), (null, null) and (B, C) give only the first one a change, to (A, A).
    this.__preparedStmtOfBackfillOriginArtworkInfoFromArtworkInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scenes SET originArtworkInfo = artworkInfo WHERE originArtworkInfo IS NULL AND artworkInfo IS NOT NULL";
        return _query;
      }
    };
  }

  /**
   * true marks the work as transactional, so it runs on the database's transaction executor unless
   * the caller is already inside a transaction. The Unit result reaches the caller through
   * $completion.
   */
  @Override
  public Object insertScene(final SceneEntity scene, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        // Opens a transaction that nests inside any transaction already active on this thread.
        __db.beginTransaction();
        try {
          // Binds through the adapter's bind above and runs INSERT OR REPLACE on the adapter's
          // reused statement.
          __insertionAdapterOfSceneEntity.insert(scene);
          // Marks the transaction as successful only after the insert returns. If insert throws,
          // endTransaction in finally rolls the write back instead of committing it.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes the row whose id equals scene.getId(). A missing row is not an error and leaves the
   * table unchanged.
   */
  @Override
  public Object deleteScene(final SceneEntity scene, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        __db.beginTransaction();
        try {
          // handle() returns the number of rows affected, and that number is dropped here. The
          // caller therefore learns nothing about whether a row existed.
          __deletionAdapterOfSceneEntity.handle(scene);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Rewrites every column of the row whose id matches, inside the same kind of transaction as
   * insertScene.
   */
  @Override
  public Object updateScene(final SceneEntity scene, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        __db.beginTransaction();
        try {
          // A scene whose id is not in the table changes nothing and throws nothing. It is not
          // inserted either.
          __updateAdapterOfSceneEntity.handle(scene);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Looks up one scene by id and returns it through $completion, or returns null when no row
   * matches.
   */
  @Override
  public Object getSceneById(final String id,
      final Continuation $completion) {
    // SELECT * is read by column name below, not by position. Column order in the table does not
    // matter, but every named column must exist.
    final String _sql = "SELECT * FROM scenes WHERE id = ?";
    // Takes a query object from a shared pool with room for one argument. It goes back to the pool
    // through the release() in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches nothing, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Tied to the coroutine, so cancelling the caller can cancel the running read.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false runs this read outside a transaction, on the query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SceneEntity>() {
      @Override
      public SceneEntity call() {
        // The third argument, false, keeps the returned cursor as it is rather than copying its
        // rows first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is looked up by name once before any row is read. getColumnIndexOrThrow
          // throws IllegalArgumentException for a missing column, so a table lacking any of these
          // 18 columns fails here instead of yielding a half-filled entity.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
          final int _cursorIndexOfSceneCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneCreatedAt");
          final int _cursorIndexOfSceneUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneUpdatedAt");
          final int _cursorIndexOfSceneImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneImageName");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
          final int _cursorIndexOfSceneCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneCategory");
          final int _cursorIndexOfIsVIP = CursorUtil.getColumnIndexOrThrow(_cursor, "isVIP");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritedAt");
          final int _cursorIndexOfIsRecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommended");
          final int _cursorIndexOfRecommendedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedAt");
          final int _cursorIndexOfArtworkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkInfo");
          final int _cursorIndexOfOriginArtworkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "originArtworkInfo");
          final SceneEntity _result;
          // Only the first row is read. If more than one row matches the id, the rest are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            // Each nullable text column is checked with isNull first, so a NULL cell becomes a
            // Java null.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSceneId;
            if (_cursor.isNull(_cursorIndexOfSceneId)) {
              _tmpSceneId = null;
            } else {
              _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
            }
            // The two scene timestamps map to primitive longs, so they are read without a null
            // check.
            final long _tmpSceneCreatedAt;
            _tmpSceneCreatedAt = _cursor.getLong(_cursorIndexOfSceneCreatedAt);
            final long _tmpSceneUpdatedAt;
            _tmpSceneUpdatedAt = _cursor.getLong(_cursorIndexOfSceneUpdatedAt);
            final String _tmpSceneImageName;
            if (_cursor.isNull(_cursorIndexOfSceneImageName)) {
              _tmpSceneImageName = null;
            } else {
              _tmpSceneImageName = _cursor.getString(_cursorIndexOfSceneImageName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpOriginalPath;
            if (_cursor.isNull(_cursorIndexOfOriginalPath)) {
              _tmpOriginalPath = null;
            } else {
              _tmpOriginalPath = _cursor.getString(_cursorIndexOfOriginalPath);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final List<Integer> _tmpSceneCategory;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSceneCategory)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSceneCategory);
            }
            // toIntList runs even when the cell is NULL, with null as input. Whatever it returns
            // for null is what the entity holds.
            _tmpSceneCategory = __intListConverter.toIntList(_tmp);
            final boolean _tmpIsVIP;
            final int _tmp_1;
            // Any nonzero stored value reads as true. For example, 1 gives true, 0 gives false and
            // 2 gives true.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVIP);
            _tmpIsVIP = _tmp_1 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // updatedAt is boxed, so a NULL cell stays null here instead of being read as a
            // number.
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            // The favorite and recommended flags are decoded the same way as isVIP, and each is
            // followed by its nullable time.
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            final Long _tmpFavoritedAt;
            if (_cursor.isNull(_cursorIndexOfFavoritedAt)) {
              _tmpFavoritedAt = null;
            } else {
              _tmpFavoritedAt = _cursor.getLong(_cursorIndexOfFavoritedAt);
            }
            final boolean _tmpIsRecommended;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecommended);
            _tmpIsRecommended = _tmp_3 != 0;
            final Long _tmpRecommendedAt;
            if (_cursor.isNull(_cursorIndexOfRecommendedAt)) {
              _tmpRecommendedAt = null;
            } else {
              _tmpRecommendedAt = _cursor.getLong(_cursorIndexOfRecommendedAt);
            }
            // The two artwork columns go through toArtworkInfo, which is handed null for a NULL
            // cell, just like the category list.
            final ArtworkInfo _tmpArtworkInfo;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfArtworkInfo)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfArtworkInfo);
            }
            _tmpArtworkInfo = __artworkInfoConverter.toArtworkInfo(_tmp_4);
            final ArtworkInfo _tmpOriginArtworkInfo;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOriginArtworkInfo)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfOriginArtworkInfo);
            }
            _tmpOriginArtworkInfo = __artworkInfoConverter.toArtworkInfo(_tmp_5);
            // Arguments follow SceneEntity's constructor order, which matches the 18-column order
            // used by the adapters. Swapping two values of the same type here would still compile
            // but would fill the wrong fields.
            _result = new SceneEntity(_tmpId,_tmpSceneId,_tmpSceneCreatedAt,_tmpSceneUpdatedAt,_tmpSceneImageName,_tmpDisplayName,_tmpOriginalPath,_tmpThumbnailPath,_tmpSceneCategory,_tmpIsVIP,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsFavorite,_tmpFavoritedAt,_tmpIsRecommended,_tmpRecommendedAt,_tmpArtworkInfo,_tmpOriginArtworkInfo);
          } else {
            // A missing row yields null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when mapping a row throws. Only after
          // that is release() called on this single-use _statement.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Counts rows that match a category and returns the count through $completion.
   */
  @Override
  public Object getSceneCountByCategory(final int category,
      final Continuation $completion) {
    // The number is turned into text and wrapped in % wildcards. A row is counted when its
    // sceneCategory text contains that text anywhere; for example, category 4 gives the pattern
    // '%4%'.
    final String _sql = "SELECT COUNT(*) FROM scenes WHERE sceneCategory LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as an integer; SQLite's || operator turns it into text before LIKE runs.
    _statement.bindLong(_argIndex, category);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Only column 0 of the first row is read, which is the single COUNT value. The result is
          // null if no row comes back or the cell is NULL.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Streams every scene as a list that is refreshed when the scenes table changes.
   */
  @Override
  public Flow getAllScenes() {
    // Newest sceneUpdatedAt comes first, so updateSceneTimestamp with a larger timestamp moves a
    // scene to the top of this list.
    final String _sql = "SELECT * FROM scenes ORDER BY sceneUpdatedAt DESC";
    // Acquired once for the Flow and reused on every rerun of call(), not once per emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow watches the named scenes table. It emits once when collection starts, then reruns
    // call() and emits a fresh list after changes to that table are committed.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"scenes"}, new Callable<List<SceneEntity>>() {
      @Override
      public List<SceneEntity> call() {
        // A new cursor is opened on each rerun of the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
          final int _cursorIndexOfSceneCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneCreatedAt");
          final int _cursorIndexOfSceneUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneUpdatedAt");
          final int _cursorIndexOfSceneImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneImageName");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
          final int _cursorIndexOfSceneCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneCategory");
          final int _cursorIndexOfIsVIP = CursorUtil.getColumnIndexOrThrow(_cursor, "isVIP");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritedAt");
          final int _cursorIndexOfIsRecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommended");
          final int _cursorIndexOfRecommendedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedAt");
          final int _cursorIndexOfArtworkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkInfo");
          final int _cursorIndexOfOriginArtworkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "originArtworkInfo");
          // Presized to the row count. An empty table gives an empty list, never null.
          final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
          // Starting before the first row, moveToNext visits each row once, in ORDER BY order.
          while (_cursor.moveToNext()) {
            final SceneEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSceneId;
            if (_cursor.isNull(_cursorIndexOfSceneId)) {
              _tmpSceneId = null;
            } else {
              _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
            }
            final long _tmpSceneCreatedAt;
            _tmpSceneCreatedAt = _cursor.getLong(_cursorIndexOfSceneCreatedAt);
            final long _tmpSceneUpdatedAt;
            _tmpSceneUpdatedAt = _cursor.getLong(_cursorIndexOfSceneUpdatedAt);
            final String _tmpSceneImageName;
            if (_cursor.isNull(_cursorIndexOfSceneImageName)) {
              _tmpSceneImageName = null;
            } else {
              _tmpSceneImageName = _cursor.getString(_cursorIndexOfSceneImageName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpOriginalPath;
            if (_cursor.isNull(_cursorIndexOfOriginalPath)) {
              _tmpOriginalPath = null;
            } else {
              _tmpOriginalPath = _cursor.getString(_cursorIndexOfOriginalPath);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final List<Integer> _tmpSceneCategory;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSceneCategory)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSceneCategory);
            }
            _tmpSceneCategory = __intListConverter.toIntList(_tmp);
            final boolean _tmpIsVIP;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVIP);
            _tmpIsVIP = _tmp_1 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            final Long _tmpFavoritedAt;
            if (_cursor.isNull(_cursorIndexOfFavoritedAt)) {
              _tmpFavoritedAt = null;
            } else {
              _tmpFavoritedAt = _cursor.getLong(_cursorIndexOfFavoritedAt);
            }
            final boolean _tmpIsRecommended;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecommended);
            _tmpIsRecommended = _tmp_3 != 0;
            final Long _tmpRecommendedAt;
            if (_cursor.isNull(_cursorIndexOfRecommendedAt)) {
              _tmpRecommendedAt = null;
            } else {
              _tmpRecommendedAt = _cursor.getLong(_cursorIndexOfRecommendedAt);
            }
            final ArtworkInfo _tmpArtworkInfo;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfArtworkInfo)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfArtworkInfo);
            }
            _tmpArtworkInfo = __artworkInfoConverter.toArtworkInfo(_tmp_4);
            final ArtworkInfo _tmpOriginArtworkInfo;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOriginArtworkInfo)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfOriginArtworkInfo);
            }
            _tmpOriginArtworkInfo = __artworkInfoConverter.toArtworkInfo(_tmp_5);
            // Uses the same field order as in getSceneById. The row-mapping code is repeated in
            // each of the five readers, so a column change needs the same edit in all of them.
            _item = new SceneEntity(_tmpId,_tmpSceneId,_tmpSceneCreatedAt,_tmpSceneUpdatedAt,_tmpSceneImageName,_tmpDisplayName,_tmpOriginalPath,_tmpThumbnailPath,_tmpSceneCategory,_tmpIsVIP,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsFavorite,_tmpFavoritedAt,_tmpIsRecommended,_tmpRecommendedAt,_tmpArtworkInfo,_tmpOriginArtworkInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per call. _statement is shared by every run of this
          // callable, so release() is called on it only from finalize.
          _cursor.close();
        }
      }

      // Runs when this callable is garbage collected, which is when the shared query object goes
      // back to the pool. When that happens depends on the collector.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The category is bound once, when the Flow is created. Watching another category takes a new
   * Flow.
   */
  @Override
  public Flow getScenesByCategory(final int category) {
    // Uses the same contains-match as getSceneCountByCategory. For one category and one table
    // state, that count equals the size of the list emitted here.
    final String _sql = "SELECT * FROM scenes WHERE sceneCategory LIKE '%' || ? || '%' ORDER BY sceneUpdatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, category);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"scenes"}, new Callable<List<SceneEntity>>() {
      @Override
      public List<SceneEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
          final int _cursorIndexOfSceneCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneCreatedAt");
          final int _cursorIndexOfSceneUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneUpdatedAt");
          final int _cursorIndexOfSceneImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneImageName");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
          final int _cursorIndexOfSceneCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneCategory");
          final int _cursorIndexOfIsVIP = CursorUtil.getColumnIndexOrThrow(_cursor, "isVIP");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritedAt");
          final int _cursorIndexOfIsRecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommended");
          final int _cursorIndexOfRecommendedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedAt");
          final int _cursorIndexOfArtworkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkInfo");
          final int _cursorIndexOfOriginArtworkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "originArtworkInfo");
          // Built fresh on each rerun, so an emitted list is not changed by later reruns of this
          // callable.
          final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SceneEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSceneId;
            if (_cursor.isNull(_cursorIndexOfSceneId)) {
              _tmpSceneId = null;
            } else {
              _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
            }
            final long _tmpSceneCreatedAt;
            _tmpSceneCreatedAt = _cursor.getLong(_cursorIndexOfSceneCreatedAt);
            final long _tmpSceneUpdatedAt;
            _tmpSceneUpdatedAt = _cursor.getLong(_cursorIndexOfSceneUpdatedAt);
            final String _tmpSceneImageName;
            if (_cursor.isNull(_cursorIndexOfSceneImageName)) {
              _tmpSceneImageName = null;
            } else {
              _tmpSceneImageName = _cursor.getString(_cursorIndexOfSceneImageName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpOriginalPath;
            if (_cursor.isNull(_cursorIndexOfOriginalPath)) {
              _tmpOriginalPath = null;
            } else {
              _tmpOriginalPath = _cursor.getString(_cursorIndexOfOriginalPath);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final List<Integer> _tmpSceneCategory;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSceneCategory)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSceneCategory);
            }
            _tmpSceneCategory = __intListConverter.toIntList(_tmp);
            final boolean _tmpIsVIP;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVIP);
            _tmpIsVIP = _tmp_1 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            final Long _tmpFavoritedAt;
            if (_cursor.isNull(_cursorIndexOfFavoritedAt)) {
              _tmpFavoritedAt = null;
            } else {
              _tmpFavoritedAt = _cursor.getLong(_cursorIndexOfFavoritedAt);
            }
            final boolean _tmpIsRecommended;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecommended);
            _tmpIsRecommended = _tmp_3 != 0;
            final Long _tmpRecommendedAt;
            if (_cursor.isNull(_cursorIndexOfRecommendedAt)) {
              _tmpRecommendedAt = null;
            } else {
              _tmpRecommendedAt = _cursor.getLong(_cursorIndexOfRecommendedAt);
            }
            final ArtworkInfo _tmpArtworkInfo;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfArtworkInfo)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfArtworkInfo);
            }
            _tmpArtworkInfo = __artworkInfoConverter.toArtworkInfo(_tmp_4);
            final ArtworkInfo _tmpOriginArtworkInfo;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOriginArtworkInfo)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfOriginArtworkInfo);
            }
            _tmpOriginArtworkInfo = __artworkInfoConverter.toArtworkInfo(_tmp_5);
            _item = new SceneEntity(_tmpId,_tmpSceneId,_tmpSceneCreatedAt,_tmpSceneUpdatedAt,_tmpSceneImageName,_tmpDisplayName,_tmpOriginalPath,_tmpThumbnailPath,_tmpSceneCategory,_tmpIsVIP,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsFavorite,_tmpFavoritedAt,_tmpIsRecommended,_tmpRecommendedAt,_tmpArtworkInfo,_tmpOriginArtworkInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // As in getAllScenes, only the cursor is closed here. The bound query lives until
          // finalize.
          _cursor.close();
        }
      }

      // Returns this Flow's bound query, including its category argument, to the pool.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams the scenes marked as favorite.
   */
  @Override
  public Flow getFavoriteScenes() {
    // Rows with isFavorite = 1 come with the latest favoritedAt first. SQLite sorts NULL as the
    // smallest value, so favorites without a favoritedAt appear last.
    final String _sql = "SELECT * FROM scenes WHERE isFavorite = 1 ORDER BY favoritedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"scenes"}, new Callable<List<SceneEntity>>() {
      @Override
      public List<SceneEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
          final int _cursorIndexOfSceneCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneCreatedAt");
          final int _cursorIndexOfSceneUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneUpdatedAt");
          final int _cursorIndexOfSceneImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneImageName");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
          final int _cursorIndexOfSceneCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneCategory");
          final int _cursorIndexOfIsVIP = CursorUtil.getColumnIndexOrThrow(_cursor, "isVIP");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritedAt");
          final int _cursorIndexOfIsRecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommended");
          final int _cursorIndexOfRecommendedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedAt");
          final int _cursorIndexOfArtworkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkInfo");
          final int _cursorIndexOfOriginArtworkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "originArtworkInfo");
          // Favorite rows are mapped with the same steps as every other reader, so an entity's
          // fields do not depend on which query returned it.
          final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SceneEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSceneId;
            if (_cursor.isNull(_cursorIndexOfSceneId)) {
              _tmpSceneId = null;
            } else {
              _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
            }
            final long _tmpSceneCreatedAt;
            _tmpSceneCreatedAt = _cursor.getLong(_cursorIndexOfSceneCreatedAt);
            final long _tmpSceneUpdatedAt;
            _tmpSceneUpdatedAt = _cursor.getLong(_cursorIndexOfSceneUpdatedAt);
            final String _tmpSceneImageName;
            if (_cursor.isNull(_cursorIndexOfSceneImageName)) {
              _tmpSceneImageName = null;
            } else {
              _tmpSceneImageName = _cursor.getString(_cursorIndexOfSceneImageName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpOriginalPath;
            if (_cursor.isNull(_cursorIndexOfOriginalPath)) {
              _tmpOriginalPath = null;
            } else {
              _tmpOriginalPath = _cursor.getString(_cursorIndexOfOriginalPath);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final List<Integer> _tmpSceneCategory;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSceneCategory)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSceneCategory);
            }
            _tmpSceneCategory = __intListConverter.toIntList(_tmp);
            final boolean _tmpIsVIP;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVIP);
            _tmpIsVIP = _tmp_1 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            final Long _tmpFavoritedAt;
            if (_cursor.isNull(_cursorIndexOfFavoritedAt)) {
              _tmpFavoritedAt = null;
            } else {
              _tmpFavoritedAt = _cursor.getLong(_cursorIndexOfFavoritedAt);
            }
            final boolean _tmpIsRecommended;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecommended);
            _tmpIsRecommended = _tmp_3 != 0;
            final Long _tmpRecommendedAt;
            if (_cursor.isNull(_cursorIndexOfRecommendedAt)) {
              _tmpRecommendedAt = null;
            } else {
              _tmpRecommendedAt = _cursor.getLong(_cursorIndexOfRecommendedAt);
            }
            final ArtworkInfo _tmpArtworkInfo;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfArtworkInfo)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfArtworkInfo);
            }
            _tmpArtworkInfo = __artworkInfoConverter.toArtworkInfo(_tmp_4);
            final ArtworkInfo _tmpOriginArtworkInfo;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOriginArtworkInfo)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfOriginArtworkInfo);
            }
            _tmpOriginArtworkInfo = __artworkInfoConverter.toArtworkInfo(_tmp_5);
            _item = new SceneEntity(_tmpId,_tmpSceneId,_tmpSceneCreatedAt,_tmpSceneUpdatedAt,_tmpSceneImageName,_tmpDisplayName,_tmpOriginalPath,_tmpThumbnailPath,_tmpSceneCategory,_tmpIsVIP,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsFavorite,_tmpFavoritedAt,_tmpIsRecommended,_tmpRecommendedAt,_tmpArtworkInfo,_tmpOriginArtworkInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query object this Flow kept for its reruns.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams the scenes marked as recommended.
   */
  @Override
  public Flow getRecommendedScenes() {
    // Selects rows whose isRecommended equals 1, with the latest recommendedAt first. As with
    // favorites, rows with a NULL recommendedAt sort last.
    final String _sql = "SELECT * FROM scenes WHERE isRecommended = 1 AND isRecommended IS NOT NULL ORDER BY recommendedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"scenes"}, new Callable<List<SceneEntity>>() {
      @Override
      public List<SceneEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
          final int _cursorIndexOfSceneCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneCreatedAt");
          final int _cursorIndexOfSceneUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneUpdatedAt");
          final int _cursorIndexOfSceneImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneImageName");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
          final int _cursorIndexOfSceneCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneCategory");
          final int _cursorIndexOfIsVIP = CursorUtil.getColumnIndexOrThrow(_cursor, "isVIP");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritedAt");
          final int _cursorIndexOfIsRecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommended");
          final int _cursorIndexOfRecommendedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedAt");
          final int _cursorIndexOfArtworkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkInfo");
          final int _cursorIndexOfOriginArtworkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "originArtworkInfo");
          // Holds only rows that passed the recommended filter, in recommendedAt order.
          final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SceneEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSceneId;
            if (_cursor.isNull(_cursorIndexOfSceneId)) {
              _tmpSceneId = null;
            } else {
              _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
            }
            final long _tmpSceneCreatedAt;
            _tmpSceneCreatedAt = _cursor.getLong(_cursorIndexOfSceneCreatedAt);
            final long _tmpSceneUpdatedAt;
            _tmpSceneUpdatedAt = _cursor.getLong(_cursorIndexOfSceneUpdatedAt);
            final String _tmpSceneImageName;
            if (_cursor.isNull(_cursorIndexOfSceneImageName)) {
              _tmpSceneImageName = null;
            } else {
              _tmpSceneImageName = _cursor.getString(_cursorIndexOfSceneImageName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpOriginalPath;
            if (_cursor.isNull(_cursorIndexOfOriginalPath)) {
              _tmpOriginalPath = null;
            } else {
              _tmpOriginalPath = _cursor.getString(_cursorIndexOfOriginalPath);
            }
            final String _tmpThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
              _tmpThumbnailPath = null;
            } else {
              _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            }
            final List<Integer> _tmpSceneCategory;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSceneCategory)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSceneCategory);
            }
            _tmpSceneCategory = __intListConverter.toIntList(_tmp);
            final boolean _tmpIsVIP;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVIP);
            _tmpIsVIP = _tmp_1 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            final Long _tmpFavoritedAt;
            if (_cursor.isNull(_cursorIndexOfFavoritedAt)) {
              _tmpFavoritedAt = null;
            } else {
              _tmpFavoritedAt = _cursor.getLong(_cursorIndexOfFavoritedAt);
            }
            final boolean _tmpIsRecommended;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecommended);
            _tmpIsRecommended = _tmp_3 != 0;
            final Long _tmpRecommendedAt;
            if (_cursor.isNull(_cursorIndexOfRecommendedAt)) {
              _tmpRecommendedAt = null;
            } else {
              _tmpRecommendedAt = _cursor.getLong(_cursorIndexOfRecommendedAt);
            }
            final ArtworkInfo _tmpArtworkInfo;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfArtworkInfo)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfArtworkInfo);
            }
            _tmpArtworkInfo = __artworkInfoConverter.toArtworkInfo(_tmp_4);
            final ArtworkInfo _tmpOriginArtworkInfo;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOriginArtworkInfo)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfOriginArtworkInfo);
            }
            _tmpOriginArtworkInfo = __artworkInfoConverter.toArtworkInfo(_tmp_5);
            _item = new SceneEntity(_tmpId,_tmpSceneId,_tmpSceneCreatedAt,_tmpSceneUpdatedAt,_tmpSceneImageName,_tmpDisplayName,_tmpOriginalPath,_tmpThumbnailPath,_tmpSceneCategory,_tmpIsVIP,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsFavorite,_tmpFavoritedAt,_tmpIsRecommended,_tmpRecommendedAt,_tmpArtworkInfo,_tmpOriginArtworkInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query object this Flow kept for its reruns.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Stamps two time columns on one scene: sceneUpdatedAt from timestamp and updatedAt from
   * currentTime.
   */
  @Override
  public Object updateSceneTimestamp(final String id, final long timestamp,
      final long currentTime, final Continuation $completion) {
    // Runs with the transaction flag set, like the entity writes above.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        // Arguments are bound before the transaction opens. The outer finally returns the
        // statement through release() whether or not execution fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSceneTimestamp.acquire();
        int _argIndex = 1;
        // timestamp goes to sceneUpdatedAt and currentTime to updatedAt. Passing them the other
        // way round would order getAllScenes by the wrong value.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, currentTime);
        _argIndex = 3;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            // The count of affected rows is discarded. An unknown id changes nothing and the call
            // returns normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateSceneTimestamp.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets isFavorite and favoritedAt on one scene in a single statement.
   */
  @Override
  public Object updateFavoriteStatus(final String id, final boolean isFavorite,
      final Long timestamp, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavoriteStatus.acquire();
        int _argIndex = 1;
        final int _tmp = isFavorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null timestamp stores NULL in favoritedAt. Nothing ties the time to the flag, so both
        // are stored exactly as passed; for example, (true, null) leaves a favorite that sorts
        // last in getFavoriteScenes.
        if (timestamp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, timestamp);
        }
        _argIndex = 3;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            // Both columns change in one statement, so a reader never sees the new flag with the
            // old time.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateFavoriteStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets isRecommended and recommendedAt on one scene, following the same steps as
   * updateFavoriteStatus.
   */
  @Override
  public Object updateRecommendedStatus(final String id, final boolean isRecommended,
      final Long timestamp, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecommendedStatus.acquire();
        int _argIndex = 1;
        final int _tmp = isRecommended ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // Works as in updateFavoriteStatus: a null timestamp stores NULL, and the row then sorts
        // last among recommended scenes.
        if (timestamp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, timestamp);
        }
        _argIndex = 3;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateRecommendedStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets only the isVIP flag of one scene.
   */
  @Override
  public Object updateVIPStatus(final String id, final boolean isVIP,
      final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVIPStatus.acquire();
        int _argIndex = 1;
        // Stored as 1 or 0, matching the encoding the adapters write and the readers decode.
        final int _tmp = isVIP ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateVIPStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Replaces a scene's artworkInfo and stamps updatedAt with currentTime.
   */
  @Override
  public Object updateArtworkInfo(final String id, final ArtworkInfo artworkInfo,
      final long currentTime, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateArtworkInfo.acquire();
        int _argIndex = 1;
        // Serialized with the same converter the adapters use, so the stored text matches rows
        // written by insertScene. A null result stores NULL, and the backfill then skips that row
        // because it needs artworkInfo to be set.
        final String _tmp = __artworkInfoConverter.fromArtworkInfo(artworkInfo);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // Only updatedAt is stamped. sceneUpdatedAt is untouched, so the order of getAllScenes
        // stays the same.
        _stmt.bindLong(_argIndex, currentTime);
        _argIndex = 3;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateArtworkInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Replaces a scene's originArtworkInfo without stamping any time.
   */
  @Override
  public Object updateOriginArtworkInfo(final String id, final ArtworkInfo originArtworkInfo,
      final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOriginArtworkInfo.acquire();
        int _argIndex = 1;
        // If this serializes to null, the column becomes NULL. A row that still has artworkInfo
        // then becomes a target of the backfill again.
        final String _tmp = __artworkInfoConverter.fromArtworkInfo(originArtworkInfo);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateOriginArtworkInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object backfillOriginArtworkInfoFromArtworkInfo(
      final Continuation $completion) {
    // Unlike the other writes, this callable returns a value: the number of rows it changed.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws CloneNotSupportedException {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBackfillOriginArtworkInfoFromArtworkInfo.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the count of changed rows, which becomes the method's
            // result. For example, three rows with artwork and no origin give 3, and an immediate
            // second call gives 0.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfBackfillOriginArtworkInfoFromArtworkInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The empty list means no converter instances need to be supplied for this class. Both
   * converters it uses are built in its own field initializers.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
