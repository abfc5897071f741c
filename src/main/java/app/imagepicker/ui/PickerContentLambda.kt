/*
 * Draws one piece of the image picker, chosen by variant, as a three-argument function object
 * whose five captured fields mean something different in each branch. Variant 1 adds two menu
 * entries from MenuContents. Variant 2 adds one color grid cell for a ColorModel. Every other
 * variant adds one frame grid cell for a FrameConfig, reusing a stored image uri between passes.
 * p2 is always cast to the composer, and p1 is the grid item. The fields must hold the types each
 * branch casts them to, or invoke throws ClassCastException.
 */
package app.imagepicker.ui

import I.B2_2
import I.D2_2
import I.E2_2
import I.N_2

import K.A0_2
import K.Y_2
import K.c0_2

import N0.ActionLambda

import android.content.Context
import android.view.View

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2

import c0.q_2

import callbacks.CallbackLambda

import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.ResourceManager
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.home.HomeViewModel

import frames.FrameLambda

import items.GridItems

import kotlin.jvm.internal.Lambda

import menu.FirstItemAction
import menu.MenuContents
import menu.SecondItemAction

import p0.X_2

import preview.PreviewLambda

import selection.ColorSelection
import selection.FrameSelection

import app.style.t_2

import app.resizepanel.ResizePanelUtils

/**
 * Field roles by branch: variant 1 uses View, scope, state, FirstItemAction, SecondItemAction.
 * Variant 2 uses selected id, ColorSelection, HomeViewModel, ColorViewModel, c0_2 state. The frame
 * branch uses selected id, Context (in second), HomeViewModel, FrameSelection, FrameViewModel.
 */
class PickerContentLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val variant: Int
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (variant) {
            // variant 0 (the image source sheet): ImageSourceSheet.kt
            1 -> {
                val composer = p2 as K.n_2
                val changed = (p3 as Number).toInt()
                // 0x51 keeps bits 1, 16 and 64, so the test passes only when bit 16 is set and
                // bits 1 and 64 are clear. For example, changed = 18 gives 18 and 81 = 16 and can
                // skip, while changed = 17 gives 17 and always draws. Skipping also needs
                // composer.D() to be true, and then only composer.Q() runs.
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.Q()
                } else {
                    val firstLabel = MenuContents.firstLabel
                    val scope = second as h5.e_2
                    val state = third as Y_2
                    val firstAction = fourth as FirstItemAction
                    val view = first as View
                    // Both entries share the same view, scope and state. Only the action and the
                    // CallbackLambda tag differ: 2 for the first entry and 3 for the second.
                    I.f0_2.d(
                        firstLabel, CallbackLambda(view, scope, state, firstAction, 2), null, MenuContents.firstIcon,
                        false, null, null, null, composer, 3078
                    )
                    val secondLabel = MenuContents.secondLabel
                    val secondAction = fifth as SecondItemAction
                    I.f0_2.d(
                        secondLabel, CallbackLambda(view, scope, state, secondAction, 3), null, MenuContents.secondIcon,
                        false, null, null, null, composer, 3078
                    )
                }
            }
            2 -> {
                val model = p1 as ColorModel
                val composer = p2 as K.n_2
                val displayName = model.displayName
                // A cell is marked selected only when its id equals the id held in first. A null
                // first therefore selects nothing unless the id is also null.
                val selected = model.id == (first as String?)
                val favorite = model.isFavorite
                val vip = model.isVIP
                val homeViewModel = third as HomeViewModel
                val colorSelection = second as ColorSelection
                val onClick = ActionLambda(colorSelection, homeViewModel, model, 23)
                val colorViewModel = fourth as ColorViewModel
                val state = fifth as c0_2
                GridItems.gridItem(
                    displayName, selected, favorite, vip, onClick,
                    CallbackLambda(model, colorViewModel, colorSelection, state, 7), false,
                    S.g.b(composer, 238893408, PreviewLambda(21, model)), composer, 12582912, 64
                )
            }
            else -> {
                // Any variant other than 1 and 2 reaches this branch, which expects p1 to be a
                // FrameConfig.
                val config = p1 as FrameConfig
                val composer = p2 as K.n_2
                val frameImageName = config.frameImageName
                val frameCategories: List<FrameCategory> = config.frameCategories
                composer.V(-800862448)
                // The image uri is remembered until the image name or the categories change
                val changed = composer.f(frameImageName) or composer.f(frameCategories)
                var cached = composer.L()
                // A stored value equal to K.j_2.a also forces the lookup, so the first pass always
                // computes the uri. composer.h0 then stores it for reuse on later passes.
                if (changed || cached === K.j_2.a) {
                    val manager = ResourceManager
                    val categoryValues = config.frameCategories.map { it.rawValue }
                    // The Context is taken from second. The categories are passed as their raw
                    // values.
                    cached = manager.getImageUri(first.let { second as Context }, config.frameImageName, categoryValues, false, true)
                    composer.h0(cached)
                }
                val imageUri = cached as String?
                composer.r(false)
                val displayName = config.displayName
                val selected = config.localId == (first as String?)
                // isFavorite is compared with true, so a null value draws the cell as not
                // favorite.
                val favorite = config.isFavorite == true
                val vip = config.isVIP
                val homeViewModel = third as HomeViewModel
                val frameSelection = fourth as FrameSelection
                // The click action and the second callback both capture this config and
                // frameSelection. They differ in the view model and tag: HomeViewModel with 25,
                // FrameViewModel with 26.
                val onClick = ActionLambda(homeViewModel, config, frameSelection, 25)
                val frameViewModel = fifth as FrameViewModel
                GridItems.gridItem(
                    displayName, selected, favorite, vip, onClick,
                    ActionLambda(frameViewModel, config, frameSelection, 26), true,
                    S.g.b(composer, -2128785593, FrameLambda(imageUri, 28, config)), composer, 14155776, 0
                )
            }
        }
    }
}
