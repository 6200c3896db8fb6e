/*
 * Runs Google Play in-app billing through IabHelper for consumable products. start sets up the
 * helper, queries the inventory and consumes any purchase still owned for the given product ids.
 * purchaseProductId launches the purchase flow, whose result must come back through
 * onActivityResult, and the purchase listener then consumes the item. Every path ends in the
 * native purchaseFinished: true with the SKU after a successful consume, or false with null on
 * failure.
 */
package com.evvelio.casino;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.evvelio.casino.IabHelper.IabHelper;
import com.evvelio.casino.IabHelper.IabResult;
import com.evvelio.casino.IabHelper.Inventory;
import com.evvelio.casino.IabHelper.Purchase;

import java.util.List;

public class GoogleIAB {
	static final String TAG = "GoogleIAB";

	// the public key for the in-app billing service
	static final String LICENSE_KEY =
			"YOUR_BASE64_ENCODED_PUBLIC_KEY";

	Activity activity;
	IabHelper iabHelper;
	/**
	 * Product ids checked at startup for purchases that were never consumed.
	 */
	List<String> productIds;

	public void start(Activity activity, List<String> productIds)
	{
		Log.d(TAG, "starting");
		this.activity = activity;
		this.productIds = productIds;
		this.iabHelper = new IabHelper(activity, LICENSE_KEY);

		// enable debug logging (for a production application, you should set this to false).
		this.iabHelper.enableDebugLogging(true);

		this.iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "setup finished");
				if (!result.isSuccess()) {
					Log.e(TAG, "problem setting up in-app billing: " + result);
					return;
				}

				if (iabHelper == null)
				{
					Log.e(TAG, "iabHelper is null");
					return;
				}

				Log.d(TAG, "setup successful");
				Log.d(TAG, "querying inventory");
				iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
					public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
						Log.d(TAG, "query inventory finished");
						if (iabHelper == null)
						{
							Log.e(TAG, "iabHelper is null");
							return;
						}
						if (result.isFailure()) {
							Log.e(TAG, "failed to query inventory: " + result);
							return;
						}
						Log.d(TAG, "query inventory was successful");
						// Each leftover purchase goes through consumeFinishedListener, so it also
						// reaches purchaseFinished(true, sku) as if it had just been bought.
						for (String productId : productIds)
						{
							Purchase purchase = inventory.getPurchase(productId);
							if (purchase != null)
							{
								Log.d(TAG, "consuming purchased item: " + productId);
								iabHelper.consumeAsync(purchase, consumeFinishedListener);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Requires start to have run first, since iabHelper is created there.
	 */
	public void purchaseProductId(String productId) {
		Log.d(TAG, "purchasing product id: " + productId);
		iabHelper.launchPurchaseFlow(activity, productId, 10001, purchaseFinishedListener);
	}

	/**
	 * Must be called from the host activity's onActivityResult so that the helper receives the
	 * purchase flow's result and can invoke purchaseFinishedListener.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (iabHelper == null)
		{
			Log.e(TAG, "iabHelper is null");
			return;
		}
		iabHelper.handleActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult handled");
	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// A failed purchase reports straight to native code. A successful one is consumed first,
		// so its SKU is reported only after consumption succeeds.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "purchase finished: " + result);
			if (iabHelper == null)
			{
				Log.e(TAG, "iabHelper is null");
				purchaseFinished(false, null);
				return;
			}
			if (result.isFailure()) {
				Log.e(TAG, "error purchasing: " + result);
				purchaseFinished(false, null);
				return;
			}
			Log.d(TAG, "consuming purchased item: " + purchase);
			iabHelper.consumeAsync(purchase, consumeFinishedListener);
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// The final step for both new and leftover purchases: only a successful consume reports
		// true with the purchase's SKU.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "consumption finished. purchase: " + purchase + ", result: " + result);
			if (iabHelper == null)
			{
				Log.e(TAG, "iabHelper is null");
				purchaseFinished(false, null);
				return;
			}
			if (!result.isSuccess()) {
				Log.e(TAG, "error while consuming: " + result);
				purchaseFinished(false, null);
				return;
			}
			Log.d(TAG, "consumption successful. provisioning");
			purchaseFinished(true, purchase.getSku());
		}
	};

	private native void purchaseFinished(boolean success, String sku);
}
