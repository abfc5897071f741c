/*
 * Acts as a no-argument callback whose switchIndex chooses one edit to HomeViewModel state. Index
 * 0 and the fallback write mutable fields directly, and index 1 applies a stripped copy of the
 * current template. Indexes 2 and 3 follow one pattern: read uiState, copy the list, replace
 * framingStyles[0] and emit it, or do nothing when the list is empty. Index 3 also pushes shadow
 * values into the view model's shadowController so they match the artwork info written to the
 * style.
 */
package app.home.actions

import app.support.ComposeSupport
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.BGColor
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.GradientDirection
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlin.jvm.internal.Lambda

/**
 * No-argument callbacks that update the current framing style and view state of [HomeViewModel].
 */
internal class HomeStyleUpdateLambda(
    private val viewModel: HomeViewModel,
    private val switchIndex: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Any index above 3 only resets scaleMutable to 1f.
        when (switchIndex) {
            0 -> {
                // Loading is switched on in the same step that clears the selected scene.
                viewModel.isLoadingMutable.value = true
                viewModel.selectedSceneMutable.value = null
            }

            // This clears both frames and both mats. The loading update is
            // emitted only after the template has been applied.
            1 ->
                    viewModel.applyZenmeNiaTemplate(
                            viewModel.getCurrentZenmeNia().copy(
                                    outerFrame = null,
                                    innerFrame = null,
                                    outerMat = null,
                                    innerMat = null
                            )
                    ).also { viewModel.emit(LoadingStateUpdate.NONE) }

            // Turns the first style into a plain colour background and drops its scene. An
            // existing bgColor and artworkInfo are kept, and only missing ones get defaults.
            2 -> {
                if (viewModel.uiState.value.framingStyles.isNotEmpty()) {
                    val styles = viewModel.uiState.value.framingStyles.toMutableList()
                    val currentStyle = styles[0]
                    val bgColor = currentStyle.bgColor
                        ?: BGColor("FFFFFF", "FFFFFF", GradientDirection.TOP_TO_BOTTOM)
                    val artworkInfo = currentStyle.artworkInfo ?: ArtworkInfo.DEFAULT
                    styles[0] = currentStyle.copy(
                            backgroundStyle = BackgroundStyle.WITH_COLOR,
                            bgColor = bgColor,
                            scene = null,
                            artworkInfo = artworkInfo
                    )
                    viewModel.emit { state -> state.copy(framingStyles = styles) }
                }
            }

            3 -> {
                if (viewModel.uiState.value.framingStyles.isNotEmpty()) {
                    val styles = viewModel.uiState.value.framingStyles.toMutableList()
                    val emitSceneChanged = styles[0]
                    // Scene backgrounds restore from the scene setting. Any other background
                    // resets the style's own artwork info.
                    if (emitSceneChanged.backgroundStyle == BackgroundStyle.WITH_SCENE) {
                        // If getCurrentSceneSetting returns null, scene becomes null through
                        // unitType?.copy, yet ArtworkInfo.DEFAULT still supplies the shadow values
                        // below.
                        val unitType = viewModel.getCurrentSceneSetting()
                        // Restore the scene's original artwork and its shadow settings.
                        val isUserAction = unitType?.originArtworkInfo ?: ArtworkInfo.DEFAULT
                        styles[0] = emitSceneChanged.copy(
                                scene = unitType?.copy(artworkInfo = isUserAction)
                        )
                        val shadowOffset = isUserAction.shadowOffset
                        // Width and height are packed into one value by ComposeSupport.packFloats,
                        // because setShadowOffset takes the offset as a single packed argument.
                        viewModel.shadowController.setShadowOffset(
                                ComposeSupport.packFloats(
                                        shadowOffset.width,
                                        shadowOffset.height
                                )
                        )
                        viewModel.shadowController.setShadowFactor(isUserAction.shadowFactor)
                    } else {
                        styles[0] = emitSceneChanged.copy(artworkInfo = ArtworkInfo.DEFAULT)
                        // The controller reset goes with the DEFAULT artwork info written to the
                        // style just above.
                        viewModel.shadowController.resetShadow()
                    }
                    viewModel.emit { state -> state.copy(framingStyles = styles) }
                }
            }

            else -> viewModel.scaleMutable.value = 1f
        }
        return Unit
    }

}
