/*
 * Base billing observer bound to one Activity. It starts purchase pending intents from that
 * activity through BillingController and records in the default shared preferences that restoring
 * transactions has finished, which isTransactionsRestored reads back.
 */
package com.evsavo.fmm2019.billing.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evsavo.fmm2019.billing.BillingController;
import com.evsavo.fmm2019.billing.IBillingObserver;

public abstract class AbstractBillingObserver implements IBillingObserver 
{
	protected static final String KEY_TRANSACTIONS_RESTORED = "com.evsavo.fmh2013.transactionsRestored";

	protected Activity activity;

    public AbstractBillingObserver(Activity activity) 
    {
        this.activity = activity;
    }

    /**
     * Reads false until onTransactionsRestored has run once; nothing in this class clears the
     * flag.
     */
    public boolean isTransactionsRestored()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean flag = prefs.getBoolean(KEY_TRANSACTIONS_RESTORED, false);
        return flag;
    }

    @Override
    public void onPurchaseIntent(String itemId, PendingIntent purchaseIntent)
    {
        BillingController.startPurchaseIntent(activity, purchaseIntent, null);
    }

    @Override
    public void onTransactionsRestored()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_TRANSACTIONS_RESTORED, true);
        // commit writes synchronously, so an immediate isTransactionsRestored call sees true.
        editor.commit();
    }
}
