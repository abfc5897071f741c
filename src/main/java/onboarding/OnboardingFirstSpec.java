/*
 * Holds one shared ComposableLambda, wrapping OnboardingPlaceholder.instance, as a static
 * constant.
 */
package onboarding;

import runtime.ComposableLambda;

public abstract class OnboardingFirstSpec {

    public static final ComposableLambda spec = new ComposableLambda(OnboardingPlaceholder.instance, false, -1426340559);

}
