package com.evsavo.fmm2019.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

public class BillingController
{
	private static final String TAG = "BillingController";

	/**
	 * Starts the store's purchase screen that the pending intent holds, from the activity.
	 */
	public static void startPurchaseIntent(Activity activity, PendingIntent purchaseIntent, Intent intent)
	{
		try
		{
			activity.startIntentSender(purchaseIntent.getIntentSender(), intent, 0, 0, 0);
		}
		catch (IntentSender.SendIntentException e)
		{
			Log.e(TAG, "Error starting purchase intent", e);
		}
	}
}
