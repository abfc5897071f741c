/*
 * Holds every argument of OnboardingScreens.TitledContent so the call can be replayed later as a
 * Composer function, with the stored default mask passed through unchanged.
 */
package onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class OnboardingTextSectionLambda(
    val title: String,
    val subtitle: String,
    val color: Long,
    val modifier: Modifier,
    val enabled: Boolean,
    val selected: Boolean,
    val content: Function2<Composer, Int, Unit>?,
    val changedFlags: Int,
    val defaultFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * changedInput is ignored; the stored changedFlags get their lowest bit set before
     * updateChangedFlags, so 4, for example, becomes 5.
     */
    override fun invoke(composer: Composer, changedInput: Int) {
        OnboardingScreens.TitledContent(
            title = title,
            subtitle = subtitle,
            color = color,
            modifier = modifier,
            enabled = enabled,
            selected = selected,
            content = content,
            composer = composer,
            `$changed` = updateChangedFlags(changedFlags or 1),
            `$default` = defaultFlags
        )
    }
}
