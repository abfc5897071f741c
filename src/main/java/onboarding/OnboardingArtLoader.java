/*
 * Coroutine body that looks up the drawable named onboarding_art_01 by name in the app's package
 * and decodes it with BitmapDecoder. It returns the decoded result, or null when no such resource
 * exists. Unlike the Ensure lambdas, invoke returns what invokeSuspend produced, so the caller
 * receives the decoded image.
 */
package onboarding;

import android.content.Context;
import android.content.res.Resources;

import kotlin.Unit;
import app.media.BitmapDecoder;
import kotlinx.coroutines.CoroutineScope;

import com.syvefen.android.ui.onboarding.OnboardingViewModel;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OnboardingArtLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OnboardingViewModel viewModel;

    public OnboardingArtLoader(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = onboardingViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is passed straight back instead of Unit.
        return ((OnboardingArtLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OnboardingArtLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Resources and package name both come from the view model's application context.
        Resources resources = this.viewModel.appContext.getResources();
        Context context = this.viewModel.appContext;
        // getIdentifier returns 0 when no resource matches the name and type, which is why 0 is
        // the not-found value tested below.
        int identifier = resources.getIdentifier("onboarding_art_01", "drawable", context.getPackageName());
        if (identifier != 0) {
            return BitmapDecoder.INSTANCE.decodeResource(context, identifier);
        }
        // A missing resource yields null rather than an exception, so callers must handle null.
        return null;
    }
}
