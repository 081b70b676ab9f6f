/*
 * Persists string lists in SharedPreferences for InAppTools. It stores the purchase JSON per
 * product type in files named ORDERS_INAPP_BILLING_LIST_ plus the type, and the pending
 * "productId;purchaseToken" consumptions in AUTO_CONSUME_ITEMS. Both stores use the same layout, a
 * Status_size count plus entries Status_0 to Status_(size-1). The add and remove helpers rewrite a
 * whole list by loading and saving it.
 */
package dorrovio.android.googlegms.inapp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import dorrovio.android.libgdx.core.utils.MyLog;

public class InAppToolsUtil 
{
	// ====================================================================
	// STORED ITEMS (PURCHASED BUT NOT CONSUMED YET)
	// ====================================================================
	public static void savePurchasedItemsList(Context context,String type,ArrayList<String> array)
	{
		SharedPreferences settings= context.getSharedPreferences("ORDERS_INAPP_BILLING_LIST_" + type, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt("Status_size", array.size());  
	    MyLog.debug("savePurchasedItemsList size="+array.size());
	    for(int i=0;i<array.size();i++) 
	    {
			editor.remove("Status_"+i);
	        editor.putString("Status_"+i, array.get(i));  
	    }
	    editor.commit();
	}

	/**
	 * Returns an empty list when nothing was saved, because the size defaults to 0; a missing
	 * entry inside the range comes back as null.
	 */
	public static ArrayList<String> loadPurchasedItemsList(Context context,String type)
    {
       ArrayList<String> array=new ArrayList<String>();
       SharedPreferences settings=context.getSharedPreferences("ORDERS_INAPP_BILLING_LIST_" + type, Context.MODE_PRIVATE);
       int size=settings.getInt("Status_size", 0);
       MyLog.debug("loadPurchasedItemsList size="+size);
       for(int i=0;i<size;i++)
       {
    	   array.add(settings.getString("Status_" + i, null));
       }
       return array;
	} 

	/**
	 * Keeps each stored entry whose productId differs from sku or is null; entries that fail to
	 * parse are dropped as well. For example, stored [A, B, A] with sku A saves [B].
	 */
	public static void removeItemInSavedPurchasedItemsList(Context context,String type,String sku)
	{
		// Get all purchased items (stored on the device)
		ArrayList<String> items=new ArrayList<String>();
		MyLog.debug("removeItemInSavedPurchasedItemsList type="+type+ " - productId"+sku);
		ArrayList<String> currentItemsList=InAppToolsUtil.loadPurchasedItemsList(context,type);
		for (String currentItem: currentItemsList)
		{
			ItemPurchased purchasedItem=ItemPurchased.extractJsonItem(currentItem);
			if (purchasedItem!=null)
			{
				if (purchasedItem.productId==null || !purchasedItem.productId.equals(sku))
				{
					items.add(currentItem);
				}
			}
		}
		// Store all (without the removed item)
		InAppToolsUtil.savePurchasedItemsList(context,type,items);
	}
	
	/**
	 * Appends without checking for an existing entry, so buying the same product twice stores its
	 * JSON twice.
	 */
	public static void addItemInSavedPurchasedItemsList(Context context,String type,String purchasedItemJsonData)
	{
		MyLog.debug("addItemInSavedPurchasedItemsList purchasedItemJsonData="+purchasedItemJsonData);
		// Get All purchased Items
		ArrayList<String> items=new ArrayList<String>();
		for (String currentItem: InAppToolsUtil.loadPurchasedItemsList(context,type))
		{
			items.add(currentItem);
		}
		// Add this item...
		items.add(purchasedItemJsonData);
		
		// Store all (with this added item)
		InAppToolsUtil.savePurchasedItemsList(context,type,items);
	}
	
	// ====================================================================
	// AUTO CONSUME ITEMS (PURCHASED BUT NOT CONSUMED YET) STORE / LOAD
	// ====================================================================
	public static void saveAutoConsumeItemsNotConsumedBecauseError(Context context,ArrayList<String> array)
	{
		// Same layout as savePurchasedItemsList, in the AUTO_CONSUME_ITEMS file; InAppTools calls
		// it after each successful retry.
		SharedPreferences settings= context.getSharedPreferences("AUTO_CONSUME_ITEMS", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt("Status_size", array.size());  
	    MyLog.debug("saveAutoConsumeItemsNotConsumedBecauseError size="+array.size());
	    for(int i=0;i<array.size();i++) 
	    {
			editor.remove("Status_"+i);
	        editor.putString("Status_"+i, array.get(i));  
	    }
	    editor.commit();
	}

	/**
	 * Returns an empty list when nothing has been saved; otherwise the entries come back in saved
	 * order.
	 */
	public static ArrayList<String> loadAutoConsumeItemsNotConsumedBecauseError(Context context)
	{
       ArrayList<String> array=new ArrayList<String>();
       SharedPreferences settings=context.getSharedPreferences("AUTO_CONSUME_ITEMS", Context.MODE_PRIVATE);
       int size=settings.getInt("Status_size", 0);
       MyLog.debug("loadAutoConsumeItemsNotConsumedBecauseError size="+size);
       for(int i=0;i<size;i++)
       {
    	   array.add(settings.getString("Status_" + i, null));
       }
       return array;
	} 
}
