/*
 * Holds one billing response code with a message; only code 0 is success, so the helper's negative
 * codes and any nonzero service code are failures.
 */
package com.evvelio.casino.IabHelper;

public class IabResult {
	int response;
	String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return message + " (response: " + response + ")";
	}
}
