// Stand-in for com.google.android.play.core.assetpacks.AssetPackStateUpdateListener of
// com.google.android.play:asset-delivery (not served by Maven Central).
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.listener.StateUpdatedListener;

public interface AssetPackStateUpdateListener extends StateUpdatedListener<AssetPackState> {
}
