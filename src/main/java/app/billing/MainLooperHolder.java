/*
 * Pairs a dispatch.Dispatcher with a Looper; mainInstance is one shared holder, built once when
 * the class loads, using the main looper.
 */
package app.billing;

import android.os.Looper;

public final class MainLooperHolder {
    public static final MainLooperHolder mainInstance = new MainLooperHolder(new dispatch.Dispatcher(15), Looper.getMainLooper());
    public final dispatch.Dispatcher dispatcher;

    public MainLooperHolder(dispatch.Dispatcher dispatcher, Looper looper) {
        this.dispatcher = dispatcher;
    }
}
