/*
 * Bridges the Amazon in-app purchasing callbacks to the game. Each of the four overridden listener
 * methods logs its response and hands it to a dedicated AsyncTask, whose doInBackground works off
 * the UI thread and whose onPostExecute runs back on it. Startup runs as a chain: onSdkAvailable
 * requests user data, a successful user lookup stores the user id on the activity and asks for
 * purchase updates, and the updates task restores entitled items. Ownership is kept as boolean
 * flags in a SharedPreferences file named after the current user, keyed by each sku's native
 * product id, so the user id must be set before receipts are stored. Product data responses
 * register prices with PISDLIB instead of touching preferences.
 */
package com.evsavo.fmm2019;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Map;
import java.util.Objects;

/**
 * This class contains the code being observed and fired on the PurchasingListener
 */
public class FmhPurchaseObserver implements PurchasingListener {

    private static final String TAG = "MatchdayApp";
    private static final String START_DATE = "startDate";
    /**
     * Activity that holds the current user id and the request id map, opens the per-user
     * preference files, and receives the callbacks run when a purchase task finishes.
     */
    private final main mFmhActivity;

    public FmhPurchaseObserver(main fmhActivity) {
        mFmhActivity = fmhActivity;
    }

    /**
     * Entry point of the startup chain; the sandbox flag is only logged, and the user data answer
     * arrives through onUserDataResponse.
     */
    public void onSdkAvailable(boolean isSandboxMode) {
        Log.v(TAG, "onSdkAvailable recieved: Response -" + isSandboxMode);
        PurchasingService.getUserData();
    }

    @Override
    public void onUserDataResponse(UserDataResponse userDataResponse) {
        Log.v(TAG, "onUserDataResponse recieved: Response - " + userDataResponse);
        Log.v(TAG, "RequestId: " + userDataResponse.getRequestId());
        Log.v(TAG, "IdRequestStatus: " + userDataResponse.getRequestStatus());
        // The user id is stored off the UI thread, and the task's result decides whether purchase
        // updates are requested next.
        new GetUserIdAsyncTask().execute(userDataResponse);
    }

    @Override
    public void onProductDataResponse(ProductDataResponse productDataResponse) {
        Log.v(TAG, "onProductDataResponse recieved");
        Log.v(TAG, "ItemDataRequestStatus" + productDataResponse.getProductData());
        Log.v(TAG, "ItemDataRequestId" + productDataResponse.getRequestId());
        new ItemDataAsyncTask().execute(productDataResponse);
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        Log.v(TAG, "onPurchaseResponse recieved");
        Log.v(TAG, "PurchaseRequestStatus:" + purchaseResponse.getRequestStatus());
        new PurchaseAsyncTask().execute(purchaseResponse);
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
        Log.v(TAG, "onPurchaseUpdatesResponse() - Response:" + purchaseUpdatesResponse);
        Log.v(TAG, "onPurchaseUpdatesResponse() - requestStatus:" + purchaseUpdatesResponse.getRequestStatus());
        Log.v(TAG, "RequestID:" + purchaseUpdatesResponse.getRequestId());
        new PurchaseUpdatesAsyncTask().execute(purchaseUpdatesResponse);
    }

    // used for debug to show the valid receipts
    private void printReceipt(Receipt receipt) {
        Log.v(TAG, String.format("Receipt: ProductType: %s Sku: %s", receipt.getProductType(), receipt.getSku()));
    }

    // maps a store sku to the native product id, used as the shared preferences key
    private String getKey(String sku)
    {
         // Translates the sku through the native side, and the integer id becomes the preference
         // key, so a sku mapped to 7 is stored under "7". The assert only runs when Java
         // assertions are enabled.
         int key = main.getNDKProductId(sku);
            assert key != -1 : "Invalid product id for the sku" + sku;
         return Integer.toString(key);
        }

        /**
         * Each store user gets a private preferences file named by getCurrentUser, so flags
         * written for one account are not read under another.
         */
        private SharedPreferences getSharedPreferencesForCurrentUser()
        {
            SharedPreferences settings = mFmhActivity.getSharedPreferences(mFmhActivity.getCurrentUser(), Context.MODE_PRIVATE);
            return settings;
        }

        /**
         * Every call returns a new editor on that file, and changes made through it are persisted
         * only by its commit.
         */
        private SharedPreferences.Editor getSharedPreferencesEditor()
        {
            return getSharedPreferencesForCurrentUser().edit();
        }

        /**
         * First task in the startup chain; its Boolean result tells onPostExecute whether a user
         * id was stored.
         */
        private class GetUserIdAsyncTask extends AsyncTask<UserDataResponse,Void,Boolean>
        {
            @Override
            protected Boolean doInBackground(UserDataResponse... params)
            {
                UserDataResponse localUserDataResponse = params[0];
                Boolean succeeded = false;
                // Any status other than SUCCESSFUL leaves the current user unchanged and returns
                // false, which ends the chain here.
                if (localUserDataResponse.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL) {
                    String userId = localUserDataResponse.getUserData().getUserId();
                    mFmhActivity.setCurrentUser(userId);
                    succeeded = true;
                } else {
                    Log.v(TAG, "doInBackground: Unable to get user ID.");
                }
                return succeeded;
            }
            @Override
            protected void onPostExecute(Boolean result){
                Log.v(TAG, "onPostExecute: " + result.toString());
                super.onPostExecute(result);
                // Purchase updates are requested only once a user id is known, because their
                // receipts are written to that user's file; false asks for changes since the last
                // request rather than the full history.
                if (result)
                    PurchasingService.getPurchaseUpdates(false);
            }
        }

        /**
         * Registers the store's products with PISDLIB; the task returns nothing and does no
         * follow-up work on the UI thread.
         */
        private class ItemDataAsyncTask extends AsyncTask<ProductDataResponse, Void, Void> {
            @Override
            protected Void doInBackground(ProductDataResponse... params) {
                Log.v(TAG, "ItemDataAsyncTask::doInBackground() - Called");
                ProductDataResponse productDataResponse = params[0];
                // Only a SUCCESSFUL response carries product data; every other status is just
                // logged.
                switch (productDataResponse.getRequestStatus()) {
                    case SUCCESSFUL:
                        Map<String, Product> items = productDataResponse.getProductData();
                        // Log each item and register it with PISDLIB
                        for (String key : items.keySet()) {
                            Product i = items.get(key);
                            Log.i(TAG, String.format(
                                    "ItemDataAsyncTask::doInBackground() - Item Found: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n",
                                    i.getTitle(), i.getProductType(), i.getSku(), i.getPrice(), i.getDescription()));

                            String sku = i.getSku();
                            String price = i.getPrice();
                            // Called once per product in the map, passing the price as the string
                            // the store returned together with its sku.
                            PISDLIB.PISDRegisterSaleProduct(price,sku);
                        }
                        break;
                    default:
                        Log.i(TAG, "ItemDataAsyncTask::doInBackground() - No item found");
                        break;
                }
                return null;
            }
        }

        /**
         * Handles the result of one purchase request; whatever the status, onPostExecute notifies
         * the activity.
         */
        private class PurchaseAsyncTask extends AsyncTask<PurchaseResponse, Void, Boolean> {
            @Override
            protected Boolean doInBackground(PurchaseResponse... params) {
                Log.v(TAG, "PurchaseAsyncTask::doInBackground() - Started");
                PurchaseResponse purchaseResponse = params[0];
                final String userId = mFmhActivity.getCurrentUser();
                String key = "";

                // Processing goes on whether or not the response's user data matches the stored
                // id, so receipts land in the file of the user the activity already holds.
                if (!Objects.equals(purchaseResponse.getUserData(), userId)) {
                    mFmhActivity.setCurrentUser(userId);
                    Log.v(TAG, "PurchaseAsyncTask::doInBackground() - Changed user, allowing items through anyway");
                }

                SharedPreferences settings = getSharedPreferencesForCurrentUser();
                SharedPreferences.Editor editor = getSharedPreferencesEditor();
                Boolean succeeded = false;
                // Only SUCCESSFUL returns true; ALREADY_PURCHASED can still write a flag but
                // reports false.
                switch (purchaseResponse.getRequestStatus()) {
                    case SUCCESSFUL:
                        Receipt receipt = purchaseResponse.getReceipt();
                        // Purchases are stored in the user's shared preferences
                        switch (receipt.getProductType()) {
                            case SUBSCRIPTION:
                                assert (false) : "no SUBSCRIPTION in FMHA at the moment";
                                break;
                            case ENTITLED:
                            case CONSUMABLE:
                                // Entitled and consumable items both set the flag, e.g. a sku with
                                // native id 3 stores true under "3"; a subscription or other type
                                // leaves key empty, so the log below prints "()".
                                key = getKey(receipt.getSku());
                                editor.putBoolean(key, true);
                                editor.commit();
                                break;
                            default:
                                break;
                        }
                        // Log the type of product being fulfilled
                        Log.i(TAG, "PurchaseAsyncTask::doInBackground() - Successs - (" + key + ")\n");

                        // Debug print of purchase
                        printReceipt(purchaseResponse.getReceipt());

                        // Tell the store the item has been delivered
                        PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);

                        // Reached after fulfillment is reported to the store, even when the
                        // receipt type wrote no flag.
                        succeeded = true;
                        break;

                    // The store says the customer already owns the item; its receipt, if present,
                    // is used to restore the flag locally.
                    case ALREADY_PURCHASED:
                        // If the app allows the customer to purchase this item, the
                        // customer is already entitled to it.
                        Log.i(TAG, "PurchaseAsyncTask::doInBackground() - Already Owned item found");
                        succeeded = false;

                        // Any exception while reading the receipt leads to the same full history
                        // refresh as a missing receipt.
                        try {
                            Receipt existingPurchase = purchaseResponse.getReceipt();
                            if (existingPurchase != null) {
                                switch (existingPurchase.getProductType()) {
                                    case ENTITLED:
                                    case CONSUMABLE:
                                        key = getKey(existingPurchase.getSku());
                                        editor.putBoolean(key, true);
                                        editor.commit();
                                        Log.i(TAG, "PurchaseAsyncTask::doInBackground() - Already Owned (" + key + ") restoring it");
                                        break;
                                    default:
                                        Log.i(TAG, "PurchaseAsyncTask::doInBackground() - Already Owned - but was a consumable or subscription item");
                                        break;
                                }
                            } else {
                                Log.i(TAG, "PurchaseAsyncTask::doInBackground() - Already Owned but no receipt - Attempting to refresh all store data from server");
                                // true asks the store for the whole purchase history, which comes
                                // back through onPurchaseUpdatesResponse and the updates task.
                                PurchasingService.getPurchaseUpdates(true);
                            }
                        } catch (Exception e) {
                            Log.i(TAG, "PurchaseAsyncTask::doInBackground() - Already Owned - Exception Triggered, Attempting to refresh all store data from server");
                            PurchasingService.getPurchaseUpdates(true);
                        }
                        break;
                    // The activity's request id map is read only to log which request failed; no
                    // flag is written for FAILED or INVALID_SKU.
                    case FAILED:
                        succeeded = false;
                        Log.v(TAG, "PurchaseAsyncTask::doInBackground() - Failed purchase for request"
                                + mFmhActivity.requestIds.get(purchaseResponse.getRequestId()));
                        break;
                    case INVALID_SKU:
                        // Log the SKU that was received
                        succeeded = false;
                        Log.v(TAG, "PurchaseAsyncTask::doInBackground() - Invalid Sku for request "
                                + mFmhActivity.requestIds.get(purchaseResponse.getRequestId()));
                        break;
                    default:
                        succeeded = false;
                        Log.v(TAG, "PurchaseAsyncTask::doInBackground() - Completed (unknown status)");
                        break;
                } // of switch
                // The result only reaches the log in onPostExecute; it does not change which
                // activity callback runs.
                return succeeded;
            } // end async task  doInBackground

            @Override
            protected void onPostExecute(Boolean success){
                Log.v(TAG, "PurchaseAsyncTask::onPostExecute: " + success.toString());
                super.onPostExecute(success);
                // Runs on the UI thread after every purchase response, successful or not.
                mFmhActivity.storePurchaseSuccessCallback();
            }

        } // of class PurchaseAsyncTask

        /**
         * Stores the entitlements reported by a purchase updates response
         */
        private class PurchaseUpdatesAsyncTask extends AsyncTask<PurchaseUpdatesResponse, Void, Boolean> {

            /**
             * Processes one page of the user's purchase history; each page the store sends arrives
             * as a separate response and task.
             */
            @Override
            protected Boolean doInBackground(PurchaseUpdatesResponse... params) {
                Log.v(TAG, "PurchaseUpdatesAsyncTask::doInBackground() - Started");
                PurchaseUpdatesResponse purchaseUpdatesResponse = params[0];
                // Starts true and is cleared by every status except SUCCESSFUL.
                Boolean succeeded = true;

                // One editor serves the whole page, and each entitled receipt is committed as soon
                // as it is written.
                final SharedPreferences.Editor editor = getSharedPreferencesEditor();
                final String userId = mFmhActivity.getCurrentUser();
                String key = "";

                if (!Objects.equals(purchaseUpdatesResponse.getUserData(), userId)) {
                    mFmhActivity.setCurrentUser(userId);
                    Log.v(TAG, "PurchaseUpdatesAsyncTask::doInBackground() - Changed user, letting this pass without question");
                }

                Log.v(TAG, "PurchaseUpdatesAsyncTask::doInBackground() - About to check through Receipts");
                switch (purchaseUpdatesResponse.getRequestStatus()) {
                    case SUCCESSFUL:
                        Log.v(TAG, "PurchaseUpdatesAsyncTask::doInBackground() - SUCCESSFUL Status found");
                        for (final Receipt receipt : purchaseUpdatesResponse.getReceipts()) {
                            // The key is computed for every receipt before its type is checked,
                            // including the consumables and subscriptions that are then skipped.
                            key = getKey(receipt.getSku());
                            Log.v(TAG, "key: " + key);
                            Log.v(TAG, "userId: " + userId);
                            Log.v(TAG, "sku: " + receipt.getSku() + "\n");
                            switch (receipt.getProductType()) {
                                case ENTITLED:
                                    // Successfully entitled with this purchase so put it into shared preferences permanently
                                    // and log it
                                    editor.putBoolean(key, true);
                                    editor.commit();
                                    Log.i(TAG, "PurchaseUpdatesAsyncTask::doInBackground() - Successs - " + "(" + key + ")\n");
                                    break;
                                // Consumable and subscription receipts are left out, so only
                                // entitled items get their flag back from the history.
                                case CONSUMABLE:
                                    // Not handled here
                                    break;
                                case SUBSCRIPTION:
                                    // Not handled here
                                    break;
                            }
                            // Log the type of product being fulfilled
                            printReceipt(receipt);
                        }
                        // When the store has more receipts it is asked for the next page, which
                        // arrives as a new response and task, so each page ends in its own
                        // storePurchaseUpdateSuccessCallback call.
                        if (purchaseUpdatesResponse.hasMore()) {
                            PurchasingService.getPurchaseUpdates(false);
                        }

                        break;
                    // FAILED, NOT_SUPPORTED and unknown statuses write nothing and return false.
                    case FAILED:
                        succeeded = false;
                        Log.v(TAG, "PurchaseUpdatesAsyncTask::doInBackground() - FAILED Status found");
                        break;
                    case NOT_SUPPORTED:
                        succeeded = false;
                        Log.v(TAG, "PurchaseUpdatesAsyncTask::doInBackground() - NOT_SUPPORTED Status found");
                        break;
                    default:
                        succeeded = false;
                        Log.v(TAG, "PurchaseUpdatesAsyncTask::doInBackground() - Leaving function - unknown Status?");
                        break;
                }
                return succeeded;
            } // end of doInBackground()

            @Override
            protected void onPostExecute(Boolean success){
                Log.v(TAG, "PurchaseUpdatesAsyncTask::onPostExecute() - " + success.toString());
                super.onPostExecute(success);
                // Runs on the UI thread after every page, including failed or unsupported ones.
                mFmhActivity.storePurchaseUpdateSuccessCallback();
            }
        } // of class PurchaseUpdatesAsyncTask
    } // end of public class FmhPurchaseObserver implements PurchasingListener
