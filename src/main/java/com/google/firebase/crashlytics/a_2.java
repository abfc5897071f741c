/*
 * Lets one AnalyticsDeferredProxy act as breadcrumb source, analytics event logger and provider
 * handler. Each interface method passes the held proxy along with its own arguments to a static
 * method on AnalyticsDeferredProxy, so all three roles act on that single proxy.
 */
package com.google.firebase.crashlytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import deferred.ProviderHandler;
import deferred.ValueProvider;

public final class a_2 implements BreadcrumbSource, AnalyticsEventLogger, ProviderHandler {
    public final AnalyticsDeferredProxy n;

    public a_2(AnalyticsDeferredProxy proxy) {
        n = proxy;
    }

    @Override
    public void d(ValueProvider provider) {
        AnalyticsDeferredProxy.a(n, provider);
    }

    @Override
    public void logEvent(String name, Bundle params) {
        AnalyticsDeferredProxy.b(n, name, params);
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        AnalyticsDeferredProxy.c(n, breadcrumbHandler);
    }
}
