// Stand-in for AssetPackManager and AssetPackManagerFactory of com.google.android.play:asset-delivery (not
// served by Maven Central). A pack named X is the APK asset folder X/ (with its subfolders); fetching it copies
// those files to filesDir/assetpacks/X/assets, reporting PENDING, DOWNLOADING (bytes) and COMPLETED to the
// listeners on the main thread. A name with no such asset folder fails with PACK_UNAVAILABLE.
package com.google.android.play.core.assetpacks

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.assetpacks.model.AssetPackErrorCode
import com.google.android.play.core.assetpacks.model.AssetPackStatus
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

object AssetPackManagerFactory {
    @JvmStatic
    fun getInstance(context: Context) = AssetPackManager(context)
}

class AssetPackManager(private val context: Context) {
    private val listeners = CopyOnWriteArrayList<AssetPackStateUpdateListener>()
    private val states = ConcurrentHashMap<String, AssetPackState>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun registerListener(listener: AssetPackStateUpdateListener) { listeners.add(listener) }

    fun unregisterListener(listener: AssetPackStateUpdateListener) { listeners.remove(listener) }

    fun getPackLocation(packName: String): AssetPackLocation? =
        File(packDir(packName), "assets").takeIf { it.isDirectory }?.let { AssetPackLocation(it.absolutePath) }

    /** States of the named packs that exist in the APK's assets; unknown names are left out. */
    fun getPackStates(packNames: List<String>): Task<AssetPackStates> =
        Tasks.forResult(AssetPackStates(packNames.filter { assetFiles(it).isNotEmpty() }.associateWith { currentState(it) }))

    fun fetch(packNames: List<String>): Task<AssetPackStates> {
        if (packNames.any { assetFiles(it).isEmpty() }) {
            return Tasks.forException(AssetPackException(AssetPackErrorCode.PACK_UNAVAILABLE))
        }
        packNames.forEach { pack ->
            if (getPackLocation(pack) == null) notify(state(pack, AssetPackStatus.PENDING, 0, totalBytes(pack)))
            executor.execute { download(pack) }
        }
        return getPackStates(packNames)
    }

    private fun download(pack: String) {
        val total = totalBytes(pack)
        val target = packDir(pack)
        if (getPackLocation(pack) == null) {
            val staging = File(target.parentFile, "$pack.tmp")
            try {
                staging.deleteRecursively()
                var done = 0L
                for (path in assetFiles(pack)) {
                    val out = File(staging, "assets/" + path.removePrefix("$pack/"))
                    out.parentFile?.mkdirs()
                    done += context.assets.open(path).use { input -> out.outputStream().use { input.copyTo(it) } }
                    notify(state(pack, AssetPackStatus.DOWNLOADING, done, total))
                }
                if (!staging.renameTo(target)) throw IOException("cannot move $staging to $target")
            } catch (e: IOException) {
                staging.deleteRecursively()
                notify(state(pack, AssetPackStatus.FAILED, 0, total, AssetPackErrorCode.INTERNAL_ERROR))
                return
            }
        }
        // Listeners get DOWNLOADING after each copied file and then COMPLETED at once; the Play
        // library also reports a TRANSFERRING status between downloading and completion, which
        // this stub never sends.
        notify(state(pack, AssetPackStatus.COMPLETED, total, total))
    }

    private fun currentState(pack: String): AssetPackState {
        val total = totalBytes(pack)
        return if (getPackLocation(pack) != null) state(pack, AssetPackStatus.COMPLETED, total, total)
        else states[pack] ?: state(pack, AssetPackStatus.NOT_INSTALLED, 0, total)
    }

    private fun notify(state: AssetPackState) {
        states[state.name()] = state
        mainHandler.post { listeners.forEach { it.onStateUpdate(state) } }
    }

    private fun state(pack: String, status: Int, bytes: Long, total: Long, error: Int = 0) =
        AssetPackState(pack, status, error, bytes, total)

    private fun packDir(pack: String) = File(context.filesDir, "assetpacks/$pack")

    private fun totalBytes(pack: String) =
        assetFiles(pack).sumOf { path -> context.assets.open(path).use { it.readBytes().size.toLong() } }

    /** Paths of all files under the asset folder [path] (an empty list when there is no such folder). */
    private fun assetFiles(path: String): List<String> = context.assets.list(path).orEmpty().flatMap { name ->
        val child = "$path/$name"
        if (context.assets.list(child).isNullOrEmpty()) listOf(child) else assetFiles(child)
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor { Thread(it, "asset-pack-stand-in").apply { isDaemon = true } }
    }
}
