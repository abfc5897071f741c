package com.syvefen.android.data;

import coroutine.SuspendCallback;

import stream.DataStream;

/**
 * DataStream queries take no continuation; every other method returns Object and takes a
 * SuspendCallback last.
 */
public interface SceneDao {
    DataStream getRecommendedScenes();

    DataStream getFavoriteScenes();

    DataStream getAllScenes();

    DataStream getScenesByCategory(int categoryId);

    Object getSceneById(String id, SuspendCallback continuation);

    Object insertScene(SceneEntity sceneEntity, SuspendCallback continuation);

    Object updateScene(SceneEntity sceneEntity, SuspendCallback continuation);

    /**
     * lastFavoritedAt here and recommendedAt below are boxed Long, so either may be null.
     */
    Object updateFavoriteStatus(String id, boolean isFavorite, Long lastFavoritedAt, SuspendCallback continuation);

    Object updateVIPStatus(String id, boolean isVIP, SuspendCallback continuation);

    Object updateSceneTimestamp(String id, long updatedAt, long lastUsedAt, SuspendCallback continuation);

    Object deleteScene(SceneEntity sceneEntity, SuspendCallback continuation);

    Object getSceneCountByCategory(int categoryId, SuspendCallback continuation);

    /**
     * Only this artwork update also writes updatedAt; updateOriginArtworkInfo takes no timestamp.
     */
    Object updateArtworkInfo(String id, ArtworkInfo artworkInfo, long updatedAt, SuspendCallback continuation);

    Object updateOriginArtworkInfo(String id, ArtworkInfo originArtworkInfo, SuspendCallback continuation);

    Object updateRecommendedStatus(String id, boolean isRecommended, Long recommendedAt, SuspendCallback continuation);

    Object backfillOriginArtworkInfoFromArtworkInfo(SuspendCallback continuation);
}
