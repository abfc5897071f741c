/*
 * Retained component that builds activity components linked to itself and to the singleton
 * component, and hands out one memoized retained lifecycle per instance.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponentImpl self = this;
    public final SingletonComponentImpl singletonImpl;
    public final Provider lifecycleProvider;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
        this.singletonImpl = singletonComponentImpl;
        // DoubleCheck calls the factory on the first get() and caches the result.
        // getActivityRetainedLifecycle therefore returns the same lifecycle object for as long as
        // this component lives.
        this.lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
    }

    @Override // dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
    public ActivityComponentBuilder activityComponentBuilder() {
        // Passing self ties each new activity component to this retained instance.
        return new activity.ActivityBuilder(this.singletonImpl, this.self);
    }

    @Override // dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.lifecycleProvider.get();
    }
}
