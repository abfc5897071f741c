/*
 * Wraps Play Asset Delivery's AssetPackManager so that one asset pack can be downloaded as a Flow
 * of DownloadStatus values, and so that files inside an installed pack can be found. downloadPack
 * registers a state listener, asks Play for the pack's current state and starts a fetch. Any of
 * these three callbacks can emit a final status and close the flow. fetchPack collects that flow
 * until its first value that is not Downloading. When fetch fails with code -1 or INTERNAL_ERROR,
 * a simulated progress run ends the flow and sets a "downloaded_<pack>" flag in SharedPreferences,
 * and isDownloaded accepts that flag as well as a real pack location.
 */
package com.syvefen.android.data

import android.content.Context
import android.util.Log
import com.google.android.play.core.assetpacks.AssetPackException
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.google.android.play.core.assetpacks.AssetPackState
import com.google.android.play.core.assetpacks.model.AssetPackErrorCode
import com.google.android.play.core.assetpacks.model.AssetPackStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.io.File

/**
 * Manager for Play Asset Delivery (PAD) operations
 * Handles download, status checking, and file access for PAD asset packs
 */
class PADResourceManager(private val context: Context) {
    
    /**
     * One AssetPackManager serves every call on this instance, including the single listener that
     * downloadPack registers for each collection.
     */
    private val assetPackManager: AssetPackManager = AssetPackManagerFactory.getInstance(context)
    /**
     * Holds only the per-pack boolean flags "downloaded_<packName>", which the simulated download
     * writes and isDownloaded reads.
     */
    private val prefs = context.getSharedPreferences("pad_mock_prefs", Context.MODE_PRIVATE)
    
    companion object {
        private const val PAD_TAG = "PAD"
        // Shared instance, created lazily by getInstance with a check before and inside the lock.
        private var instance: PADResourceManager? = null
        
        fun getInstance(context: Context): PADResourceManager {
            return instance ?: synchronized(this) {
                // Only the application context is stored, so the shared instance does not keep the
                // caller's context, such as an Activity, alive.
                instance ?: PADResourceManager(context.applicationContext).also { instance = it }
            }
        }
    }
    
    /**
     * Download status reported by [downloadPack]
     */
    sealed class DownloadStatus {
        object Success : DownloadStatus()
        /**
         * errorCode is either a code reported by Play or one set in downloadPack: -1 for CANCELED
         * and -2 for WAITING_FOR_WIFI.
         */
        data class Failed(val errorCode: Int, val errorMessage: String? = null) : DownloadStatus()
        /**
         * progress is a fraction from 0.0 to 1.0, not a percentage.
         */
        data class Downloading(val progress: Double) : DownloadStatus()
    }
    
    /**
     * Get error description for an error code
     */
    private fun getErrorDescription(errorCode: Int): String {
        // Any code not listed maps to UNKNOWN_ERROR with the number included.
        return when (errorCode) {
            -12 -> "NETWORK_UNRESTRICTED"
            -11 -> "PLAY_STORE_NOT_FOUND"
            -10 -> "INSUFFICIENT_STORAGE"
            -100 -> "INTERNAL_ERROR"
            -7 -> "ACCESS_DENIED"
            -6 -> "NETWORK_ERROR"
            -5 -> "API_NOT_AVAILABLE"
            -4 -> "DOWNLOAD_NOT_FOUND"
            -3 -> "INVALID_REQUEST"
            -2 -> "PACK_UNAVAILABLE"
            -1 -> "APP_UNAVAILABLE"
            else -> "UNKNOWN_ERROR($errorCode)"
        }
    }
    
    /**
     * Download PAD pack with progress
     */
    fun downloadPack(packName: String): Flow<DownloadStatus> = callbackFlow<DownloadStatus> {
        // The body feeds three sources into one channel: the listener, getPackStates and fetch.
        // Whichever reports a final state first calls close(), and later trySend calls on the
        // closed channel fail without throwing.
        Log.i(PAD_TAG, "[START] downloadPack packName=$packName")
        val listener: (AssetPackState) -> Unit = { state ->
            if (state.name() == packName) {
                val total = state.totalBytesToDownload()
                val status = state.status()
                val downloaded = state.bytesDownloaded()
                // Example: 250 of 1000 bytes gives 0.25. If the total is 0, the result is 1.0 for
                // TRANSFERRING or COMPLETED and 0.0 otherwise.
                val fraction = if (total > 0) {
                    downloaded.toDouble() / total.toDouble()
                } else if (status == AssetPackStatus.TRANSFERRING || status == AssetPackStatus.COMPLETED) {
                    1.0
                } else {
                    0.0
                }

                Log.d(
                    "PADResourceManager",
                    "Listener - Pack: $packName, Status: ${getStatusName(status)}, Progress: $downloaded/$total ($fraction)"
                )

                when (status) {
                    AssetPackStatus.PENDING -> {
                        trySend(DownloadStatus.Downloading(0.0))
                    }
                    AssetPackStatus.TRANSFERRING -> {
                        // TRANSFERRING reports full progress whatever the byte counts are, because
                        // the download itself has finished.
                        trySend(DownloadStatus.Downloading(1.0))
                    }
                    AssetPackStatus.DOWNLOADING -> {
                        trySend(DownloadStatus.Downloading(fraction))
                    }
                    // Each final status sends one last value and closes the channel, which runs
                    // awaitClose and unregisters the listener.
                    AssetPackStatus.COMPLETED -> {
                        Log.i(PAD_TAG, "[SUCCESS] download completed packName=$packName")
                        trySend(DownloadStatus.Success)
                        close()
                    }
                    AssetPackStatus.FAILED -> {
                        val errorCode = state.errorCode()
                        val errorMsg = getErrorDescription(errorCode)
                        Log.e("PADResourceManager", "Download failed for $packName: $errorCode ($errorMsg)")
                        Log.e(PAD_TAG, "[ERROR] download failed packName=$packName errorCode=$errorCode msg=$errorMsg")
                        trySend(DownloadStatus.Failed(errorCode, errorMsg))
                        close()
                    }
                    AssetPackStatus.CANCELED -> {
                        Log.w(PAD_TAG, "[WARN] download canceled packName=$packName")
                        trySend(DownloadStatus.Failed(-1, "Canceled by user or system"))
                        close()
                    }
                    // Waiting for Wi-Fi is treated as final: the flow ends with Failed(-2) instead
                    // of waiting for the connection.
                    AssetPackStatus.WAITING_FOR_WIFI -> {
                        Log.w(PAD_TAG, "[WARN] download waiting for Wi-Fi packName=$packName")
                        trySend(DownloadStatus.Failed(-2, "Waiting for Wi-Fi connection"))
                        close()
                    }
                }
            }
        }

        // State updates arrive through the registered listener
        assetPackManager.registerListener(listener)
        
        // Query the current state of the pack
        assetPackManager.getPackStates(listOf(packName))
            .addOnSuccessListener { success ->
                val currentState = success.packStates()[packName]
                // A null state means Play has no entry for this pack yet, and the outcome is left
                // to the listener and the fetch callbacks.
                if (currentState != null) {
                    val total = currentState.totalBytesToDownload()
                    val downloaded = currentState.bytesDownloaded()
                    // Unlike the listener, an unknown total always gives 0.0 here. The COMPLETED
                    // and TRANSFERRING branches below do not read this value.
                    val progress = if (total > 0L) downloaded.toDouble() / total.toDouble() else 0.0
                    val status = currentState.status()
                    Log.d(
                        "PADResourceManager",
                        "InitialState - Pack: $packName, Status: ${getStatusName(status)}, Progress: $downloaded/$total"
                    )

                    Log.i(
                        PAD_TAG,
                        "[STATE] getPackStates ok packName=$packName status=${getStatusName(status)} progress=$downloaded/$total"
                    )

                    // Statuses not listed here, such as CANCELED, WAITING_FOR_WIFI or
                    // NOT_INSTALLED, emit nothing and leave the result to the listener or fetch.
                    when (status) {
                        AssetPackStatus.COMPLETED -> {
                            Log.i(PAD_TAG, "[SUCCESS] pack already completed (getPackStates) packName=$packName")
                            trySend(DownloadStatus.Success)
                            close()
                        }
                        AssetPackStatus.FAILED -> {
                            val errCode = currentState.errorCode()
                            Log.e(PAD_TAG, "[ERROR] getPackStates reported FAILED packName=$packName errorCode=$errCode")
                            trySend(DownloadStatus.Failed(errCode, getErrorDescription(errCode)))
                            close()
                        }
                        AssetPackStatus.TRANSFERRING -> {
                            trySend(DownloadStatus.Downloading(1.0))
                        }
                        AssetPackStatus.DOWNLOADING,
                        AssetPackStatus.PENDING -> {
                            trySend(DownloadStatus.Downloading(progress))
                        }
                    }
                } else {
                    Log.i(PAD_TAG, "[STATE] getPackStates ok packName=$packName (no state yet, will rely on fetch)")
                }
            }
            .addOnFailureListener { exception ->
                Log.e("PADResourceManager", "getPackStates failed", exception)
                // A failure that is not an AssetPackException is reported as INVALID_REQUEST.
                val errorCode = if (exception is AssetPackException) {
                    exception.errorCode
                } else {
                    AssetPackErrorCode.INVALID_REQUEST
                }
                Log.e(PAD_TAG, "[ERROR] getPackStates failed packName=$packName errorCode=$errorCode exception=${exception.message}")
                // Code -1 and INTERNAL_ERROR do not end the flow here, so the fetch failure handler
                // can still decide whether to start the mock download for the same pack.
                if (errorCode != -1 && errorCode != AssetPackErrorCode.INTERNAL_ERROR) {
                    trySend(DownloadStatus.Failed(errorCode, exception.message))
                    close()
                }
            }

        // Fetch pack to start download; progress arrives via the listener
        assetPackManager.fetch(listOf(packName))
            .addOnSuccessListener {
                // This success only means Play accepted the request. Completion or failure arrives
                // later through the listener.
                Log.i(PAD_TAG, "[FETCH] request accepted packName=$packName (wait for state callbacks)")
            }
            .addOnFailureListener { exception ->
                Log.e("PADResourceManager", "Fetch failed for $packName", exception)
                val errorCode = if (exception is AssetPackException) {
                    exception.errorCode
                } else {
                    AssetPackErrorCode.INVALID_REQUEST
                }
                Log.e(PAD_TAG, "[ERROR] fetch failed packName=$packName errorCode=$errorCode msg=${exception.message}")

                // If environment is unavailable, simulate for UI testing
                if (errorCode == -1 || errorCode == AssetPackErrorCode.INTERNAL_ERROR) {
                    Log.w("PADResourceManager", "Environment unavailable (code: $errorCode). Starting simulation for UI testing...")
                    Log.w(PAD_TAG, "[MOCK] using mock download (Play/env unavailable) packName=$packName code=$errorCode")
                    
                    // launch runs in the callbackFlow's producer scope, so cancelling the
                    // collector also stops this simulated progress loop.
                    launch {
                        var progress = 0.0
                        trySend(DownloadStatus.Downloading(progress))
                        
                        // progress rises by 0.05 every 100 ms, which is roughly twenty steps or
                        // about two seconds. The clamp keeps the reported value at 1.0 if
                        // floating-point addition overshoots.
                        while (progress < 1.0) {
                            delay(100)
                            progress += 0.05
                            trySend(DownloadStatus.Downloading(if (progress > 1.0) 1.0 else progress))
                        }
                        
                        // The flag is written before Success is sent, so a collector that checks
                        // isDownloaded right after Success sees true.
                        prefs.edit().putBoolean("downloaded_$packName", true).apply()
                        Log.i(PAD_TAG, "[MOCK] mock download SUCCESS packName=$packName")
                        trySend(DownloadStatus.Success)
                        close()
                    }
                } else {
                    // Every other fetch failure ends the flow with the text from
                    // getErrorDescription.
                    trySend(DownloadStatus.Failed(errorCode, getErrorDescription(errorCode)))
                    close()
                }
            }

        // awaitClose suspends the producer until close() is called or the collector cancels.
        // callbackFlow throws IllegalStateException if the block returns without it.
        awaitClose {
            // Unregister the listener when the flow closes
            assetPackManager.unregisterListener(listener)
        }
    }.onStart {
        // onStart runs before the callbackFlow body on each collection. For a pack already present
        // it emits Success first. fetchPack stops at that first value that is not Downloading, so
        // the body's fetch is cancelled before it can report anything.
        if (isDownloaded(packName)) {
            Log.i(PAD_TAG, "[CACHE] pack already downloaded, skip fetch packName=$packName")
            emit(DownloadStatus.Success)
        } else {
            Log.i(PAD_TAG, "[START] pack not present, will fetch packName=$packName")
            emit(DownloadStatus.Downloading(0.0))
        }
    }
    
    /**
     * Download a pack through [downloadPack] and wait for its outcome
     */
    suspend fun fetchPack(
        packName: String,
        onProgress: (Double) -> Unit = {},
        onSuccess: () -> Unit = {},
        onFailure: (Throwable) -> Unit = {}
    ): Result<Unit> {
        // Example: the values Downloading(0.0), Downloading(0.4), Success call onProgress with 0.0
        // and then 0.4, leave PackProgress at 1f, and make first return Success. first then
        // cancels the upstream, which closes the callbackFlow and unregisters the listener.
        val end = downloadPack(packName).onEach { if (it is DownloadStatus.Downloading) onProgress(it.progress) }
            .onEach { PackProgress.of(packName).value = if (it is DownloadStatus.Downloading) it.progress.toFloat() else if (it is DownloadStatus.Success) 1f else 0f }
            .first { it !is DownloadStatus.Downloading }
        // Failed becomes Result.failure holding an Exception whose message is errorMessage, which
        // may be null, and onFailure is called before returning. Every other final value counts as
        // success and calls onSuccess.
        return if (end is DownloadStatus.Failed) Result.failure<Unit>(Exception(end.errorMessage)).onFailure(onFailure)
        else Result.success(Unit).onSuccess { onSuccess() }
    }

    /**
     * Check if pack is downloaded (or marked as downloaded by the mock download)
     */
    fun isDownloaded(packName: String): Boolean {
        // A non-null location means Play reports the pack as present on the device; otherwise the
        // simulated-download flag decides. Either way, PackProgress for the pack is overwritten
        // with 1f or 0f, so calling this check also resets the shared progress value.
        val location = assetPackManager.getPackLocation(packName)
        return if (location != null) {
            Log.d("PADResourceManager", "Pack '$packName' location found: ${location.assetsPath()}")
            Log.i(PAD_TAG, "[CHECK] isDownloaded packName=$packName -> true (location=${location.assetsPath()})")
            PackProgress.of(packName).value = 1f
            true
        } else {
            Log.d("PADResourceManager", "Pack '$packName' location not found")
            val hasMock = prefs.getBoolean("downloaded_$packName", false)
            Log.d("PADResourceManager", "Pack '$packName' mock downloaded: $hasMock")
            Log.i(PAD_TAG, "[CHECK] isDownloaded packName=$packName -> $hasMock (location=null, mock=$hasMock)")
            PackProgress.of(packName).value = if (hasMock) 1f else 0f
            hasMock
        }
    }
    
    /**
     * Get asset path for a file in the downloaded pack
     */
    fun getAssetPath(packName: String, relativePath: String): String? {
        // Only real pack locations count here: a pack marked downloaded only by the simulated flag
        // returns null.
        val location = assetPackManager.getPackLocation(packName)
        
        if (location == null) {
            Log.w("PADResourceManager", "Pack location not found for '$packName'")
            Log.w(PAD_TAG, "[PATH] getAssetPath failed packName=$packName relativePath=$relativePath (location=null)")
            return null
        }
        
        val assetsPath = location.assetsPath()
        val file = File(assetsPath, relativePath)
        // Resolve path case-insensitively: assets may be stored with different case
        val absolutePath = resolveCaseInsensitivePath(file) ?: file.absolutePath
        Log.d("PADResourceManager", "Resolved path for '$packName/$relativePath': assetsPath=$assetsPath, absolutePath=$absolutePath")

        Log.i(PAD_TAG, "[PATH] getAssetPath ok packName=$packName path=$absolutePath")
        
        // Check if assets folder exists and list its content
        val assetsDir = File(assetsPath)
        // The directory listing is only logged and does not affect the returned path.
        if (assetsDir.exists() && assetsDir.isDirectory) {
            val filesInAssets = assetsDir.listFiles()?.map { it.name } ?: emptyList()
            Log.d("PADResourceManager", "Files in assets directory '$assetsPath': ${filesInAssets.joinToString(", ")}")
        }
        
        // Verify file exists
        val fileExists = File(absolutePath).exists()
        if (!fileExists) {
            Log.w("PADResourceManager", "[PATH] file does not exist after resolve packName=$packName requested=$relativePath resolved=$absolutePath")
            Log.w(PAD_TAG, "[PATH] file missing packName=$packName path=$absolutePath")
        }
        
        return absolutePath
    }

    /**
     * Resolve relative path to existing file with case-insensitive filename matching.
     */
    private fun resolveCaseInsensitivePath(file: File): String? {
        // Only the last name component is matched ignoring case, and parent directories must match
        // exactly. Example: for "Models/a.bin" with "models/a.bin" on disk, the parent "Models" is
        // not found, so the result is null.
        val dir = file.parentFile ?: return null
        if (!dir.exists() || !dir.isDirectory) return null
        val targetName = file.name
        // If several entries differ only in case, the first one returned by listFiles wins, and
        // that order is not specified.
        val matching = dir.listFiles()?.firstOrNull { it.name.equals(targetName, ignoreCase = true) }
        return matching?.absolutePath
    }
    
    /**
     * Check if a file exists in pack
     */
    fun fileExistsInPack(packName: String, relativePath: String): Boolean {
        val path = getAssetPath(packName, relativePath)
        if (path == null) return false
        val file = File(path)
        // isFile rejects a directory that happens to match the resolved name.
        return file.exists() && file.isFile
    }

    /**
     * List file names inside downloaded pack folder.
     */
    fun listPackFiles(packName: String): List<String> {
        // Returns only top-level entry names, directories included, without recursing into them.
        val location = assetPackManager.getPackLocation(packName) ?: return emptyList()
        val packRoot = File(location.assetsPath())
        if (!packRoot.exists() || !packRoot.isDirectory) return emptyList()
        return packRoot.listFiles()?.map { it.name } ?: emptyList()
    }
    
    /**
     * Used only in log messages. Codes not listed are shown as UNKNOWN with their number.
     */
    private fun getStatusName(status: Int): String {
        return when (status) {
            AssetPackStatus.PENDING -> "PENDING"
            AssetPackStatus.DOWNLOADING -> "DOWNLOADING"
            AssetPackStatus.TRANSFERRING -> "TRANSFERRING"
            AssetPackStatus.COMPLETED -> "COMPLETED"
            AssetPackStatus.FAILED -> "FAILED"
            AssetPackStatus.CANCELED -> "CANCELED"
            AssetPackStatus.WAITING_FOR_WIFI -> "WAITING_FOR_WIFI"
            AssetPackStatus.NOT_INSTALLED -> "NOT_INSTALLED"
            else -> "UNKNOWN($status)"
        }
    }
}
