/*
 * Callback for loading purchasable items: a list on success, a failure, or no items.
 */
package dorrovio.android.googlegms.inapp.listeners;

import java.util.ArrayList;

import dorrovio.android.googlegms.inapp.ItemAvailable;

public interface ListenerInAppAvailableItems {
	public abstract void onSuccess(ArrayList<ItemAvailable> items);
	public abstract void onError();
	public abstract void onNoItem();
}
