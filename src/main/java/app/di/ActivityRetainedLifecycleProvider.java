/*
 * Provider whose get() forwards to Hilt's lifecycle module factory; ActivityRetainedComponentImpl
 * wraps it in DoubleCheck, so that factory runs once per retained component.
 */
package app.di;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import javax.inject.Provider;

public final class ActivityRetainedLifecycleProvider implements Provider {
    @Override // javax.inject.Provider
    public Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
