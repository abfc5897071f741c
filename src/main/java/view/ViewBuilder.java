package view;

import android.view.View;

import app.di.ServiceComponentImpl;

import dagger.internal.Preconditions;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

/**
 * Builder for both view components (with and without a fragment). Neither has bindings, so build()
 * returns the member-less ServiceComponentImpl, which implements both component interfaces.
 */
public final class ViewBuilder implements ViewComponentBuilder, ViewWithFragmentComponentBuilder {
    public View view;

    @Override // dagger.hilt.android.internal.builders.ViewComponentBuilder, ViewWithFragmentComponentBuilder
    public ViewBuilder view(View view) {
        // A null argument throws NullPointerException before the field changes.
        view.getClass();
        this.view = view;
        return this;
    }

    @Override // dagger.hilt.android.internal.builders.ViewComponentBuilder, ViewWithFragmentComponentBuilder
    public ServiceComponentImpl build() {
        Preconditions.checkBuilderRequirement(this.view, View.class);
        return new ServiceComponentImpl();
    }
}
