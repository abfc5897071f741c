/*
 * Wraps an InputConnection so that surrounding-text deletions first go to a Dispatcher, together
 * with the EditText's editable text, and only reach the wrapped connection when the dispatcher
 * returns false. The constructor lets EmojiCompat update the EditorInfo, but only if EmojiCompat
 * is configured.
 */
package emoji.textview;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import dispatch.Dispatcher;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final EditText mEditText;
    public final Dispatcher mInputHelper;

    public EmojiInputConnection(final EditText editText, final InputConnection ic,
            final EditorInfo outAttr) {
        // false makes the wrapped target fixed; it cannot be replaced later.
        super(ic, false);

        this.mInputHelper = new Dispatcher(22);

        this.mEditText = editText;
        if (EmojiCompat.isConfigured()) {
            final EmojiCompat emojiCompat = EmojiCompat.get();
            emojiCompat.updateEditorInfo(outAttr);
        }
    }

    @Override
    public final boolean deleteSurroundingText(final int beforeLength, final int afterLength) {
        return (this.mInputHelper.deleteSurrounding(this, this.mEditText.getEditableText(), beforeLength, afterLength, false)) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(final int beforeLength,
            final int afterLength) {
        // The last argument true marks the lengths as code points, matching this method; the
        // char-based variant passes false.
        return (this.mInputHelper.deleteSurrounding(this, this.mEditText.getEditableText(), beforeLength, afterLength, true)) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
