/*
 * Holds one product's details from a Play billing DETAILS_LIST entry, parsed from JSON by
 * extractJsonItemDetails; InAppTools stores these by productId in its available-item maps.
 */
package dorrovio.android.googlegms.inapp;

import dorrovio.android.libgdx.core.utils.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemAvailable
{
	// :: Fields
	public String productId;
	/**
	 * Price text exactly as supplied by the store, not parsed.
	 */
	public String price;
	/**
	 * Price in millionths of the currency unit, for example 990000 for 0.99; it is 0 when the key
	 * is absent.
	 */
	public long priceAmountMicros;
	/**
	 * ISO 4217 code taken from price_currency_code, for example "EUR".
	 */
	public String priceCurrencyCodeISO4217;
	public String title;
	public String type;
	public String description;
	
	// :: Methods
	public static ItemAvailable extractJsonItemDetails(String jsonItem)
	{
		MyLog.debug("json="+jsonItem);
		// Never returns null. On invalid JSON the error is logged and the item comes back with
		// null strings and a zero price; for a missing key within valid JSON, optString yields an
		// empty string.
		ItemAvailable item=new ItemAvailable();
		try
		{
			// Transform String To JSONObject
	        JSONObject json = new JSONObject(jsonItem);
			 
			// Extract Item fields
			item.productId=json.optString("productId");
			item.price=json.optString("price");
			item.priceAmountMicros=json.optLong("price_amount_micros",0);
			item.priceCurrencyCodeISO4217=json.optString("price_currency_code");
			item.title=json.optString("title");
			item.type=json.optString("type");
			item.description=json.optString("description");
			MyLog.debug("type="+item.type+" - title="+item.title+" - productId"+item.productId+" - description="+item.description);
		}
		catch (JSONException ex)
		{
			MyLog.error("========================= InAppTools extractJsonItemDetails error : "+ex.toString());
		}
		return item;
	}
}
