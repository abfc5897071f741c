/*
 * Fragment component that relies on its activity component for view-model factories, so fragments
 * see the same view-model keys as their activity. It also creates view builders on demand.
 */
package app.di;

import view.ViewBuilder;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponentImpl extends FragmentComponentBase {
    public final ActivityComponentImpl activityImpl;

    public FragmentComponentImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
        this.activityImpl = activityComponentImpl;
    }

    @Override // dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegation means each call builds a fresh factory through the activity instead of
        // returning a cached one.
        return this.activityImpl.getHiltInternalFactoryFactory();
    }

    @Override // dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new ViewBuilder();
    }
}
