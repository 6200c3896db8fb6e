/*
 * Wraps version 3 of the store's in-app billing service for inapp items. startSetup binds the
 * service and stores it once connected; queryInventoryAsync, consumeAsync and launchPurchaseFlow
 * then use it synchronously, calling their listener before returning, and report IABHELPER_ERROR
 * while it is null. launchPurchaseFlow saves the request code and listener for
 * handleActivityResult, which the activity must call from onActivityResult. Purchases count only
 * if verifiedPurchase checks their RSA signature against the constructor's key.
 */
package com.evvelio.casino.IabHelper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

public class IabHelper {
	private static final String TAG = "IabHelper";

	static final int BILLING_RESPONSE_RESULT_OK = 0;
	/**
	 * The helper's own codes are negative, so IabResult never counts them as success, which needs
	 * exactly 0.
	 */
	static final int IABHELPER_ERROR = -1000;
	static final int IABHELPER_VERIFICATION_FAILED = -1003;
	static final int IABHELPER_USER_CANCELLED = -1005;

	Context context;
	String base64PublicKey;
	boolean debugLogging;
	IInAppBillingService service;
	/**
	 * Set only after a buy intent succeeds; handleActivityResult matches incoming results against
	 * them.
	 */
	int purchaseRequestCode;
	OnIabPurchaseFinishedListener purchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public IabHelper(Context context, String base64PublicKey) {
		this.context = context;
		this.base64PublicKey = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		this.debugLogging = enable;
	}

	/**
	 * The listener runs only from onServiceConnected, so it is never called if binding fails.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		context.bindService(intent, new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = IInAppBillingService.Stub.asInterface(binder);
				// Stays IABHELPER_ERROR when the call throws.
				int response = IABHELPER_ERROR;
				try {
					response = service.isBillingSupported(3, context.getPackageName(), "inapp");
				} catch (Exception e) {
					Log.e(TAG, "billing service failed", e);
				}
				listener.onIabSetupFinished(new IabResult(response, "checking billing support"));
			}

			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}
		}, Context.BIND_AUTO_CREATE);
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		IabResult result;
		try {
			Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp", null);
			List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			// A bundle without RESPONSE_CODE reads as 0, success, because getInt defaults to 0.
			result = new IabResult(owned.getInt("RESPONSE_CODE"), "querying owned items");
			// isSuccess is tested first, so lists missing from a failure bundle are never read;
			// unverified entries are skipped.
			for (int i = 0; result.isSuccess() && i < data.size(); i++) {
				Purchase purchase = verifiedPurchase(data.get(i), signatures.get(i));
				if (purchase != null) {
					// A later purchase of the same SKU replaces an earlier one.
					inventory.purchases.put(purchase.getSku(), purchase);
				}
			}
		} catch (Exception e) {
			// Purchases added before the exception stay in the inventory sent with this failure.
			result = new IabResult(IABHELPER_ERROR, "querying owned items: " + e);
		}
		listener.onQueryInventoryFinished(result, inventory);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		int response = IABHELPER_ERROR;
		try {
			response = service.consumePurchase(3, context.getPackageName(), purchase.getToken());
		} catch (Exception e) {
			Log.e(TAG, "billing service failed", e);
		}
		listener.onConsumeFinished(purchase, new IabResult(response, "consuming " + purchase.getSku()));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (debugLogging) {
			Log.d(TAG, "launching purchase flow for " + sku);
		}
		try {
			Bundle buyIntent = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", "");
			IabResult result = new IabResult(buyIntent.getInt("RESPONSE_CODE"), "getting a buy intent for " + sku);
			// On failure any earlier request code and listener stay in place.
			if (result.isFailure()) {
				listener.onIabPurchaseFinished(result, null);
				return;
			}
			this.purchaseRequestCode = requestCode;
			this.purchaseListener = listener;
			PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			// Covers a null service, a missing BUY_INTENT and a failed start.
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "launching purchase flow: " + e), null);
		}
	}

	/**
	 * Returns false for other request codes, or before any flow, so the caller can handle those
	 * results itself.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequestCode || purchaseListener == null) {
			return false;
		}
		Purchase purchase = null;
		// Canceled gives -1005, OK with data gives 0 or -1003 by verification, and anything else,
		// OK without data included, gives -1000.
		int response = resultCode == Activity.RESULT_CANCELED ? IABHELPER_USER_CANCELLED : IABHELPER_ERROR;
		if (resultCode == Activity.RESULT_OK && data != null) {
			purchase = verifiedPurchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
			response = purchase == null ? IABHELPER_VERIFICATION_FAILED : BILLING_RESPONSE_RESULT_OK;
		}
		purchaseListener.onIabPurchaseFinished(new IabResult(response, "purchase flow ended with activity result " + resultCode), purchase);
		return true;
	}

	/**
	 * Any exception, from null or bad base64 input, a bad key or JSON that Purchase rejects, is
	 * logged and gives null.
	 */
	Purchase verifiedPurchase(String signedData, String signature) {
		try {
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
			// Verified over the JSON text's bytes in the platform charset, UTF-8 on Android.
			verifier.update(signedData.getBytes());
			if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
				return new Purchase(signedData);
			}
		} catch (Exception e) {
			Log.e(TAG, "purchase not verified: " + e);
		}
		return null;
	}
}
