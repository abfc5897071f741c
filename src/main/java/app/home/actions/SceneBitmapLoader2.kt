package app.home.actions

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 场景背景图纸尺寸加载器
 * @property sceneName String?
 * @property viewModel HomeViewModel
 * @property context Context?
 * @property sizeState MutableState<Size?>
 */
class SceneBitmapLoader2(
    val sceneName: String?,
    private val viewModel: HomeViewModel,
    private val context: Context?,
    private val sizeState: MutableState<Size?>
) {
    /**
     * 在 IO 线程加载尺寸并写入 sizeState；sceneName 为空时写入 null
     */
    suspend fun load() {
        // Decoding runs on IO, and the state is written on the caller's context. Only whether
        // sceneName is null matters; the name is not passed on.
        sizeState.value = if (sceneName != null) withContext(Dispatchers.IO) {
            SceneImageSizeLoader(viewModel, context).load()
        } else null
    }
}
