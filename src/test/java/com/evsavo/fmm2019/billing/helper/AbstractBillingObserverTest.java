/*
 * Checks the billing observer against a bare Robolectric activity. A purchase intent from the
 * store is started as an intent sender on that activity, a failed start is logged rather than
 * thrown, and the restored-transactions flag outlives the observer that set it.
 */
package com.evsavo.fmm2019.billing.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AbstractBillingObserverTest
{
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The billing service's observer, handed in by its caller as a library's caller would. */
    private AbstractBillingObserver observer()
    {
        // This is an empty anonymous subclass, so the tests exercise only inherited behaviour.
        return new AbstractBillingObserver(activity) {};
    }

    private PendingIntent purchaseScreen()
    {
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions. The action
        // string only gives the intent something to carry.
        return PendingIntent.getActivity(activity, 0, new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE);
    }

    @Test
    public void aPurchaseIntentStartsTheStoresPurchaseScreen()
    {
        PendingIntent purchase = purchaseScreen();
        observer().onPurchaseIntent("kit", purchase);
        assertEquals(purchase.getIntentSender(), shadowOf(activity).getLastIntentSenderRequest().intentSender);
    }

    @Test
    public void aPurchaseScreenThatCannotStartIsLogged()
    {
        // The shadow makes startIntentSender throw, so the observer's failure path runs and must
        // write exactly one line under BillingController.
        shadowOf(activity).setThrowIntentSenderException(true);
        observer().onPurchaseIntent("kit", purchaseScreen());
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        assertEquals(1, ShadowLog.getLogsForTag("BillingController").size());
    }

    @Test
    public void transactionsRestoredIsRememberedInTheDefaultPreferences()
    {
        assertFalse(observer().isTransactionsRestored());
        // Each observer() call builds a new observer, so the true read on the next line comes from
        // stored preferences, not from instance state.
        observer().onTransactionsRestored();
        assertTrue(observer().isTransactionsRestored());
    }
}
