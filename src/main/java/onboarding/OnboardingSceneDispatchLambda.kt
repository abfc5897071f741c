/*
 * Packs the arguments of one of four composable calls into five generic slots plus kind, and
 * replays that call when invoked with a Composer. The constructor taking a title and a kind holds
 * a title, icon, flag, action and Modifier; the other constructor fixes kind 0 for the scene
 * preview page. invoke casts each slot back to the type its kind expects, so the slot contents
 * must match kind or a ClassCastException follows. The incoming changed value is ignored.
 */
package onboarding

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.syvefen.android.ui.onboarding.OnboardingViewModel
import kotlin.jvm.internal.Lambda

class OnboardingSceneDispatchLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val kind: Int
    val first: Any?
    val second: Any?
    val flag: Boolean
    val third: Any?
    val payload: Any?

    constructor(
        title: String,
        icon: g0.f_2?,
        selected: Boolean,
        action: Lambda<*>,
        modifier: Modifier,
        unused: Int,
        kind: Int
    ) : super(2) {
        // Giving kind 0 here would make invoke cast the title String to Bitmap and fail.
        this.kind = kind
        first = title
        second = icon
        flag = selected
        third = action
        payload = modifier
    }

    constructor(selected: Boolean, backgroundBitmap: Bitmap?, artworks: List<*>, photoMetas: List<*>, viewModel: OnboardingViewModel, unused: Int) : super(2) {
        kind = 0
        flag = selected
        first = backgroundBitmap
        second = artworks
        third = photoMetas
        payload = viewModel
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Kind 0 passes the fixed changed flags 37441; every other kind passes 1.
            0 -> OnboardingScreens.ScenePreviewPage(
                selected = flag,
                backgroundBitmap = first as Bitmap?,
                artworks = second as List<*>,
                photoMetas = third as List<*>,
                viewModel = payload as OnboardingViewModel,
                composer = composer,
                `$changed` = updateChangedFlags(37441)
            )

            1 -> ScenePreviewDispatch.invoke(
                title = first as String,
                icon = second as g0.f_2?,
                selected = flag,
                content = third as ActionLambda,
                modifier = payload as Modifier?,
                composer = composer,
                `$changed` = updateChangedFlags(1)
            )

            // Kind 2 hands the slots to J4.g.b, with the action cast to PaywallPurchaseAction.
            2 -> J4.g.b(
                first as String,
                second as g0.f_2?,
                flag,
                third as PaywallPurchaseAction,
                payload as Modifier?,
                composer,
                updateChangedFlags(1)
            )

            else -> SceneScreenHost.invoke(
                title = first as String,
                icon = second as g0.f_2?,
                selected = flag,
                content = third as TrackedCallbackAction,
                modifier = payload as Modifier?,
                composer = composer,
                `$changed` = updateChangedFlags(1)
            )
        }
    }
}
