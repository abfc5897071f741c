/*
 * KeyListener that gives backspace and forward delete to ActivityBuilder.handleDelete first. Every
 * other event, and any delete the helper does not handle, goes to the wrapped listener. All other
 * KeyListener methods delegate unchanged.
 */
package emoji.textview;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import dispatch.Dispatcher;
import editing.ActivityBuilder;

public final class EmojiKeyListener implements KeyListener {

    public final KeyListener mDelegate;

    public final Dispatcher mKeyHelper;

    public EmojiKeyListener(final KeyListener delegate) {
        this.mKeyHelper = new Dispatcher(23);
        this.mDelegate = delegate;
    }

    @Override
    public boolean onKeyDown(final View view, final Editable text, final int keyCode,
            final KeyEvent event) {
        final boolean handled;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // The two delete calls differ only in the final flag: false here, true for
            // KEYCODE_FORWARD_DEL.
            handled = ActivityBuilder.handleDelete(text, event, false);
        } else if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
            handled = ActivityBuilder.handleDelete(text, event, true);
        } else {
            handled = false;
        }
        // When the delete was handled, the delegate never sees the key, so meta state is adjusted
        // here and true is returned to consume the event.
        if (handled) {
            // synchronize mDelegate's meta states
            MetaKeyKeyListener.adjustMetaAfterKeypress(text);
            return true;
        }
        // Other keys, and deletes the helper declined (for example a backspace returning false),
        // fall through to the delegate.
        return this.mDelegate.onKeyDown(view, text, keyCode, event);
    }

    @Override
    public void clearMetaKeyState(final View view, final Editable content, final int states) {
        this.mDelegate.clearMetaKeyState(view, content, states);
    }

    @Override
    public int getInputType() {
        return this.mDelegate.getInputType();
    }

    @Override
    public boolean onKeyOther(final View view, final Editable text, final KeyEvent event) {
        return this.mDelegate.onKeyOther(view, text, event);
    }

    @Override
    public boolean onKeyUp(final View view, final Editable text, final int keyCode,
            final KeyEvent event) {
        return this.mDelegate.onKeyUp(view, text, keyCode, event);
    }
}
