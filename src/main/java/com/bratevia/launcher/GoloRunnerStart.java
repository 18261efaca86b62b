/*
 * Runs the game as a landscape libGDX activity, ties Umeng analytics to its lifecycle and serves
 * UI requests posted from game code. onCreate stores the instance in mApp, starts GamingControl,
 * then creates myHandler on the main looper to show toasts or an exit dialog, or start a purchase
 * through doOrder. A purchase turns a product id into a pay code, calls the OPay SDK, and on
 * success queues a "dopay:" message for GamingControl and reports the price to Umeng; getPaycode,
 * getResultcode and getYuan share the same thirteen codes.
 */
package com.bratevia.launcher;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.bratevia.golorunner.gamescenes.GamingControl;
import com.bratevia.golorunner.texts.DialogTexts;
import com.opay.android.sdk.OPayCallBack;
import com.opay.android.sdk.OPayExitCallBack;
import com.opay.android.sdk.OPayUtil;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class GoloRunnerStart extends GameApplication
{
  /**
   * Message what codes shared with GameApplication's helpers; handleMessage acts on only some of
   * them and passes every message on to super.handleMessage.
   */
  public static final int PURCHASE = 257;
  public static final int WXSHARE = 258;
  public static final int DoOrder = 259;
  public static final int Query = 260;
  public static final int WAITTING = 261;
  public static final int WAITTINGEND = 262;
  public static final int MORE = 520;
  public static final int HIDEAD = 1;
  public static final int SHOWAD = 2;
  public static final int SHOWDIALOG = 3;
  public static final int SHOWDTOAST = 4;
  public static final int SHOWLOADAD = 17;
  public static final int SHOWEXITDIALOG = 9;
  public static final int SHOWRANKDIALOG = 6;
  public static final int SHOWUSERINPUTDIALOG = 5;
  public static final int SHOWUSERRANK = 7;
  public static final int SHOWLAd = 514;
  public static final int SHOWCJ = 515;
  public static final int SIGNIN = 517;
  public static final int SHOWLBD = 518;
  public static final int SHOWIAP = 519;
  public static final int UNLOCKACHIEVE = 516;
  public static final int SUBMIT = 16;

  final int RC_RESOLVE = 5000;
  final int RC_UNUSED = 5001;
  /**
   * One Toast reused by showToast, so a new message replaces the text of the visible one instead
   * of stacking.
   */
  private static Toast mToast = null;
  private GamingControl gamingControl = null;

  public static boolean mExitSwitch = true;
  public static GameApplication mApp;
  public Handler myHandler = null;
  private boolean isPaying = false;

  public static String getDevUUID(Application mApp)
  {
    return "dskfoiewuorjsdlfjdfijlidj";
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Ends the process so static state such as mApp, mToast and GamingControl's flags starts fresh
    // on the next launch.
    System.exit(0);
  }

  /**
   * Pay code of the latest doOrder call; the OPay callback reads this field, not its own argument,
   * to map back to the product and price.
   */
  String sendpaycode = "";

  /**
   * Maps a product id to its pay code, for example "prince0014" to "2"; an id not listed gives an
   * empty string. getResultcode is its inverse and must change together with it.
   */
  private String getPaycode(String productId) {
    String paycode = "";

    if (productId.equals("prince0012"))
    {
      paycode = "0";
    }
    else if (productId.equals("prince0013"))
    {
      paycode = "1";
    }
    else if (productId.equals("prince0014"))
    {
      paycode = "2";
    }
    else if (productId.equals("prince0015"))
    {
      paycode = "3";
    }
    else if (productId.equals("prince0016"))
    {
      paycode = "4";
    }
    else if (productId.equals("prince001"))
    {
      paycode = "5";
    }
    else if (productId.equals("prince002"))
    {
      paycode = "6";
    }
    else if (productId.equals("prince003"))
    {
      paycode = "7";
    }
    else if (productId.equals("prince004"))
    {
      paycode = "8";
    }
    else if (productId.equals("prince0024"))
    {
      paycode = "9";
    }
    else if (productId.equals("prince007"))
    {
      paycode = "10";
    }
    else if (productId.equals("prince008"))
    {
      paycode = "11";
    }
    else if (productId.equals("prince0030")) {
      paycode = "12";
    }
    return paycode;
  }

  final String getResultcode(String paycode) {
    String productId = "";
    if (paycode.equals("0"))
    {
      productId = "prince0012";
    }
    else if (paycode.equals("1"))
    {
      productId = "prince0013";
    }
    else if (paycode.equals("2"))
    {
      productId = "prince0014";
    }
    else if (paycode.equals("3"))
    {
      productId = "prince0015";
    }
    else if (paycode.equals("4"))
    {
      productId = "prince0016";
    }
    else if (paycode.equals("5"))
    {
      productId = "prince001";
    }
    else if (paycode.equals("6"))
    {
      productId = "prince002";
    }
    else if (paycode.equals("7"))
    {
      productId = "prince003";
    }
    else if (paycode.equals("8"))
    {
      productId = "prince004";
    }
    else if (paycode.equals("9"))
    {
      productId = "prince0024";
    }
    else if (paycode.equals("10"))
    {
      productId = "prince007";
    }
    else if (paycode.equals("11"))
    {
      productId = "prince008";
    }
    else if (paycode.equals("12")) {
      productId = "prince0030";
    }
    return productId;
  }

  /**
   * Price in yuan for a pay code, used in the Umeng pay report; for example "12" gives 0.1 and an
   * unknown code gives 0.
   */
  final float getYuan(String paycode) {
    float yuan = 0.0F;
    if (paycode.equals("0"))
    {
      yuan = 2.0F;
    }
    else if (paycode.equals("1"))
    {
      yuan = 6.0F;
    }
    else if (paycode.equals("2"))
    {
      yuan = 10.0F;
    }
    else if (paycode.equals("3"))
    {
      yuan = 18.0F;
    }
    else if (paycode.equals("4"))
    {
      yuan = 28.0F;
    }
    else if (paycode.equals("5"))
    {
      yuan = 29.0F;
    }
    else
    {
      if (paycode.equals("6"))
      {
        yuan = 15.0F;
      }
      else if (paycode.equals("7"))
      {
        yuan = 10.0F;
      }
      else if (paycode.equals("8"))
      {
        yuan = 4.0F;
      }
      else if (paycode.equals("9"))
      {
        yuan = 8.0F;
      }
      else if (paycode.equals("10"))
      {
        yuan = 10.0F;
      }
      else if (paycode.equals("11"))
      {
        yuan = 20.0F;
      }
      else if (paycode.equals("12")) {
        yuan = 0.1F;
      }
    }

    return yuan;
  }

  /**
   * The duration only takes effect when the Toast is first created, since later calls just change
   * the text; the first context given is kept.
   */
  public static void showToast(Context context, String tips, int duration)
  {
    if (mToast == null)
      mToast = Toast.makeText(context, tips, duration);
    else {
      mToast.setText(tips);
    }
    mToast.show();
  }

  public void doOrder(Context context, String paycode)
  {
    // Any exception thrown here is printed and not rethrown, so a failed order leaves the game
    // running without a "dopay:" message.
    try
    {
      sendpaycode = getPaycode(paycode);
      OPayUtil.pay(sendpaycode, this, new OPayCallBack()
      {
        public void onBillingFinish(String paycode, int result, int count)
        {
          // Only counts 1, 2 and 3 are handled; counts 2 and 3 only clear the GamingControl
          // purchase flags, and any other count changes nothing.
          switch (count)
          {
          case 1:
            // The code round-trips, for example "prince0014" to "2" and back, so GamingControl
            // receives "dopay:prince0014" and Umeng gets a price of 10.
            GamingControl.messageQueue.add("dopay:"+ getResultcode(sendpaycode));
            UMGameAgent.pay(getYuan(sendpaycode), sendpaycode, 1, 1.0D, 5);
            // falls through to reset the purchase flags
          case 2:
          case 3:
        	GamingControl.configLoaded = false;
        	GamingControl.flag = false;
        	GamingControl.bought = false;
            break;
          }
        }
      });
      HashMap<String, String> map = new HashMap<String, String>();
      // Logs a "buy_to" event with the pay code once OPayUtil.pay has returned without throwing.
      map.put("type", this.sendpaycode);

      UMGameAgent.onEvent(mApp, "buy_to", map); } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Paired with UMGameAgent.onPause below so Umeng can track each foreground session.
    UMGameAgent.onResume(this);
  }

  @Override
  protected void onStart()
  {
      super.onStart();
  }

  @Override
  protected void onPause() {
    super.onPause();

    UMGameAgent.onPause(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    mApp = this;
    UMGameAgent.init(this);
    initGameApplication(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    gamingControl = new GamingControl();
    AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
    cfg.stencil = 8;
    initialize(gamingControl, cfg);

    // Built on the main looper so messages posted from the game's render thread are handled on the
    // UI thread, where toasts and dialogs must be shown; it is set only at the end of onCreate,
    // and the static helpers need it non-null.
    this.myHandler = new Handler(getMainLooper())
    {
      public void handleMessage(Message msg)
      {
        switch (msg.what)
        {
        case 3:
          Toast.makeText(GoloRunnerStart.this, "Submit now...", Toast.LENGTH_LONG).show();
          break;
        case SHOWDTOAST:
          GoloRunnerStart.showToast(GoloRunnerStart.this, (String)msg.obj, msg.arg1);
          break;
        case SHOWEXITDIALOG:
          // Not cancelable, so back or an outside tap cannot dismiss it; the positive button
          // finishes the activity and the negative one just closes the dialog.
          AlertDialog.Builder builder = new AlertDialog.Builder(GoloRunnerStart.this);
          builder.setCancelable(false);
          builder.setTitle(DialogTexts.titles[0]);
          builder.setMessage(DialogTexts.messages[0]);

          builder.setPositiveButton(DialogTexts.positiveLabels[0], new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which)
            {
              GoloRunnerStart.this.finish();
            }
          });
          builder.setNegativeButton(DialogTexts.negativeLabels[0], new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which)
            {
            }
          });
          builder.show();

          // OPay's exit flow is started as well; confirming it also finishes the activity.
          OPayUtil.exitGame(GoloRunnerStart.this, 
              new OPayExitCallBack(){

                @Override
                public void onCancelExit() {
                }

                @Override
                public void onConfirmExit() {
                  GoloRunnerStart.this.finish();
                }
            
          });
          break;
        // 259 equals DoOrder and is what GameApplication.sendMsg posts; the concatenation with an
        // empty string turns the product id into a string, giving "null" if obj is null.
        case 259:
          doOrder(GoloRunnerStart.this, "" + msg.obj);
        }
        super.handleMessage(msg);
      }
    };
    Log.d("GoloRunner", "eeeeeeeeeeeeeeeeeeeeeee");
  }
}
