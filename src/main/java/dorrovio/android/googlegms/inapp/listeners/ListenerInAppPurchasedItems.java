/*
 * Callback for loading owned purchases: a list on success, a failure, or no items.
 */
package dorrovio.android.googlegms.inapp.listeners;

import java.util.ArrayList;

import dorrovio.android.googlegms.inapp.ItemPurchased;

public interface ListenerInAppPurchasedItems {
	public abstract void onSuccess(ArrayList<ItemPurchased> items);
	public abstract void onError();
	public abstract void onNoItem();
}
