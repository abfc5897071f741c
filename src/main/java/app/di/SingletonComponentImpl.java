/*
 * Application-wide root component that creates seven memoized providers from one ProviderFactory
 * type, each told apart by an integer index, and acts as the parent passed to retained-activity
 * and service builders. PurchaseManager requests, whether made here or from ActivityComponentImpl,
 * both read firstProvider, so the app holds one instance.
 */
package app.di;

import app.purchase.PurchaseManager;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class SingletonComponentImpl extends SingletonComponentBase {
    public final SingletonComponentImpl self = this;
    public final ApplicationContextModule applicationContextModule;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;
    public final Provider sixthProvider;
    public final Provider seventhProvider;

    public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // Each DoubleCheck wrapper calls its factory once, on the first get(), and caches the
        // result. The second argument does not follow field order: secondProvider uses 2 while
        // thirdProvider uses 1.
        this.firstProvider = DoubleCheck.provider(new ProviderFactory(this, 0, 0));
        this.secondProvider = DoubleCheck.provider(new ProviderFactory(this, 2, 0));
        this.thirdProvider = DoubleCheck.provider(new ProviderFactory(this, 1, 0));
        this.fourthProvider = DoubleCheck.provider(new ProviderFactory(this, 3, 0));
        this.fifthProvider = DoubleCheck.provider(new ProviderFactory(this, 4, 0));
        this.sixthProvider = DoubleCheck.provider(new ProviderFactory(this, 5, 0));
        this.seventhProvider = DoubleCheck.provider(new ProviderFactory(this, 6, 0));
    }

    @Override // dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set contributes no value for this Hilt flag.
        return ImmutableSet.of();
    }

    @Override // dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // self is this component, so every retained component built here shares it as parent.
        return new ActivityRetainedComponentBuilderImpl(this.self);
    }

    @Override // dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint
    public ServiceComponentBuilder serviceComponentBuilder() {
        // No Service is set here, so the caller must supply one through service(...) before
        // build(), or build() throws.
        return new ServiceComponentBuilderImpl();
    }

    @Override // di.PurchaseManagerEntryPoint
    public PurchaseManager purchaseManager() {
        // Unchecked cast from the raw provider; repeated calls return the cached instance.
        return (PurchaseManager) this.firstProvider.get();
    }
}
