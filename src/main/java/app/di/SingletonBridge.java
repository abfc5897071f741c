package app.di;

import app.purchase.PurchaseManager;

import di.PurchaseManagerEntryPoint;

/**
 * The PurchaseManager entry point under the name app.support reads it by: firstProvider() is the same
 * singleton as purchaseManager(), the binding held in SingletonComponentImpl.firstProvider.
 */
public interface SingletonBridge extends PurchaseManagerEntryPoint {
    default PurchaseManager firstProvider() {
        return purchaseManager();
    }
}
