package com.evsavo.fmm2019.billing.model;

/**
 * One row of the local purchase ledger.
 */
public class Transaction
{
	public enum PurchaseState { PURCHASED, CANCELLED, REFUNDED }

	public String orderId;
	public String productId;
	public PurchaseState purchaseState;
	public long purchaseTime;
	public String developerPayload;
}
