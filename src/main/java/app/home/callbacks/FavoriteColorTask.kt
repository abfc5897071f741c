package app.home.callbacks

import com.syvefen.android.data.ColorModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel

/** Turns the favourite flag of a colour row over; favouriting stamps the time, unfavouriting clears it. */
class FavoriteColorTask(
    private val viewModel: ColorViewModel,
    private val color: ColorModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val nowFavorite = !color.isFavorite
        viewModel.colorDao.updateFavoriteStatus(color.id, nowFavorite, if (nowFavorite) System.currentTimeMillis() else null)
    }
}
