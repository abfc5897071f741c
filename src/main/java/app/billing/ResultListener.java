/*
 * Callback interface that hands a single api.Message result to its implementer.
 */
package app.billing;

import api.Message;

public interface ResultListener {
    void onResult(Message result);
}
