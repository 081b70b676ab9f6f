/*
 * Callback for consuming a product: its token on success, or an error text.
 */
package dorrovio.android.googlegms.inapp.listeners;

public interface ListenerInAppConsumeItem {
	public abstract void onConsumed(String productId, String purchaseToken);
	public abstract void onError(String productId, String error);
}
