/*
 * Wraps ContentSwitch with the given modifier as a composable lambda.
 */
package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

fun contentLambda(modifier: Modifier): @Composable () -> Unit = {
    ContentSwitch(modifier)
}
