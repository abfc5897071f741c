/*
 * Loads frame list and show images as Bitmaps by trying, in order, an in-memory LRU cache sized in
 * bytes, bundled assets under asset_packs/, a downloaded PAD pack resolved through
 * PADResourceManager, and finally a drawable resource of the same name. Both public entry points
 * only append a _list or _show suffix and share loadFrameImage, which stores whichever source
 * succeeds under a single cache key. Each source swallows its own failures and returns null so the
 * next one is tried, and null from the whole chain means no source had the image. clearCache
 * empties the cache so later calls reload from the sources.
 */
package com.syvefen.android.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.util.LruCache
import app.media.BitmapDecoder
import java.io.File

/**
 * PAD 感知的画框图片加载器
 * 
 * 支持从 PAD 资源包或 Android assets/drawable 加载画框图片
 * 按优先级：本地assets > PAD资源包 > drawable
 */
class PadAwareFrameImageLoader(
    private val context: Context,
    private val padResourceManager: PADResourceManager
) {
    
    companion object {
        /**
         * Example: a 256 MB heap limit gives 8 MB, which is raised to the 10 MB floor; 512 MB
         * gives 16 MB; 2 GB gives 64 MB, which is capped at 40 MB.
         */
        private val maxMemory = Runtime.getRuntime().maxMemory()
        
        // 源图片缓存大小（10MB - 40MB）
        private val SOURCE_CACHE_SIZE = (maxMemory / 32)
            .toInt()
            .coerceIn(10 * 1024 * 1024, 40 * 1024 * 1024)
    }
    
    // 源图片缓存（按 Bitmap 字节数计算大小）
    private val sourceImageCache = object : LruCache<String, Bitmap>(SOURCE_CACHE_SIZE) {
        // Sizing entries in bytes makes the capacity above a byte budget; a bitmap larger than the
        // whole budget is evicted as soon as it is put.
        override fun sizeOf(key: String, bitmap: Bitmap): Int {
            return bitmap.byteCount
        }
    }
    
    /**
     * 加载画框列表图片
     * @param packName PAD 包名，为 null 时从本地或 drawable 加载
     * @param frameImageName baseName 如 "myframeimage"，内部会与 "_list" 组装为 baseFileName
     * @return 加载的Bitmap，如果加载失败返回 null
     */
    fun loadFrameListImage(packName: String?, frameImageName: String): Bitmap? {
        // Both extensions are passed in order, so a .png wins over a .jpg with the same base name
        // within each source.
        return loadFrameImage(packName, "${frameImageName}_list", listOf(".png", ".jpg"))
    }

    /**
     * 加载画框展示图片（大图展示）
     * @param packName PAD 包名，为 null 时从本地或 drawable 加载
     * @param frameImageName baseName 如 "myframeimage"，内部会与 "_show" 组装为 baseFileName
     * @return 加载的Bitmap，如果加载失败返回 null
     */
    fun loadFrameShowImage(packName: String?, frameImageName: String): Bitmap? {
        return loadFrameImage(packName, "${frameImageName}_show", listOf(".png", ".jpg"))
    }
    
    /**
     * 清除缓存
     */
    fun clearCache() {
        // This only drops the cache's references; bitmaps already handed to callers stay valid.
        sourceImageCache.evictAll()
    }
    
    // MARK: - Private Methods
    
    /**
     * 按顺序尝试加载：先缓存，再本地，本地无再 PAD，再 drawable
     * @param packName - PAD 包名（可为 null 跳过 PAD）
     * @param baseFileName - 基础文件名（已含 list/show 后缀）
     * @param extensions - 尝试的扩展名列表
     */
    private fun loadFrameImage(
        packName: String?,
        baseFileName: String,
        extensions: List<String>
    ): Bitmap? {
        // The key ignores which source supplied the bitmap: with a pack name, an image found in
        // local assets or drawables is still cached under packName/baseFileName, while a null pack
        // name uses the local/ prefix.
        val cacheKey = if (packName != null) {
            "$packName/$baseFileName"
        } else {
            "local/$baseFileName"
        }
        
        // 1. 检查缓存
        sourceImageCache.get(cacheKey)?.let { return it }
        
        // 2. 先本地
        val localBitmap = loadFromLocalAssets(baseFileName, extensions)
        // Local assets are tried before the pack even when packName is given, so a bundled copy
        // shadows the pack's file.
        if (localBitmap != null) {
            sourceImageCache.put(cacheKey, localBitmap)
            return localBitmap
        }
        // 3. 本地无再 PAD
        if (packName != null) {
            // This is skipped entirely for a null packName; a failed pack load is only logged and
            // then falls through to drawables.
            val padBitmap = loadFromPadAssetPack(packName, baseFileName, extensions)
            if (padBitmap != null) {
                Log.i("PAD", "[LOAD] image from PAD ok packName=$packName baseFileName=$baseFileName")
                sourceImageCache.put(cacheKey, padBitmap)
                return padBitmap
            }
            Log.w("PAD", "[LOAD] image from PAD fail packName=$packName baseFileName=$baseFileName (not downloaded or file missing)")
        }
        // 4. drawable
        val drawableBitmap = loadFromDrawable(baseFileName)
        if (drawableBitmap != null) {
            sourceImageCache.put(cacheKey, drawableBitmap)
            return drawableBitmap
        }
        // Nothing is cached on total failure, so the next call for the same key retries every
        // source.
        return null
    }
    
    /**
     * 从本地 assets 加载
     * @param baseFileName - 基础文件名
     * @param extensions - 尝试的扩展名列表
     */
    private fun loadFromLocalAssets(
        baseFileName: String,
        extensions: List<String>
    ): Bitmap? {
        // A null decode result or any exception moves on to the next extension; the exception
        // itself is discarded.
        for (ext in extensions) {
            // 组装 baseFileName 为实际的文件路径（带扩展名）
            val assetPath = "asset_packs/$baseFileName$ext"
            
            try {
                val bitmap = BitmapDecoder.decodeAsset(context, assetPath)
                if (bitmap != null) {
                    android.util.Log.d("PadAwareFrameImageLoader", "Loaded from local assets: $assetPath (${bitmap.width}x${bitmap.height})")
                    return bitmap
                }
                // 解码失败，尝试下一个扩展名
            } catch (e: Exception) {
                // 加载失败，尝试下一个扩展名
            }
        }
        return null
    }
    
    /**
     * 从 PAD 资源包加载
     * 通过 File API 访问资源包内的文件并解码
     * @param packName - PAD 包名
     * @param baseFileName - 基础文件名（已含 list/show 后缀）
     * @param extensions - 尝试的扩展名列表
     * @return 加载的 Bitmap，失败返回 null
     */
    private fun loadFromPadAssetPack(
        packName: String,
        baseFileName: String,
        extensions: List<String>
    ): Bitmap? {
        android.util.Log.d("PadAwareFrameImageLoader", "Attempting to load from PAD: packName=$packName, baseFileName=$baseFileName")
        
        // 检查包是否已下载
        val isDownloaded = padResourceManager.isDownloaded(packName)
        android.util.Log.d("PadAwareFrameImageLoader", "PAD pack '$packName' downloaded status: $isDownloaded")
        
        // A pack that is not downloaded returns null before any path lookup, leaving the caller to
        // try drawables.
        if (!isDownloaded) {
            android.util.Log.w("PadAwareFrameImageLoader", "PAD pack '$packName' is not downloaded, skipping")
            return null
        }
        
        // 遍历扩展名，逐个尝试加载
        for (ext in extensions) {
            val fileName = "$baseFileName$ext"
            android.util.Log.d("PadAwareFrameImageLoader", "Trying PAD path: $packName/$fileName")
            
            // A null path for one extension only skips that extension.
            val filePath = padResourceManager.getAssetPath(packName, fileName)
            if (filePath == null) {
                android.util.Log.w("PadAwareFrameImageLoader", "getAssetPath returned null for $packName/$fileName - pack may be install-time and not available via file system in dev environment")
                continue // 继续尝试下一个扩展名
            }
            
            android.util.Log.d("PadAwareFrameImageLoader", "Resolved absolute path: $filePath")
            
            // 检查文件是否存在
            val file = File(filePath)
            val exists = file.exists()
            val isFile = file.isFile
            android.util.Log.d("PadAwareFrameImageLoader", "File check: exists=$exists, isFile=$isFile, path=$filePath")
            
            // This branch only logs the parent directory or its file names for diagnosis; it never
            // changes the outcome.
            if (!exists) {
                // 检查父目录是否存在
                val parentDir = file.parentFile
                if (parentDir == null || !parentDir.exists() || !parentDir.isDirectory) {
                    android.util.Log.w("PadAwareFrameImageLoader", "Parent directory does not exist: ${parentDir?.absolutePath}")
                } else {
                    // 列出目录中的所有文件，帮助调试
                    val files = parentDir.listFiles()?.map { it.name } ?: emptyList()
                    android.util.Log.d("PadAwareFrameImageLoader", "Files in directory ${parentDir.absolutePath}: ${files.joinToString(", ")}")
                }
            }
            
            // Decoding is attempted only for an existing regular file; a directory at the path is
            // skipped.
            if (exists && isFile) {
                try {
                    val bitmap = BitmapDecoder.decodeFile(filePath)
                    if (bitmap != null) {
                        android.util.Log.d("PadAwareFrameImageLoader", "Successfully loaded from PAD: $packName/$fileName (${bitmap.width}x${bitmap.height})")
                        return bitmap
                    } else {
                        android.util.Log.w("PadAwareFrameImageLoader", "decodeFileSampled returned null for $filePath")
                    }
                } catch (e: Exception) {
                    android.util.Log.e("PadAwareFrameImageLoader", "Failed to decode PAD file: $filePath", e)
                }
            }
        }
        
        android.util.Log.w("PadAwareFrameImageLoader", "Failed to load from PAD: packName=$packName, baseFileName=$baseFileName")
        return null
    }
    
    /**
     * 从 drawable 加载（作为最后的备用方案）
     * @param fileName - 文件名（不含扩展名）
     */
    private fun loadFromDrawable(fileName: String): Bitmap? {
        // getIdentifier returns 0 when no drawable has this name, so the base name, e.g.
        // myframeimage_list, must also be a valid resource name.
        val resourceId = context.resources.getIdentifier(fileName, "drawable", context.packageName)
        if (resourceId != 0) {
            return try {
                // inScaled = false keeps the decoded bitmap at the resource's pixel size instead
                // of scaling it for screen density.
                val options = BitmapFactory.Options().apply {
                    inScaled = false
                }
                BitmapFactory.decodeResource(context.resources, resourceId, options).also {
                    if (it != null) {
                        android.util.Log.d("PadAwareFrameImageLoader", "Loaded from drawable: $fileName")
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("PadAwareFrameImageLoader", "Failed to decode drawable: $fileName", e)
                null
            }
        }
        return null
    }
}
