/*
 * Holds one b_2 built at class initialization from ButtonLabelContent.BUTTON_TEXT_STYLED, a false
 * flag and a fixed int, shared as contentLambda.
 */
package app.display;

import S.b_2;

public abstract class ContentComposableLambdas {
    public static final b_2 contentLambda;

    static {
        ButtonLabelContent buttonLabelContent = ButtonLabelContent.BUTTON_TEXT_STYLED;

        b_2 composableLambda = new b_2(buttonLabelContent, false, -1037932897);
        contentLambda = composableLambda;
    }
}
