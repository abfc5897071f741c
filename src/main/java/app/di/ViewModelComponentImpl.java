/*
 * Supplies the view-model map that HiltViewModelFactory reads. Each key is a fully qualified
 * view-model class name, and each value is the provider field holding that class's binding. The
 * ten provider fields start null, and getHiltViewModelMap reads them only when it is called. A
 * Guava ImmutableMap builder rejects null values, so the map can be built only after every field
 * is set.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Provider;

/**
 * View-model component. HiltViewModelFactory looks the requested class name up in this map, so each key
 * here must also be in ActivityComponentImpl.getViewModelKeys. The providers are set by
 * ViewModelComponentBuilderImpl.build.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase {
    /**
     * These are raw Provider fields, so nothing checks at compile time that they produce ViewModel
     * instances when they are put into the Provider<ViewModel> map.
     */
    public Provider appNavViewModelProvider;
    public Provider artworkViewModelProvider;
    public Provider colorViewModelProvider;
    public Provider displayViewModelProvider;
    public Provider frameViewModelProvider;
    public Provider zenmeNiaFuncViewModelProvider;
    public Provider homeViewModelProvider;
    public Provider homeHomeViewModelProvider;
    public Provider onboardingViewModelProvider;
    public Provider sceneViewModelProvider;

    @Override // dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Keys are matched as exact strings, so the two HomeViewModel entries under ui.home and
        // ui.home.home stay distinct. The expected size of 10 matches the ten puts, and a
        // duplicated key would make build() throw.
        return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(10).put("com.syvefen.android.ui.navigation.AppNavViewModel", this.appNavViewModelProvider).put("com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel", this.artworkViewModelProvider).put("com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel", this.colorViewModelProvider).put("com.syvefen.android.ui.home.display.DisplayViewModel", this.displayViewModelProvider).put("com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel", this.frameViewModelProvider).put("com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel", this.zenmeNiaFuncViewModelProvider).put("com.syvefen.android.ui.home.HomeViewModel", this.homeViewModelProvider).put("com.syvefen.android.ui.home.home.HomeViewModel", this.homeHomeViewModelProvider).put("com.syvefen.android.ui.onboarding.OnboardingViewModel", this.onboardingViewModelProvider).put("com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel", this.sceneViewModelProvider).build();
    }
}
