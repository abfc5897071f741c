/*
 * Turns a category selection into a call on the matching view model. Each action class is itself a
 * function from category to Unit, so UI code can pass an instance wherever a selection callback is
 * expected.
 */
package framex.ui.categories

import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import app.frame.download.ValueMapper
import app.zenmenia.DownloadSuccessLambda
import app.zenmenia.LoadStylesCoroutine
import app.scene.CategoryValueMapper

/**
 * 处理分类选择，交给对应的 ViewModel。
 */
class CategorySelectAction(
    private val viewModel: FrameViewModel
) : (FrameCategory) -> Unit {
    override fun invoke(category: FrameCategory) {
        // The selected category goes to handleDownload together with ValueMapper.ignoreBoolean as
        // its second argument.
        viewModel.handleDownload(category, ValueMapper.ignoreBoolean)
    }
}

/**
 * 选择样式分类：先更新状态，再启动加载协程。
 */
class ZenmeNiaSelectAction(
    private val viewModel: ZenmeNiaFuncViewModel
) : (ZenmeNiaCategory) -> Unit {
    override fun invoke(category: ZenmeNiaCategory) {
        // The state update is requested before the coroutine is launched, matching the order in
        // the class comment.
        viewModel.updateState(DownloadSuccessLambda(category))
        // The view model is passed to the coroutine along with a null second argument.
        viewModel.launch(LoadStylesCoroutine(viewModel, null))
    }
}

/**
 * 处理场景分类选择。
 */
class SceneSelectAction(
    private val viewModel: SceneViewModel
) : (SceneCategory) -> Unit {
    override fun invoke(category: SceneCategory) {
        viewModel.handleDownload(category, CategoryValueMapper.defaultCallback)
    }
}
