/*
 * Maps each SKU to its verified owned purchase, as filled by IabHelper.queryInventoryAsync; an
 * unowned SKU gives null.
 */
package com.evvelio.casino.IabHelper;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
