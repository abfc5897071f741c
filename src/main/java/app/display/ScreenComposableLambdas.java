/*
 * Creates three b_2 instances once at class initialization, from ButtonIconContent.ICON_SMALL,
 * LABEL_HALF and LABEL_PLAIN in that order, each with a false flag and a distinct fixed int.
 */
package app.display;

import S.b_2;

public abstract class ScreenComposableLambdas {
    public static final b_2 firstLambda;
    public static final b_2 secondLambda;
    public static final b_2 thirdLambda;

    static {
        b_2 composableLambda = new b_2(ButtonIconContent.ICON_SMALL, false, 579490975);

        firstLambda = composableLambda;
        b_2 composableLambda2 = new b_2(ButtonIconContent.LABEL_HALF, false, 1529169451);

        secondLambda = composableLambda2;
        b_2 composableLambda3 = new b_2(ButtonIconContent.LABEL_PLAIN, false, -909847902);

        thirdLambda = composableLambda3;
    }
}
