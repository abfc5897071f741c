// Stand-in for com.google.android.play.core.assetpacks.model.AssetPackErrorCode of
// com.google.android.play:asset-delivery (not served by Maven Central): the codes PADResourceManager and the
// AssetPackManager stand-in use.
package com.google.android.play.core.assetpacks.model

object AssetPackErrorCode {
    const val PACK_UNAVAILABLE = -2
    const val INVALID_REQUEST = -3
    const val INTERNAL_ERROR = -100
}
