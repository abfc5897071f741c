package app.lambdas

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class PaywallMessageLambda(private val which: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Values 0 to 2 pick fixed text or an icon: the network alert's title, hint and icon. (Any other value
        // rendered a no-argument PaywallScreen composable that is defined nowhere; that arm is dropped.)
        when (which) {
            0 -> Text("Network Unavailable")
            1 -> Text("You can enable access in Settings \u2192 Wireless Data")
            2 -> Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = null,
                modifier = Modifier.size(
                    22.dp
                ),
                tint = Color.White.copy(
                    alpha = 0.46f
                )
            )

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
