package com.syvefen.android.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Methods ending in a Continuation are Kotlin suspend functions. The Flow methods return a stream
 * of lists rather than one result.
 */
public abstract interface ColorDao {
    
    public abstract java.lang.Object insertColor(com.syvefen.android.data.ColorEntity color,
    Continuation<? super Unit> p1);
    
    public abstract java.lang.Object insertColors(List<com.syvefen.android.data.ColorEntity> colors,
    Continuation<? super Unit> p1);
    
    /**
     * type and categoryId are plain ints, so every call passes a value for both.
     */
    public abstract Flow<List<com.syvefen.android.data.ColorEntity>> getColorsByTypeAndCategory(int type,
    int categoryId);
    
    public abstract java.lang.Object getColorById(java.lang.String id,
    Continuation<? super com.syvefen.android.data.ColorEntity> $completion);
    
    public abstract Flow<List<com.syvefen.android.data.ColorEntity>> getColorsByType(int type);
    
    public abstract Flow<List<com.syvefen.android.data.ColorEntity>> getFavoriteColorsByType(int type);
    
    public abstract java.lang.Object getColorCount(Continuation<? super java.lang.Integer> $completion);
    
    public abstract Flow<List<com.syvefen.android.data.ColorEntity>> getAllColors();
    
    public abstract java.lang.Object deleteColor(com.syvefen.android.data.ColorEntity color,
    Continuation<? super Unit> p1);
    
    public abstract java.lang.Object updateColor(com.syvefen.android.data.ColorEntity color,
    Continuation<? super Unit> p1);
    
    /**
     * favoritedAt is a boxed Long and can be null. The artwork favorite method takes a primitive
     * long instead.
     */
    public abstract java.lang.Object updateFavoriteStatus(java.lang.String id, boolean isFavorite,
    java.lang.Long favoritedAt, Continuation<? super Unit> p3);
}
