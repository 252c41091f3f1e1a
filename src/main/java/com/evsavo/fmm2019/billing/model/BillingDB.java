/*
 * Keeps purchase records in a local SQLite table keyed by order id. The constructor opens the
 * database once and keeps the handle for every later call, so close() belongs after the last
 * insert or query. insert writes one Transaction as a row, the query methods return cursors over
 * the columns in a fixed order, and createTransaction reads a row back by those column positions.
 */
package com.evsavo.fmm2019.billing.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local purchase ledger: one row per order, in SQLite.
 */
public class BillingDB
{
	static final String DATABASE_NAME = "billing.db";
	static final int DATABASE_VERSION = 1;
	static final String TABLE_TRANSACTIONS = "purchases";
	static final String COLUMN_ORDER_ID = "_id";
	static final String COLUMN_STATE = "state";
	static final String COLUMN_PRODUCT_ID = "productId";
	static final String COLUMN_PURCHASE_TIME = "purchaseTime";
	static final String COLUMN_DEVELOPER_PAYLOAD = "developerPayload";
	/**
	 * This order fixes the cursor positions that createTransaction reads: 0 order id, 1 product
	 * id, 2 state, 3 purchase time, 4 payload.
	 */
	private static final String[] TABLE_TRANSACTIONS_COLUMNS = {
		COLUMN_ORDER_ID, COLUMN_PRODUCT_ID, COLUMN_STATE, COLUMN_PURCHASE_TIME, COLUMN_DEVELOPER_PAYLOAD
	};

	private final DatabaseHelper mDatabaseHelper;
	private final SQLiteDatabase mDb;

	public BillingDB(Context context)
	{
		mDatabaseHelper = new DatabaseHelper(context);
		// Opening the writable database runs DatabaseHelper.onCreate on first use, which creates
		// the table.
		mDb = mDatabaseHelper.getWritableDatabase();
	}

	public void close()
	{
		mDatabaseHelper.close();
	}

	/**
	 * A transaction with an order id already stored replaces that row.
	 */
	public void insert(Transaction transaction)
	{
		ContentValues values = new ContentValues();
		values.put(COLUMN_ORDER_ID, transaction.orderId);
		values.put(COLUMN_PRODUCT_ID, transaction.productId);
		// The state is stored as its enum ordinal, for example REFUNDED as 2, so reordering
		// PurchaseState changes what existing rows mean.
		values.put(COLUMN_STATE, transaction.purchaseState.ordinal());
		values.put(COLUMN_PURCHASE_TIME, transaction.purchaseTime);
		values.put(COLUMN_DEVELOPER_PAYLOAD, transaction.developerPayload);
		// replace drops a row with the same primary key before inserting, so a second insert for
		// one order id still leaves one row.
		mDb.replace(TABLE_TRANSACTIONS, null, values);
	}

	public Cursor queryTransactions()
	{
		return mDb.query(TABLE_TRANSACTIONS, TABLE_TRANSACTIONS_COLUMNS, null, null, null, null, null);
	}

	public Cursor queryTransactions(String productId)
	{
		return mDb.query(TABLE_TRANSACTIONS, TABLE_TRANSACTIONS_COLUMNS, COLUMN_PRODUCT_ID + " = ?",
				new String[] { productId }, null, null, null);
	}

	public Cursor queryTransactions(String productId, Transaction.PurchaseState state)
	{
		// The state is compared as its ordinal in text, for example CANCELLED as "1".
		return mDb.query(TABLE_TRANSACTIONS, TABLE_TRANSACTIONS_COLUMNS,
				COLUMN_PRODUCT_ID + " = ? AND " + COLUMN_STATE + " = ?",
				new String[] { productId, String.valueOf(state.ordinal()) }, null, null, null);
	}

	public static Transaction createTransaction(Cursor cursor)
	{
		Transaction transaction = new Transaction();
		transaction.orderId = cursor.getString(0);
		transaction.productId = cursor.getString(1);
		// A stored state outside the enum's ordinals makes this index throw.
		transaction.purchaseState = Transaction.PurchaseState.values()[cursor.getInt(2)];
		transaction.purchaseTime = cursor.getLong(3);
		transaction.developerPayload = cursor.getString(4);
		return transaction;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL("CREATE TABLE " + TABLE_TRANSACTIONS + " (" + COLUMN_ORDER_ID + " TEXT PRIMARY KEY, "
					+ COLUMN_PRODUCT_ID + " TEXT, " + COLUMN_STATE + " INTEGER, "
					+ COLUMN_PURCHASE_TIME + " INTEGER, " + COLUMN_DEVELOPER_PAYLOAD + " TEXT)");
		}

		/**
		 * Nothing is migrated here, so raising DATABASE_VERSION leaves the existing table as it
		 * is.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}
	}
}
