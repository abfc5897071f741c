package app.scene

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Texts and icons of the scene menu's two items (SceneMenuContent): delete (DIY scenes) and share. */
object SceneMenuItems {
    val firstItemText: @Composable () -> Unit = { Text("Delete") }
    val firstItemIcon: @Composable () -> Unit = { Icon(Icons.Filled.Delete, contentDescription = null) }
    val secondItemText: @Composable () -> Unit = { Text("Share") }
    val secondItemIcon: @Composable () -> Unit = { Icon(Icons.Filled.Share, contentDescription = null) }
}
