package component

import app.purchase.PurchaseManager

/**
 * Members injection of MainActivity: the activity component sets the activity's @Inject fields.
 * MainActivity casts its activity component to this interface when its context becomes available,
 * that is during super.onCreate.
 */
interface ComponentOwner {
    fun injectMainActivity(mainActivity: Injected)

    /** The @Inject fields of MainActivity. */
    interface Injected {
        var purchaseManager: PurchaseManager
    }
}
