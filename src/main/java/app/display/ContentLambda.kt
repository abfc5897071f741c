/*
 * A composable-content function object that replays one of two screens. Each constructor records
 * which screen in kind and keeps only the navigation controller and back-stack entry. invoke then
 * calls DisplayScreen or HomeScreen with those two values and the composer.
 */
package app.display

import com.syvefen.android.ui.home.display.DisplayViewModel
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel

class ContentLambda : (K.n_2, Int) -> Unit {
    /**
     * Set once per constructor: 0 selects DisplayScreen, and any other value (1 here) selects
     * HomeScreen.
     */
    private val kind: Int
    private val navController: x1.v_2
    private val backStackEntry: x1.h_2
    /**
     * The constructor that takes a modifier and a ZenmeNiaFuncViewModel builds the HomeScreen
     * variant. Its view models, modifier and changed are accepted but not stored.
     */
    constructor(navController: x1.v_2, modifier: W.p_2, backStackEntry: x1.h_2, homeViewModel: HomeViewModel?, artworkViewModel: ArtworkViewModel?, sceneViewModel: SceneViewModel?, frameViewModel: FrameViewModel?, colorViewModel: ColorViewModel?, zenmeNiaViewModel: ZenmeNiaFuncViewModel?, changed: Int) {
        kind = 1
        this.navController = navController
        this.backStackEntry = backStackEntry
    }
    /**
     * The constructor that takes a DisplayViewModel builds the DisplayScreen variant.
     */
    constructor(navController: x1.v_2, displayViewModel: DisplayViewModel, backStackEntry: x1.h_2, homeViewModel: HomeViewModel?, artworkViewModel: ArtworkViewModel?, sceneViewModel: SceneViewModel?, frameViewModel: FrameViewModel?, colorViewModel: ColorViewModel?, changed: Int) {
        kind = 0
        this.navController = navController
        this.backStackEntry = backStackEntry
    }

    // Re-invokes the screen with the captured navigation arguments.
    override fun invoke(composer: K.n_2, changed: Int) {
        // The incoming changed value is not passed on; each branch passes its own fixed value
        // through K.p_2.U.
        when (kind) {
            0 -> DisplayScreen(navController, backStackEntry, composer, K.p_2.U(521))
            else -> HomeScreen(navController, backStackEntry, composer, K.p_2.U(805306889))
        }
    }
}
