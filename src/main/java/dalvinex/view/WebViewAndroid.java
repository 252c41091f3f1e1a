/*
 * Drives a dialog-hosted WebView from any thread and reports browser events to native code. The
 * constructor builds the dialog, web view and client on the UI thread. Each public control method
 * posts its single WebView or Dialog call to the UI thread and relies on that runnable having
 * assigned web_view and dialog. Page starts, 404-titled pages and user cancellation go back
 * through the native callbacks, and SSL errors proceed or cancel depending on a static flag.
 */
package dalvinex.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import silibs.dalvinex.R;

//
// Class to handle a web view to be shown to the user
//
public class WebViewAndroid extends Activity {
	private WebView web_view;
	private Activity context;
	private SharedPreferences pref;
	private Dialog dialog;


	/**
	 * Static, so skipSecurityChecks on any instance changes SSL handling for every instance; it is
	 * read when each SSL error arrives, not when the client is built.
	 */
	static boolean DISABLE_SSL_CHECK_FOR_TESTING = false;

	public WebViewAndroid(Activity main_activity) {
		// wrap this code into a runnable object passed to activity,
		// since we cannot construct Android UI elements from other
		// threads. The context is set at once: the native side may call
		// back from onWebCreated() before the runnable has run.
		context = main_activity;
		main_activity.runOnUiThread(new Runnable() {
			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void run() {
				dialog = new Dialog(context);
				dialog.setContentView(R.layout.auth_dialog);
				// Cancel fires when the user backs out or taps outside once createBrowser has made
				// the dialog cancelable; closeBrowser's hide() does not trigger it.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog)
					{
						// when a browser is closed we need to detect that and notify the native side
						onWebViewClosed();
					}
				});

				pref = context.getSharedPreferences("AppPref", MODE_PRIVATE);

				// Found in the auth_dialog layout set above, so setContentView must come first.
				web_view = (WebView) dialog.findViewById(R.id.webv);
				web_view.getSettings().setJavaScriptEnabled(true);
				web_view.getSettings().setDomStorageEnabled(true);

				web_view.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageStarted(WebView view, String url,
											  Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						// Reports the URL to native code as soon as each load begins, before its
						// content is known.
						onUrlChange(url);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// 404 Page: display empty URL since nothing is resolved.
						if (view.getTitle() != null && view.getTitle().contains("404")) {
							onUrlChange("");
						}

					}

					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
						if (DISABLE_SSL_CHECK_FOR_TESTING) {
							handler.proceed();
						} else {
							final AlertDialog.Builder builder = new AlertDialog.Builder(context);
							final AlertDialog alertDialog = builder.create();

							String message = "SSL Certificate Error";
							// Only the primary error picks the text; any other code, such as
							// SSL_DATE_INVALID or SSL_INVALID, keeps the generic message.
							switch (error.getPrimaryError()) {
								case SslError.SSL_UNTRUSTED:
									message = "The certificate authority is not trusted";
									break;
								case SslError.SSL_EXPIRED:
									message = "The certificate has expired";
									break;
								case SslError.SSL_IDMISMATCH:
									message = "The certificate has a Hostname mismatch";
									break;
								case SslError.SSL_NOTYETVALID:
									message = "The certificate is not yet valid";
									break;
							}

							alertDialog.setTitle("SSL Certificate Error");
							alertDialog.setMessage(message);
							alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Dismisses only the alert; the load was already
											// cancelled and the browser dialog stays open.
											dialog.dismiss();
										}
									});

							// Cancelling aborts the load of the failing resource; the alert only
							// informs the user and offers no way to continue.
							handler.cancel();
							alertDialog.show();
						}
					}
				});
			}
		});

		onWebCreated();
	}


	//
	// Shows the browser dialog.
	public void createBrowser() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.show();
				// Making it cancelable lets the user close it, which reaches the native side
				// through the cancel listener and onWebViewClosed.
				dialog.setCancelable(true);
			}
		});
	}

	public void skipSecurityChecks(boolean DISABLE_SECURITY_CHECKS) {
		DISABLE_SSL_CHECK_FOR_TESTING = DISABLE_SECURITY_CHECKS;
	}


	public void loadUrl(String url) {
		final String url_internal = url;
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				web_view.loadUrl(url_internal);
			}
		});
	}


	public void reload() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				web_view.reload();
			}
		});
	};

	public void stopLoad() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				web_view.stopLoading();
			}
		});
	};

	public void executeJavascript(String js) {
		final String js_internal = js;
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The null callback discards the script's result, so only its effects on the page
				// matter.
				web_view.evaluateJavascript(js_internal, null);
			}
		});

	}


	public void closeBrowser() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// hide() keeps the dialog and its loaded page for a later createBrowser, and
				// native code gets no onWebViewClosed for it.
				dialog.hide();
			}
		});
	}

	public void goBack() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				web_view.goBack();
			}
		});
	}

	public void goForward() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				web_view.goForward();
			}
		});
	}

	//
	// Native functions to fulfill callbacks
	public native void onWebCreated();
	public native void onUrlChange(String url);
	public native void onWebViewClosed();

}
