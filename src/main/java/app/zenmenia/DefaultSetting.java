/*
 * Holds one static S.b_2 built at class load from SubcomposeImagePlaceholder.instance, false and a
 * fixed integer.
 */
package app.zenmenia;

public abstract class DefaultSetting {
    public static final S.b_2 defaultSetting;

    static {
        final SubcomposeImagePlaceholder subcomposeImagePlaceholder = SubcomposeImagePlaceholder.instance;
        defaultSetting = new S.b_2(subcomposeImagePlaceholder, false, 1112331109);
    }
}
