/*
 * An empty composable that emits nothing and takes no space.
 */
package onboarding

import androidx.compose.runtime.Composable

@Composable
fun OnboardingPlaceholder() {
}
