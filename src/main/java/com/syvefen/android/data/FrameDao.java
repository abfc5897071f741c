package com.syvefen.android.data;

import coroutine.SuspendCallback;

import java.util.List;

import app.home.actions.FrameType;

import stream.DataStream;

/**
 * DataStream queries take no continuation; every other method returns Object and takes a
 * SuspendCallback last.
 */
public interface FrameDao {
    DataStream getFramesByType(FrameType type);

    Object getFrameById(String id, SuspendCallback continuation);

    DataStream getFavoriteFramesByType(FrameType type);

    Object getFrameCountByType(FrameType type, SuspendCallback continuation);

    Object insertFrame(FrameEntity frameEntity, SuspendCallback continuation);

    Object insertFrames(List<FrameEntity> frames, SuspendCallback continuation);

    Object updateFrame(FrameEntity frameEntity, SuspendCallback continuation);

    /**
     * The boxed Long lets lastFavoritedAt be null, unlike the primitive timestamps in the other
     * updates.
     */
    Object updateFavoriteStatus(String id, boolean isFavorite, Long lastFavoritedAt, SuspendCallback continuation);

    Object updateFrameTimestamp(String id, long updatedAt, long lastUsedAt, SuspendCallback continuation);

    Object updateFavoriteTimestamp(String id, long updatedAt, long lastFavoritedAt, SuspendCallback continuation);
}
