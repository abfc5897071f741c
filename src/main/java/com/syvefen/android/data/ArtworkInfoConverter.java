/*
 * Turns an ArtworkInfo into a JSON string and back using one Gson instance, so the object can be
 * stored as text. A null input on either side returns null without calling Gson.
 */
package com.syvefen.android.data;

import com.google.gson.Gson;

public final class ArtworkInfoConverter {
    private final Gson gson = new Gson();
    public static final int $stable = 8;
    
    public ArtworkInfoConverter() {
        super();
    }
    
    public final java.lang.String fromArtworkInfo(com.syvefen.android.data.ArtworkInfo artworkInfo) {
        if (artworkInfo != null) {
            return gson.toJson(artworkInfo);
        }
        return null;
    }
    
    public final com.syvefen.android.data.ArtworkInfo toArtworkInfo(java.lang.String json) {
        if (json != null) {
            return (com.syvefen.android.data.ArtworkInfo) gson.fromJson(json, com.syvefen.android.data.ArtworkInfo.class);
        }
        return null;
    }
}
