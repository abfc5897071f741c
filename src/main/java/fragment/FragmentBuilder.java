package fragment;

import androidx.fragment.app.Fragment;

import app.di.ActivityComponentImpl;
import app.di.ActivityRetainedComponentImpl;
import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds a fragment component. The three parent fields are set by ActivityComponentImpl before the
 * builder is handed out; build() also reads fragment, so fragment(...) is called first.
 */
public final class FragmentBuilder implements FragmentComponentBuilder {
    public SingletonComponentImpl singletonImpl;
    public ActivityRetainedComponentImpl retainedImpl;
    public ActivityComponentImpl activityImpl;
    public Fragment fragment;

    @Override // dagger.hilt.android.internal.builders.FragmentComponentBuilder
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // A null argument throws NullPointerException before the field changes.
        fragment.getClass();
        this.fragment = fragment;
        return this;
    }

    @Override // dagger.hilt.android.internal.builders.FragmentComponentBuilder
    public FragmentComponent build() {
        Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
        return new FragmentComponentImpl(this.singletonImpl, this.retainedImpl, this.activityImpl);
    }
}
