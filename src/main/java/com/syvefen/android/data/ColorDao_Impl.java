/*
 * Reads and writes rows of the colors table as ColorEntity objects for the ColorDao interface, and
 * every operation runs against the one RoomDatabase passed to the constructor. Writes go through
 * statements built once in the constructor. Insert, delete and full update bind entity fields in a
 * fixed column order, while updateFavoriteStatus binds just three values to a shared statement.
 * Each write runs inside its own transaction through CoroutinesRoom.execute. Reads bind a
 * RoomSQLiteQuery and decode each cursor row into a ColorEntity, using the two converter fields
 * for colorType and colorCategory. List queries return a Flow that re-runs whenever the colors
 * table changes, while getColorById and getColorCount run once as suspending calls.
 */
package com.syvefen.android.data;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ColorDao_Impl implements ColorDao {
  // Every adapter, shared statement and query below is tied to this database, and each write
  // method begins and ends its own transaction on it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its binder. insert(color) binds one entity and
  // executes it, while insert(colors) binds and executes the same statement once per element.
  private final EntityInsertionAdapter<ColorEntity> __insertionAdapterOfColorEntity;

  // Binds only the id, so the other fields of the entity passed to deleteColor play no part in
  // choosing the row.
  private final EntityDeletionOrUpdateAdapter<ColorEntity> __deletionAdapterOfColorEntity;

  // Rewrites all eleven columns of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<ColorEntity> __updateAdapterOfColorEntity;

  // Used by both binders and by every row decoder. fromColorType gives the integer written to the
  // colorType column, and toColorType turns that integer back on read.
  private final ColorTypeConverter __colorTypeConverter = new ColorTypeConverter();

  // Plays the same role for colorCategory that the ColorType converter plays for colorType, in
  // both the write and the read direction.
  private final ColorCategoryConverter __colorCategoryConverter = new ColorCategoryConverter();

  // Backs updateFavoriteStatus. acquire hands out a reusable statement, so each use must be
  // followed by release, which that method does in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteStatus;

  // Builds the four write statement holders once, so later calls reuse them instead of creating
  // new ones.
  public ColorDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfColorEntity = new EntityInsertionAdapter<ColorEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // If the new row clashes with an existing row on a unique or primary-key constraint,
        // SQLite deletes the old row and inserts this one, so a repeated insert overwrites instead
        // of failing.
        return "INSERT OR REPLACE INTO `colors` (`id`,`colorType`,`colorStart`,`colorEnd`,`name`,`isVIP`,`createdAt`,`updatedAt`,`isFavorite`,`favoritedAt`,`colorCategory`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ColorEntity entity) {
        // Placeholders are 1-based and follow the column list in createQuery: 1 id, 2 colorType, 3
        // colorStart, up to 11 colorCategory. Changing the order on either side would store values
        // in the wrong columns. Nullable fields go through bindNull, so the column receives SQL
        // NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // colorType has no null branch; the column always receives the integer that fromColorType
        // returns.
        statement.bindLong(2, __colorTypeConverter.fromColorType(entity.getColorType()));
        if (entity.getColorStart() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColorStart());
        }
        if (entity.getColorEnd() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getColorEnd());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        // Booleans are stored as integers, true as 1 and false as 0. The row decoders below treat
        // any non-zero value as true.
        final int _tmp = entity.isVIP() ? 1 : 0;
        statement.bindLong(6, _tmp);
        // createdAt is a primitive long and is bound on every insert. updatedAt and favoritedAt
        // are Long, so they may be stored as NULL.
        statement.bindLong(7, entity.getCreatedAt());
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getUpdatedAt());
        }
        final int _tmp_1 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.getFavoritedAt() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getFavoritedAt());
        }
        // Like colorType, the category is always stored as the integer its converter returns.
        statement.bindLong(11, __colorCategoryConverter.fromColorCategory(entity.getColorCategory()));
      }
    };
    this.__deletionAdapterOfColorEntity = new EntityDeletionOrUpdateAdapter<ColorEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With a null id the condition becomes id = NULL, which is never true in SQL, so nothing
        // is deleted and no error is raised.
        return "DELETE FROM `colors` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ColorEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfColorEntity = new EntityDeletionOrUpdateAdapter<ColorEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders 1 to 11 set the columns and placeholder 12 selects the row. OR ABORT makes
        // a constraint violation stop this statement, undo its changes and throw, which skips
        // setTransactionSuccessful in updateColor so the transaction rolls back.
        return "UPDATE OR ABORT `colors` SET `id` = ?,`colorType` = ?,`colorStart` = ?,`colorEnd` = ?,`name` = ?,`isVIP` = ?,`createdAt` = ?,`updatedAt` = ?,`isFavorite` = ?,`favoritedAt` = ?,`colorCategory` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ColorEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, __colorTypeConverter.fromColorType(entity.getColorType()));
        if (entity.getColorStart() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColorStart());
        }
        if (entity.getColorEnd() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getColorEnd());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        final int _tmp = entity.isVIP() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getCreatedAt());
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getUpdatedAt());
        }
        final int _tmp_1 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.getFavoritedAt() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getFavoritedAt());
        }
        statement.bindLong(11, __colorCategoryConverter.fromColorCategory(entity.getColorCategory()));
        // Placeholder 12 binds the same id as placeholder 1, so the row is found by the entity's
        // id and its id is set to the value it already has. If no row has that id, nothing changes
        // and no error is raised.
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateFavoriteStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only these two columns change; all other columns of the row keep their stored values.
        final String _query = "UPDATE colors SET isFavorite = ?, favoritedAt = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertColor(final ColorEntity color,
      final Continuation<? super Unit> continuation) {
    // The true argument marks this work as a transaction for Room. The call suspends the caller
    // until the Callable finishes and then resumes it with Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws CloneNotSupportedException {
        // setTransactionSuccessful is reached only if insert returns normally. endTransaction in
        // the finally then commits, or rolls back when an exception skipped the success mark.
        __db.beginTransaction();
        try {
          __insertionAdapterOfColorEntity.insert(color);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Each element is inserted inside one transaction, so a failure on any element rolls back the
  // rows this call already wrote. An empty list executes no statement. If two elements clash on a
  // key, the later one replaces the earlier one because of OR REPLACE.
  @Override
  public Object insertColors(final List<ColorEntity> colors,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws CloneNotSupportedException {
        __db.beginTransaction();
        try {
          __insertionAdapterOfColorEntity.insert(colors);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // handle returns the number of deleted rows, which is dropped here, so deleting a color that has
  // no stored row completes normally.
  @Override
  public Object deleteColor(final ColorEntity color,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws CloneNotSupportedException {
        __db.beginTransaction();
        try {
          __deletionAdapterOfColorEntity.handle(color);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Overwrites every column of the matching row with the entity's current values. A caller holding
  // an older copy of the entity will therefore overwrite newer stored values, including the
  // favorite fields.
  @Override
  public Object updateColor(final ColorEntity color,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws CloneNotSupportedException {
        __db.beginTransaction();
        try {
          __updateAdapterOfColorEntity.handle(color);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Changes only the favorite columns of one row. For example, ("c1", true, 500L) sets isFavorite
  // to 1 and favoritedAt to 500 on row c1, and ("c1", false, null) sets them to 0 and NULL. Both
  // values are stored as given, with no check that they agree.
  @Override
  public Object updateFavoriteStatus(final String id, final boolean isFavorite,
      final Long favoritedAt, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws CloneNotSupportedException {
        // Parameters are bound before the transaction opens. The outer finally returns the
        // statement with release whether the update commits or throws, so the next call can
        // acquire it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavoriteStatus.acquire();
        int _argIndex = 1;
        final int _tmp = isFavorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null favoritedAt is stored as SQL NULL.
        if (favoritedAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, favoritedAt);
        }
        _argIndex = 3;
        // A null id binds NULL, and id = NULL matches no row, so the call changes nothing.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the count of changed rows, which is dropped, so an id
            // that matches no row completes without error.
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
    }, continuation);
  }

  // Returns a Flow rather than a single result. createFlow watches the colors table and runs call
  // again after each committed change to it, emitting a new list each time.
  @Override
  public Flow<List<ColorEntity>> getAllColors() {
    // Rows are sorted oldest createdAt first; rows with equal createdAt have no defined order
    // between them.
    final String _sql = "SELECT * FROM colors ORDER BY createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the read does not run inside a transaction. The String array names
    // the tables whose changes make the Flow re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"colors"}, new Callable<List<ColorEntity>>() {
      @Override
      @NonNull
      public List<ColorEntity> call() {
        // The false argument returns the live cursor instead of a copy. The finally closes it once
        // the list is built or if decoding throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query run rather than once per row, so
          // the loop does not depend on the order in which SELECT * returns columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfColorType = CursorUtil.getColumnIndex(_cursor, "colorType");
          final int _cursorIndexOfColorStart = CursorUtil.getColumnIndex(_cursor, "colorStart");
          final int _cursorIndexOfColorEnd = CursorUtil.getColumnIndex(_cursor, "colorEnd");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfIsVIP = CursorUtil.getColumnIndex(_cursor, "isVIP");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndex(_cursor, "favoritedAt");
          final int _cursorIndexOfColorCategory = CursorUtil.getColumnIndex(_cursor, "colorCategory");
          // getCount sizes the list up front. An empty table yields an empty list, not null.
          final List<ColorEntity> _result = new ArrayList<ColorEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ColorEntity _item;
            final String _tmpId;
            // Nullable text and Long columns are checked with isNull first, so a stored NULL comes
            // back as null rather than as whatever getString or getLong returns for it.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmp;
            // The stored integer goes back through toColorType, the reverse of the fromColorType
            // call in the binders.
            _tmp = _cursor.getInt(_cursorIndexOfColorType);
            final ColorType _tmpColorType;
            _tmpColorType = __colorTypeConverter.toColorType(_tmp);
            final String _tmpColorStart;
            if (_cursor.isNull(_cursorIndexOfColorStart)) {
              _tmpColorStart = null;
            } else {
              _tmpColorStart = _cursor.getString(_cursorIndexOfColorStart);
            }
            final String _tmpColorEnd;
            if (_cursor.isNull(_cursorIndexOfColorEnd)) {
              _tmpColorEnd = null;
            } else {
              _tmpColorEnd = _cursor.getString(_cursorIndexOfColorEnd);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsVIP;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVIP);
            // Any non-zero value counts as true: 1 reads as true, 0 as false, and a stored 2 would
            // also read as true.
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
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfColorCategory);
            final ColorCategory _tmpColorCategory;
            _tmpColorCategory = __colorCategoryConverter.toColorCategory(_tmp_3);
            // The constructor arguments follow the same eleven-field order that the binders write.
            _item = new ColorEntity(_tmpId,_tmpColorType,_tmpColorStart,_tmpColorEnd,_tmpName,_tmpIsVIP,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsFavorite,_tmpFavoritedAt,_tmpColorCategory);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // release() runs only here, not after each call, because the same _statement object is bound once
      // and reused by every call of this Callable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // type is compared directly with the stored colorType integer, so callers must pass the value
  // fromColorType produces for the wanted ColorType.
  @Override
  public Flow<List<ColorEntity>> getColorsByType(final int type) {
    final String _sql = "SELECT * FROM colors WHERE colorType = ? ORDER BY createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once, before the Flow exists, so every re-run of the query filters by this same type.
    _statement.bindLong(_argIndex, type);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"colors"}, new Callable<List<ColorEntity>>() {
      @Override
      @NonNull
      public List<ColorEntity> call() {
        // Each row is decoded exactly as in getAllColors.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfColorType = CursorUtil.getColumnIndex(_cursor, "colorType");
          final int _cursorIndexOfColorStart = CursorUtil.getColumnIndex(_cursor, "colorStart");
          final int _cursorIndexOfColorEnd = CursorUtil.getColumnIndex(_cursor, "colorEnd");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfIsVIP = CursorUtil.getColumnIndex(_cursor, "isVIP");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndex(_cursor, "favoritedAt");
          final int _cursorIndexOfColorCategory = CursorUtil.getColumnIndex(_cursor, "colorCategory");
          final List<ColorEntity> _result = new ArrayList<ColorEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ColorEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfColorType);
            final ColorType _tmpColorType;
            _tmpColorType = __colorTypeConverter.toColorType(_tmp);
            final String _tmpColorStart;
            if (_cursor.isNull(_cursorIndexOfColorStart)) {
              _tmpColorStart = null;
            } else {
              _tmpColorStart = _cursor.getString(_cursorIndexOfColorStart);
            }
            final String _tmpColorEnd;
            if (_cursor.isNull(_cursorIndexOfColorEnd)) {
              _tmpColorEnd = null;
            } else {
              _tmpColorEnd = _cursor.getString(_cursorIndexOfColorEnd);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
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
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfColorCategory);
            final ColorCategory _tmpColorCategory;
            _tmpColorCategory = __colorCategoryConverter.toColorCategory(_tmp_3);
            _item = new ColorEntity(_tmpId,_tmpColorType,_tmpColorStart,_tmpColorEnd,_tmpName,_tmpIsVIP,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsFavorite,_tmpFavoritedAt,_tmpColorCategory);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement stays bound to type for the life of the Flow; returning it to the pool
        // earlier would lose that argument for later emissions.
        _statement.release();
      }
    });
  }

  // Both arguments are stored-integer encodings and both conditions must hold. For example, type 1
  // and category 2 return only rows with colorType 1 and colorCategory 2, oldest first.
  @Override
  public Flow<List<ColorEntity>> getColorsByTypeAndCategory(final int type, final int category) {
    final String _sql = "SELECT * FROM colors WHERE colorType = ? AND colorCategory = ? ORDER BY createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // The bind indexes follow the order of the ? marks in the SQL, type first and category second.
    _statement.bindLong(_argIndex, category);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"colors"}, new Callable<List<ColorEntity>>() {
      @Override
      @NonNull
      public List<ColorEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfColorType = CursorUtil.getColumnIndex(_cursor, "colorType");
          final int _cursorIndexOfColorStart = CursorUtil.getColumnIndex(_cursor, "colorStart");
          final int _cursorIndexOfColorEnd = CursorUtil.getColumnIndex(_cursor, "colorEnd");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfIsVIP = CursorUtil.getColumnIndex(_cursor, "isVIP");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndex(_cursor, "favoritedAt");
          final int _cursorIndexOfColorCategory = CursorUtil.getColumnIndex(_cursor, "colorCategory");
          final List<ColorEntity> _result = new ArrayList<ColorEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ColorEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfColorType);
            final ColorType _tmpColorType;
            _tmpColorType = __colorTypeConverter.toColorType(_tmp);
            final String _tmpColorStart;
            if (_cursor.isNull(_cursorIndexOfColorStart)) {
              _tmpColorStart = null;
            } else {
              _tmpColorStart = _cursor.getString(_cursorIndexOfColorStart);
            }
            final String _tmpColorEnd;
            if (_cursor.isNull(_cursorIndexOfColorEnd)) {
              _tmpColorEnd = null;
            } else {
              _tmpColorEnd = _cursor.getString(_cursorIndexOfColorEnd);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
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
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfColorCategory);
            final ColorCategory _tmpColorCategory;
            _tmpColorCategory = __colorCategoryConverter.toColorCategory(_tmp_3);
            _item = new ColorEntity(_tmpId,_tmpColorType,_tmpColorStart,_tmpColorEnd,_tmpName,_tmpIsVIP,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsFavorite,_tmpFavoritedAt,_tmpColorCategory);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // A one-shot suspending read that returns null when no row has this id. A null id binds NULL,
  // which matches nothing through id = NULL, so it also yields null.
  @Override
  public Object getColorById(final String id,
      final Continuation<? super ColorEntity> continuation) {
    final String _sql = "SELECT * FROM colors WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false argument means no transaction is opened. The Callable runs once and its result
    // resumes the caller.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ColorEntity>() {
      @Override
      public ColorEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfColorType = CursorUtil.getColumnIndex(_cursor, "colorType");
          final int _cursorIndexOfColorStart = CursorUtil.getColumnIndex(_cursor, "colorStart");
          final int _cursorIndexOfColorEnd = CursorUtil.getColumnIndex(_cursor, "colorEnd");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfIsVIP = CursorUtil.getColumnIndex(_cursor, "isVIP");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndex(_cursor, "favoritedAt");
          final int _cursorIndexOfColorCategory = CursorUtil.getColumnIndex(_cursor, "colorCategory");
          final ColorEntity _result;
          // moveToFirst reads only the first row; any further rows the query returned would be
          // ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfColorType);
            final ColorType _tmpColorType;
            _tmpColorType = __colorTypeConverter.toColorType(_tmp);
            final String _tmpColorStart;
            if (_cursor.isNull(_cursorIndexOfColorStart)) {
              _tmpColorStart = null;
            } else {
              _tmpColorStart = _cursor.getString(_cursorIndexOfColorStart);
            }
            final String _tmpColorEnd;
            if (_cursor.isNull(_cursorIndexOfColorEnd)) {
              _tmpColorEnd = null;
            } else {
              _tmpColorEnd = _cursor.getString(_cursorIndexOfColorEnd);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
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
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfColorCategory);
            final ColorCategory _tmpColorCategory;
            _tmpColorCategory = __colorCategoryConverter.toColorCategory(_tmp_3);
            _result = new ColorEntity(_tmpId,_tmpColorType,_tmpColorStart,_tmpColorEnd,_tmpName,_tmpIsVIP,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsFavorite,_tmpFavoritedAt,_tmpColorCategory);
          } else {
            // No row matched, so the caller receives null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the list queries, this statement is used once. release() therefore runs right after
          // the single call instead of in finalize.
          _statement.release();
        }
      }
    }, continuation);
  }

  // The favorite filter isFavorite = 1 matches rows saved with true, because the binders store
  // true as 1. Results are ordered newest favoritedAt first. SQLite sorts NULL below every value,
  // so in DESC order those rows come last: favoritedAt values 300, NULL, 100 come back as 300,
  // 100, NULL.
  @Override
  public Flow<List<ColorEntity>> getFavoriteColorsByType(final int type) {
    final String _sql = "SELECT * FROM colors WHERE colorType = ? AND isFavorite = 1 ORDER BY favoritedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The type is bound once and shared by every re-run of this Flow.
    _statement.bindLong(_argIndex, type);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"colors"}, new Callable<List<ColorEntity>>() {
      @Override
      @NonNull
      public List<ColorEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfColorType = CursorUtil.getColumnIndex(_cursor, "colorType");
          final int _cursorIndexOfColorStart = CursorUtil.getColumnIndex(_cursor, "colorStart");
          final int _cursorIndexOfColorEnd = CursorUtil.getColumnIndex(_cursor, "colorEnd");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfIsVIP = CursorUtil.getColumnIndex(_cursor, "isVIP");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndex(_cursor, "favoritedAt");
          final int _cursorIndexOfColorCategory = CursorUtil.getColumnIndex(_cursor, "colorCategory");
          final List<ColorEntity> _result = new ArrayList<ColorEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ColorEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfColorType);
            final ColorType _tmpColorType;
            _tmpColorType = __colorTypeConverter.toColorType(_tmp);
            final String _tmpColorStart;
            if (_cursor.isNull(_cursorIndexOfColorStart)) {
              _tmpColorStart = null;
            } else {
              _tmpColorStart = _cursor.getString(_cursorIndexOfColorStart);
            }
            final String _tmpColorEnd;
            if (_cursor.isNull(_cursorIndexOfColorEnd)) {
              _tmpColorEnd = null;
            } else {
              _tmpColorEnd = _cursor.getString(_cursorIndexOfColorEnd);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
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
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfColorCategory);
            final ColorCategory _tmpColorCategory;
            _tmpColorCategory = __colorCategoryConverter.toColorCategory(_tmp_3);
            _item = new ColorEntity(_tmpId,_tmpColorType,_tmpColorStart,_tmpColorEnd,_tmpName,_tmpIsVIP,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsFavorite,_tmpFavoritedAt,_tmpColorCategory);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // As in the other list queries, the bound statement is returned to the pool only when the
        // Callable itself is finalized.
        _statement.release();
      }
    });
  }

  // A one-shot suspending read of the total row count. COUNT(*) returns a single row even for an
  // empty table, so the count is then 0.
  @Override
  public Object getColorCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM colors";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the only column in this result, and it holds the count.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because this class builds its two converters itself in field
  // initializers and needs no converter instances supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
