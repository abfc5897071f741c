/*
 * Forwards loading, visibility and input-filter calls to a TextViewEmojiHelper only when
 * EmojiCompat is configured; otherwise loading is ignored and filters come back unchanged.
 */
package emoji.textview;

import android.text.InputFilter;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import app.frame.util.FrameUtils;

public final class TextViewEmojiDelegate extends FrameUtils {

    public final TextViewEmojiHelper mHelper;

    public TextViewEmojiDelegate(final TextView textView) {
        this.mHelper = new TextViewEmojiHelper(textView);
    }

    @Override
    public void setLoadingState(final boolean loading) {
        if (!EmojiCompat.isConfigured()) return;
        this.mHelper.setLoadingState(loading);
    }

    @Override
    public void setVisibleState(final boolean visible) {
        if (!EmojiCompat.isConfigured()) {
            // Without EmojiCompat, the visibility is still stored on the helper, so a later
            // configured call sees the right enabled flag while the view is left untouched now.
            this.mHelper.mEnabled = visible;
        } else {
            this.mHelper.setVisibleState(visible);
        }
    }

    @Override
    public InputFilter[] applyInputFilters(final InputFilter[] array) {
        if (!EmojiCompat.isConfigured()) return array;
        return this.mHelper.applyInputFilters(array);
    }
}
