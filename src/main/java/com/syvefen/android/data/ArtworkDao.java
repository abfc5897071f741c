package com.syvefen.android.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Methods with a trailing Continuation are Kotlin suspend functions seen from Java, so the Object
 * return is their result or a suspension marker.
 */
public abstract interface ArtworkDao {
    
    public abstract java.lang.Object insertArtwork(com.syvefen.android.data.ArtworkEntity artwork,
    Continuation<? super Unit> p1);
    
    public abstract Flow<List<com.syvefen.android.data.ArtworkEntity>> getAllArtworks();
    
    public abstract java.lang.Object getArtworkById(java.lang.String id,
    Continuation<? super com.syvefen.android.data.ArtworkEntity> p1);
    
    public abstract java.lang.Object getArtworkCount(Continuation<? super java.lang.Integer> p1);
    
    public abstract Flow<List<com.syvefen.android.data.ArtworkEntity>> getFavoriteArtworks();
    
    public abstract java.lang.Object updateArtwork(com.syvefen.android.data.ArtworkEntity artwork,
    Continuation<? super Unit> p1);
    
    public abstract java.lang.Object deleteArtwork(com.syvefen.android.data.ArtworkEntity artwork,
    Continuation<? super Unit> p1);
    
    /**
     * updatedAt is the sort key of getAllArtworks, so setting it moves that artwork within the
     * list.
     */
    public abstract java.lang.Object updateTimestamp(java.lang.String id, long updatedAt,
    Continuation<? super Unit> p2);
    
    /**
     * Sets favoritedAt and isFavorite in one statement so both columns change together.
     */
    public abstract java.lang.Object favoriteArtwork(java.lang.String id, long timestamp,
    Continuation<? super Unit> p2);
    
    public abstract java.lang.Object unfavoriteArtwork(java.lang.String id,
    Continuation<? super Unit> p1);
}
