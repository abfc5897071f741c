package services;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.internal.Preconditions;

/**
 * Hands out the component reference of a service (ServiceComponentBuilderImpl.createComponent).
 */
public final class ServiceComponentFactory {
    public final ServiceComponentRef ref;

    private ServiceComponentFactory(ServiceComponentRef ref) {
        this.ref = ref;
    }

    /**
     * The two trailing arguments are not read; the one caller passes null for both.
     */
    public static ServiceComponentFactory getInstance(Service service, Object unused1, Object unused2) {
        return new ServiceComponentFactory(new ServiceComponentRef(new ServiceComponentManager(service)));
    }

    public static void check(ServiceComponentRef ref) {
        Preconditions.checkNotNull(ref);
    }
}
