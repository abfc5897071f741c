package com.syvefen.android.ui.home.display.sidemenu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.lambdas.ComposeEventAction
import com.syvefen.android.R

/**
 * The display screen's side menu (written from its caller, DisplayScreen): a close button, then one row per
 * action in the order DisplayScreen passes them (restore purchases, get VIP, frame an artwork, rate the app,
 * feedback), scrolling when the screen is short. The frame-an-artwork and rate rows give haptic feedback, log
 * their menu event and close the menu (ComposeEventAction arms 4 and 5). keepScreenOn (whether the display is live) is passed by
 * the caller; the menu does not use it.
 */
@Composable
fun ScrollableScene(
    keepScreenOn: Boolean,
    onClose: () -> Unit,
    onRestore: () -> Unit,
    onGetVip: () -> Unit,
    onImport: () -> Unit,
    onRate: () -> Unit,
    onFeedback: () -> Unit
) {
    Column(
        Modifier.fillMaxSize().background(Color.White).statusBarsPadding().verticalScroll(rememberScrollState())
    ) {
        val view = LocalView.current
        IconButton(onClose, Modifier.padding(8.dp)) { Icon(Icons.Filled.Close, null) }
        val rows = listOf<Pair<Int, () -> Unit>>(
            R.string.display_menu_restore to onRestore,
            R.string.display_menu_vip to onGetVip,
            R.string.display_menu_import to { ComposeEventAction(view, onImport, onClose, 4)() },
            R.string.display_menu_rate to { ComposeEventAction(view, onRate, onClose, 5)() },
            R.string.display_menu_feedback to onFeedback
        )
        for ((label, action) in rows) {
            Text(
                stringResource(label),
                Modifier.fillMaxWidth().clickable(onClick = action).padding(24.dp, 16.dp),
                style = MaterialTheme.typography.titleMedium
            )
            HorizontalDivider(color = Color.Black.copy(alpha = 0.08f))
        }
    }
}
