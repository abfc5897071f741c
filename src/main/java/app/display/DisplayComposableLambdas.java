/*
 * Builds two b_2 instances once at class initialization, from ButtonIconContent.ICON_LARGE and
 * ButtonLabelContent.BUTTON_TEXT_PLAIN, each with a false flag and its own fixed int.
 */
package app.display;

import S.b_2;

public abstract class DisplayComposableLambdas {
    public static final b_2 mainLambda;
    public static final b_2 secondaryLambda;

    static {
        b_2 composableLambda = new b_2(ButtonIconContent.ICON_LARGE, false, -1368809489);

        mainLambda = composableLambda;
        b_2 composableLambda2 = new b_2(ButtonLabelContent.BUTTON_TEXT_PLAIN, false, 824670150);

        secondaryLambda = composableLambda2;
    }
}
