/*
 * Supplies the horizontal slide offsets and the 300 ms slide-plus-fade transitions used for
 * navigation. Even cases take the full width that Compose passes in and return it either unchanged
 * or negated. Each odd case builds a transition whose offset function is one of the even-case
 * instances in the companion object, so changing an even case changes the matching transition.
 */
package app.ui.screen

import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.ui.unit.IntOffset
import kotlin.jvm.internal.Lambda

/**
 * Slide offsets and the enter/exit transitions built from them; even cases are offsets, odd cases transitions.
 */
class TransitionSpecLambda(arity: Int, val caseIndex: Int) : Lambda<Any>(arity), Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (caseIndex) {
            0 -> {
                // Keeps the width positive: an entering slide starts one width to the right, and
                // an exiting slide ends there.
                return (value as Number).toInt()
            }
            1 -> {
                val spec300 = tween<IntOffset>(300)
                // Enters from +width to 0 using case 0, so in a 1080 px container the content
                // starts at x=1080. The cast to (Int) -> Int is unchecked and works because case 0
                // returns an Int.
                val inTransition = slideInHorizontally(
                    initialOffsetX = slideInFromStart as (Int) -> Int,
                    animationSpec = spec300
                )
                val fadeSpec = tween<Float>(300)
                val fadeIn = androidx.compose.animation.fadeIn(fadeSpec)
                // The fade uses its own 300 ms tween, so the slide and the fade finish together.
                return inTransition.plus(fadeIn)
            }
            2 -> {
                // Negates the width, so 1080 becomes -1080 and the content sits one width to the
                // left.
                return -((value as Number).toInt())
            }
            3 -> {
                val spec300 = tween<IntOffset>(300)
                // Exits toward -width using case 2 while fading out.
                val outTransition = slideOutHorizontally(
                    targetOffsetX = slideOutToStart as (Int) -> Int,
                    animationSpec = spec300
                )
                val fadeSpec = tween<Float>(300)
                val fadeOut = androidx.compose.animation.fadeOut(fadeSpec)
                return outTransition.plus(fadeOut)
            }
            4 -> {
                // Same negation as case 2, used as the starting offset for case 5.
                return -((value as Number).toInt())
            }
            5 -> {
                val spec300 = tween<IntOffset>(300)
                // Enters from -width using case 4, so the content comes in from the left while
                // fading in.
                val inTransition = slideInHorizontally(
                    initialOffsetX = slideOutToEnd as (Int) -> Int,
                    animationSpec = spec300
                )
                val fadeSpec = tween<Float>(300)
                val fadeIn = androidx.compose.animation.fadeIn(fadeSpec)
                return inTransition.plus(fadeIn)
            }
            6 -> {
                return (value as Number).toInt()
            }
            else -> {
                val spec300 = tween<IntOffset>(300)
                // Case 7 and any other index exit toward +width using case 6 while fading out.
                val outTransition = slideOutHorizontally(
                    targetOffsetX = slideOutToTop as (Int) -> Int,
                    animationSpec = spec300
                )
                val fadeSpec = tween<Float>(300)
                val fadeOut = androidx.compose.animation.fadeOut(fadeSpec)
                return outTransition.plus(fadeOut)
            }
        }
    }

    /**
     * Shared single instances, one per case, all created with arity 1. The case index decides the
     * behaviour, not the field name: slideOutToEnd is case 4, which negates the width, so case 5
     * enters from the left.
     */
    companion object {
        @JvmField
        val slideInFromStart: TransitionSpecLambda = TransitionSpecLambda(1, 0)
        @JvmField
        val slideInFromEnd: TransitionSpecLambda = TransitionSpecLambda(1, 1)
        @JvmField
        val slideOutToStart: TransitionSpecLambda = TransitionSpecLambda(1, 2)
        @JvmField
        val fadeInSpec: TransitionSpecLambda = TransitionSpecLambda(1, 3)
        @JvmField
        val slideOutToEnd: TransitionSpecLambda = TransitionSpecLambda(1, 4)
        @JvmField
        val fadeOutSpec: TransitionSpecLambda = TransitionSpecLambda(1, 5)
        @JvmField
        val slideOutToTop: TransitionSpecLambda = TransitionSpecLambda(1, 6)
        @JvmField
        val slideInFromTop: TransitionSpecLambda = TransitionSpecLambda(1, 7)
    }
}
