package app.frame.download

import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.FrameConfig

/** The frames panel's state (FrameViewModel): both frame lists, their category tabs, and pack download states. */
data class FrameUiState(
    val outerFrames: List<FrameConfig>,
    val innerFrames: List<FrameConfig>,
    val outerCategories: List<FrameCategory>,
    val innerCategories: List<FrameCategory>,
    val downloadStates: Map<FrameCategory, DownloadState>
)
