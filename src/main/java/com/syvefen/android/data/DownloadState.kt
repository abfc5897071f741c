/*
 * Models a download's lifecycle as a sealed set of states: idle, loading with a progress value,
 * success, or failure with an error code and an optional message.
 */
package com.syvefen.android.data

/** 下载状态 */
sealed class DownloadState {
    object Idle : DownloadState()
    data class Loading(val progress: Double) : DownloadState()
    object Success : DownloadState()
    data class Failed(val errorCode: Int, val errorMessage: String? = null) : DownloadState() {
        /**
         * A failure built from a message alone gets error code 0.
         */
        constructor(errorMessage: String) : this(0, errorMessage)
    }

    companion object {
        /** Progress of a running download, shown as [Loading]. */
        fun Downloading(progress: Double): DownloadState = Loading(progress)
    }
}
