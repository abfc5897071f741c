/*
 * Builds a fresh view-model component on each request. Both the saved-state handle and the
 * view-model lifecycle must be set through the fluent setters before build(), which then attaches
 * ten view-model providers, keyed by index, to the singleton component. Unlike the singleton's
 * providers, these are not wrapped in DoubleCheck.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Preconditions;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;
    public final SingletonComponentImpl singletonImpl;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl retainedImpl) {
        this.singletonImpl = singletonComponentImpl;
    }

    @Override // dagger.hilt.android.internal.builders.ViewModelComponentBuilder
    public ViewModelComponent build() {
        // If either requirement is missing, build() throws IllegalStateException, so both setter
        // calls must come first.
        Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
        ViewModelComponentImpl impl = new ViewModelComponentImpl();
        // Indices 0 to 9 follow the order of the names in ActivityComponentImpl.getViewModelKeys,
        // for example 5 for ZenmeNiaFuncViewModel and 9 for SceneViewModel. The third argument
        // here is 1, against 0 for the singleton providers.
        impl.appNavViewModelProvider = new ProviderFactory(this.singletonImpl, 0, 1);
        impl.artworkViewModelProvider = new ProviderFactory(this.singletonImpl, 1, 1);
        impl.colorViewModelProvider = new ProviderFactory(this.singletonImpl, 2, 1);
        impl.displayViewModelProvider = new ProviderFactory(this.singletonImpl, 3, 1);
        impl.frameViewModelProvider = new ProviderFactory(this.singletonImpl, 4, 1);
        impl.zenmeNiaFuncViewModelProvider = new ProviderFactory(this.singletonImpl, 5, 1);
        impl.homeViewModelProvider = new ProviderFactory(this.singletonImpl, 6, 1);
        impl.homeHomeViewModelProvider = new ProviderFactory(this.singletonImpl, 7, 1);
        impl.onboardingViewModelProvider = new ProviderFactory(this.singletonImpl, 8, 1);
        impl.sceneViewModelProvider = new ProviderFactory(this.singletonImpl, 9, 1);
        return impl;
    }

    @Override // dagger.hilt.android.internal.builders.ViewModelComponentBuilder
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        // getClass() throws NullPointerException on a null handle, so a null never reaches the
        // check in build().
        savedStateHandle.getClass();
        this.savedStateHandle = savedStateHandle;
        return this;
    }

    @Override // dagger.hilt.android.internal.builders.ViewModelComponentBuilder
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        // Same null guard as savedStateHandle; a later call simply replaces the stored lifecycle.
        viewModelLifecycle.getClass();
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }
}
