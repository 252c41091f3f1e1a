/*
 * Starts the game: the activity loads the native engine, falls back to unpacking it from the APK,
 * and if that also fails shows a dialog that ends the activity. Once the engine is loaded it
 * passes the locale to Language, lays a hidden text field over a full-screen game view, and routes
 * touches to the gesture listener and keys to the keyboard handler. On the Amazon build it
 * registers a purchase observer with the store SDK. The engine calls back into the public methods
 * to show or hide the keyboard, buy products, ask for product data and sign URLs, while main keeps
 * pending purchase requests and the store user for the observer.
 */
package com.evsavo.fmm2019;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.device.drm.LicensingService;
import com.amazon.device.drm.model.AppstoreSDKModes;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.RequestId;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import tortetec.keyboard.AndroidKeyboardHandler;
import tortetec.keyboard.KeyboardVisibleHandler;
import tortetec.touch.AndroidGestureListener;

/**
 * The launcher activity: loads the engine, shows its game view and hands it touches, keys and the
 * store's answers.
 */
public class main extends Activity implements KeyboardVisibleHandler
{
  private static final String APP_TAG = "MatchdayApp";

  // purchase request id -> sku, for the observer's log
  public Map<RequestId, String> requestIds = new HashMap<RequestId, String>();
  // the store's user id, which names the preferences holding that user's entitlements
  private String current_user;

  /**
   * Not final, so a test can swap in another loader before onCreate runs.
   */
  NativeLibLoader lib_loader = new NativeLibLoader();
  // the engine's handles on the screen, the touch and the keys
  public View game_view;
  public EditText keyboard_text;
  public AndroidGestureListener gesture_listener;
  public AndroidKeyboardHandler keyboardHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Comes first because the store flags it sets are read further down in onCreate.
    FMGlobals.initialise(this);
    // The engine has to be loaded before set_language, which calls into it; on failure onCreate
    // returns with only the dialog, no content view, and the language left as it was.
    if (!loadEngine())
    {
      showInstallFailure();
      return;
    }
    // The locale name, for example "fr_FR", goes to Language and on to the engine.
    Language.get_instance().set_language(Locale.getDefault().toString());

    FrameLayout content = new FrameLayout(this);
    game_view = new View(this);
    content.addView(game_view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    keyboard_text = new EditText(this);
    keyboard_text.setSingleLine();
    keyboard_text.setImeOptions(EditorInfo.IME_ACTION_DONE);
    keyboard_text.setVisibility(View.GONE);
    // Done sends the typed text to the engine and closes the keyboard; any other action returns
    // false and gets the default handling.
    keyboard_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
      {
        if (actionId != EditorInfo.IME_ACTION_DONE)
          return false;
        keyboardHandler.sendText(v.getText().toString());
        keyboardHandler.HideKeyboard();
        return true;
      }
    });
    content.addView(keyboard_text);
    setContentView(content);

    gesture_listener = new AndroidGestureListener(this, game_view);
    game_view.setOnTouchListener(gesture_listener);
    keyboardHandler = new AndroidKeyboardHandler(this);

    // The SDK is told whether it runs in sandbox mode: true only when its reported mode equals the
    // SANDBOX name.
    if (FMGlobals.is_amazon_device)
    {
      FmhPurchaseObserver observer = new FmhPurchaseObserver(this);
      PurchasingService.registerListener(getApplicationContext(), observer);
      observer.onSdkAvailable(AppstoreSDKModes.SANDBOX.name().equals(LicensingService.getAppstoreSDKMode()));
    }
  }

  // the engine from its usual place, else unpacked again from the APK
  private boolean loadEngine()
  {
    if (lib_loader.loadNativeLibs(this, this))
      return true;
    try
    {
      // An IOException from the repair counts as failure and leads to the dialog.
      return lib_loader.repairInstall(this);
    }
    catch (IOException e)
    {
      Log.i(APP_TAG, "main::loadEngine() - repair failed: " + e);
      return false;
    }
  }

  private void showInstallFailure()
  {
    Language language = Language.get_instance();
    // Not cancelable, so the button is the only way out, and its click finishes the activity.
    new AlertDialog.Builder(this)
        .setTitle(language.get_translation(13))
        .setMessage(language.get_translation(14))
        .setCancelable(false)
        .setPositiveButton(language.get_translation(16), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            finish();
          }
        })
        .show();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The keyboard handler sees each key first; a key it does not consume goes on to the default
    // handling.
    return keyboardHandler.handleKeyEvent(event) || super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
  {
    return keyboardHandler.handleKeyEvent(event) || super.onKeyMultiple(keyCode, repeatCount, event);
  }

  @Override
  public void show_keyboard(final float left, final float right, final float top, final float bottom, final String text, final String description_text)
  {
    // The engine may call from another thread, and views may only be changed on the UI thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run()
      {
        // The field fills the engine's rectangle: left 10, right 110, top 20, bottom 60 gives a
        // 100 by 40 box at (10, 20), with fractions dropped.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (right - left), (int) (bottom - top));
        params.leftMargin = (int) left;
        params.topMargin = (int) top;
        keyboard_text.setLayoutParams(params);
        keyboard_text.setText(text);
        keyboard_text.setHint(description_text);
        keyboard_text.setVisibility(View.VISIBLE);
        // The field takes focus first so that the soft keyboard attaches to it.
        keyboard_text.requestFocus();
        getInputMethodManager().showSoftInput(keyboard_text, InputMethodManager.SHOW_IMPLICIT);
      }
    });
  }

  @Override
  public void hide_keyboard()
  {
    runOnUiThread(new Runnable() {
      @Override
      public void run()
      {
        // The soft keyboard is dismissed through the field's window before the field itself is
        // hidden.
        getInputMethodManager().hideSoftInputFromWindow(keyboard_text.getWindowToken(), 0);
        keyboard_text.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public void stop_keyboard()
  {
    hide_keyboard();
  }

  private InputMethodManager getInputMethodManager()
  {
    return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  public String getCurrentUser()
  {
    return current_user;
  }

  public void setCurrentUser(String user)
  {
    current_user = user;
  }

  // called by the engine: buys one product on the Amazon store
  public void storePurchase(String sku)
  {
    // Each request id maps to its sku so the observer can name the sku when that request's answer
    // reports a failure.
    requestIds.put(PurchasingService.purchase(sku), sku);
  }

  // called by the engine: asks the Amazon store for the products' data
  public void storeRequestProducts(String[] skus)
  {
    // The set drops repeated skus before the single product-data request.
    PurchasingService.getProductData(new HashSet<String>(Arrays.asList(skus)));
  }

  // called by the engine: signs its download URLs in place, returning a PresignedUrl code
  public int signUrls(String serverUrl, String[] urls)
  {
    // With presigning off the URLs stay as given and the call reports success.
    if (!FMGlobals.do_presigned_urls)
      return PresignedUrl.SVR_OK;
    return new PresignedUrl(this, serverUrl).sign(urls);
  }

  /**
   * Maps a sku to the engine's integer product id; entitlements sit in the user's preferences
   * under this number in decimal.
   */
  public static native int getNDKProductId(String sku);
  public native void storePurchaseSuccessCallback();
  public native void storePurchaseUpdateSuccessCallback();
}
