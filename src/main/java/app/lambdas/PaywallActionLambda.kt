/*
 * Composable content chosen by variant: 0 shows CloseButton with yearly and the click callback,
 * and any other value passes both to K3.b_2.d.
 */
package app.lambdas

import androidx.compose.runtime.Composable

internal class PaywallActionLambda(
    private val yearly: Boolean,
    private val onBuyClick: () -> Unit,
    changed: Int,
    private val variant: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (variant) {
            // For variant 0, onBuyClick must be a PaywallReceiverLambda, or the cast throws
            // ClassCastException.
            0 -> CloseButton(yearly, onBuyClick as PaywallReceiverLambda)
            else -> K3.b_2.d(yearly, onBuyClick)
        }
    }
}
