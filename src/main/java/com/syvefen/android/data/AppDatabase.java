/*
 * Room database whose four abstract accessors hand out the DAOs for colors, frames, artworks and
 * scenes, all working against this one database.
 */
package com.syvefen.android.data;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public static final int $stable = 0;
    
    public AppDatabase() {
        super();
    }
    
    public abstract com.syvefen.android.data.ColorDao colorDao();
    
    public abstract com.syvefen.android.data.FrameDao frameDao();
    
    public abstract com.syvefen.android.data.ArtworkDao artworkDao();
    
    public abstract com.syvefen.android.data.SceneDao sceneDao();
}
