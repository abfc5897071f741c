package com.syvefen.android.data

/** 下载状态 */
sealed class DownloadState {
    /**
     * Objects are stateless cases; data classes carry progress or error details.
     */
    object Idle : DownloadState()
    data class Loading(val progress: Double) : DownloadState()
    object Success : DownloadState()
    data class Failed(val errorCode: Int, val errorMessage: String? = null) : DownloadState()
}
