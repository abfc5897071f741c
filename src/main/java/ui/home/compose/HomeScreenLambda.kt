/*
 * Emits the composable content for several home screen items from one lambda class, where
 * caseIndex chooses the branch and the three captures are cast to whatever that branch needs. Case
 * 0 draws a loading, success or error slot for a content loader's state. Case 1 draws a lazy row
 * that scrolls to the selected option, case 2 an artwork card and case 3 a scene card. Any other
 * index draws a circular box holding a scene icon. Every branch takes its composer and flags from
 * the second and third arguments.
 */
package ui.home.compose

import actions.ArtworkClickAction
import android.view.View
import app.ui.callbacks.HashCombiner
import animation.VisibilityScope
import app.artwork2.ArtworkContentComposable
import app.artwork2.ArtworkUiState
import boxes.Arrangements
import app.style.BoxLayouts
import cards.ItemCards
import app.scene.ClickHandler
import collectionutils.CollectionUtilsKt
import com.syvefen.android.R
import com.syvefen.android.data.ArtworkEntity
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import com.google.android.gms.internal.play_billing.t0_2
import comparisons.Comparisons
import composables.ComposableLambda
import composables.ComposableLambdas
import coroutines.CoroutineScope
import app.frame.ui.ComposeUtils
import app.colorpanel.GradientEditor
import app.colorpanel.GradientPreferences
import app.colorpanel.ScrollToIndexCoroutine
import graphics.ColorPacker
import graphics.ColorValues
import homestate.ArtworkModelLambda
import app.home.actions.HomeUiState
import icons.AppIcons
import kotlin.jvm.internal.Lambda
import layout.Materializer
import lazylist.ListScrollController
import lazyrow.LazyRows
import material.IconComposables
import modifiers.Alignment
import modifiers.EmptyModifier
import nodes.ComposeNodeHolder
import pickers.TitleCallback
import resources.StringResolver
import runtime.Composer
import runtime.ComposerBlock
import runtime.ComposerEmptySlot
import runtime.ComposerKt
import runtime.MutableState
import shapes.Shape
import units.FloatCompare

/**
 * Three-argument composable lambda shared by several home screen items;
 * [caseIndex] selects which content is emitted.
 */
class HomeScreenLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(item: Any?, composerArg: Any?, flags: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val scope = item as StateContentScope
                val composer = composerArg as Composer
                var intValue = (flags as Number).toInt()
                // The low bits of flags hold the argument's change state; when they are unset the
                // composer is asked, and 4 (changed) or 2 (unchanged) is recorded.
                if ((intValue and 0xe) == 0) {
                    intValue = intValue or if (composer.changed(scope)) 4 else 2
                }
                // The masked flags equal 18 when the tracked arguments are reported unchanged;
                // while the composer is skipping, the previous output is then kept.
                if ((intValue and 0x5b) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val value = scope.loader.state.value as ContentState
                    // The default content is drawn only when no slot handled the state.
                    var drawDefault = true
                    when (value) {
                        is LoadingState -> {
                            // Each branch opens its own replaceable group key, so switching
                            // between states replaces the content instead of reusing the slots of
                            // another branch.
                            composer.startReplaceableGroup(-418307549)
                            // The loading slot may be null; then drawDefault stays true and the
                            // default content is drawn.
                            val loadingContent = firstCapture as ((Any?, Any?, Any?, Any?) -> Any?)?
                            if (loadingContent != null) {
                                // Slots receive the scope's change bits (flags and 14) plus 64.
                                loadingContent.invoke(scope, value, composer, (intValue and 14) or 64)
                                drawDefault = false
                            }
                            composer.endGroup(false)
                        }
                        is SuccessState -> {
                            composer.startReplaceableGroup(-418307455)
                            (secondCapture as ComposableLambda).invoke(scope, value, composer, (intValue and 14) or 64)
                            composer.endGroup(false)
                            drawDefault = false
                        }
                        is ErrorState -> {
                            composer.startReplaceableGroup(-418307363)
                            (thirdCapture as ComposableLambda).invoke(scope, value, composer, (intValue and 14) or 64)
                            composer.endGroup(false)
                            drawDefault = false
                        }
                        is EmptyState -> {
                            composer.startReplaceableGroup(-418307275)
                            composer.endGroup(false)
                        }
                        else -> {
                            composer.startReplaceableGroup(-418307215)
                            composer.endGroup(false)
                        }
                    }
                    if (drawDefault) {
                        t0_2.i(scope, null, null, null, null, null, 0f, composer, intValue and 14)
                    }
                }
            }
            1 -> {
                val scope = item as androidx.compose.foundation.layout.c_2
                val composer = composerArg as Composer
                val i = (flags as Number).toInt()
                // Same change-bit handling as case 0, written inline.
                val intValue2 = (if ((i and 14) == 0) i or (if (!composer.changed(scope)) 2 else 4) else i)
                if ((intValue2 and 91) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val listState = ListScrollController.rememberListState(composer)
                    val itemWidth = 34f
                    // Side padding is half of what scope.c() leaves after one 34-wide item: a
                    // value of 100 gives (100-34)/2 = 33, and any value below 34 is clamped to 0
                    // by atLeast.
                    val base = (scope.c() - itemWidth) / 2
                    val sidePadding = Comparisons.atLeast(FloatCompare(base), FloatCompare(0f)) as FloatCompare
                    composer.startReplaceableGroup(614989753)
                    val selected = firstCapture as String
                    val selectedChanged = composer.changed(selected)
                    var langKey = composer.rememberedValue()
                    val empty = ComposerEmptySlot.EMPTY
                    // The display key is recomputed only when the selected value changes or when
                    // nothing has been remembered yet.
                    if (selectedChanged || langKey === empty) {
                        langKey = GradientEditor.displayKey(selected)
                        composer.updateRememberedValue(langKey)
                    }
                    val langName = langKey as String
                    composer.endGroup(false)
                    composer.startReplaceableGroup(614989837)
                    val langChanged = composer.changed(langName)
                    var langIdx = composer.rememberedValue()
                    if (langChanged || langIdx === empty) {
                        // This is the index of the first option whose display key matches, or -1
                        // when none does, and it is remembered per display key.
                        val indexOf = GradientPreferences.OPTIONS.indexOfFirst {
                            GradientEditor.displayKey(it) == langName
                        }
                        langIdx = indexOf
                        composer.updateRememberedValue(langIdx)
                    }
                    val langIndex = (langIdx as Number).toInt()
                    composer.endGroup(false)
                    val intValue = langIndex
                    composer.startReplaceableGroup(614990074)
                    val scrollChanged = composer.changedInt(langIndex) or composer.changed(listState)
                    var coroutine = composer.rememberedValue()
                    // The scroll coroutine is rebuilt when the index or the list state changes,
                    // and the launched effect below is keyed on the same index.
                    if (scrollChanged || coroutine === empty) {
                        coroutine = ScrollToIndexCoroutine(langIndex, null, listState)
                        composer.updateRememberedValue(coroutine)
                    }
                    val launchedEffect = coroutine as (Any?, Any?) -> Any?
                    composer.endGroup(false)
                    // Scrolls the row to the selected entry whenever its index changes.
                    ComposerKt.launchedEffect(composer, launchedEffect, intValue)
                    val spacing = Arrangements.spacedBy(8f)
                    val padding = sidePadding.value
                    // The clamped padding is passed as the first and third values to a_2.b, with 0
                    // for the other two; TitleCallback receives the display key, the item width,
                    // the view and the callback.
                    LazyRows.lazyRow(
                        null,
                        listState,
                        androidx.compose.foundation.layout.a_2.b(padding, 0f, padding, 0f, 10),
                        spacing,
                        null,
                        null,
                        false,
                        TitleCallback(langName, itemWidth, secondCapture as View, (thirdCapture as (Any?) -> Any?), 1),
                        composer,
                        24576,
                        233,
                    )
                }
            }
            2 -> {
                val artwork = item as ArtworkEntity
                val composer = composerArg as Composer
                val i = (flags as Number).toInt()
                // Change bits are derived from the artwork argument in the same way as in case 0.
                val changed = (if ((i and 14) == 0) i or (if (composer.changed(artwork)) 4 else 2) else i)
                if ((changed and 91) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val artworkName = artwork.name
                    composer.startReplaceableGroup(2061414119)
                    // A null artwork name falls back to the channels_no_name string resource.
                    val title = artworkName ?: StringResolver.stringResource(R.string.channels_no_name, composer)
                    composer.endGroup(false)
                    val itemId = artwork.id
                    val cardSize = ItemCards.CARD_SIZE
                    // The card is marked selected when its id equals the selected artwork's id;
                    // with no selection, the id is compared with null.
                    val selectedArtwork = ((firstCapture as MutableState).value as ArtworkUiState).selectedArtwork
                    val model = secondCapture as ArtworkViewModel
                    // The click and action handlers both get the view model and the artwork; the
                    // card content is created through composableLambda with its own key.
                    ItemCards.artworkCard(
                        title,
                        itemId == selectedArtwork?.id,
                        artwork.isFavorite,
                        false,
                        ClickHandler(model, 9, artwork),
                        ArtworkClickAction(thirdCapture as CoroutineScope, model, artwork, 22),
                        false,
                        ComposableLambdas.composableLambda(composer, 234204265, ArtworkContentComposable(artwork, 1)),
                        composer,
                        12585984,
                        64,
                    )
                }
            }
            3 -> {
                val setting = item as SceneSetting
                val composer = composerArg as Composer
                (flags as Number).toInt()
                // No change check is made in this branch, so the scene card is emitted on every
                // call.
                val model = firstCapture as SceneViewModel
                val sceneTitle = model.sceneTitle(setting)
                val localId = setting.localId
                val cardSize = ItemCards.CARD_SIZE
                val uiState = (secondCapture as MutableState).value as HomeUiState
                // The current scene is that of the first framing style; when there are no styles,
                // currentSceneId is null and localId is compared with null.
                val style = CollectionUtilsKt.firstOrNull(uiState.framingStyles) as ZenmeNia?
                val currentSceneId = style?.scene?.localId
                // Both click handlers receive the setting: one together with the home view model,
                // the other with the scene view model.
                ItemCards.sceneCard(
                    setting,
                    sceneTitle,
                    localId == currentSceneId,
                    ClickHandler(thirdCapture as HomeViewModel, 11, setting),
                    ClickHandler(setting, 12, model),
                    composer,
                    8,
                )
            }
            else -> {
                val scope = item as VisibilityScope
                val composer = composerArg as Composer
                (flags as Number).toInt()
                val emptyModifier = EmptyModifier.INSTANCE
                // The modifier chain starts from the empty modifier at 40f and clips it to a
                // circle, then passes a packed colour to a_2.b and ArtworkModelLambda over the
                // three captures to a_2.e.
                val modifier = androidx.compose.foundation.a_2.e(
                    androidx.compose.foundation.a_2.b(
                        ComposeUtils.clip(androidx.compose.foundation.layout.d_2.j(emptyModifier, 40f), Shape.CIRCLE),
                        ColorPacker.pack(2569282596L),
                        ColorPacker.DEFAULT_SHAPE,
                    ),
                    false,
                    ArtworkModelLambda((firstCapture as () -> Any?), secondCapture, thirdCapture as MutableState, 0),
                    7,
                )
                val alignment = Alignment.CENTER
                composer.startReplaceableGroup(733328855)
                // No group opened from here on is ended before the icon; the single closing call
                // after the icon is endNodeGroups.
                val measurePolicy = BoxLayouts.rememberBoxMeasurePolicy(alignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap()
                val factory = ComposeNodeHolder.CONSTRUCTOR
                val content = Materializer.materializerOf(modifier)
                composer.startReusableNode()
                // A new layout node is created when the composer is inserting; otherwise the
                // existing node is reused.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposerKt.updateNode(composer, ComposeNodeHolder.SET_MEASURE_POLICY, measurePolicy)
                ComposerKt.updateNode(composer, ComposeNodeHolder.SET_COMPOSITION_LOCALS, localMap)
                val setKeyHash = ComposeNodeHolder.SET_COMPOSITE_KEY_HASH
                // The composite key hash is written when inserting, or when the remembered value
                // differs from the current key hash.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    HashCombiner.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                // The modifier's materializer runs before the icon content is emitted.
                content.invoke(ComposerBlock(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // The icon gets the all_show_scene string resource and ColorValues.ICON_TINT.
                IconComposables.icon(
                    AppIcons.sceneIcon(),
                    StringResolver.stringResource(R.string.all_show_scene, composer),
                    androidx.compose.foundation.layout.d_2.j(emptyModifier, 20f),
                    ColorValues.ICON_TINT,
                    composer,
                    3456,
                    0,
                )
                HashCombiner.endNodeGroups(composer, false, true, false, false)
            }
        }
        // Every branch returns Unit, so output reaches the screen only through the composer.
        return Unit
    }
}
