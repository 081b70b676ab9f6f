/*
 * Callback for buying a product: a token, an already-owned notice, or an error.
 */
package dorrovio.android.googlegms.inapp.listeners;

public interface ListenerInAppPurchaseItem {
	public abstract void onPurchased(String productId, String purchaseToken);
	public abstract void onAlreadyPurchased(String productId);
	public abstract void onError(String productId);
}
