/*
 * Callback pair for setup outcome: success, or failure with an integer response code.
 */
package app.billing;

public interface ConnectionCallbacks {
    void onConnected();

    void onSetupFailed(int responseCode);
}
