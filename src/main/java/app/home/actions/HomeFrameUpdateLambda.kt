/*
 * Acts as a two-argument callback whose behaviour is fixed by switchIndex when it is built, and
 * casts its two untyped arguments to the types that branch expects. Indexes 0 to 4 only forward
 * the cast values to HomeViewModel setters. Any other index recolours a mat by reading the view
 * model's uiState, copying the first framing style and emitting a new state through emit. The view
 * model is the only state it touches.
 */
package app.home.actions

import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.MatConfig
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlin.jvm.internal.Lambda

/**
 * Two-argument callbacks that forward frame and mat changes to [HomeViewModel].
 */
internal class HomeFrameUpdateLambda(
    private val viewModel: HomeViewModel,
    private val switchIndex: Int
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    /**
     * Each branch casts with as, so arguments of another type throw ClassCastException before the
     * view model is called; the result is always Unit.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any {
        when (switchIndex) {
            0 -> {
                // Cases 0 and 1 differ only in the MatType they pass: arg0 must be an IconVariant
                // and arg1 a Float.
                val unitName = arg0 as IconVariant
                val emitSceneChanged = arg1 as Float
                viewModel.setMatWidth(MatType.OUTER_MAT, emitSceneChanged, unitName)
            }

            1 -> {
                val unitName = arg0 as IconVariant
                val emitSceneChanged = arg1 as Float
                viewModel.setMatWidth(MatType.INNER_MAT, emitSceneChanged, unitName)
            }

            2 -> {
                val emitSceneChanged = arg0 as FrameConfig
                val isUserAction = arg1 as FrameType
                viewModel.setFrameConfig(emitSceneChanged, isUserAction)
            }

            3 -> {
                val emitSceneChanged = arg0 as Float
                val isUserAction = arg1 as FrameType
                viewModel.scaleFrame(emitSceneChanged, isUserAction)
            }

            4 -> {
                val emitSceneChanged = arg0 as ColorModel
                val isUserAction = arg1 as MatType
                viewModel.setMatColor(emitSceneChanged, isUserAction)
            }

            else -> {
                // Here arg0 is the colour string and arg1 selects which mat of the first style
                // gets it.
                val colorHex = arg0 as String
                val matType = arg1 as MatType
                // With an empty framingStyles list nothing is emitted; otherwise only index 0 is
                // replaced.
                if (viewModel.uiState.value.framingStyles.isNotEmpty()) {
                    // Working on a mutable copy leaves the current state's list untouched until
                    // the new list is emitted.
                    val styles = viewModel.uiState.value.framingStyles.toMutableList()
                    val style = styles[0]
                    // A mat without insets gets a default inset of 60 on every side.
                    when (matType) {
                        MatType.OUTER_MAT -> {
                            // copy(colorHex) fills the first positional parameter of the copy; a
                            // missing outerMat starts from MatConfig.DEFAULT instead.
                            val config = style.outerMat?.copy(colorHex)
                                ?: MatConfig.DEFAULT.copy(colorHex)
                            styles[0] = style.copy(
                                    outerMat = if (config.insets.isZero()) {
                                        config.copy(insets = FrameInsets(60.0f, 60.0f, 60.0f, 60.0f))
                                    } else {
                                        config
                                    }
                            )
                        }

                        MatType.INNER_MAT -> {
                            val config = style.innerMat?.copy(colorHex)
                                ?: MatConfig.DEFAULT.copy(colorHex)
                            styles[0] = style.copy(
                                    innerMat = if (config.insets.isZero()) {
                                        config.copy(insets = FrameInsets(60.0f, 60.0f, 60.0f, 60.0f))
                                    } else {
                                        config
                                    }
                            )
                        }

                        else -> Unit
                    }
                    // For any other MatType, styles is an unchanged copy but is still emitted.
                    viewModel.emit { state -> state.copy(framingStyles = styles) }
                }
            }
        }
        return Unit
    }
}
