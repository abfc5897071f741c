/*
 * Stores and reads artwork rows in the `artworks` table of a Room database. Writes go through
 * either entity adapters (insert, update, delete whole rows) or shared prepared statements
 * (timestamp and favorite changes). Each write runs inside its own transaction through
 * CoroutinesRoom.execute, which resumes the caller's continuation with Unit. Reads map cursor rows
 * to ArtworkEntity by column name. The two list queries return Flows that re-run when the table
 * changes, while the id lookup and the count are one-shot suspend calls. Every adapter and
 * statement is built once in the constructor and shared by all later calls.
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

public final class ArtworkDao_Impl implements com.syvefen.android.data.ArtworkDao {
    /**
     * The database that every adapter, statement and query below runs against; transactions begin
     * and end on it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ArtworkEntity> __insertionAdapterOfArtworkEntity;
    private final EntityDeletionOrUpdateAdapter<ArtworkEntity> __deletionAdapterOfArtworkEntity;
    private final EntityDeletionOrUpdateAdapter<ArtworkEntity> __updateAdapterOfArtworkEntity;
    /**
     * Shared statements are compiled once and reused, so each acquire must be paired with a
     * release before the next caller can have the statement back.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateTimestamp;
    private final SharedSQLiteStatement __preparedStmtOfFavoriteArtwork;
    private final SharedSQLiteStatement __preparedStmtOfUnfavoriteArtwork;
    
    /**
     * Builds each adapter and shared statement once against the given database, each with its SQL
     * text in createQuery.
     */
    public ArtworkDao_Impl(RoomDatabase __db) {
        super();
        this.__db = __db;
        // Binds the ten columns in table order, 1 through 10, with a null string bound as SQL
        // NULL. With INSERT OR REPLACE, inserting an entity whose id is already present replaces
        // that row instead of failing.
        this.__insertionAdapterOfArtworkEntity = new EntityInsertionAdapter<ArtworkEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ArtworkEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getOriginalPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getOriginalPath());
                }
                if (entity.getThumbnailPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getThumbnailPath());
                }
                // Width, height and both timestamps are primitives, so they are always bound as
                // integers and never as NULL.
                statement.bindLong(5, entity.getWidth());
                statement.bindLong(6, entity.getHeight());
                statement.bindLong(7, entity.getCreatedAt());
                statement.bindLong(8, entity.getUpdatedAt());
                // The boolean is stored as an integer, e.g. true becomes 1. Readers treat any
                // nonzero value as true.
                statement.bindLong(9, (long) (entity.isFavorite() ? 1 : 0));
                // favoritedAt is nullable, so an artwork that is not a favorite stores NULL rather
                // than 0, and binding stops here.
                if (entity.getFavoritedAt() == null) {
                    statement.bindNull(10);
                    return;
                }
                statement.bindLong(10, entity.getFavoritedAt());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `artworks` (`id`,`name`,`originalPath`,`thumbnailPath`,`width`,`height`,`createdAt`,`updatedAt`,`isFavorite`,`favoritedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds only the id, which fills the single placeholder in the WHERE clause. A null id
        // binds NULL, and since `id = NULL` is never true in SQL, no row is deleted.
        this.__deletionAdapterOfArtworkEntity = new EntityDeletionOrUpdateAdapter<ArtworkEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ArtworkEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                    return;
                }
                statement.bindString(1, entity.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `artworks` WHERE `id` = ?";
            }
        };
        // Binds the ten SET values at 1..10 and then the id again at 11 for the WHERE clause, so
        // the row is found by the entity's own id. UPDATE OR ABORT makes a constraint violation
        // fail the statement.
        this.__updateAdapterOfArtworkEntity = new EntityDeletionOrUpdateAdapter<ArtworkEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ArtworkEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getOriginalPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getOriginalPath());
                }
                if (entity.getThumbnailPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getThumbnailPath());
                }
                statement.bindLong(5, entity.getWidth());
                statement.bindLong(6, entity.getHeight());
                statement.bindLong(7, entity.getCreatedAt());
                statement.bindLong(8, entity.getUpdatedAt());
                statement.bindLong(9, (long) (entity.isFavorite() ? 1 : 0));
                if (entity.getFavoritedAt() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getFavoritedAt());
                }
                // WHERE clause key
                if (entity.getId() == null) {
                    statement.bindNull(11);
                    return;
                }
                statement.bindString(11, entity.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `artworks` SET `id` = ?,`name` = ?,`originalPath` = ?,`thumbnailPath` = ?,`width` = ?,`height` = ?,`createdAt` = ?,`updatedAt` = ?,`isFavorite` = ?,`favoritedAt` = ? WHERE `id` = ?";
            }
        };
        // Changes only updatedAt, which is the sort key of getAllArtworks, so a touched artwork
        // moves to the top of that list without its other columns being rewritten.
        this.__preparedStmtOfUpdateTimestamp = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE artworks SET updatedAt = ? WHERE id = ?";
            }
        };
        // Sets favoritedAt and isFavorite in one statement so the two stay consistent. Placeholder
        // 1 is the timestamp and placeholder 2 is the id.
        this.__preparedStmtOfFavoriteArtwork = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE artworks SET favoritedAt = ?, isFavorite = 1 WHERE id = ?";
            }
        };
        // Clears favoritedAt to NULL together with isFavorite = 0, so the row drops out of
        // getFavoriteArtworks.
        this.__preparedStmtOfUnfavoriteArtwork = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE artworks SET favoritedAt = NULL, isFavorite = 0 WHERE id = ?";
            }
        };
    }
    
    /**
     * Returns an empty list because this DAO declares no type converters.
     */
    public static final java.util.List<java.lang.Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }
    
    @java.lang.Override()
    public java.lang.Object insertArtwork(final com.syvefen.android.data.ArtworkEntity artwork,
    Continuation<? super Unit> $completion) {
        // The true argument marks the work as transactional for CoroutinesRoom. The callable runs
        // off the caller and its Unit result resumes $completion.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws CloneNotSupportedException {
                // setTransactionSuccessful is reached only if insert returns normally. If insert
                // throws, the endTransaction in finally rolls the insert back and the exception
                // propagates.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfArtworkEntity.insert(artwork);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
    
    @java.lang.Override()
    public java.lang.Object updateArtwork(final com.syvefen.android.data.ArtworkEntity artwork,
    Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws CloneNotSupportedException {
                __db.beginTransaction();
                try {
                    // handle returns the number of rows changed, which is discarded here. An id
                    // that is not in the table updates nothing and does not throw.
                    __updateAdapterOfArtworkEntity.handle(artwork);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
    
    @java.lang.Override()
    public java.lang.Object deleteArtwork(final com.syvefen.android.data.ArtworkEntity artwork,
    Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws CloneNotSupportedException {
                __db.beginTransaction();
                try {
                    // Deleting an artwork whose id is absent changes no row and still completes
                    // with Unit.
                    __deletionAdapterOfArtworkEntity.handle(artwork);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
    
    @java.lang.Override()
    public java.lang.Object updateTimestamp(final java.lang.String id, final long updatedAt,
    Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws CloneNotSupportedException {
                // The statement is bound before the transaction starts. It is released in the
                // outer finally, so it is returned for reuse even when the update or the
                // transaction throws.
                SupportSQLiteStatement statement = __preparedStmtOfUpdateTimestamp.acquire();
                // Binding follows the SQL order: updatedAt at 1, id at 2.
                statement.bindLong(1, updatedAt);
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                Unit result;
                try {
                    __db.beginTransaction();
                    try {
                        // An id that matches no row updates nothing. The row count returned here
                        // is ignored.
                        statement.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateTimestamp.release(statement);
                }
                return result;
            }
        }, $completion);
    }
    
    @java.lang.Override()
    public java.lang.Object favoriteArtwork(final java.lang.String id, final long timestamp,
    Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws CloneNotSupportedException {
                // This follows the same acquire, bind, transaction and release pattern as
                // updateTimestamp, but for the favorite statement.
                SupportSQLiteStatement statement = __preparedStmtOfFavoriteArtwork.acquire();
                // The timestamp fills favoritedAt at 1 and the id fills the WHERE clause at 2,
                // e.g. (1700, "a1") marks row a1 as favorited at 1700.
                statement.bindLong(1, timestamp);
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                Unit result;
                try {
                    __db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfFavoriteArtwork.release(statement);
                }
                return result;
            }
        }, $completion);
    }
    
    @java.lang.Override()
    public java.lang.Object unfavoriteArtwork(final java.lang.String id,
    Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws CloneNotSupportedException {
                // Only one placeholder is bound here, the id at 1, because favoritedAt and
                // isFavorite are fixed literals in the SQL.
                SupportSQLiteStatement statement = __preparedStmtOfUnfavoriteArtwork.acquire();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                Unit result;
                try {
                    __db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUnfavoriteArtwork.release(statement);
                }
                return result;
            }
        }, $completion);
    }
    
    @java.lang.Override()
    public Flow<java.util.List<com.syvefen.android.data.ArtworkEntity>> getAllArtworks() {
        // The query is acquired once per call to getAllArtworks and reused by every re-run of the
        // returned flow. It is released in finalize, not after each read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM artworks ORDER BY updatedAt DESC", 0);
        // The false argument runs reads outside a transaction. Listing "artworks" makes the flow
        // run the query again whenever that table is invalidated by a write through this database.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"artworks"}, new Callable<List<ArtworkEntity>>() {
            @Override
            public List<ArtworkEntity> call() {
                Cursor cursor = DBUtil.query(__db, _statement, false, null);
                ArrayList<ArtworkEntity> list;
                try {
                    // Columns are looked up by name, so the mapping does not depend on the column
                    // order that SELECT * returns.
                    int idIndex = CursorUtil.getColumnIndex(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
                    int originalPathIndex = CursorUtil.getColumnIndex(cursor, "originalPath");
                    int thumbnailPathIndex = CursorUtil.getColumnIndex(cursor, "thumbnailPath");
                    int widthIndex = CursorUtil.getColumnIndex(cursor, "width");
                    int heightIndex = CursorUtil.getColumnIndex(cursor, "height");
                    int createdAtIndex = CursorUtil.getColumnIndex(cursor, "createdAt");
                    int updatedAtIndex = CursorUtil.getColumnIndex(cursor, "updatedAt");
                    int isFavoriteIndex = CursorUtil.getColumnIndex(cursor, "isFavorite");
                    int favoritedAtIndex = CursorUtil.getColumnIndex(cursor, "favoritedAt");
                    // The list is presized to the row count. An empty table gives an empty list,
                    // never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // This stays null unless the column holds a value, so a row that is not a
                        // favorite yields a null favoritedAt.
                        Long favoritedAt = null;
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String originalPath = cursor.isNull(originalPathIndex) ? null : cursor.getString(originalPathIndex);
                        String thumbnailPath = cursor.isNull(thumbnailPathIndex) ? null : cursor.getString(thumbnailPathIndex);
                        int width = cursor.getInt(widthIndex);
                        int height = cursor.getInt(heightIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        // Any nonzero integer reads as true, matching the 1 or 0 that the adapters
                        // and shared statements write.
                        boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                        if (!cursor.isNull(favoritedAtIndex)) {
                            favoritedAt = cursor.getLong(favoritedAtIndex);
                        }
                        list.add(new ArtworkEntity(id, name, originalPath, thumbnailPath, width, height, createdAt, updatedAt, isFavorite, favoritedAt));
                    }
                } finally {
                    // The cursor is closed after each emission, even if mapping throws, while the
                    // query itself stays acquired for later emissions.
                    cursor.close();
                }
                return list;
            }

            // The query is shared by every emission of the flow, so it is released only here
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
    
    @java.lang.Override()
    public java.lang.Object getArtworkById(final java.lang.String id,
    Continuation<? super com.syvefen.android.data.ArtworkEntity> $completion) {
        // There is one placeholder for the id. It is bound once, up front, because this query runs
        // a single time.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM artworks WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // The signal lets cancelling the calling coroutine cancel the running query.
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, signal, new Callable<ArtworkEntity>() {
            @Override
            public ArtworkEntity call() {
                Cursor cursor = DBUtil.query(__db, _statement, false, null);
                ArtworkEntity entity;
                try {
                    int idIndex = CursorUtil.getColumnIndex(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
                    int originalPathIndex = CursorUtil.getColumnIndex(cursor, "originalPath");
                    int thumbnailPathIndex = CursorUtil.getColumnIndex(cursor, "thumbnailPath");
                    int widthIndex = CursorUtil.getColumnIndex(cursor, "width");
                    int heightIndex = CursorUtil.getColumnIndex(cursor, "height");
                    int createdAtIndex = CursorUtil.getColumnIndex(cursor, "createdAt");
                    int updatedAtIndex = CursorUtil.getColumnIndex(cursor, "updatedAt");
                    int isFavoriteIndex = CursorUtil.getColumnIndex(cursor, "isFavorite");
                    int favoritedAtIndex = CursorUtil.getColumnIndex(cursor, "favoritedAt");
                    // Only the first row is mapped and any further rows are ignored. An empty
                    // cursor leaves entity null, which becomes the suspend result when no artwork
                    // has that id.
                    boolean moveToFirst = cursor.moveToFirst();
                    Long noTimestamp = null;
                    entity = null;
                    if (moveToFirst) {
                        String artworkId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String originalPath = cursor.isNull(originalPathIndex) ? null : cursor.getString(originalPathIndex);
                        String thumbnailPath = cursor.isNull(thumbnailPathIndex) ? null : cursor.getString(thumbnailPathIndex);
                        int width = cursor.getInt(widthIndex);
                        int height = cursor.getInt(heightIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                        // A NULL favoritedAt maps to null through noTimestamp, and any stored
                        // value is boxed into a Long.
                        Long favoritedAt = !cursor.isNull(favoritedAtIndex) ? Long.valueOf(cursor.getLong(favoritedAtIndex)) : noTimestamp;
                        entity = new ArtworkEntity(artworkId, name, originalPath, thumbnailPath, width, height, createdAt, updatedAt, isFavorite, favoritedAt);
                    }
                } finally {
                    cursor.close();
                    // Unlike the query in each flow, this one-shot query is released right after
                    // its single use, together with the cursor.
                    _statement.release();
                }
                return entity;
            }
        }, $completion);
    }
    
    @java.lang.Override()
    public java.lang.Object getArtworkCount(Continuation<? super java.lang.Integer> $completion) {
        // This takes no arguments, so nothing is bound, and the query is released after its one
        // read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM artworks", 0);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, signal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // COUNT(*) returns one non-null row, so this gives the row total, e.g. 0 for
                    // an empty table. The null result applies only if no row or a NULL value comes
                    // back.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
    
    @java.lang.Override()
    public Flow<java.util.List<com.syvefen.android.data.ArtworkEntity>> getFavoriteArtworks() {
        // Only rows with isFavorite = 1 are listed, most recent favoritedAt first. favoriteArtwork
        // and unfavoriteArtwork change both columns together, which keeps this filter and this
        // sort in step.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM artworks WHERE isFavorite = 1 ORDER BY favoritedAt DESC", 0);
        // This flow re-runs the query on every invalidation of the artworks table, including
        // favorite changes and timestamp touches.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"artworks"}, new Callable<List<ArtworkEntity>>() {
            @Override
            public List<ArtworkEntity> call() {
                Cursor cursor = DBUtil.query(__db, _statement, false, null);
                ArrayList<ArtworkEntity> list;
                try {
                    int idIndex = CursorUtil.getColumnIndex(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
                    int originalPathIndex = CursorUtil.getColumnIndex(cursor, "originalPath");
                    int thumbnailPathIndex = CursorUtil.getColumnIndex(cursor, "thumbnailPath");
                    int widthIndex = CursorUtil.getColumnIndex(cursor, "width");
                    int heightIndex = CursorUtil.getColumnIndex(cursor, "height");
                    int createdAtIndex = CursorUtil.getColumnIndex(cursor, "createdAt");
                    int updatedAtIndex = CursorUtil.getColumnIndex(cursor, "updatedAt");
                    int isFavoriteIndex = CursorUtil.getColumnIndex(cursor, "isFavorite");
                    int favoritedAtIndex = CursorUtil.getColumnIndex(cursor, "favoritedAt");
                    // The list is presized to the row count. With no favorites the flow emits an
                    // empty list.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Long favoritedAt = null;
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String originalPath = cursor.isNull(originalPathIndex) ? null : cursor.getString(originalPathIndex);
                        String thumbnailPath = cursor.isNull(thumbnailPathIndex) ? null : cursor.getString(thumbnailPathIndex);
                        int width = cursor.getInt(widthIndex);
                        int height = cursor.getInt(heightIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                        // For a favorite this column is normally set, but a NULL is still read
                        // safely as null.
                        if (!cursor.isNull(favoritedAtIndex)) {
                            favoritedAt = cursor.getLong(favoritedAtIndex);
                        }
                        list.add(new ArtworkEntity(id, name, originalPath, thumbnailPath, width, height, createdAt, updatedAt, isFavorite, favoritedAt));
                    }
                } finally {
                    // Each emission closes its cursor here, and the shared query is released only
                    // when the callable is finalized.
                    cursor.close();
                }
                return list;
            }

            // The query is shared by every emission of the flow, so it is released only here
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
