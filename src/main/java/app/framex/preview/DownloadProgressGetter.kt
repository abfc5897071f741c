/*
 * Returns the progress of a Loading download state as a Float; any other DownloadState makes the
 * cast throw.
 */
package app.framex.preview

import com.syvefen.android.data.DownloadState

internal class DownloadProgressGetter(
    private val downloadState: DownloadState
) : () -> Float {

    override fun invoke(): Float {
        val raw = (downloadState as DownloadState.Loading).progress
        return raw.toFloat()
    }
}
