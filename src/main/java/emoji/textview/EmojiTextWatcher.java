/*
 * TextWatcher that runs EmojiCompat over the span just inserted into an EditText. If emoji data is
 * still loading, it registers an EditTextInitCallback, which later calls processText to reprocess
 * the whole text while keeping the selection. beforeTextChanged and afterTextChanged do nothing.
 */
package emoji.textview;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextWatcher implements TextWatcher {

    public final EditText mEditText;
    public EditTextInitCallback mInitCallback;
    public boolean mEnabled;

    public EmojiTextWatcher(final EditText editText) {
        this.mEditText = editText;
        this.mEnabled = true;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start,
            final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before,
            final int count) {
        // Changes that remove more characters than they add are ignored; for example, replacing 3
        // chars with 1 gives before 3 and count 1. A disabled watcher, edit mode or an
        // unconfigured EmojiCompat also returns here.
        if (this.mEditText.isInEditMode() || !this.mEnabled || !EmojiCompat.isConfigured() || before > count) {
            return;
        }
        if (!(charSequence instanceof Spannable)) {
            return;
        }
        final Spannable spannable = (Spannable)charSequence;
        // Load state 1 processes now; 0 and 3 defer to the init callback; any other state, such as
        // a failed load, does nothing.
        switch (EmojiCompat.get().getLoadState()) {
            case 0:
            case 3: {
                final EmojiCompat emojiCompat = EmojiCompat.get();
                if (this.mInitCallback == null) {
                    this.mInitCallback = new EditTextInitCallback(this.mEditText);
                }
                emojiCompat.registerInitCallback(this.mInitCallback);
                return;
            }
            case 1: {
                final EmojiCompat emojiCompat2 = EmojiCompat.get();
                // Only the new characters are scanned: start 4 with count 2 processes 4 to 6.
                final int n = count + start;
                emojiCompat2.process(spannable, start, n);
            }
        }
    }

    public static void processText(final EditText editText, final int emojiReplaceStrategy) {
        if (emojiReplaceStrategy != 1) {
            return;
        }
        if (editText == null) {
            return;
        }
        if (!editText.isAttachedToWindow()) {
            return;
        }
        final Editable editable = editText.getEditableText();
        // Selection is captured first and restored afterward. If only one bound is non-negative,
        // the cursor is placed there; if neither is, no selection is set.
        final int selectionStart = Selection.getSelectionStart(editable);
        final int selectionEnd = Selection.getSelectionEnd(editable);
        final EmojiCompat emojiCompat = EmojiCompat.get();
        int length = 0;
        if (editable != null) {
            length = editable.length();
        }
        emojiCompat.process(editable, 0, length);
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(editable, selectionStart, selectionEnd);
        } else if (selectionStart >= 0) {
            Selection.setSelection(editable, selectionStart);
        } else if (selectionEnd >= 0) {
            Selection.setSelection(editable, selectionEnd);
        }
    }
}
