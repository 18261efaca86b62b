/*
 * Bridges game code to the Android activity: each static helper builds a Message with a what code
 * from GoloRunnerStart and posts it to that activity's main-thread handler, so toasts, dialogs and
 * purchases run on the UI thread whatever thread calls. All helpers reach the activity through the
 * static mApp, so GoloRunnerStart.onCreate must have run first. It also reports analytics events,
 * reads the default locale and sets the screen orientation.
 */
package com.bratevia.launcher;

import android.os.Message;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Locale;

public class GameApplication extends AndroidApplication {
	/**
	 * Called from GoloRunnerStart.onCreate with landscape, before the libGDX view is initialized.
	 */
	public void initGameApplication(int orientation) {
		setRequestedOrientation(orientation);
	}

	public static void doUMEnvent(HashMap<String, String> map, String keyID)
	  {
	    // Uses mApp as the Umeng context; keyID names the event and map holds its attributes, as
	    // doOrder does with "buy_to".
	    UMGameAgent.onEvent(GoloRunnerStart.mApp, keyID, map);
	  }

	  public static void submit(int leaderboardId, int score)
	  {
	  }

	  public static void unlockAch(int achiId)
	  {
	  }

	  public static void sendMsg(String paycode, int pName)
	  {
	    Message msg = new Message();
	    // 259 is GoloRunnerStart.DoOrder; the handler turns obj back into a string and passes it
	    // to doOrder as the product id.
	    msg.what = 259;
	    msg.obj = paycode;
	    ((GoloRunnerStart) GoloRunnerStart.mApp).myHandler.sendMessage(msg);
	  }

	  public static void showAd()
	  {
	    Message msg = new Message();
	    msg.what = GoloRunnerStart.SHOWAD;
	    ((GoloRunnerStart) GoloRunnerStart.mApp).myHandler.sendMessage(msg);
	  }

	  public static void showLAd()
	  {
	    Message msg = new Message();
	    msg.what = GoloRunnerStart.SHOWLAd;
	    ((GoloRunnerStart) GoloRunnerStart.mApp).myHandler.sendMessage(msg);
	  }

	  public static void showCJ()
	  {
	  	Message msg = new Message();
	  	msg.what = GoloRunnerStart.SHOWCJ;
	  	((GoloRunnerStart) GoloRunnerStart.mApp).myHandler.sendMessage(msg);
	  }
	
	  public static void hideAd()
	  {
	    Message msg = new Message();
	    msg.what = GoloRunnerStart.HIDEAD;
	    ((GoloRunnerStart) GoloRunnerStart.mApp).myHandler.sendMessage(msg);
	  }
	
	  public static void query() {
	    Message msg = new Message();
	    msg.what = GoloRunnerStart.Query;
	    ((GoloRunnerStart) GoloRunnerStart.mApp).myHandler.sendMessage(msg);
	  }
	
	  public static void sendExittMsg()
	  {
	    ((GoloRunnerStart) GoloRunnerStart.mApp).myHandler.sendEmptyMessage(GoloRunnerStart.SHOWEXITDIALOG);
	  }
	
	  public static void more() {
	    Message msg = new Message();
	    msg.what = GoloRunnerStart.MORE;
	    ((GoloRunnerStart) GoloRunnerStart.mApp).myHandler.sendMessage(msg);
	  }
	
	  public static void showIAP() {
	    Message msg = new Message();
	    msg.what = GoloRunnerStart.SHOWIAP;
	    ((GoloRunnerStart) GoloRunnerStart.mApp).myHandler.sendMessage(msg);
	  }

	  public static void showLBD()
	  {
	    Message msg = new Message();
	    msg.what = GoloRunnerStart.SHOWLBD;
	    ((GoloRunnerStart) GoloRunnerStart.mApp).myHandler.sendMessage(msg);
	  }
	
	  public static void signIn()
	  {
	    Message msg = new Message();
	    msg.what = GoloRunnerStart.SIGNIN;
	    ((GoloRunnerStart) GoloRunnerStart.mApp).myHandler.sendMessage(msg);
	  }

	/**
	 * Returns the default locale's language code, for example "en"; getCountry returns the region
	 * code, for example "US", which may be empty.
	 */
	public static String getLang() {
		return Locale.getDefault().getLanguage();
	}
	  
	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	public static void sendToastMsg(String txt)
	{
	  Message msg = new Message();
	  msg.what = GoloRunnerStart.SHOWDTOAST;
	  // arg1 carries the duration, but showToast only applies it when it first creates the shared
	  // Toast.
	  msg.obj = txt;
	  msg.arg1 = Toast.LENGTH_SHORT;
	  ((GoloRunnerStart) GoloRunnerStart.mApp).myHandler.sendMessage(msg);
	}
	
	  @Override
	  public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	  	  // the back key is swallowed here
	  	  if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			return true;
		  }
		  return super.onKeyDown(keyCode, event);
	  }
}
