/*
 * Keeps a TextView's emoji support in line with an enabled flag. When enabled, it wraps the
 * transformation method in EmojiTransformationMethod and appends its own EmojiInputFilter. When
 * disabled, it unwraps the transformation and strips every EmojiInputFilter. setVisibleState sets
 * the flag before updating the transformation and the filters, since both steps read mEnabled.
 */
package emoji.textview;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import app.frame.util.FrameUtils;

public final class TextViewEmojiHelper extends FrameUtils {
    public final TextView mTextView;
    public final EmojiInputFilter mEmojiInputFilter;
    public boolean mEnabled;

    public TextViewEmojiHelper(final TextView textView) {
        this.mTextView = textView;
        this.mEnabled = true;
        this.mEmojiInputFilter = new EmojiInputFilter(textView);
    }

    @Override
    public void setLoadingState(final boolean loading) {
        // Only a true argument refreshes the transformation; false leaves the view as it is.
        if (loading) {
            updateTransformation();
        }
    }

    @Override
    public void setVisibleState(final boolean visible) {
        this.mEnabled = visible;
        updateTransformation();
        this.mTextView.setFilters(applyInputFilters(this.mTextView.getFilters()));
    }

    public final void updateTransformation() {
        final TransformationMethod old = this.mTextView.getTransformationMethod();
        TransformationMethod transformationMethod = old;
        if (this.mEnabled) {
            // Password transformations are never wrapped, and an existing
            // EmojiTransformationMethod is left alone, so wrapping happens once.
            if (!(old instanceof EmojiTransformationMethod) &&
                    !(old instanceof PasswordTransformationMethod)) {
                transformationMethod = new EmojiTransformationMethod(transformationMethod);
            }
        } else if (transformationMethod instanceof EmojiTransformationMethod) {
            // Disabling removes one layer of wrapping, restoring the method the wrapper was built
            // around.
            transformationMethod = ((EmojiTransformationMethod)transformationMethod).
                    mTransformationMethod;
        }
        this.mTextView.setTransformationMethod(transformationMethod);
    }

    @Override
    public InputFilter[] applyInputFilters(final InputFilter[] array) {
        // When disabled, every EmojiInputFilter is removed, not just this helper's: [A, E, B]
        // becomes [A, B]. If none is found, the same array is returned.
        if (!this.mEnabled) {
            final SparseArray sparseArray = new SparseArray(1);
            for (int i = 0; i < array.length; ++i) {
                if (array[i] instanceof EmojiInputFilter) {
                    sparseArray.put(i, array[i]);
                }
            }
            if (sparseArray.size() == 0) {
                return array;
            }
            int n = 0;
            final int length = array.length;
            final InputFilter[] array2 = new InputFilter[array.length - sparseArray.size()];
            for (int j = 0; j < length; ++j) {
                if (sparseArray.indexOfKey(j) < 0) {
                    array2[n] = array[j];
                    ++n;
                }
            }
            return array2;
        }
        // When enabled, the filter is appended only if this exact instance is absent: [A, B]
        // becomes [A, B, filter]. If it is already present, the array is returned unchanged.
        final int length2 = array.length;
        for (int k = 0; k < length2; ++k) {
            if (array[k] == this.mEmojiInputFilter) {
                return array;
            }
        }
        final InputFilter[] array3 = new InputFilter[array.length + 1];
        System.arraycopy(array, 0, array3, 0, length2);
        array3[length2] = this.mEmojiInputFilter;
        return array3;
    }
}
