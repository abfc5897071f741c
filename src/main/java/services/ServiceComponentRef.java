package services;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

/**
 * The component of one service, built on first use through the application's
 * ServiceComponentBuilderEntryPoint (ServiceComponentBuilderImpl).
 */
public final class ServiceComponentRef {
    public final ServiceComponentManager manager;

    public ServiceComponentRef(ServiceComponentManager manager) {
        this.manager = manager;
    }

    public Object component() {
        return this.manager.generatedComponent();
    }
}
