/*
 * Builder for the service component, usable in two ways. build() requires a Service, set either
 * through the constructor or through service(...). createComponent() passes the stored Service to
 * ServiceComponentFactory and returns the reference after checking it.
 */
package app.di;

import android.app.Service;

import dagger.internal.Preconditions;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

import services.ServiceComponentFactory;
import services.ServiceComponentRef;

public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    public Service service;

    public ServiceComponentBuilderImpl() {
    }

    public ServiceComponentBuilderImpl(Service service) {
        this.service = service;
    }

    @Override // dagger.hilt.android.internal.builders.ServiceComponentBuilder
    public ServiceComponent build() {
        // Throws IllegalStateException when no Service was supplied, for example after the no-arg
        // constructor with no service(...) call.
        Preconditions.checkBuilderRequirement(this.service, Service.class);
        return new ServiceComponentImpl();
    }

    @Override // dagger.hilt.android.internal.builders.ServiceComponentBuilder
    public ServiceComponentBuilder service(Service service) {
        // getClass() forces a NullPointerException for a null Service before the field is
        // overwritten.
        service.getClass();
        this.service = service;
        return this;
    }

    public ServiceComponentRef createComponent() {
        ServiceComponentRef componentRef = ServiceComponentFactory.getInstance(this.service, null, null).ref;
        ServiceComponentFactory.check(componentRef);
        return componentRef;
    }
}
