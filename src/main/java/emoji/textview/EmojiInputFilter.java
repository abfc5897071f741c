/*
 * InputFilter that runs inserted text through EmojiCompat once emoji data has loaded. Until then
 * it registers a TextViewInitCallback, created lazily once per filter, and returns the text
 * unchanged. Edit mode and other load states also pass the text through.
 */
package emoji.textview;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import app.compose.render.TextViewInitCallback;

public final class EmojiInputFilter implements InputFilter {
    public final TextView mTextView;
    public TextViewInitCallback mInitCallback;

    public EmojiInputFilter(final TextView textView) {
        this.mTextView = textView;
    }

    @Override
    public final CharSequence filter(final CharSequence source, final int fstart, final int fend,
            final Spanned dest, final int dstart, final int dend) {
        if (this.mTextView.isInEditMode()) {
            return source;
        }
        // 1: emoji data loaded; 0 and 3: wait for initialization
        switch (EmojiCompat.get().getLoadState()) {
            case 0:
            case 3: {
                final EmojiCompat emojiCompat = EmojiCompat.get();
                if (this.mInitCallback == null) {
                    this.mInitCallback = new TextViewInitCallback(this.mTextView, this);
                }
                emojiCompat.registerInitCallback(this.mInitCallback);
                return source;
            }
            case 1: {
                // Text that is the TextView's own current text, inserted at 0..0 into an empty
                // dest, is returned as is.
                if ((dend == 0 && dstart == 0 && dest.length() == 0) && source == this.mTextView.getText()) {
                    return source;
                }
                if (source == null) {
                    return source;
                }
                CharSequence text = source;
                // Only the accepted range is processed: source "abcdefg" with fstart 2 and fend 5
                // becomes "cde", and the result replaces that range.
                if (fstart != 0 || fend != source.length()) {
                    text = source.subSequence(fstart, fend);
                }
                return EmojiCompat.get().process(text, 0, text.length());
            }
            default: {
                return source;
            }
        }
    }
}
