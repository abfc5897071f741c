package widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.syvefen.android.R

/** What an empty favourites tab of a panel shows. */
@Composable
fun emptyFavoritesHint() {
    Text(stringResource(R.string.empty_favorites_hint), color = Color.White.copy(alpha = 0.6f))
}
