/*
 * TransformationMethod that wraps another, possibly null, one: the wrapped method transforms
 * first, then EmojiCompat processes the result when emoji data has loaded. Focus changes go to the
 * wrapped method only if it exists.
 */
package emoji.textview;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTransformationMethod implements TransformationMethod {

    public final TransformationMethod mTransformationMethod;

    public EmojiTransformationMethod(final TransformationMethod transformationMethod) {
        this.mTransformationMethod = transformationMethod;
    }

    @Override
    public CharSequence getTransformation(final CharSequence s, final View view) {
        // Edit mode returns the raw text, skipping even the wrapped method.
        if (view.isInEditMode()) return s;

        TransformationMethod delegate = this.mTransformationMethod;
        CharSequence transformed = s;
        if (delegate != null) {
            transformed = (delegate.getTransformation(s, view));
        }
        // A null result from the wrapped method, or any load state other than 1, returns the
        // transformed text without emoji processing.
        if ((transformed != null) && (EmojiCompat.get().getLoadState() == 1)) {
            final EmojiCompat emojiCompat = EmojiCompat.get();
            return emojiCompat.process(transformed, 0, transformed.length());
        }

        return transformed;
    }

    @Override
    public void onFocusChanged(final View view, final CharSequence sourceText, final boolean focused,
            final int direction, final Rect previouslyFocusedRect) {
        TransformationMethod delegate = this.mTransformationMethod;
        if (delegate != null) {
            delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
