package app.zenmenia

import O1.e_2
import O1.t_2
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import c0.q_2
import k0.c_2

@Suppress("UNUSED_PARAMETER")
@Composable
fun app.zenmenia.SubcomposeImagePlaceholder(state: e_2) {
    // Decorative icon, so it has no content description; its size is fixed at 24dp.
    Icon(
        c_2.A(),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = q_2.b(0.45f, q_2.b)
    )
}
