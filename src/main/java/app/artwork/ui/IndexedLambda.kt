package app.artwork.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.scene.ClickHandler

/**
 * Header item of a lazy list, picked by [kind]. Written from its one caller: kind 9 heads the scene
 * list (SceneListLazyContent) with a "create" tile that runs [action] after a haptic tick.
 */
fun IndexedLambda(kind: Int, action: () -> Any?): @Composable LazyItemScope.() -> Unit = {
    val view = LocalView.current
    Box(
        modifier = Modifier
            .size(68.dp, 90.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(Color.White.copy(alpha = 0.1f))
            .clickable { ClickHandler(view, 3, action).invoke() },
        contentAlignment = Alignment.Center
    ) {
        Icon(Icons.Default.Add, contentDescription = "Create your own scene", tint = Color.White)
    }
}
