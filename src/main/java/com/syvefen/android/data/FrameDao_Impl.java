/*
 * Stores and reads frame records in the SQLite table `frames` through Room, turning each
 * FrameEntity into a 24-column row and back. Writes go through three paths: the insertion adapter
 * (insert or replace by whole row), the update adapter (overwrite a whole row found by id), and
 * three shared one-line UPDATE statements that change only two columns each. Reads either run once
 * in a suspending call (getFrameById, getFrameCountByType) or return a Flow that Room reruns
 * whenever the `frames` table changes. The three converters are shared by the write binders and
 * the read mappers, so each to/from pair must round-trip for a saved frame to come back equal.
 * Every write runs inside its own transaction on Room's write path, so a failing write leaves the
 * table as it was.
 */
package com.syvefen.android.data;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import app.home.actions.FrameType;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;

/**
 * Implements FrameDao on top of one RoomDatabase; every public method returns either a suspending
 * result through a Continuation or a Flow, and none of them touches the database on the calling
 * thread.
 */
public final class FrameDao_Impl implements FrameDao {
  /**
   * Database shared by every adapter, prepared statement and query below; transactions and query
   * execution all go through it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole FrameEntity rows with INSERT OR REPLACE, used by both insertFrame and
   * insertFrames.
   */
  private final EntityInsertionAdapter<FrameEntity> __insertionAdapterOfFrameEntity;

  /**
   * Overwrites every column of an existing row, matched by id, used by updateFrame.
   */
  private final EntityDeletionOrUpdateAdapter<FrameEntity> __updateAdapterOfFrameEntity;

  /**
   * Turns FrameType into the text stored in `frameType` and back; the same instance also builds
   * the query argument for the type filters, so a filter value matches only if it is written
   * exactly as stored rows are.
   */
  private final FrameTypeConverter __frameTypeConverter = new FrameTypeConverter();

  /**
   * Turns the two List<Integer> columns into one text value each and back; frameCategoryRawValues
   * and allowMountingStyleRawValues share it.
   */
  private final IntListConverter __intListConverter = new IntListConverter();

  /**
   * Turns FrameInsets into text and back; originalFrameInsets, targetFrameInsets and cutout all
   * use this one instance.
   */
  private final FrameInsetsConverter __frameInsetsConverter = new FrameInsetsConverter();

  /**
   * Reusable compiled statement for updateFrameTimestamp; acquire and release must be paired so
   * the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFrameTimestamp;

  /**
   * Reusable compiled statement for updateFavoriteStatus, paired acquire/release like the one
   * above.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteStatus;

  /**
   * Reusable compiled statement for updateFavoriteTimestamp, paired acquire/release like the ones
   * above.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteTimestamp;

  /**
   * Builds all adapters and shared statements up front; the SQL text is only produced when Room
   * first asks for it through createQuery, so nothing is compiled here.
   */
  public FrameDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrameEntity = new EntityInsertionAdapter<FrameEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that conflicts with an existing one on a unique constraint
        // is deleted and the new row written, so inserting the same frame twice leaves one row
        // holding the latest values instead of failing.
        return "INSERT OR REPLACE INTO `frames` (`id`,`frameId`,`frameCreatedAt`,`frameUpdatedAt`,`frameType`,`frameImageName`,`displayName`,`frameCategoryRawValues`,`originalFrameInsets`,`targetFrameInsets`,`frameScale`,`cutout`,`allowMountingStyleRawValues`,`allowsHMirroring`,`allowsVMirroring`,`showInnerShadow`,`isShaped`,`isVIP`,`createdAt`,`updatedAt`,`isFavorite`,`favoritedAt`,`isRecommended`,`recommendedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 24 placeholders in the same order as the column list above; adding, removing or
      // reordering a column needs the same change here, in the update binder and in every read
      // mapper, or values land in the wrong column.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FrameEntity entity) {
        // Nullable reference fields are bound as SQL NULL rather than a string, because binding a
        // null string would fail.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getFrameId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFrameId());
        }
        // Both frame timestamps are primitive longs on the entity, so they are bound directly with
        // no null check.
        statement.bindLong(3, entity.getFrameCreatedAt());
        statement.bindLong(4, entity.getFrameUpdatedAt());
        // The converter result, not the enum itself, is what gets stored; if the converter returns
        // null the column stores NULL.
        final String _tmp = __frameTypeConverter.fromFrameType(entity.getFrameType());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        if (entity.getFrameImageName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFrameImageName());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDisplayName());
        }
        // The list is stored as one text value; a null from the converter stores NULL instead of
        // an empty string.
        final String _tmp_1 = __intListConverter.fromIntList(entity.getFrameCategoryRawValues());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        // Insets are serialized to text by the shared converter, and NULL is stored when it yields
        // null.
        final String _tmp_2 = __frameInsetsConverter.fromFrameInsets(entity.getOriginalFrameInsets());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_2);
        }
        final String _tmp_3 = __frameInsetsConverter.fromFrameInsets(entity.getTargetFrameInsets());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_3);
        }
        // frameScale is a primitive double and is stored as a REAL with no null case.
        statement.bindDouble(11, entity.getFrameScale());
        // cutout uses the same insets converter as the two inset columns above, so all three share
        // one text format.
        final String _tmp_4 = __frameInsetsConverter.fromFrameInsets(entity.getCutout());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        final String _tmp_5 = __intListConverter.fromIntList(entity.getAllowMountingStyleRawValues());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        // Booleans have no SQLite type, so true is stored as 1 and false as 0; the readers treat
        // any nonzero value as true.
        final int _tmp_6 = entity.getAllowsHMirroring() ? 1 : 0;
        statement.bindLong(14, _tmp_6);
        final int _tmp_7 = entity.getAllowsVMirroring() ? 1 : 0;
        statement.bindLong(15, _tmp_7);
        final int _tmp_8 = entity.getShowInnerShadow() ? 1 : 0;
        statement.bindLong(16, _tmp_8);
        final int _tmp_9 = entity.isShaped() ? 1 : 0;
        statement.bindLong(17, _tmp_9);
        final int _tmp_10 = entity.isVIP() ? 1 : 0;
        statement.bindLong(18, _tmp_10);
        statement.bindLong(19, entity.getCreatedAt());
        // updatedAt is a nullable Long on the entity, unlike createdAt, so a frame that was never
        // updated stores NULL here.
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getUpdatedAt());
        }
        final int _tmp_11 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(21, _tmp_11);
        // favoritedAt and recommendedAt below follow the same rule: NULL when the entity holds no
        // time.
        if (entity.getFavoritedAt() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getFavoritedAt());
        }
        final int _tmp_12 = entity.isRecommended() ? 1 : 0;
        statement.bindLong(23, _tmp_12);
        if (entity.getRecommendedAt() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getRecommendedAt());
        }
      }
    };
    this.__updateAdapterOfFrameEntity = new EntityDeletionOrUpdateAdapter<FrameEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops this one statement on a constraint violation and raises an error;
        // a row whose id matches nothing is simply not changed and no error is raised.
        return "UPDATE OR ABORT `frames` SET `id` = ?,`frameId` = ?,`frameCreatedAt` = ?,`frameUpdatedAt` = ?,`frameType` = ?,`frameImageName` = ?,`displayName` = ?,`frameCategoryRawValues` = ?,`originalFrameInsets` = ?,`targetFrameInsets` = ?,`frameScale` = ?,`cutout` = ?,`allowMountingStyleRawValues` = ?,`allowsHMirroring` = ?,`allowsVMirroring` = ?,`showInnerShadow` = ?,`isShaped` = ?,`isVIP` = ?,`createdAt` = ?,`updatedAt` = ?,`isFavorite` = ?,`favoritedAt` = ?,`isRecommended` = ?,`recommendedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FrameEntity entity) {
        // Placeholders 1 to 24 are filled exactly as in the insertion binder; only the 25th, for
        // the WHERE clause, is extra.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getFrameId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFrameId());
        }
        statement.bindLong(3, entity.getFrameCreatedAt());
        statement.bindLong(4, entity.getFrameUpdatedAt());
        final String _tmp = __frameTypeConverter.fromFrameType(entity.getFrameType());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        if (entity.getFrameImageName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFrameImageName());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDisplayName());
        }
        final String _tmp_1 = __intListConverter.fromIntList(entity.getFrameCategoryRawValues());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        final String _tmp_2 = __frameInsetsConverter.fromFrameInsets(entity.getOriginalFrameInsets());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_2);
        }
        final String _tmp_3 = __frameInsetsConverter.fromFrameInsets(entity.getTargetFrameInsets());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_3);
        }
        statement.bindDouble(11, entity.getFrameScale());
        final String _tmp_4 = __frameInsetsConverter.fromFrameInsets(entity.getCutout());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        final String _tmp_5 = __intListConverter.fromIntList(entity.getAllowMountingStyleRawValues());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        final int _tmp_6 = entity.getAllowsHMirroring() ? 1 : 0;
        statement.bindLong(14, _tmp_6);
        final int _tmp_7 = entity.getAllowsVMirroring() ? 1 : 0;
        statement.bindLong(15, _tmp_7);
        final int _tmp_8 = entity.getShowInnerShadow() ? 1 : 0;
        statement.bindLong(16, _tmp_8);
        final int _tmp_9 = entity.isShaped() ? 1 : 0;
        statement.bindLong(17, _tmp_9);
        final int _tmp_10 = entity.isVIP() ? 1 : 0;
        statement.bindLong(18, _tmp_10);
        statement.bindLong(19, entity.getCreatedAt());
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getUpdatedAt());
        }
        final int _tmp_11 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(21, _tmp_11);
        if (entity.getFavoritedAt() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getFavoritedAt());
        }
        final int _tmp_12 = entity.isRecommended() ? 1 : 0;
        statement.bindLong(23, _tmp_12);
        if (entity.getRecommendedAt() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getRecommendedAt());
        }
        // The 25th placeholder is the WHERE id, bound from the same getId as placeholder 1, so the
        // row is found by the entity's current id and its id stays the same; a null id binds NULL,
        // which `id = NULL` never matches, so nothing is updated.
        if (entity.getId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getId());
        }
      }
    };
    // Sets two separate times in one statement: frameUpdatedAt gets the caller's timestamp and
    // updatedAt gets currentTime, so they can differ.
    this.__preparedStmtOfUpdateFrameTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE frames SET frameUpdatedAt = ?, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    // Sets the favorite flag and its time together so the pair stays consistent; a null time
    // clears favoritedAt.
    this.__preparedStmtOfUpdateFavoriteStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE frames SET isFavorite = ?, favoritedAt = ? WHERE id = ?";
        return _query;
      }
    };
    // Changes only the favorite time and updatedAt; isFavorite is left as it is, so this is meant
    // for frames already marked favorite.
    this.__preparedStmtOfUpdateFavoriteTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE frames SET favoritedAt = ?, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Suspends until one frame is written; the true flag makes Room run the callable on its write
   * path rather than the caller's thread.
   */
  @Override
  public Object insertFrame(final FrameEntity frame, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        // An explicit transaction around the insert so a thrown exception rolls back any partial
        // write.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFrameEntity.insert(frame);
          // Marks the work to be committed; if insert throws, this line is skipped and
          // endTransaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always runs, committing when marked successful and rolling back otherwise.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts a whole list in one transaction, so either every frame is written or, if one fails,
   * none are; an empty list writes nothing and still succeeds.
   */
  @Override
  public Object insertFrames(final List<FrameEntity> frames,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        __db.beginTransaction();
        try {
          // Each element goes through the same INSERT OR REPLACE, so two entries that conflict in
          // the list leave only the later one.
          __insertionAdapterOfFrameEntity.insert(frames);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Overwrites an existing row with the entity's values; a frame whose id is not in the table is
   * silently left out, not inserted.
   */
  @Override
  public Object updateFrame(final FrameEntity frame, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE once for this entity and returns the affected row count, which
          // is ignored here, so callers cannot tell 0 rows from 1.
          __updateAdapterOfFrameEntity.handle(frame);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns the frame with the given id, or null when no row matches; it does not throw on a miss.
   */
  @Override
  public Object getFrameById(final String id,
      final Continuation $completion) {
    // The query object comes from Room's shared pool and must be released after use, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM frames WHERE id = ?", 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` matches no row in SQL, so the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag runs this read outside a transaction, since a single SELECT needs none.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FrameEntity>() {
      @Override
      public FrameEntity call() {
        // Runs the SELECT and returns a cursor that must be closed, which the finally block
        // guarantees even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name once before reading, so the order of columns in
          // SELECT * does not matter; a missing column throws at once instead of reading the wrong
          // value.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFrameId = CursorUtil.getColumnIndexOrThrow(_cursor, "frameId");
          final int _cursorIndexOfFrameCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCreatedAt");
          final int _cursorIndexOfFrameUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "frameUpdatedAt");
          final int _cursorIndexOfFrameType = CursorUtil.getColumnIndexOrThrow(_cursor, "frameType");
          final int _cursorIndexOfFrameImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "frameImageName");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFrameCategoryRawValues = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCategoryRawValues");
          final int _cursorIndexOfOriginalFrameInsets = CursorUtil.getColumnIndexOrThrow(_cursor, "originalFrameInsets");
          final int _cursorIndexOfTargetFrameInsets = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFrameInsets");
          final int _cursorIndexOfFrameScale = CursorUtil.getColumnIndexOrThrow(_cursor, "frameScale");
          final int _cursorIndexOfCutout = CursorUtil.getColumnIndexOrThrow(_cursor, "cutout");
          final int _cursorIndexOfAllowMountingStyleRawValues = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMountingStyleRawValues");
          final int _cursorIndexOfAllowsHMirroring = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsHMirroring");
          final int _cursorIndexOfAllowsVMirroring = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsVMirroring");
          final int _cursorIndexOfShowInnerShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "showInnerShadow");
          final int _cursorIndexOfIsShaped = CursorUtil.getColumnIndexOrThrow(_cursor, "isShaped");
          final int _cursorIndexOfIsVIP = CursorUtil.getColumnIndexOrThrow(_cursor, "isVIP");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritedAt");
          final int _cursorIndexOfIsRecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommended");
          final int _cursorIndexOfRecommendedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedAt");
          final FrameEntity _result;
          // Only the first row is mapped; any further rows with the same id would be ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpFrameId;
            if (_cursor.isNull(_cursorIndexOfFrameId)) {
              _tmpFrameId = null;
            } else {
              _tmpFrameId = _cursor.getString(_cursorIndexOfFrameId);
            }
            final long _tmpFrameCreatedAt;
            _tmpFrameCreatedAt = _cursor.getLong(_cursorIndexOfFrameCreatedAt);
            final long _tmpFrameUpdatedAt;
            _tmpFrameUpdatedAt = _cursor.getLong(_cursorIndexOfFrameUpdatedAt);
            final FrameType _tmpFrameType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFrameType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFrameType);
            }
            // The raw text, possibly null, is handed to the converter, so how a NULL or unknown
            // type string reads back depends on toFrameType.
            _tmpFrameType = __frameTypeConverter.toFrameType(_tmp);
            final String _tmpFrameImageName;
            if (_cursor.isNull(_cursorIndexOfFrameImageName)) {
              _tmpFrameImageName = null;
            } else {
              _tmpFrameImageName = _cursor.getString(_cursorIndexOfFrameImageName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final List<Integer> _tmpFrameCategoryRawValues;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFrameCategoryRawValues)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFrameCategoryRawValues);
            }
            // Null text still goes through the converter, so whether a NULL column reads back as
            // null or an empty list is decided by toIntList.
            _tmpFrameCategoryRawValues = __intListConverter.toIntList(_tmp_1);
            final FrameInsets _tmpOriginalFrameInsets;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOriginalFrameInsets)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOriginalFrameInsets);
            }
            _tmpOriginalFrameInsets = __frameInsetsConverter.toFrameInsets(_tmp_2);
            final FrameInsets _tmpTargetFrameInsets;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTargetFrameInsets)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTargetFrameInsets);
            }
            _tmpTargetFrameInsets = __frameInsetsConverter.toFrameInsets(_tmp_3);
            final double _tmpFrameScale;
            _tmpFrameScale = _cursor.getDouble(_cursorIndexOfFrameScale);
            final FrameInsets _tmpCutout;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCutout)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCutout);
            }
            _tmpCutout = __frameInsetsConverter.toFrameInsets(_tmp_4);
            final List<Integer> _tmpAllowMountingStyleRawValues;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAllowMountingStyleRawValues)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfAllowMountingStyleRawValues);
            }
            _tmpAllowMountingStyleRawValues = __intListConverter.toIntList(_tmp_5);
            final boolean _tmpAllowsHMirroring;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAllowsHMirroring);
            // Reads the 0/1 flag back as a boolean; any nonzero value, for example 2, reads as
            // true.
            _tmpAllowsHMirroring = _tmp_6 != 0;
            final boolean _tmpAllowsVMirroring;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfAllowsVMirroring);
            _tmpAllowsVMirroring = _tmp_7 != 0;
            final boolean _tmpShowInnerShadow;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfShowInnerShadow);
            _tmpShowInnerShadow = _tmp_8 != 0;
            final boolean _tmpIsShaped;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsShaped);
            _tmpIsShaped = _tmp_9 != 0;
            final boolean _tmpIsVIP;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsVIP);
            _tmpIsVIP = _tmp_10 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Checked for NULL first so a missing time stays null instead of becoming 0 in the
            // Long.
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final boolean _tmpIsFavorite;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_11 != 0;
            final Long _tmpFavoritedAt;
            if (_cursor.isNull(_cursorIndexOfFavoritedAt)) {
              _tmpFavoritedAt = null;
            } else {
              _tmpFavoritedAt = _cursor.getLong(_cursorIndexOfFavoritedAt);
            }
            final boolean _tmpIsRecommended;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsRecommended);
            _tmpIsRecommended = _tmp_12 != 0;
            final Long _tmpRecommendedAt;
            if (_cursor.isNull(_cursorIndexOfRecommendedAt)) {
              _tmpRecommendedAt = null;
            } else {
              _tmpRecommendedAt = _cursor.getLong(_cursorIndexOfRecommendedAt);
            }
            // All 24 values are passed in the same order as the columns; this order must match the
            // FrameEntity constructor exactly.
            _result = new FrameEntity(_tmpId,_tmpFrameId,_tmpFrameCreatedAt,_tmpFrameUpdatedAt,_tmpFrameType,_tmpFrameImageName,_tmpDisplayName,_tmpFrameCategoryRawValues,_tmpOriginalFrameInsets,_tmpTargetFrameInsets,_tmpFrameScale,_tmpCutout,_tmpAllowMountingStyleRawValues,_tmpAllowsHMirroring,_tmpAllowsVMirroring,_tmpShowInnerShadow,_tmpIsShaped,_tmpIsVIP,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsFavorite,_tmpFavoritedAt,_tmpIsRecommended,_tmpRecommendedAt);
          } else {
            // No matching row, so the suspending call resumes with null.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor before releasing the query back to the pool, since the pooled query
          // is reused by later calls.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Counts frames of one type; the type goes through the same converter used when frames are
   * stored, so the count matches stored rows.
   */
  @Override
  public Object getFrameCountByType(final FrameType type,
      final Continuation $completion) {
    // COUNT(*) always returns exactly one row, even on an empty table, so a type with no frames
    // yields 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM frames WHERE frameType = ?", 1);
    int _argIndex = 1;
    final String _tmp = __frameTypeConverter.fromFrameType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The single COUNT row is read here; the else branch returning null would only apply if
          // the cursor had no row at all.
          if (_cursor.moveToFirst()) {
            final Integer _tmp_1;
            // COUNT(*) itself is never NULL, so this reads an Integer such as 0 or 3 rather than
            // null in practice.
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(0);
            }
            _result = _tmp_1;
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
   * Sets frameUpdatedAt to timestamp and updatedAt to currentTime on one frame; for example
   * timestamp 1000 and currentTime 2000 leave those two columns at 1000 and 2000.
   */
  @Override
  public Object updateFrameTimestamp(final String id, final long timestamp, final long currentTime,
      final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        // Takes the shared compiled statement; the outer finally gives it back even when the
        // update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFrameTimestamp.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, currentTime);
        _argIndex = 3;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // The transaction is opened after binding so the statement is ready before the write lock
        // is held.
        try {
          __db.beginTransaction();
          try {
            // Returns the number of rows changed, which is dropped; an unknown id changes 0 rows
            // and is not reported.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released after endTransaction, so another caller can reuse the compiled statement only
          // once this write is finished.
          __preparedStmtOfUpdateFrameTimestamp.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Emits the list of frames of one type, newest frameUpdatedAt first, and emits again whenever
   * the `frames` table changes.
   */
  @Override
  public Flow getFramesByType(final FrameType type) {
    // Bound once here and reused for every rerun of the flow, so the type cannot change for the
    // life of this Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM frames WHERE frameType = ? ORDER BY frameUpdatedAt DESC", 1);
    int _argIndex = 1;
    final String _tmp = __frameTypeConverter.fromFrameType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Room watches the `frames` table and reruns the callable on each change, emitting a fresh
    // list; any write through this DAO to that table triggers a rerun, even one that touches other
    // types.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"frames"}, new Callable<List<FrameEntity>>() {
      @Override
      public List<FrameEntity> call() {
        // Each rerun opens a new cursor on the same bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFrameId = CursorUtil.getColumnIndexOrThrow(_cursor, "frameId");
          final int _cursorIndexOfFrameCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCreatedAt");
          final int _cursorIndexOfFrameUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "frameUpdatedAt");
          final int _cursorIndexOfFrameType = CursorUtil.getColumnIndexOrThrow(_cursor, "frameType");
          final int _cursorIndexOfFrameImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "frameImageName");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFrameCategoryRawValues = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCategoryRawValues");
          final int _cursorIndexOfOriginalFrameInsets = CursorUtil.getColumnIndexOrThrow(_cursor, "originalFrameInsets");
          final int _cursorIndexOfTargetFrameInsets = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFrameInsets");
          final int _cursorIndexOfFrameScale = CursorUtil.getColumnIndexOrThrow(_cursor, "frameScale");
          final int _cursorIndexOfCutout = CursorUtil.getColumnIndexOrThrow(_cursor, "cutout");
          final int _cursorIndexOfAllowMountingStyleRawValues = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMountingStyleRawValues");
          final int _cursorIndexOfAllowsHMirroring = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsHMirroring");
          final int _cursorIndexOfAllowsVMirroring = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsVMirroring");
          final int _cursorIndexOfShowInnerShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "showInnerShadow");
          final int _cursorIndexOfIsShaped = CursorUtil.getColumnIndexOrThrow(_cursor, "isShaped");
          final int _cursorIndexOfIsVIP = CursorUtil.getColumnIndexOrThrow(_cursor, "isVIP");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritedAt");
          final int _cursorIndexOfIsRecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommended");
          final int _cursorIndexOfRecommendedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedAt");
          // Sized from the row count so no resizing is needed; no matching rows give an empty
          // list, never null.
          final List<FrameEntity> _result = new ArrayList<FrameEntity>(_cursor.getCount());
          // Maps every row in the cursor's order, so the list keeps the ORDER BY from the query.
          while (_cursor.moveToNext()) {
            final FrameEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpFrameId;
            if (_cursor.isNull(_cursorIndexOfFrameId)) {
              _tmpFrameId = null;
            } else {
              _tmpFrameId = _cursor.getString(_cursorIndexOfFrameId);
            }
            final long _tmpFrameCreatedAt;
            _tmpFrameCreatedAt = _cursor.getLong(_cursorIndexOfFrameCreatedAt);
            final long _tmpFrameUpdatedAt;
            _tmpFrameUpdatedAt = _cursor.getLong(_cursorIndexOfFrameUpdatedAt);
            final FrameType _tmpFrameType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFrameType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFrameType);
            }
            _tmpFrameType = __frameTypeConverter.toFrameType(_tmp_1);
            final String _tmpFrameImageName;
            if (_cursor.isNull(_cursorIndexOfFrameImageName)) {
              _tmpFrameImageName = null;
            } else {
              _tmpFrameImageName = _cursor.getString(_cursorIndexOfFrameImageName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final List<Integer> _tmpFrameCategoryRawValues;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFrameCategoryRawValues)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFrameCategoryRawValues);
            }
            _tmpFrameCategoryRawValues = __intListConverter.toIntList(_tmp_2);
            final FrameInsets _tmpOriginalFrameInsets;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOriginalFrameInsets)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOriginalFrameInsets);
            }
            _tmpOriginalFrameInsets = __frameInsetsConverter.toFrameInsets(_tmp_3);
            final FrameInsets _tmpTargetFrameInsets;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTargetFrameInsets)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTargetFrameInsets);
            }
            _tmpTargetFrameInsets = __frameInsetsConverter.toFrameInsets(_tmp_4);
            final double _tmpFrameScale;
            _tmpFrameScale = _cursor.getDouble(_cursorIndexOfFrameScale);
            final FrameInsets _tmpCutout;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCutout)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCutout);
            }
            _tmpCutout = __frameInsetsConverter.toFrameInsets(_tmp_5);
            final List<Integer> _tmpAllowMountingStyleRawValues;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAllowMountingStyleRawValues)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAllowMountingStyleRawValues);
            }
            _tmpAllowMountingStyleRawValues = __intListConverter.toIntList(_tmp_6);
            final boolean _tmpAllowsHMirroring;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfAllowsHMirroring);
            _tmpAllowsHMirroring = _tmp_7 != 0;
            final boolean _tmpAllowsVMirroring;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfAllowsVMirroring);
            _tmpAllowsVMirroring = _tmp_8 != 0;
            final boolean _tmpShowInnerShadow;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfShowInnerShadow);
            _tmpShowInnerShadow = _tmp_9 != 0;
            final boolean _tmpIsShaped;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsShaped);
            _tmpIsShaped = _tmp_10 != 0;
            final boolean _tmpIsVIP;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsVIP);
            _tmpIsVIP = _tmp_11 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final boolean _tmpIsFavorite;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_12 != 0;
            final Long _tmpFavoritedAt;
            if (_cursor.isNull(_cursorIndexOfFavoritedAt)) {
              _tmpFavoritedAt = null;
            } else {
              _tmpFavoritedAt = _cursor.getLong(_cursorIndexOfFavoritedAt);
            }
            final boolean _tmpIsRecommended;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsRecommended);
            _tmpIsRecommended = _tmp_13 != 0;
            final Long _tmpRecommendedAt;
            if (_cursor.isNull(_cursorIndexOfRecommendedAt)) {
              _tmpRecommendedAt = null;
            } else {
              _tmpRecommendedAt = _cursor.getLong(_cursorIndexOfRecommendedAt);
            }
            _item = new FrameEntity(_tmpId,_tmpFrameId,_tmpFrameCreatedAt,_tmpFrameUpdatedAt,_tmpFrameType,_tmpFrameImageName,_tmpDisplayName,_tmpFrameCategoryRawValues,_tmpOriginalFrameInsets,_tmpTargetFrameInsets,_tmpFrameScale,_tmpCutout,_tmpAllowMountingStyleRawValues,_tmpAllowsHMirroring,_tmpAllowsVMirroring,_tmpShowInnerShadow,_tmpIsShaped,_tmpIsVIP,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsFavorite,_tmpFavoritedAt,_tmpIsRecommended,_tmpRecommendedAt);
            _result.add(_item);
          }
          // The list is new on each run, so earlier emissions are not changed by later ones.
          return _result;
        } finally {
          // Only the cursor is closed here; the query is kept because the flow reruns it on the
          // next table change.
          _cursor.close();
        }
      }

      // Releases the pooled query only when this callable is finalized, since it is needed for
      // every rerun while the Flow lives.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits only favorited frames of one type, most recently favorited first, and re-emits on each
   * change to `frames`.
   */
  @Override
  public Flow getFavoriteFramesByType(final FrameType type) {
    // isFavorite = 1 matches only rows stored with flag 1; SQLite sorts NULL below every number,
    // so in this DESC order rows with no favoritedAt come last.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM frames WHERE frameType = ? AND isFavorite = 1 ORDER BY favoritedAt DESC", 1);
    int _argIndex = 1;
    final String _tmp = __frameTypeConverter.fromFrameType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Watches the same table as getFramesByType, so a change to any frame row, favorite or not,
    // makes this query rerun.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"frames"}, new Callable<List<FrameEntity>>() {
      @Override
      public List<FrameEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFrameId = CursorUtil.getColumnIndexOrThrow(_cursor, "frameId");
          final int _cursorIndexOfFrameCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCreatedAt");
          final int _cursorIndexOfFrameUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "frameUpdatedAt");
          final int _cursorIndexOfFrameType = CursorUtil.getColumnIndexOrThrow(_cursor, "frameType");
          final int _cursorIndexOfFrameImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "frameImageName");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFrameCategoryRawValues = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCategoryRawValues");
          final int _cursorIndexOfOriginalFrameInsets = CursorUtil.getColumnIndexOrThrow(_cursor, "originalFrameInsets");
          final int _cursorIndexOfTargetFrameInsets = CursorUtil.getColumnIndexOrThrow(_cursor, "targetFrameInsets");
          final int _cursorIndexOfFrameScale = CursorUtil.getColumnIndexOrThrow(_cursor, "frameScale");
          final int _cursorIndexOfCutout = CursorUtil.getColumnIndexOrThrow(_cursor, "cutout");
          final int _cursorIndexOfAllowMountingStyleRawValues = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMountingStyleRawValues");
          final int _cursorIndexOfAllowsHMirroring = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsHMirroring");
          final int _cursorIndexOfAllowsVMirroring = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsVMirroring");
          final int _cursorIndexOfShowInnerShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "showInnerShadow");
          final int _cursorIndexOfIsShaped = CursorUtil.getColumnIndexOrThrow(_cursor, "isShaped");
          final int _cursorIndexOfIsVIP = CursorUtil.getColumnIndexOrThrow(_cursor, "isVIP");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfFavoritedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritedAt");
          final int _cursorIndexOfIsRecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommended");
          final int _cursorIndexOfRecommendedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedAt");
          final List<FrameEntity> _result = new ArrayList<FrameEntity>(_cursor.getCount());
          // Rows arrive already filtered and ordered by the query, so they are added to the list
          // unchanged.
          while (_cursor.moveToNext()) {
            final FrameEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpFrameId;
            if (_cursor.isNull(_cursorIndexOfFrameId)) {
              _tmpFrameId = null;
            } else {
              _tmpFrameId = _cursor.getString(_cursorIndexOfFrameId);
            }
            final long _tmpFrameCreatedAt;
            _tmpFrameCreatedAt = _cursor.getLong(_cursorIndexOfFrameCreatedAt);
            final long _tmpFrameUpdatedAt;
            _tmpFrameUpdatedAt = _cursor.getLong(_cursorIndexOfFrameUpdatedAt);
            final FrameType _tmpFrameType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFrameType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFrameType);
            }
            _tmpFrameType = __frameTypeConverter.toFrameType(_tmp_1);
            final String _tmpFrameImageName;
            if (_cursor.isNull(_cursorIndexOfFrameImageName)) {
              _tmpFrameImageName = null;
            } else {
              _tmpFrameImageName = _cursor.getString(_cursorIndexOfFrameImageName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final List<Integer> _tmpFrameCategoryRawValues;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFrameCategoryRawValues)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFrameCategoryRawValues);
            }
            _tmpFrameCategoryRawValues = __intListConverter.toIntList(_tmp_2);
            final FrameInsets _tmpOriginalFrameInsets;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOriginalFrameInsets)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOriginalFrameInsets);
            }
            _tmpOriginalFrameInsets = __frameInsetsConverter.toFrameInsets(_tmp_3);
            final FrameInsets _tmpTargetFrameInsets;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTargetFrameInsets)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTargetFrameInsets);
            }
            _tmpTargetFrameInsets = __frameInsetsConverter.toFrameInsets(_tmp_4);
            final double _tmpFrameScale;
            _tmpFrameScale = _cursor.getDouble(_cursorIndexOfFrameScale);
            final FrameInsets _tmpCutout;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCutout)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCutout);
            }
            _tmpCutout = __frameInsetsConverter.toFrameInsets(_tmp_5);
            final List<Integer> _tmpAllowMountingStyleRawValues;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAllowMountingStyleRawValues)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAllowMountingStyleRawValues);
            }
            _tmpAllowMountingStyleRawValues = __intListConverter.toIntList(_tmp_6);
            final boolean _tmpAllowsHMirroring;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfAllowsHMirroring);
            _tmpAllowsHMirroring = _tmp_7 != 0;
            final boolean _tmpAllowsVMirroring;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfAllowsVMirroring);
            _tmpAllowsVMirroring = _tmp_8 != 0;
            final boolean _tmpShowInnerShadow;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfShowInnerShadow);
            _tmpShowInnerShadow = _tmp_9 != 0;
            final boolean _tmpIsShaped;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsShaped);
            _tmpIsShaped = _tmp_10 != 0;
            final boolean _tmpIsVIP;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsVIP);
            _tmpIsVIP = _tmp_11 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final boolean _tmpIsFavorite;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_12 != 0;
            final Long _tmpFavoritedAt;
            if (_cursor.isNull(_cursorIndexOfFavoritedAt)) {
              _tmpFavoritedAt = null;
            } else {
              _tmpFavoritedAt = _cursor.getLong(_cursorIndexOfFavoritedAt);
            }
            final boolean _tmpIsRecommended;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsRecommended);
            _tmpIsRecommended = _tmp_13 != 0;
            final Long _tmpRecommendedAt;
            if (_cursor.isNull(_cursorIndexOfRecommendedAt)) {
              _tmpRecommendedAt = null;
            } else {
              _tmpRecommendedAt = _cursor.getLong(_cursorIndexOfRecommendedAt);
            }
            _item = new FrameEntity(_tmpId,_tmpFrameId,_tmpFrameCreatedAt,_tmpFrameUpdatedAt,_tmpFrameType,_tmpFrameImageName,_tmpDisplayName,_tmpFrameCategoryRawValues,_tmpOriginalFrameInsets,_tmpTargetFrameInsets,_tmpFrameScale,_tmpCutout,_tmpAllowMountingStyleRawValues,_tmpAllowsHMirroring,_tmpAllowsVMirroring,_tmpShowInnerShadow,_tmpIsShaped,_tmpIsVIP,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsFavorite,_tmpFavoritedAt,_tmpIsRecommended,_tmpRecommendedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same lifetime rule as in getFramesByType: the query is returned to the pool only when the
      // callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Sets or clears the favorite flag and its time in one write; it does not change updatedAt,
   * unlike updateFavoriteTimestamp.
   */
  @Override
  public Object updateFavoriteStatus(final String id, final boolean isFavorite,
      final Long timestamp, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavoriteStatus.acquire();
        int _argIndex = 1;
        // The flag is stored as 0 or 1 to match how the readers and the isFavorite = 1 filter
        // expect it.
        final int _tmp = isFavorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null timestamp stores NULL in favoritedAt, which is how a caller removes the time when
        // unfavoriting.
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
        // Same shape as the other shared updates: one statement inside a transaction, statement
        // released after the transaction ends.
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
          // Always returns the compiled statement to its holder, even if the update threw.
          __preparedStmtOfUpdateFavoriteStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Moves the favorite time to timestamp and sets updatedAt to currentTime; for a frame with
   * favoritedAt 500, timestamp 900 and currentTime 950 leave favoritedAt 900 and updatedAt 950.
   */
  @Override
  public Object updateFavoriteTimestamp(final String id, final long timestamp,
      final long currentTime, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws CloneNotSupportedException {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavoriteTimestamp.acquire();
        int _argIndex = 1;
        // Both times are primitive longs, so neither column can be set to NULL through this call.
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
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released after the transaction closes so the statement is never shared while a write
          // using it is still open.
          __preparedStmtOfUpdateFavoriteTimestamp.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list because every converter this DAO needs is created in its own fields, so
   * the database does not have to supply any.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
