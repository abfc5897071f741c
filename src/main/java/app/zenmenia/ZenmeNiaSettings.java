/*
 * Creates three static S.b_2 values at class load, each from a different label lambda or
 * composable instance, the flag false and its own fixed integer; the first two use two instances
 * of the TextButtonLabelLambda class.
 */
package app.zenmenia;

public abstract class ZenmeNiaSettings {
    public static final S.b_2 firstSetting;
    public static final S.b_2 secondSetting;
    public static final S.b_2 thirdSetting;

    static {
        final TextButtonLabelLambda textButtonLabelLambda = TextButtonLabelLambda.textButtonLabel;
        firstSetting = new S.b_2(textButtonLabelLambda, false, 1663191492);
        final TextButtonLabelLambda textButtonLabelLambda2 = TextButtonLabelLambda.textButtonLabelAlt;
        secondSetting = new S.b_2(textButtonLabelLambda2, false, -1947815098);
        final ButtonLabelComposable buttonLabelComposable = ButtonLabelComposable.instance;
        thirdSetting = new S.b_2(buttonLabelComposable, false, 1808041867);
    }
}
