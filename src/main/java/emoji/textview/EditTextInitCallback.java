/*
 * Reprocesses an EditText's whole text through EmojiTextWatcher.processText with strategy 1 once
 * EmojiCompat initializes; the EditText is held weakly, and a collected one yields null, which
 * processText ignores.
 */
package emoji.textview;

import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EditTextInitCallback extends EmojiCompat.InitCallback {

    public final WeakReference mEditTextRef;

    public EditTextInitCallback(final EditText editText) {
        this.mEditTextRef = new WeakReference(editText);
    }

    @Override
    public void onInitialized() {
        EmojiTextWatcher.processText((EditText) this.mEditTextRef.get(), 1);
    }
}
