/*
 * Draws download-status icons in three sizes, choosing the image and tint from a DownloadState.
 * The 20dp variant shows a check icon on Success, and the 24dp and 28dp variants always show the
 * download icon. Every variant tints Failed with a red colour and uses the same string resource
 * for its contentDescription.
 */
package framex.ui.categories

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvefen.android.data.DownloadState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Download
import theme.SuccessColor
import androidx.compose.ui.graphics.Color.Companion.White as valueColor
import androidx.compose.ui.graphics.Color.Companion.Red as failedColor

/**
 * 下载状态图标（20dp）：已下载时显示完成图标，否则显示下载图标，颜色随状态变化。
 */
@Composable
fun DownloadStateText(state: DownloadState) {
    // Only Success counts as downloaded, so Failed and every other state keep the download icon.
    val downloaded = state is DownloadState.Success
    Icon(
        imageVector = if (downloaded) Icons.Filled.CheckCircle else Icons.Filled.Download,
        contentDescription = stringResource(2131690400),
        modifier = Modifier.size(20.dp),
        tint = when {
            downloaded -> SuccessColor
            // This branch is reached only when the state is not Success, so it covers Failed
            // alone. Any remaining state falls through to white.
            state is DownloadState.Failed -> Color(0xFFFF6B6B)
            else -> valueColor
        }
    )
}

/**
 * 下载图标（24dp），失败时着色为失败色。
 */
@Composable
fun DownloadStateIcon(state: DownloadState) {
    Icon(
        imageVector = Icons.Filled.Download,
        contentDescription = stringResource(2131690400),
        modifier = Modifier.size(24.dp),
        tint = if (state is DownloadState.Failed) failedColor else valueColor
    )
}

/**
 * 下载图标（28dp），失败时着色为红色。
 */
@Composable
fun LargeDownloadStateIcon(state: DownloadState) {
    Icon(
        imageVector = Icons.Filled.Download,
        contentDescription = stringResource(2131690400),
        modifier = Modifier.size(28.dp),
        tint = if (state is DownloadState.Failed) Color(0xFFFF6B6B) else valueColor
    )
}
