/*
 * Static helpers that record and query purchase transactions through BillingDB. Each call opens
 * its own BillingDB, closes any cursor and then the database, so no connection lives between
 * calls. Class-level synchronization serializes these calls across threads. isPurchased builds on
 * countPurchases, and both getTransactions overloads share cursorToList.
 */
package com.evsavo.fmm2019.billing.model;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class TransactionManager 
{
    public static synchronized void addTransaction(Context context, Transaction t)
    {
        BillingDB db = new BillingDB(context);
        db.insert(t);
        db.close();
    }
	
    /**
     * Only rows in the PURCHASED state count, so an item with other states alone reads as not
     * purchased. A null cursor also gives false.
     */
    public static synchronized boolean isPurchased(Context context, String itemId)
    {
        int count = countPurchases(context, itemId);
        return count > 0;
    }

    public static synchronized int countPurchases(Context context, String itemId) 
    {
        int count = 0;
        BillingDB adapter = new BillingDB(context);
        Cursor cursor = adapter.queryTransactions(itemId, Transaction.PurchaseState.PURCHASED);
        if (cursor != null) 
        {
            count = cursor.getCount();
            cursor.close();
        }
        adapter.close();
        return count;
    }
    
    public static synchronized List<Transaction> getTransactions(Context context)
    {
        BillingDB adapter = new BillingDB(context);
        Cursor cursor = adapter.queryTransactions();
        List<Transaction> transactions = cursorToList(cursor);
        adapter.close();
        return transactions;
    }

    /**
     * Reads from the cursor's current position to its end and closes it; a null cursor gives an
     * empty list. Callers close the database only after this returns.
     */
    private static List<Transaction> cursorToList(Cursor cursor) {
        List<Transaction> transactions = new ArrayList<Transaction>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Transaction transaction = BillingDB.createTransaction(cursor);
                transactions.add(transaction);
            }
            cursor.close();
        }
        return transactions;
    }

    /**
     * Filters by item id only, so rows in any purchase state are returned.
     */
    public static synchronized List<Transaction> getTransactions(Context context, String itemId)
    {
        BillingDB adapter = new BillingDB(context);        
        Cursor cursor = adapter.queryTransactions(itemId);
        List<Transaction> transactions = cursorToList(cursor);
        adapter.close();
        return transactions;
    }



}
