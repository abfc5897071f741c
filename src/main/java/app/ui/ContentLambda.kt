/*
 * Composable function object that packs the arguments of eight different composable calls into one
 * int and four untyped slots. Invoke casts them back according to caseIndex. Each constructor
 * fills the slots for one case, except the last two, which take caseIndex from the caller. Cases 0
 * to 2 keep the caller's changed flags in intArg and pass intArg or 1 through updateChangedFlags.
 * Cases 3 to 7 keep an item index in intArg and use fixed flag values. A slot whose contents don't
 * match the cast its case expects throws at invoke time, not at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.zenmenia.ZenmeNiaFuncUi
import app.zenmenia.ZenmeNiaState
import app.home.actions.FrameType
import app.home.actions.HomeAnalyticsLambda
import app.home.actions.MatType
import app.lambdas.ComposeEventAction
import app.layout.LayoutInsets
import app.nodes.ContentProperties
import app.framex.preview.PreviewComposables
import app.scene.SceneContentKt
import app.viewmodel.FuncViewModel
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel

class ContentLambda : Function2<Composer, Int, Unit> {
    val caseIndex: Int
    /**
     * Either the caller's changed flags (cases 0 to 2) or an item index (cases 3 to 7), depending
     * on the constructor.
     */
    val intArg: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val trailing: Any?

    constructor(
        index: Int,
        homeViewModel: HomeViewModel,
        sceneViewModel: SceneViewModel,
        analytics: HomeAnalyticsLambda,
        modifier: Modifier,
        changed: Int
    ) {
        // Case 7 has no branch of its own and is served by the else branch of invoke.
        caseIndex = 7
        intArg = index
        first = homeViewModel
        second = sceneViewModel
        third = analytics
        trailing = modifier
    }

    constructor(
        state: PanelState,
        onDismiss: () -> Unit,
        insets: LayoutInsets,
        content: ComposableLambda,
        changed: Int
    ) {
        // State goes in second and onDismiss in first; case 2 reads them back in that crossed
        // order, so panel still receives state before onDismiss.
        caseIndex = 2
        second = state
        first = onDismiss
        third = insets
        trailing = content
        intArg = changed
    }

    constructor(
        category: ZenmeNiaCategory,
        state: DownloadState,
        index: Int,
        styleState: ZenmeNiaState,
        modifier: Modifier,
        changed: Int
    ) {
        caseIndex = 3
        first = category
        second = state
        intArg = index
        third = styleState
        trailing = modifier
    }

    constructor(
        category: SceneCategory,
        state: DownloadState,
        action: ComposeEventAction,
        index: Int,
        modifier: Modifier,
        changed: Int
    ) {
        caseIndex = 4
        first = category
        second = state
        third = action
        intArg = index
        trailing = modifier
    }

    constructor(
        type: Enum<*>,
        index: Int,
        homeViewModel: HomeViewModel,
        funcViewModel: FuncViewModel,
        modifier: Modifier,
        changed: Int,
        caseIndex: Int
    ) {
        // The caller must pass 5 for a FrameType with a FrameViewModel or 6 for a MatType with a
        // ColorViewModel, since those are the casts those cases make.
        this.caseIndex = caseIndex
        first = type
        intArg = index
        second = homeViewModel
        third = funcViewModel
        trailing = modifier
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        content: ComposableLambda,
        changed: Int,
        caseIndex: Int
    ) {
        // Used for cases 0 and 1: caseIndex 0 expects a click function, Modifier.Companion and
        // ContentProperties, caseIndex 1 expects ThemeColors, Shapes and Typography.
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.third = third
        trailing = content
        intArg = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                // Setting the low bit keeps intArg's other flags; for example intArg 6 becomes 7
                // before updateChangedFlags.
                val changedFlags = updateChangedFlags(intArg or 1)
                val content = trailing as ComposableLambda
                CacheTier.clickableContent(
                    first as () -> Unit,
                    second as Modifier.Companion,
                    third as ContentProperties,
                    content,
                    composer,
                    changedFlags
                )
            }
            1 -> {
                val changedFlags = updateChangedFlags(intArg or 1)
                val content = trailing as ComposableLambda
                // Receives a colour set, shapes and typography with the content, all from slots
                // filled by the generic constructor.
                FrameCard.theme(
                    first as ThemeColors,
                    second as Shapes,
                    third as Typography,
                    content,
                    composer,
                    changedFlags
                )
            }
            2 -> {
                val changedFlags = updateChangedFlags(intArg or 1)
                val content = trailing as ComposableLambda
                FrameCard.panel(
                    second as PanelState,
                    first as () -> Unit,
                    third as LayoutInsets,
                    content,
                    composer,
                    changedFlags
                )
            }
            3 -> {
                // Cases 3 and 4 share the fixed flag value 24577, and intArg is passed through as
                // the index argument, not as flags.
                val changedFlags = updateChangedFlags(24577)
                ZenmeNiaFuncUi.categoryItem(
                    first as ZenmeNiaCategory,
                    second as DownloadState,
                    intArg,
                    third as ZenmeNiaState,
                    trailing as Modifier,
                    composer,
                    changedFlags
                )
            }
            4 -> {
                val changedFlags = updateChangedFlags(24577)
                SceneContentKt.categoryItem(
                    first as SceneCategory,
                    second as DownloadState,
                    third as ComposeEventAction,
                    intArg,
                    trailing as Modifier,
                    composer,
                    changedFlags
                )
            }
            5 -> {
                // Cases 5 and 6 share the fixed value 29185 and read HomeViewModel from the second
                // slot.
                val changedFlags = updateChangedFlags(29185)
                PreviewComposables.framePanel(
                    first as FrameType,
                    intArg,
                    second as HomeViewModel,
                    third as FrameViewModel,
                    trailing as Modifier,
                    composer,
                    changedFlags
                )
            }
            6 -> {
                val changedFlags = updateChangedFlags(29185)
                PreviewComposables.matPanel(
                    first as MatType,
                    intArg,
                    second as HomeViewModel,
                    third as ColorViewModel,
                    trailing as Modifier,
                    composer,
                    changedFlags
                )
            }
            else -> {
                // Reached for caseIndex 7 and any other unmatched value; HomeViewModel sits in
                // first here, unlike cases 5 and 6.
                val changedFlags = updateChangedFlags(25153)
                PreviewComposables.scenePanel(
                    intArg,
                    first as HomeViewModel,
                    second as SceneViewModel,
                    third as HomeAnalyticsLambda,
                    trailing as Modifier,
                    composer,
                    changedFlags
                )
            }
        }
    }
}
