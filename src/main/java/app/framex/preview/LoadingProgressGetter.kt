/*
 * Converts the progress of a Loading state to Float; a state that is not Loading makes the cast
 * throw.
 */
package app.framex.preview

import com.syvefen.android.data.DownloadState

internal class LoadingProgressGetter(
    private val downloadState: DownloadState
) : () -> Float {

    override fun invoke(): Float = (downloadState as DownloadState.Loading).progress.toFloat()
}
