package app.lambdas

import app.purchase.PurchaseManager
import kotlin.jvm.internal.Lambda

/**
 * Composable content lambdas for the paywall, selected by [kind].
 * Kinds 0, 1, 3 and the default recompose a paywall part with forced change flags;
 * kind 2 shows the purchase button unless the composer can skip it.
 */
class ComposableAction(val cache: PurchaseManager, ignored: Int, val kind: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    /**
     * This constructor fixes kind at 2, the purchase-button branch, and passes 0 for the ignored
     * argument.
     */
    constructor(purchaseManager: PurchaseManager) : this(purchaseManager, 0, 2)

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as K.n_2
        when (kind) {
            0 -> {
                (p2 as Number).toInt()
                // p2 is cast only to check its type and its value is dropped; every recompose
                // branch passes K.p_2.U(9), not the caller's flags.
                PaywallScreen.PaywallContent(cache, composer, K.p_2.U(9))
            }
            1 -> {
                (p2 as Number).toInt()
                PaywallScreen.PaywallDialog(cache, composer, K.p_2.U(9))
            }
            // Only bits 0xb of the flags are tested. A masked value of exactly 2, together with
            // composer.D(), takes the Q() path; any other value draws the button.
            2 -> if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                composer.Q()
            } else {
                I.f0_2.l(
                    PurchaseActionLambda(cache, 2),
                    null, false, null, null, null, null,
                    EmptyContentHolder.content,
                    composer,
                    805306368,
                    510,
                )
            }
            // Kind 3 renders the same dialog as kind 1.
            3 -> {
                (p2 as Number).toInt()
                PaywallScreen.PaywallDialog(cache, composer, K.p_2.U(9))
            }
            else -> {
                (p2 as Number).toInt()
                PaywallScreen.ErrorMessage(cache, composer, K.p_2.U(9))
            }
        }
    }
}
