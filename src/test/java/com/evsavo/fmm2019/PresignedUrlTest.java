/*
 * Checks main.signUrls against a local PresignServer on the Amazon build. URLs are replaced in
 * place by their signed forms. Answers are cached in the "FMM15-URL" preferences, so repeats skip
 * the server, and stale or other-version entries are fetched again. Each failure maps to its own
 * PresignedUrl code. start() gives each test a new activity and server, and stop() shuts the
 * server and puts back the two FMGlobals flags that start() and the licence test change.
 */
package com.evsavo.fmm2019;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import presign.PresignServer;

@RunWith(RobolectricTestRunner.class)
public class PresignedUrlTest
{
    /**
     * B already has a query, so its signed form continues that query with "&signature=" rather
     * than starting one with "?signature=".
     */
    private static final String A = "https://cdn.example.test/a.pak", B = "https://cdn.example.test/b.pak?v=2";
    /**
     * These are read when the test instance is built, before start() changes them. The flags are
     * static, so without the restore in stop() later tests would inherit the Amazon setting.
     */
    private final boolean amazon = FMGlobals.is_amazon_device, license = FMGlobals.check_license;
    private main activity;
    private PresignServer server;

    /** main on the Amazon build, and the game server's stand-in. */
    @Before
    public void start() throws IOException
    {
        activity = Robolectric.buildActivity(main.class).setup().get();
        FMGlobals.is_amazon_device = true;
        FMGlobals.check_license = false;
        server = new PresignServer();
    }

    @After
    public void stop()
    {
        server.stop();
        FMGlobals.is_amazon_device = amazon;
        FMGlobals.check_license = license;
    }

    private String[] sign(String... urls)
    {
        // signUrls writes the signed URLs back into the array it is given, so the same array is
        // returned for comparison.
        assertEquals(PresignedUrl.SVR_OK, activity.signUrls(server.url(), urls));
        return urls;
    }

    private String[] signed(String... urls)
    {
        // The expected answer is computed exactly as the server signs, from the app's package name
        // and each URL.
        String[] signed = new String[urls.length];
        for (int i = 0; i < urls.length; i++)
            signed[i] = PresignServer.signed(activity.getPackageName(), urls[i]);
        return signed;
    }

    @Test
    public void theEngineGetsItsUrlsSignedInPlaceAndCached()
    {
        assertArrayEquals(signed(A, B), sign(A, B));
        // The second call is answered from the cache, so after two calls the server has served one
        // request.
        assertArrayEquals(signed(A, B), sign(A, B));
        assertEquals(1, server.requests());
    }

    /** Rewrites the cache entry of a URL: saved that many minutes ago, for that app version. */
    private void cached(String url, int minutesAgo, String version)
    {
        SharedPreferences cache = activity.getSharedPreferences("FMM15-URL", Context.MODE_PRIVATE);
        // An entry holds the signed URL, the save time in ms and the app version, separated by
        // tabs. Only the URL is kept; the other two are rewritten.
        String signedUrl = cache.getString(url, "").split("\t")[0];
        // 60000L keeps the product in long arithmetic. For 21 minutes, 1,260,000 ms is subtracted
        // from now.
        cache.edit().putString(url, signedUrl + "\t" + (System.currentTimeMillis() - minutesAgo * 60000L) + "\t" + version).commit();
    }

    @Test
    public void expiredOtherVersionAndPartialCacheEntriesGoBackToTheServer()
    {
        sign(A, B);
        // A 19-minute-old entry for version 1022 is still used, so no second request follows. The
        // 21-minute-old entry below does go back to the server.
        cached(A, 19, "1022");
        sign(A, B);
        assertEquals(1, server.requests());
        cached(A, 21, "1022");
        assertArrayEquals(signed(A, B), sign(A, B));
        assertEquals(2, server.requests());
        // A fresh entry stamped with version 1021 is still fetched again.
        cached(B, 0, "1021");
        assertArrayEquals(signed(A, B), sign(A, B));
        assertEquals(3, server.requests());
        String c = "https://cdn.example.test/c.pak";
        // With A cached and c not, the whole list still costs one request, and both URLs come back
        // signed.
        assertArrayEquals(signed(A, c), sign(A, c));
        assertEquals(4, server.requests());
    }

    @Test
    public void theGoogleBuildNeedsAStoredLicence()
    {
        // This is the Google build with licence checking on. No licence has been stored, so
        // signUrls fails without any request and leaves the array unchanged.
        FMGlobals.is_amazon_device = false;
        FMGlobals.check_license = true;
        String[] urls = { A };
        assertEquals(PresignedUrl.ERROR_NULL_LICENSE, activity.signUrls(server.url(), urls));
        assertArrayEquals(new String[] { A }, urls);
        assertEquals(0, server.requests());
    }

    @Test
    public void errorCodes() throws IOException
    {
        // A null list gives its own code.
        assertEquals(PresignedUrl.ERROR_EMPTY_URL_LIST, activity.signUrls(server.url(), null));
        ShadowBuild.setManufacturer(null); // no brand to send: the server refuses the request
        assertEquals(PresignedUrl.SVR_ERR_INVALID_REQUEST, activity.signUrls(server.url(), new String[] { A }));
        // The server has no context at /missing and answers with an HTTP error, which signUrls
        // reports as an IO error.
        assertEquals(PresignedUrl.ERROR_HTTP_IO_EXCEPTION, activity.signUrls(server.url().replace("/sign", "/missing"), new String[] { A }));
        // Port 0 lets the system pick a free loopback port. This server answers 200 with the two
        // bytes "ok", which are not JSON.
        HttpServer notJson = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        notJson.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        notJson.start();
        assertEquals(PresignedUrl.ERROR_JSON_PARSE_EXCEPTION, activity.signUrls("http://127.0.0.1:" + notJson.getAddress().getPort() + "/", new String[] { A }));
        notJson.stop(0);
        server.stop();
        // With the server stopped the connection itself fails, which is again reported as
        // ERROR_HTTP_IO_EXCEPTION.
        assertEquals(PresignedUrl.ERROR_HTTP_IO_EXCEPTION, activity.signUrls(server.url(), new String[] { A }));
    }
}
