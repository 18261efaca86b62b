// Stand-in for the billing SDK's exit-question callback (com.opay.android.sdk).
package com.opay.android.sdk;

public interface OPayExitCallBack {
	void onCancelExit();

	void onConfirmExit();
}
