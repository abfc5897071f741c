package app.util

import app.zenmenia.ZenmeNiaFuncUi
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel

/** The favourite key and analytics parameters of a style, for the gallery's favourite button. */
object FramingStyleUtils {
    fun favoriteKey(style: ZenmeNia?): String = style?.let { ZenmeNiaFuncViewModel.getStyleKey(it) } ?: ""

    fun eventParams(style: ZenmeNia?): Map<String, Any> = ZenmeNiaFuncUi.analyticsParams().apply {
        if (style != null) {
            put("framing_style_id", style.zenmeNiaId)
            put("is_diy", style.zenmeNiaCategories.contains(ZenmeNiaCategory.DIY))
        }
    }
}
