package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import javax.inject.Provider;

import lazy.LazyProvider;

/**
 * Component that outlives single activity instances. Every activity component it builds shares its
 * singleton parent.
 */
public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponentImpl self = this;
    public final SingletonComponentImpl singletonImpl;
    public final Provider lifecycleProvider;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
        this.singletonImpl = singletonComponentImpl;
        // Every getActivityRetainedLifecycle call goes through this one provider field.
        this.lifecycleProvider = LazyProvider.create(new ActivityRetainedLifecycleProvider());
    }

    @Override // dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
    public ActivityComponentBuilder activityComponentBuilder() {
        return new activity.ActivityBuilder(this.singletonImpl, 14, this.self);
    }

    @Override // dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast relies on ActivityRetainedLifecycleProvider returning an
        // ActivityRetainedLifecycle.
        return (ActivityRetainedLifecycle) this.lifecycleProvider.get();
    }
}
