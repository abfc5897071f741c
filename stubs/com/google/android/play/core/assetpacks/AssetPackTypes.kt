// Stand-in for AssetPackState, AssetPackStates, AssetPackLocation and AssetPackException of
// com.google.android.play:asset-delivery (not served by Maven Central): only the members the app calls.
package com.google.android.play.core.assetpacks

class AssetPackState(
    private val name: String,
    private val status: Int,
    private val errorCode: Int,
    private val bytesDownloaded: Long,
    private val totalBytesToDownload: Long
) {
    fun name() = name
    fun status() = status
    fun errorCode() = errorCode
    fun bytesDownloaded() = bytesDownloaded
    fun totalBytesToDownload() = totalBytesToDownload
}

class AssetPackStates(private val packStates: Map<String, AssetPackState>) {
    fun packStates() = packStates
}

class AssetPackLocation(private val assetsPath: String) {
    fun assetsPath() = assetsPath
}

class AssetPackException(val errorCode: Int) : Exception("Asset Pack Download Error($errorCode)")
