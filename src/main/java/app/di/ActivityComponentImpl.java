/*
 * Activity-scoped Hilt component that passes its parent singleton and retained components down to
 * fragment, view-model and view builders, and injects the activity. Fragment builders receive all
 * three components, while view-model builders receive the singleton and retained ones along with
 * the fixed set of view-model class keys. The PurchaseManager injected into the activity comes
 * from the singleton's memoized firstProvider, so every activity shares one instance.
 */
package app.di;

import app.purchase.PurchaseManager;

import com.google.common.collect.ImmutableSet;

import component.ComponentOwner;

import fragment.FragmentBuilder;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Set;

public final class ActivityComponentImpl extends ActivityComponentBase {
    /**
     * Always equals this; builders receive the component through this final field.
     */
    public final ActivityComponentImpl self = this;
    public final SingletonComponentImpl singletonImpl;
    public final ActivityRetainedComponentImpl retainedImpl;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonImpl = singletonComponentImpl;
        this.retainedImpl = activityRetainedComponentImpl;
    }

    @Override // dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // The builder's fields are assigned directly instead of through setters, so the builder is
        // handed all three ancestor components at once.
        FragmentBuilder builder = new FragmentBuilder();
        builder.singletonImpl = this.singletonImpl;
        builder.retainedImpl = this.retainedImpl;
        builder.activityImpl = this.self;
        return builder;
    }

    @Override // dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new view-model builder is created on each call and paired with the key set from
        // getViewModelKeys, so every call yields an independent factory over the same ten keys.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(this.singletonImpl, this.retainedImpl));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(this.singletonImpl, this.retainedImpl);
    }

    @Override // dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
    public Set<String> getViewModelKeys() {
        // ImmutableSet.of takes six leading elements plus a varargs array, giving ten fully
        // qualified view-model class names. The two HomeViewModel entries differ by package, so
        // both stay in the set. ViewModelComponentBuilderImpl.build wires ten providers, one per
        // name, in this same order.
        return ImmutableSet.of("com.syvefen.android.ui.navigation.AppNavViewModel", "com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel", "com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel", "com.syvefen.android.ui.home.display.DisplayViewModel", "com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel", "com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel", new String[]{"com.syvefen.android.ui.home.HomeViewModel", "com.syvefen.android.ui.home.home.HomeViewModel", "com.syvefen.android.ui.onboarding.OnboardingViewModel", "com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel"});
    }

    @Override // dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint
    public ViewComponentBuilder viewComponentBuilder() {
        // Each call returns a fresh view builder with no component state attached.
        return new view.ViewBuilder();
    }

    @Override // component.ComponentOwner
    public void injectMainActivity(ComponentOwner.Injected mainActivity) {
        // firstProvider is DoubleCheck-wrapped, so this cast yields the same PurchaseManager that
        // SingletonComponentImpl.purchaseManager() returns.
        mainActivity.setPurchaseManager((PurchaseManager) this.singletonImpl.firstProvider.get());
    }
}
