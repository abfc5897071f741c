package support

import com.syvefen.android.ServerAddress

/**
 * Object-storage upload settings: the bucket and region the signature names, the key prefix of
 * exported images, and the address the object is PUT to (the same server setting as the API).
 */
data class CosConfig(
    val bucket: String = "framex-APPID",
    val region: String = "ap-shanghai",
    val prefix: String = "UserFramingStyles/",
    val endpoint: String = ServerAddress.baseUrl
)

typealias COSUploadManager = app.support.CosUploadManager
