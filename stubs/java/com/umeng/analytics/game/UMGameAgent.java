// Stand-in for the analytics SDK (com.umeng.analytics.game): records what it is given in memory, sends nothing.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class UMGameAgent {
	/**
	 * Only in this stub: each call appends one entry, and Host clears the list when it starts.
	 */
	public static final ArrayList<String> records = new ArrayList<>();

	public static void init(Context c) {
		records.add("init");
	}

	public static void onResume(Context c) {
		records.add("resume");
	}

	public static void onPause(Context c) {
		records.add("pause");
	}

	public static void onEvent(Context c, String id, HashMap<String, String> map) {
		records.add("event " + id + " " + map);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		records.add("pay " + money + " " + item + " " + number + " " + price + " " + source);
	}
}
