/*
 * Turns one purchase JSON string into an object with public fields. Keys that are missing read as
 * empty strings, and purchaseTime reads as 0. Any exception is logged rather than thrown, so a
 * non-null item always comes back, though it may be only partly filled.
 */
package dorrovio.android.googlegms.inapp;

import dorrovio.android.libgdx.core.utils.MyLog;

import org.json.JSONObject;

public class ItemPurchased {
	public String orderId;
	public String autoRenewing;
	public String packageName;
	public String productId;
	public long purchaseTime;
	public String purchaseState;
	public String developerPayload;
	public String purchaseToken;
	public String type;
	
	
	public static ItemPurchased extractJsonItem(String json) {
		MyLog.debug("json="+json);
		ItemPurchased item = new ItemPurchased();
		try {					
			JSONObject object = new JSONObject(json);	
			item.orderId = object.optString("orderId");
			item.autoRenewing = object.optString("autoRenewing");
			item.packageName = object.optString("packageName");
			item.productId = object.optString("productId");
			item.purchaseTime = object.optLong("purchaseTime",0);
			item.purchaseState = object.optString("purchaseState");
			item.developerPayload = object.optString("developerPayload");
			item.purchaseToken = object.optString("purchaseToken");
			// type is developerPayload up to its first ";", so "gold;x1" gives "gold". A payload
			// without ";" makes indexOf return -1 and substring throw; the catch then leaves type
			// null while the fields above stay set.
			item.type = item.developerPayload.substring(0, item.developerPayload.indexOf(";"));
			MyLog.debug("type="+item.type+" - orderId="+item.orderId+" - productId"+item.productId+" - purchaseToken="+item.purchaseToken);
		} catch (Exception e) {
			MyLog.error("========================= InAppTools extractJsonItem error : "+e.toString());
		}
		return item;
	}
}
