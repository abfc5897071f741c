/*
 * Declares the contract for a billing service connection: open and close it with params and a
 * feature set, inspect its state, apply configuration, and read the supported features and product
 * requests.
 */
package app.billing;

import androidx.compose.ui.platform.j0_2;

import api.Request;

import connection.ConnectionOptions;
import connection.ConnectionParams;

import java.util.Set;

public interface BillingConnection {
    void connect(ConnectionParams params, Set feats);

    void disconnect();

    String getPackageName();

    int getConnectionState();

    boolean isConnected();

    boolean isReady();

    boolean isServiceBound();

    void refresh();

    void setAppId(String appId);

    void setOptions(ConnectionOptions opts);

    void setCallback(j0_2 cb);

    Set getSupportedFeatures();

    Request[] getProductDetails();
}
