/*
 * Draws the control panel's artwork function as one column: a tappable add row above the artwork
 * list, on the panel's background colour. The add row only calls onAdd. Picking an artwork is left
 * to PreviewComposables.artworkSection, which receives onSelect and the model.
 */
package composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.framex.preview.PreviewComposables
import com.syvefen.android.R
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import types.ListAction

/** The control panel's artwork function (FuncViewRouter ordinal 0). */
object ComposableHelpers {
    /**
     * An "add artwork" row over the artwork list (PreviewComposables.artworkSection, opened on its
     * All tab unless [tabIndex] says otherwise); [onSelect] runs after an artwork is picked.
     */
    @Composable
    fun artworkFunc(onAdd: () -> Any?, onSelect: ListAction, model: ArtworkViewModel, tabIndex: Int?, modifier: Modifier?) {
        // A null modifier falls back to the plain Modifier, so callers may pass none. Either way,
        // the column fills the space it is given.
        Column((modifier ?: Modifier).fillMaxSize().background(PreviewComposables.backgroundColor)) {
            // Because clickable comes before padding, the whole padded row takes taps, not just
            // the icon and label.
            Row(
                Modifier.fillMaxWidth().clickable { onAdd() }.padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has no content description. The label beside it names the action for
                // accessibility.
                Icon(Icons.Filled.Add, contentDescription = null, tint = Color.White, modifier = Modifier.size(20.dp))
                Text(stringResource(R.string.add_artwork), color = Color.White, modifier = Modifier.padding(start = 8.dp))
            }
            // Modifier.weight(1f) gives the list all the height the add row leaves. A null
            // tabIndex becomes 1 here.
            PreviewComposables.artworkSection(tabIndex ?: 1, model, onSelect, Modifier.weight(1f))
        }
    }
}
