package app.lambdas

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class PaywallMessageLambda(private val which: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Values 0 to 2 pick fixed text or an icon. Any other value renders PaywallScreen.
        when (which) {
            0 -> Text("Network Unavailable")
            1 -> Text("You can enable access in Settings \u2192 Wireless Data")
            2 -> Icon(
                imageVector = C5.d_2.H(),
                contentDescription = null,
                modifier = androidx.compose.foundation.layout.d_2.j(
                    Modifier, 22f
                ),
                tint = c0.q_2.b(
                    0.46f, c0.q_2.e
                )
            )

            else -> PaywallScreen()
        }
    }

    /**
     * Only values 0 to 2 have shared instances. Other values need a new instance.
     */
    companion object {
        val Title = PaywallMessageLambda(0)
        val SettingsHint = PaywallMessageLambda(1)
        val StatusIcon = PaywallMessageLambda(2)
    }
}
