/*
 * Checks TransactionManager's ledger of purchases, reached through the application context. Rows
 * are added one by one. isPurchased and countPurchases look only at PURCHASED rows of one product,
 * while getTransactions returns every row, or every row of one product, whatever its state.
 * Robolectric gives each test a fresh application, so each test starts from an empty ledger.
 */
package com.evsavo.fmm2019.billing.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evsavo.fmm2019.billing.model.Transaction.PurchaseState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransactionManagerTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    private void add(String orderId, String productId, PurchaseState state)
    {
        Transaction t = new Transaction();
        t.orderId = orderId;
        t.productId = productId;
        t.purchaseState = state;
        // A fixed time and a payload derived from the order id let describe() compare whole rows.
        t.purchaseTime = 1500000000000L;
        t.developerPayload = "payload-" + orderId;
        TransactionManager.addTransaction(context, t);
    }

    private static String describe(List<Transaction> transactions)
    {
        // Each row becomes one line with its fields in order, so a single string equality checks
        // every field and the row count.
        StringBuilder text = new StringBuilder();
        for (Transaction t : transactions)
            text.append(t.orderId).append(' ').append(t.productId).append(' ').append(t.purchaseState).append(' ')
                    .append(t.purchaseTime).append(' ').append(t.developerPayload).append('\n');
        return text.toString();
    }

    @Test
    public void aPurchaseIsRecordedAndFound()
    {
        add("o1", "kit", PurchaseState.PURCHASED);
        assertTrue(TransactionManager.isPurchased(context, "kit"));
        assertEquals("o1 kit PURCHASED 1500000000000 payload-o1\n", describe(TransactionManager.getTransactions(context)));
    }

    @Test
    public void onlyPurchasedRowsOfThatItemCount()
    {
        add("o1", "kit", PurchaseState.PURCHASED);
        add("o2", "kit", PurchaseState.CANCELLED);
        add("o3", "kit", PurchaseState.PURCHASED);
        add("o4", "boots", PurchaseState.REFUNDED);
        // kit has three rows, two PURCHASED and one CANCELLED, so its count is 2. boots has only a
        // REFUNDED row, so it is not purchased.
        assertEquals(2, TransactionManager.countPurchases(context, "kit"));
        assertFalse(TransactionManager.isPurchased(context, "boots"));
        assertEquals("o4 boots REFUNDED 1500000000000 payload-o4\n", describe(TransactionManager.getTransactions(context, "boots")));
        // Filtering by product keeps rows of every state, so all three kit rows come back.
        assertEquals(3, TransactionManager.getTransactions(context, "kit").size());
        assertEquals(4, TransactionManager.getTransactions(context).size());
    }

    @Test
    public void anEmptyLedger()
    {
        // With no rows, counts are zero and both lists are empty rather than null.
        assertEquals(0, TransactionManager.countPurchases(context, "kit"));
        assertFalse(TransactionManager.isPurchased(context, "kit"));
        assertTrue(TransactionManager.getTransactions(context).isEmpty());
        assertTrue(TransactionManager.getTransactions(context, "kit").isEmpty());
    }
}
