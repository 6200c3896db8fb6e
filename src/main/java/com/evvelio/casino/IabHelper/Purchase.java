/*
 * Parses the signed purchase JSON, keeping productId as the SKU and purchaseToken for consuming;
 * invalid JSON or a missing key throws JSONException.
 */
package com.evvelio.casino.IabHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	String sku;
	String token;

	public Purchase(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		this.sku = object.getString("productId");
		this.token = object.getString("purchaseToken");
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}
}
