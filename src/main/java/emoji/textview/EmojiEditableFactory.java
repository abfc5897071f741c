package emoji.textview;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

/**
 * Builds SpannableBuilder editables once spannableClass is set; otherwise behaves like the
 * platform factory.
 */
public final class EmojiEditableFactory extends Editable.Factory {

    public static volatile EmojiEditableFactory instance;
    public static Class spannableClass;
    public static final Object lock = new Object();

    // Use the registered spannable class to create a SpannableBuilder when one is set.
    // Otherwise, default to the internal behavior.
    @Override
    public final Editable newEditable(final CharSequence source) {
        // Read once so the null check and the constructor use the same class.
        final Class spannableClass = EmojiEditableFactory.spannableClass;
        if (spannableClass != null) {
            return new SpannableBuilder(spannableClass, source);
        }
        return super.newEditable(source);
    }
}
