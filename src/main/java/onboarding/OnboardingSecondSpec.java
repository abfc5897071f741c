/*
 * Holds one shared ComposableLambda, built around ButtonLabel.instance, as a static constant.
 */
package onboarding;

import runtime.ComposableLambda;

public abstract class OnboardingSecondSpec {

    public static final ComposableLambda spec = new ComposableLambda(ButtonLabel.instance, false, -1492962172);

}
