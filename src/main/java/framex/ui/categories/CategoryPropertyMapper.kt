/*
 * Holds ready-made lambdas that read a category's title resource id, whether its odrTag is
 * non-blank, and its raw value, with one set for each of FrameCategory, ZenmeNiaCategory and
 * SceneCategory.
 */
package framex.ui.categories

import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.data.SceneCategory

/**
 * 提供分类标题和 odrTag 的快捷访问。
 */
object CategoryPropertyMapper {
    val frameTitleResId: (FrameCategory) -> Int = { it.titleResId }
    /**
     * A tag made only of whitespace counts as absent, because isNotBlank returns false for it.
     */
    val frameOdrTagCheck: (FrameCategory) -> Boolean = { it.odrTag.isNotBlank() }
    val frameRawValue: (FrameCategory) -> String = { it.rawValue }

    val zenmeNiaTitleResId: (ZenmeNiaCategory) -> Int = { it.titleResId }
    val zenmeNiaOdrTagCheck: (ZenmeNiaCategory) -> Boolean = { it.odrTag.isNotBlank() }
    val zenmeNiaRawValue: (ZenmeNiaCategory) -> String = { it.rawValue }

    val sceneTitleResId: (SceneCategory) -> Int = { it.titleResId }
    val sceneOdrTagCheck: (SceneCategory) -> Boolean = { it.odrTag.isNotBlank() }
    val sceneRawValue: (SceneCategory) -> String = { it.rawValue }
}
