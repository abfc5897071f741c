package di

import app.purchase.PurchaseManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Lets code without injection (FrameXApplication.onCreate) reach the app-wide PurchaseManager through
 * EntryPointAccessors.fromApplication. SingletonComponentImpl implements it through SingletonBridge.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PurchaseManagerEntryPoint {
    fun purchaseManager(): PurchaseManager
}
