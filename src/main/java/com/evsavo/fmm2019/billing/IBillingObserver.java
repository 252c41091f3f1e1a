package com.evsavo.fmm2019.billing;

import android.app.PendingIntent;

/**
 * Told by the billing service about purchase intents and restored transactions.
 */
public interface IBillingObserver
{
	void onPurchaseIntent(String itemId, PendingIntent purchaseIntent);

	void onTransactionsRestored();
}
