package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/**
 * Builds the retained component that ActivityRetainedComponentManager keeps in the activity's view
 * model store, so it survives configuration changes. It needs nothing but the singleton parent.
 */
public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    public final SingletonComponentImpl singletonImpl;

    public ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl) {
        this.singletonImpl = singletonComponentImpl;
    }

    @Override // dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
    public ActivityRetainedComponent build() {
        return new ActivityRetainedComponentImpl(this.singletonImpl);
    }
}
