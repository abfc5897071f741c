// Stand-in for com.google.android.play.core.assetpacks.model.AssetPackStatus of
// com.google.android.play:asset-delivery (not served by Maven Central): the statuses PADResourceManager reads.
package com.google.android.play.core.assetpacks.model

object AssetPackStatus {
    const val PENDING = 1
    const val DOWNLOADING = 2
    const val TRANSFERRING = 3
    const val COMPLETED = 4
    const val FAILED = 5
    const val CANCELED = 6
    const val WAITING_FOR_WIFI = 7
    const val NOT_INSTALLED = 8
}
