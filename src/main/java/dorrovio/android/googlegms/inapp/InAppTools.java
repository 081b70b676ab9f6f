/*
 * Wraps the Play Store in-app billing service (AIDL interface IInAppBillingService, API version 3)
 * for one Activity. connect binds to the service, and mServiceConn stores the binder in mService,
 * retries consumptions that failed earlier, then tells the ListenerInAppConnected. Until then the
 * query and purchase methods do nothing or report not-available, because each checks mService
 * first. Product-detail and owned-purchase queries run on new background threads and fill the
 * available and purchased HashMaps. A purchase launches the Play buy flow with request code 10001
 * and a random developer payload; the host Activity must forward onActivityResult so the result
 * can be checked, recorded through InAppToolsUtil and reported to the listener registered for that
 * product ID.
 */
package dorrovio.android.googlegms.inapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import dorrovio.android.googlegms.inapp.listeners.ListenerInAppAvailableItems;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppConnected;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppConsumeItem;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppPurchaseItem;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppPurchasedItems;
import dorrovio.android.libgdx.core.utils.MyLog;

public class InAppTools 
{
	/**
	 * Billing service binder. It is null until onServiceConnected and becomes null again after
	 * onServiceDisconnected, which is what every query and purchase method tests.
	 */
	private IInAppBillingService mService;
	/**
	 * Product IDs sent as ITEM_ID_LIST in the inapp and subs detail queries respectively.
	 */
	private ArrayList<String> mItemsIDList,mSubscriptionsIDList;
	/**
	 * Details from successful getSkuDetails calls, keyed by productId; entries are added or
	 * replaced, so the map accumulates across calls.
	 */
	private HashMap<String, ItemAvailable> mItemsAvailableHashMapList;
	private HashMap<String, ItemAvailable> mSubscriptionsAvailableHashMapList;
	/**
	 * Purchased items keyed by productId. The constructor seeds it from stored JSON,
	 * getItemsOrSubscriptionPurchased replaces it as a whole, and onActivityResult and consumeItem
	 * update single entries.
	 */
	private HashMap<String, ItemPurchased> mItemsPurchasedHashMapList;
	private HashMap<String, ItemPurchased> mSubscriptionsPurchasedHashMapList;
	/**
	 * Pending consumptions as "productId;purchaseToken" strings, persisted in AUTO_CONSUME_ITEMS
	 * and retried on each connection.
	 */
	private ArrayList<String> mItemsAutoConsumeItemsList;
	/**
	 * One purchase listener per product ID; purchasing the same ID again replaces the earlier
	 * listener.
	 */
	private HashMap<String,ListenerInAppPurchaseItem> mListenerPurchaseItem;
	private Context mContext;
	private Activity mActivity;
	/**
	 * Payload of the most recent purchase call. onActivityResult accepts a result only if its
	 * developerPayload equals this value, so only the last started purchase can succeed.
	 */
	private String mDeveloperLoadOfPurchasingItem=null;
	private ListenerInAppConnected listenerConnected=null;
	/**
	 * When non-null, purchase results must also pass InAppSecurity.verifyPurchase with this key.
	 */
	private String mBase64RSAPublicKey=null;
	
	/**
	 * Restores persisted state before any service connection: the pending-consumption list, plus
	 * the stored purchase JSON for inapp and subs parsed into the two purchased maps by productId.
	 * Unparseable entries are skipped, and a repeated productId keeps the last entry. The
	 * constructor connects at once only if AUTO_CONNECT was set beforehand; otherwise the caller
	 * must call connect.
	 */
	public InAppTools(Activity activity,ListenerInAppConnected listener)
	{
		MyLog.debug("constructor");
		
		// Init
		this.listenerConnected=listener;
		this.mActivity=activity;
		// The application context is used for binding and preferences; the Activity itself is kept
		// to launch the buy flow.
		this.mContext=this.mActivity.getApplicationContext();

		// Init
		this.mItemsIDList=new ArrayList<String>();
		this.mSubscriptionsIDList=new ArrayList<String>();
		this.mItemsPurchasedHashMapList=new HashMap<String, ItemPurchased>();
		this.mSubscriptionsPurchasedHashMapList=new HashMap<String, ItemPurchased>();
		this.mItemsAvailableHashMapList=new HashMap<String,ItemAvailable>();
		this.mSubscriptionsAvailableHashMapList=new HashMap<String,ItemAvailable>();
		this.mItemsAutoConsumeItemsList=new ArrayList<String>();
		this.mListenerPurchaseItem=new HashMap<String,ListenerInAppPurchaseItem>();
		
		this.mItemsPurchasedHashMapList=new HashMap<String, ItemPurchased>();
		this.mSubscriptionsPurchasedHashMapList=new HashMap<String, ItemPurchased>();
		
		// Get auto-consume items not consumed because errors
		this.mItemsAutoConsumeItemsList=InAppToolsUtil.loadAutoConsumeItemsNotConsumedBecauseError(this.mActivity);
		
		// Load Saved Purchased Items In List
		ArrayList<String> items=InAppToolsUtil.loadPurchasedItemsList(this.mContext,"inapp");
		for (String jsonItem:items)
		{
			// Extract Items
			ItemPurchased purchasedItem=ItemPurchased.extractJsonItem(jsonItem);
			
			if (purchasedItem!=null)
			{
				this.mItemsPurchasedHashMapList.put(purchasedItem.productId, purchasedItem);
			}
		}
		ArrayList<String> subscriptions=InAppToolsUtil.loadPurchasedItemsList(this.mContext,"subs");
		for (String jsonItem:subscriptions)
		{
			// Extract Items
			ItemPurchased purchasedItem=ItemPurchased.extractJsonItem(jsonItem);

			if (purchasedItem!=null)
			{
				this.mSubscriptionsPurchasedHashMapList.put(purchasedItem.productId, purchasedItem);
			}
		}
		
		// Auto Connect
		if (AUTO_CONNECT)
		{
			this.connect();
		}
	}
	
	/**
	 * Binding is asynchronous: the outcome arrives in mServiceConn, so callers should wait for
	 * onConnected before querying or purchasing. If no service answers the bind intent,
	 * onInAppNotAvailable is called instead.
	 */
	public void connect()
	{
		// Bind service
		if (isInAppBillingAvailable(this.mContext))
		{
			// The explicit package restricts the intent to the Play Store app, matching the check
			// in isInAppBillingAvailable.
			Intent serviceIntent =new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
			this.mContext.bindService(serviceIntent, this.mServiceConn, Context.BIND_AUTO_CREATE);
		}
		else
		{
			if (this.listenerConnected!=null)
			{
				this.listenerConnected.onInAppNotAvailable();
			}
		}
	}

	/**
	 * Tries again to consume the stored items ("productId;purchaseToken") whose consumption failed before.
	 * Called once the billing service is connected.
	 */
	private void consumeAutoConsumeItemsNotConsumedYetBecauseError()
	{
		// Loop on a copy: a successful consumption removes the entry from the list
		for (String autoConsumeItem:new ArrayList<String>(this.mItemsAutoConsumeItemsList))
		{
			// Extract Product ID and Purchase Token
			if (autoConsumeItem.indexOf(";")>=0)
			{
				// Splits at the first ';', so "coins100;tok;x" gives itemID "coins100" and token
				// "tok;x". Entries without ';' are skipped and stay in the list.
				String itemID = autoConsumeItem.substring(0, autoConsumeItem.indexOf(";"));
				String purchaseToken = autoConsumeItem.substring(autoConsumeItem.indexOf(";")+1, autoConsumeItem.length());
				
				MyLog.debug("consumeAutoConsumeItemsNotConsumedYetBecauseError - productId="+itemID+" - purchaseToken="+purchaseToken);
				
				// Try to consume again
				this.consumeItem(purchaseToken ,itemID,new ListenerInAppConsumeItem()
				{
					// On failure the entry stays in the list and in preferences, so the next
					// connection retries it.
					@Override
					public void onError(String sku, String purchaseToken)
					{
						
					}
					@Override
					public void onConsumed(String sku,String purchaseToken)
					{
						// Removes the exact entry and persists the shortened list, so the retry is
						// not repeated after a restart.
						InAppTools.this.mItemsAutoConsumeItemsList.remove(sku+";"+purchaseToken);
						InAppToolsUtil.saveAutoConsumeItemsNotConsumedBecauseError(InAppTools.this.mActivity,InAppTools.this.mItemsAutoConsumeItemsList);
					}
				});
			}
		}
	}
	
	public void getAvailablesItems(ListenerInAppAvailableItems listener)
	{
		getAvailablesItemsOrSubscriptions("inapp",listener);
	}
	
	public void getAvailablesSubscriptions(ListenerInAppAvailableItems listener)
	{
		getAvailablesItemsOrSubscriptions("subs",listener);
	}
	
	/**
	 * Calls getSkuDetails for one type on a new thread and invokes the listener from that thread,
	 * so any UI work in callbacks needs its own handoff to the main thread. With no service bound,
	 * nothing runs and no listener is called.
	 */
	private void getAvailablesItemsOrSubscriptions(final String type,final ListenerInAppAvailableItems listener)
	{
		// Get products details (get available items)
		if (this.mService != null)
		{
			Thread thread = new Thread(new Runnable() 
			{
			    public void run() 
			    {
			    	try
			    	{
			    		MyLog.debug("================= InAppTools - getAvailablesItems type="+type+" IDlist.size()="+ (type.equals("inapp") ? InAppTools.this.mItemsIDList.size() : InAppTools.this.mSubscriptionsIDList.size()));
			    		
				    	Bundle querySkus = new Bundle();
				    	querySkus.putStringArrayList("ITEM_ID_LIST", (type.equals("inapp") ? InAppTools.this.mItemsIDList : InAppTools.this.mSubscriptionsIDList));
				    	Bundle skuDetails = InAppTools.this.mService.getSkuDetails(3, InAppTools.this.mContext.getPackageName(), type, querySkus);
		    			int response = skuDetails.getInt("RESPONSE_CODE");
		    			MyLog.error("================= InAppTools getAvailablesItems RESPONSE_CODE="+response);
		    			// Response 0 is success; any other code goes to onError.
		    			if (response == 0)
		    			{
		    				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
		    				for (String thisResponse : responseList) 
		    				{
		    					ItemAvailable purchasedItem=ItemAvailable.extractJsonItemDetails(thisResponse);
		    					if (purchasedItem!=null)
		    					{
		    						if (type.equals("inapp"))
			    					{
				    					InAppTools.this.mItemsAvailableHashMapList.put(purchasedItem.productId,purchasedItem);
			    					}
			    					else if (type.equals("subs"))
			    					{
				    					InAppTools.this.mSubscriptionsAvailableHashMapList.put(purchasedItem.productId,purchasedItem);
			    					}
		    					}
		    				}
		    				// The outcome is judged on the accumulated map for the type, not on
		    				// this reply alone, and onSuccess receives a copy of all the map's
		    				// values.
		    				if (type.equals("inapp") && InAppTools.this.mItemsAvailableHashMapList.size()==0)
		    				{
		    				   MyLog.debug("onNoItem()");
		    				   if (listener!=null)
		    				   {
		    					   listener.onNoItem();
		    				   }
		    				}
		    				else if (type.equals("subs") && InAppTools.this.mSubscriptionsAvailableHashMapList.size()==0)
		    				{
		    				   MyLog.debug("onNoItem()");
		    				   if (listener!=null)
		    				   {
		    					  listener.onNoItem();
		    				   }
		    				}
		    				else if (type.equals("inapp"))
		    				{
		    					MyLog.debug("onSuccess() mItemsAvailableHashMapList.size()="+InAppTools.this.mItemsAvailableHashMapList.size());
		    					if (listener!=null)
		    					{
			    					listener.onSuccess(new ArrayList<ItemAvailable>(InAppTools.this.mItemsAvailableHashMapList.values()));
		    					}
		    				}
		    				else if (type.equals("subs"))
		    				{
		    					MyLog.debug("onSuccess() mSubscriptionsAvailableHashMapList.size()="+InAppTools.this.mSubscriptionsAvailableHashMapList.size());
		    					if (listener!=null)
		    					{
		    						listener.onSuccess(new ArrayList<ItemAvailable>(InAppTools.this.mSubscriptionsAvailableHashMapList.values()));
		    					}
		    				}
		    			}
		    			else
		    			{
		    				MyLog.error("error RESPONSE_CODE="+response);
		    				if (listener!=null)
		    				{
		    					listener.onError();
		    				}
		    			}
			    	}
			    	catch (Exception ex)
			    	{
			    		// Any failure, such as a RemoteException or a missing DETAILS_LIST that
			    		// makes the loop throw, ends in onError.
			    		MyLog.error("error : "+ex.toString());
			    		if (listener!=null)
    					{
	    					listener.onError();
    					}
			    	}
			    }
			});
			thread.start();
		}
	}

	public void purchaseItem(String itemID,ListenerInAppPurchaseItem listener)
	{
		purchase("inapp",itemID,listener);
	}

	/**
	 * A fresh payload "type;UUID" (for example "inapp;" followed by a random UUID) is sent with
	 * getBuyIntent and kept for onActivityResult. The returned PendingIntent is then launched with
	 * request code 10001, and the outcome reaches the listener only after the Activity forwards
	 * onActivityResult. Without a bound service only onInAppNotAvailable is called.
	 */
	private void purchase(String type,String itemID,ListenerInAppPurchaseItem listener)
	{
		if (this.mService != null)
		{
			try
    		{
				this.mDeveloperLoadOfPurchasingItem = type+";"+UUID.randomUUID();
				MyLog.debug("================= InAppTools - 1 purchaseItem(productId="+itemID+") mDeveloperLoadOfPurchasingItem"+this.mDeveloperLoadOfPurchasingItem);
				
				Bundle buyIntent = this.mService.getBuyIntent(3, this.mContext.getPackageName(), itemID, type, this.mDeveloperLoadOfPurchasingItem);
    			MyLog.debug("================= InAppTools - 2 purchaseItem(productId="+itemID+") mDeveloperLoadOfPurchasingItem"+this.mDeveloperLoadOfPurchasingItem);
				
    			PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
    			MyLog.debug("================= InAppTools - 3 purchaseItem(productId="+itemID+") mDeveloperLoadOfPurchasingItem"+this.mDeveloperLoadOfPurchasingItem);
    		
    			// Registered before launching, so onActivityResult can find it by the productId in
    			// the purchase data.
    			this.mListenerPurchaseItem.put(itemID, listener);
    			
    			MyLog.debug("================= InAppTools - 4 purchaseItem(productId="+itemID+") mContext null?"+(this.mActivity==null?"null":"not null"));
    			MyLog.debug("================= InAppTools - 5 purchaseItem(productId="+itemID+") mService null?"+(this.mService==null?"null":"not null"));
    			// 10001 must match the request code that onActivityResult checks; the zero flags
    			// and empty fill-in intent launch the sender unchanged.
    			this.mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),10001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),Integer.valueOf(0));
    		}
    		catch (Exception ex)
    		{
    			// An exception, including a null BUY_INTENT that fails at getIntentSender, is
    			// reported only if a listener for itemID is registered. An item already in the
    			// purchased map gets onAlreadyPurchased instead of onError.
    			if (this.mListenerPurchaseItem.get(itemID)!=null)
    			{
    				// Check if item is already purchased
    				if (this.mItemsPurchasedHashMapList.get(itemID)!=null)
    				{
    					this.mListenerPurchaseItem.get(itemID).onAlreadyPurchased(itemID);
    				}
    				// Or purchase failed
    				else
    				{
    					this.mListenerPurchaseItem.get(itemID).onError(itemID);
    				}
    			}
    			MyLog.error("====== InAppTools.java - purchaseItem(item="+itemID+") - error : "+ex.toString());
    		}
		}
		else
		{
			// Not connected to Google Play Services
			if (this.listenerConnected!=null)
			{
				this.listenerConnected.onInAppNotAvailable();
			}
			MyLog.error("mService == null");
		}
	}
	
	/**
	 * Consumes synchronously on the calling thread. On response 0 it removes the sku from the
	 * stored list and from the map, then calls onConsumed; any other response code, or an
	 * exception, calls onError.
	 */
	private void consumeItem(final String purchaseToken,final String sku,ListenerInAppConsumeItem listener)
	{
		// Consume product (to make it available to purchase once again)
		try
		{
			int response = this.mService.consumePurchase(3, this.mContext.getPackageName(), purchaseToken);
			MyLog.debug("================= InAppTools - response="+response);
			if (response==0)
			{
				MyLog.debug("================= InAppTools - onConsumed productId="+sku);
				// Update HashMap & Stored Purchased Items
				InAppToolsUtil.removeItemInSavedPurchasedItemsList(this.mActivity,this.mItemsPurchasedHashMapList.get(sku).type,sku);
				this.mItemsPurchasedHashMapList.remove(sku);
				if (listener!=null)
				{
					listener.onConsumed(sku,purchaseToken);
				}
			}
			else
			{
				MyLog.debug("================= InAppTools - onError productId="+sku);
				if (listener!=null)
				{	
					listener.onError(sku,purchaseToken);
				}
			}
		}
		catch (Exception ex)
		{
			if (listener!=null)
			{
				listener.onError(sku,purchaseToken);
			}
			MyLog.error("====== InAppTools.java - consume(productId="+sku+") token="+purchaseToken+" - error : "+ex.toString());
		}
	}
	
	/**
	 * Reads a flag from the ORDERS_INAPP_BILLING preferences; a key that was never set reads as
	 * false.
	 */
	public static boolean isAlreadyOrdered(Context context,String orderId)
	{
		SharedPreferences sharedPrefs = context.getSharedPreferences("ORDERS_INAPP_BILLING", Context.MODE_PRIVATE);
		boolean returnedValue = sharedPrefs.getBoolean(orderId, false);
		return returnedValue;
	}
	
	/**
	 * commit writes synchronously, so the flag is on disk before onActivityResult reports the
	 * purchase.
	 */
	public static void setOrdered(Context context,String orderId)
	{
		SharedPreferences sharedPrefs = context.getSharedPreferences("ORDERS_INAPP_BILLING", Context.MODE_PRIVATE);
	    sharedPrefs.edit().putBoolean(orderId, true).commit();
	}
	
	public void getItemsPurchased(ListenerInAppPurchasedItems listener)
	{
		getItemsOrSubscriptionPurchased("inapp",listener);
	}
	
	public void getSubscriptionsPurchased(ListenerInAppPurchasedItems listener)
	{
		getItemsOrSubscriptionPurchased("subs",listener);
	}
	
	// type : inapp or subs
	private void getItemsOrSubscriptionPurchased(final String type, final ListenerInAppPurchasedItems listener)
	{
		// Fetches owned purchases for the type on a new thread and overwrites the stored list for
		// that type with the full reply. It then rebuilds mItemsPurchasedHashMapList as a new map
		// from the reply, with callbacks run on that thread. A non-zero response code calls no
		// listener.
		MyLog.debug("getItemsOrSubscriptionPurchased type="+type);
	    if (this.mService != null)
	    {
	    	Thread thread = new Thread(new Runnable() 
			{
			    public void run() 
			    {
			    	try
			    	{
			    		// A null continuation token requests the first page of results.
			    		Bundle ownedItems = InAppTools.this.mService.getPurchases(3, InAppTools.this.mContext.getPackageName(), type, null);
		    			int response = ownedItems.getInt("RESPONSE_CODE");
		    			if (response == 0)
		    			{
		    			   ArrayList<String> itemList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
		    			   ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		    			   ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		    			   
		    			   // Store purchased items (All)
		    			   InAppToolsUtil.savePurchasedItemsList(InAppTools.this.mContext,type,purchaseDataList);
	    			   
		    			   for (int i = 0; i < purchaseDataList.size(); ++i) 
		    			   {
		    			        String purchaseData = purchaseDataList.get(i);
		    			        String signature = signatureList.get(i);
		    			        String sku = itemList.get(i);
		    			   }
	    			   
		    			   // Init Items Hash Map
		    			   InAppTools.this.mItemsPurchasedHashMapList=new HashMap<String, ItemPurchased>();
			    			
		    			   // Loop on purchased items
		    			   for (String jsonItem:purchaseDataList)
		    			   {
		    				   // Extract this item
		    				   ItemPurchased purchasedItem=ItemPurchased.extractJsonItem(jsonItem);
		    			   
		    				   // If success
		    				   if (purchasedItem!=null)
		    				   {
		    					   InAppTools.this.mItemsPurchasedHashMapList.put(purchasedItem.productId, purchasedItem);
		    				   }
		    			   }
		    			   // onNoItem is called when no entry parsed; otherwise onSuccess receives
		    			   // a copy of the map's values.
		    			   if (InAppTools.this.mItemsPurchasedHashMapList.size()==0)
		    			   {
		    				   MyLog.debug("getItemsOrSubscriptionPurchased type"+type+ " - onNoItem");
		    				   if (listener!=null)
		    				   {
		    					   listener.onNoItem();
		    				   }
		    			   }
		    			   else
		    			   {
		    				   MyLog.debug("onSuccess, getItemsOrSubscriptionPurchased type="+type +" - mItemsPurchasedHashMapList.size="+InAppTools.this.mItemsPurchasedHashMapList.size());
		    				   if (listener!=null)
		    				   {
		    					   listener.onSuccess(new ArrayList<ItemPurchased>(InAppTools.this.mItemsPurchasedHashMapList.values()));
		    				   }
		    			   }
		    			}
			    	}
			    	catch (Exception ex)
			    	{
			    		MyLog.error("===================== InAppTools getItemsOrSubscriptionPurchased type"+type+" - error : "+ex.toString());
			    		if (listener!=null)
	    				{
	    					listener.onError();
	    				}
			    	}
			    }
			});
		    thread.start();
		}
	}
	
	/**
	 * Failures, for instance when nothing is bound, are logged and swallowed, so the call can be
	 * made unconditionally.
	 */
	public void unbindService()
	{
		if (this.mServiceConn!=null)
		{
			try
			{
				this.mActivity.unbindService(this.mServiceConn);
			}
			catch (Exception ex)
			{
				MyLog.error("error : "+ex.toString());
			}
		}
	}
	
	/**
	 * True when at least one service in the Play Store package resolves the billing bind intent.
	 * connect uses this before binding, so a device without that service gets onInAppNotAvailable.
	 */
	public static boolean isInAppBillingAvailable(Context context)
	{
		 Intent serviceIntent=new Intent("com.android.vending.billing.InAppBillingService.BIND");
		 serviceIntent.setPackage("com.android.vending");
		 PackageManager packageManager = context.getPackageManager();
		 List<ResolveInfo> services = packageManager.queryIntentServices(serviceIntent, 0);
		 if (! services.isEmpty())
		 {
	         return true;
	     }
		 else
		 {
	         return false;
	     }
	}
	
	/**
	 * Must be called from the host Activity's onActivityResult. Only a result with request code
	 * 10001, non-null data, RESULT_OK and a RESPONSE_CODE of 0 (also the default when the extra is
	 * missing) is processed; other results call no listener. A processed result passes, in order,
	 * the listener lookup, the payload match, the already-ordered check and the optional signature
	 * check; any failure calls onError and stops.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	MyLog.debug("===================== InAppTools requestCode="+requestCode +" resultCode="+resultCode);
		if ( requestCode == 10001)
	    {
    		if (data!=null)
	    	{
    			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
				MyLog.debug("purchaseData="+purchaseData);
				MyLog.debug("dataSignature="+dataSignature);
				// Starts as an empty object so the catch can test it. If extractJsonItem returns
				// null, reading productId throws, and the catch, finding null, calls no listener.
				ItemPurchased purchasedItem=new ItemPurchased();
				
				
				if (resultCode == Activity.RESULT_OK && responseCode == 0)
				{
					try
					{
				        // Extract Item Details
						purchasedItem=ItemPurchased.extractJsonItem(purchaseData);
						MyLog.debug("===================== InAppTools onActivityResult purchasedItem.productId="+purchasedItem.productId);
				        // Results for products with no registered listener are ignored entirely,
				        // including the bookkeeping below.
				        if (this.mListenerPurchaseItem.get(purchasedItem.productId)!=null)
						{
				        	String purchasedItemDeveloperPayload=purchasedItem.developerPayload;
				        	
				        	// Check if dev payload is valid
				        	if (purchasedItemDeveloperPayload!=null && purchasedItemDeveloperPayload.equals(this.mDeveloperLoadOfPurchasingItem))
				        	{
				        		// Valid Payload... now security check
				        		// Check if item is already ordered
				        		if (isAlreadyOrdered(this.mContext, purchasedItem.productId))
				        		{
					        		MyLog.debug("===================== InAppTools onActivityResult isAlreadyOrdered=true");
				        			this.mListenerPurchaseItem.get(purchasedItem.productId).onError(purchasedItem.productId);
				        			return;
				        		}
				        		
				        		// Check for Security only if public RSA Key is set by the programer
				        		if (this.mBase64RSAPublicKey!=null)
				        		{
				        			// Verifies the raw purchase JSON against its signature with
				        			// the configured key; a mismatch calls onError without
				        			// recording anything.
				        			boolean purchaseOk=InAppSecurity.verifyPurchase(this.mBase64RSAPublicKey, purchaseData, dataSignature);
				        			if (!purchaseOk)
				        			{
						        		MyLog.debug("===================== InAppTools onActivityResult verifyPurchase failed !");
					        			this.mListenerPurchaseItem.get(purchasedItem.productId).onError(purchasedItem.productId);
				        				return;
				        			}
				        		}
				        		
				        		// Register Order
				        		InAppTools.setOrdered(this.mContext, purchasedItem.orderId);
				        		
				        		MyLog.debug("===================== InAppTools onActivityResult purchased IS OK (developerPayload OK, signature OK, order OK)");
				        		
				        		// Purchase Success
				        		this.mListenerPurchaseItem.get(purchasedItem.productId).onPurchased(purchasedItem.productId,purchasedItem.purchaseToken);
				        		
				        		// Add Item In HashMap
				        		this.mItemsPurchasedHashMapList.put(purchasedItem.productId, purchasedItem);
				        		
				        		MyLog.debug("type="+purchasedItem.type);
				        		// Appends the raw JSON to the stored list of its type so the
				        		// constructor can restore it on the next launch; the listener has
				        		// already been told of the purchase at this point.
				        		InAppToolsUtil.addItemInSavedPurchasedItemsList(this.mActivity, purchasedItem.type,purchaseData);
				        	}
				        	else
				        	{
				        		// Payload error
				        		MyLog.debug("===================== InAppTools onActivityResult developerPayload="+purchasedItemDeveloperPayload+" error");
					        	// A null or different payload, for example from a purchase started
					        	// before the latest purchase call, is treated as an error.
					        	this.mListenerPurchaseItem.get(purchasedItem.productId).onError(purchasedItem.productId);
				        	}
						}
					}
					catch (Exception ex)
					{
						//exception when json parsing InApp purchase
						if (purchasedItem!=null)
						{
					        if (this.mListenerPurchaseItem.get(purchasedItem.productId)!=null)
							{
					        	this.mListenerPurchaseItem.get(purchasedItem.productId).onError(purchasedItem.productId);
							}
						}
				    	MyLog.error("===================== InAppTools onActivityResult error : "+ex.toString());
					}
				}
	    	}
		}
	}
	
	/**
	 * This field initializer runs before the constructor body, so the connection object is ready
	 * for connect even under AUTO_CONNECT.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() 
	{
		@Override
		public void onServiceDisconnected(ComponentName name) 
		{
			MyLog.debug("onServiceDisconnected");
			// With mService null, later queries and purchases skip until a new connection is made.
			InAppTools.this.mService = null;
			if (InAppTools.this.listenerConnected!=null)
			{
				InAppTools.this.listenerConnected.onDisconnected();
			}
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			MyLog.debug("onServiceConnected");
			// Set first, because the retry below calls consumeItem, which uses mService directly.
			InAppTools.this.mService =IInAppBillingService.Stub.asInterface(service);
			
			// Try to consume purchased items not consumed yet because of errors or crashes of the app
			consumeAutoConsumeItemsNotConsumedYetBecauseError();

			// Listener
			if (InAppTools.this.listenerConnected!=null)
			{
				// Notified after the pending consumptions were tried, so the listener sees
				// mService already set.
				InAppTools.this.listenerConnected.onConnected();
			}
		}
	};
	
	/**
	 * Read only in the constructor, so it must be set before an InAppTools is created.
	 */
	public static boolean AUTO_CONNECT=false;
}
