/*
 * Drives WebViewAndroid the way the engine does. It is created on a separate thread, shown in a
 * dialog on the main thread, and then steered by load, navigation and JavaScript calls. The tests
 * read the WebView through its Robolectric shadow and feed WebViewClient callbacks by hand. They
 * then check both the WebView calls and the engine calls reported by EngineStandIn.calls():
 * onWebCreated, onUrlChange and onWebViewClosed. An SSL error must cancel and show an alert naming
 * the error unless security checks are skipped.
 */
package dalvinex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.evsavo.fmm2019.main;

import engine.EngineStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import silibs.dalvinex.R;

@RunWith(RobolectricTestRunner.class)
public class WebViewAndroidTest
{
    private WebViewAndroid browser;
    private Dialog dialog;
    private WebView web;

    /** The engine creates the browser from its own thread and shows it as soon as it is told of it. */
    @Before
    public void createAsTheEngineDoes() throws InterruptedException
    {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        // This drops the calls made while the activity started, so each expected log begins with
        // onWebCreated().
        EngineStandIn.calls();
        Thread engine = new Thread(() -> {
            Looper.prepare(); // the browser is an Activity, which needs a looper where it is made
            browser = new WebViewAndroid(activity);
            browser.createBrowser();
        });
        engine.start();
        // join ensures createBrowser has returned before the main looper runs. idle then runs any
        // work posted to the main thread, so the dialog is showing when it is looked up.
        engine.join();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        web = dialog.findViewById(R.id.webv);
    }

    @After
    public void checkSecurity()
    {
        // Checks are turned back on after every test, since
        // skippingSecurityChecksLetsTheLoadProceed turns them off.
        browser.skipSecurityChecks(false);
    }

    @Test
    public void theEngineDrivesTheBrowser()
    {
        assertTrue(dialog.isShowing());
        assertTrue(web.getSettings().getJavaScriptEnabled() && web.getSettings().getDomStorageEnabled());
        ShadowWebView shadow = shadowOf(web);
        // With canGoBack true, exactly one goBack is expected to reach the WebView.
        shadow.setCanGoBack(true);
        browser.loadUrl("https://example.test/news");
        browser.reload();
        browser.stopLoad();
        browser.executeJavascript("go()");
        browser.goBack();
        browser.goForward();
        assertEquals("https://example.test/news", shadow.getLastLoadedUrl());
        assertEquals("go()", shadow.getLastEvaluatedJavascript());
        // Each call was forwarded once. As the log below shows, none of these calls sends anything
        // to the engine themselves.
        assertEquals("1 1", shadow.getReloadInvocations() + " " + shadow.getGoBackInvocations());
        pageLoads("https://example.test/news");
        // onUrlChange comes only from the page callbacks in pageLoads, not from either loadUrl
        // call.
        assertEquals("onWebCreated()\nonUrlChange(https://example.test/news)\n", EngineStandIn.calls());
        browser.closeBrowser();
        assertFalse(dialog.isShowing());
    }

    /** The page loads as the web engine would tell it; Robolectric's WebView loads nothing. */
    private void pageLoads(String url)
    {
        browser.loadUrl(url);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    public void aPageTitled404ClearsTheUrl()
    {
        // For a URL ending in /404, the engine gets the URL and then onUrlChange() with no
        // argument.
        pageLoads("https://example.test/404");
        assertEquals("onWebCreated()\nonUrlChange(https://example.test/404)\nonUrlChange()\n", EngineStandIn.calls());
    }

    @Test
    public void cancellingTheDialogTellsTheEngine()
    {
        dialog.cancel();
        // idle lets any work posted by the cancel run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onWebCreated()\nonWebViewClosed()\n", EngineStandIn.calls());
    }

    private static class Handler extends SslErrorHandler
    {
        /**
         * Answers are appended, so both calls together would read "proceedcancel". Equality with a
         * single word proves a single call.
         */
        String answer = "";
        @Override public void proceed() { answer += "proceed"; }
        @Override public void cancel() { answer += "cancel"; }
    }

    private String sslError(int error)
    {
        Handler handler = new Handler();
        // The certificate has empty validity dates; only the error number changes between cases.
        SslCertificate certificate = new SslCertificate("example.test", "Example CA", "", "");
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(error, certificate, "https://example.test/"));
        return handler.answer;
    }

    @Test
    public void anSslErrorCancelsTheLoadAndNamesTheError()
    {
        // errors and messages are paired by index. Each error must cancel and leave an alert
        // showing its own message.
        int[] errors = { SslError.SSL_UNTRUSTED, SslError.SSL_EXPIRED, SslError.SSL_IDMISMATCH, SslError.SSL_NOTYETVALID, SslError.SSL_INVALID };
        String[] messages = { "The certificate authority is not trusted", "The certificate has expired",
                "The certificate has a Hostname mismatch", "The certificate is not yet valid", "SSL Certificate Error" };
        for (int i = 0; i < errors.length; i++)
        {
            assertEquals("cancel", sslError(errors[i]));
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(alert.isShowing());
            assertEquals(messages[i], shadowOf(alert).getMessage());
        }
    }

    @Test
    public void skippingSecurityChecksLetsTheLoadProceed()
    {
        browser.skipSecurityChecks(true);
        // With checks skipped, the same expired certificate is accepted: proceed only, with no
        // cancel.
        assertEquals("proceed", sslError(SslError.SSL_EXPIRED));
    }
}
