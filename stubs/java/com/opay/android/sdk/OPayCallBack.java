// Stand-in for the billing SDK's order callback (com.opay.android.sdk).
package com.opay.android.sdk;

public interface OPayCallBack {
	/** count: 1 = paid, 2 = failed / not paid, 3 = cancelled. */
	void onBillingFinish(String paycode, int result, int count);
}
