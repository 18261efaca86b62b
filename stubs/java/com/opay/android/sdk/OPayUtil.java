// Stand-in for the billing SDK (com.opay.android.sdk): no payment service here, so every order fails unless a test says otherwise.
package com.opay.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class OPayUtil {
	private static boolean paid;

	/** For tests only: make the following orders succeed (true) or fail (false, the default). */
	public static void setPaid(boolean p) {
		paid = p;
	}

	public static void pay(String paycode, Activity activity, OPayCallBack callBack) {
		callBack.onBillingFinish(paycode, paid ? 0 : 1, paid ? 1 : 2);
	}

	public static void exitGame(Activity activity, final OPayExitCallBack callBack) {
		new AlertDialog.Builder(activity).setCancelable(false).setMessage("Exit?")
				.setPositiveButton("OK", (d, w) -> callBack.onConfirmExit())
				.setNegativeButton("Cancel", (d, w) -> callBack.onCancelExit()).show();
	}
}
