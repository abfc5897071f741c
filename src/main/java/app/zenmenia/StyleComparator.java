/*
 * Comparator over ZenmeNia elements that looks up each element's recommended time through the view
 * model and passes the second argument's time first to U4.b_2.t and the first argument's time
 * second. Both sortKind branches run identical code, so the value passed in does not change the
 * resulting order.
 */
package app.zenmenia;

import com.syvefen.android.data.ZenmeNia;
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel;

import java.util.Comparator;

/**
 * Orders ZenmeNia elements by the recommended time the view model gives for each.
 */
public final class StyleComparator implements Comparator {
    /**
     * Selects a branch in compare; 0 and any other value produce the same comparison.
     */
    public final int sortKind;
    public final ZenmeNiaFuncViewModel viewModel;

    public StyleComparator(ZenmeNiaFuncViewModel zenmeNiaFuncViewModel, int i) {
        this.sortKind = i;
        this.viewModel = zenmeNiaFuncViewModel;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // both kinds sort in descending order of the style's time key
        switch (this.sortKind) {
            case 0:
                // Both arguments must be ZenmeNia, or the casts throw ClassCastException during
                // sorting.
                ZenmeNia zenmeNia = (ZenmeNia) obj2;
                ZenmeNiaFuncViewModel zenmeNiaFuncViewModel = this.viewModel;
                // Both times are looked up again on every comparison, so a sort makes two
                // getRecommendedTime calls per compare.
                return U4.b_2.t(ZenmeNiaFuncViewModel.getRecommendedTime(zenmeNia, zenmeNiaFuncViewModel), ZenmeNiaFuncViewModel.getRecommendedTime((ZenmeNia) obj, zenmeNiaFuncViewModel));
            default:
                ZenmeNia zenmeNia2 = (ZenmeNia) obj2;
                ZenmeNiaFuncViewModel zenmeNiaFuncViewModel2 = this.viewModel;
                return U4.b_2.t(ZenmeNiaFuncViewModel.getRecommendedTime(zenmeNia2, zenmeNiaFuncViewModel2), ZenmeNiaFuncViewModel.getRecommendedTime((ZenmeNia) obj, zenmeNiaFuncViewModel2));
        }
    }
}
