package bramevel.epiano;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;

/**
 * Tests only: the billing stand-in set to paid. A purchase is handed a buy intent, and result()
 * is what the store's screen then sends back to the activity.
 */
public class PaidBilling extends IInAppBillingService.Stub {

	private String purchaseData;

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		purchaseData = "{\"orderId\":\"order-" + sku + "\",\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
				+ "\",\"purchaseTime\":1,\"purchaseState\":0,\"developerPayload\":\"" + developerPayload
				+ "\",\"purchaseToken\":\"token-" + sku + "\"}";
		Bundle answer = response(BILLING_RESPONSE_RESULT_OK);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(),
				PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	public Intent result() {
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchaseData)
				.putExtra("INAPP_DATA_SIGNATURE", "signature");
	}
}
