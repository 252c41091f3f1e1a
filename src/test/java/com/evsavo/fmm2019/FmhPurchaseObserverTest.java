package com.evsavo.fmm2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.internal.model.ProductBuilder;
import com.amazon.device.iap.internal.model.ProductDataResponseBuilder;
import com.amazon.device.iap.internal.model.PurchaseResponseBuilder;
import com.amazon.device.iap.internal.model.PurchaseUpdatesResponseBuilder;
import com.amazon.device.iap.internal.model.ReceiptBuilder;
import com.amazon.device.iap.internal.model.UserDataBuilder;
import com.amazon.device.iap.internal.model.UserDataResponseBuilder;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import engine.EngineStandIn;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FmhPurchaseObserverTest
{
    /**
     * FMGlobals flags are static and outlive a test, so their values are kept here and put back
     * after each test.
     */
    private final boolean amazon = FMGlobals.is_amazon_device, license = FMGlobals.check_license;
    private final UserData ann = new UserDataBuilder().setUserId("ann").setMarketplace("US").build();
    private main activity;
    private FmhPurchaseObserver observer;

    /**
     * With no store here the SDK answers each request FAILED some seconds later, to the listener
     * registered then; this one drops them, so that they reach no later test.
     */
    static void ignoreStoreAnswers()
    {
        // The proxy answers every listener method with null, so each store answer is dropped.
        PurchasingService.registerListener(RuntimeEnvironment.getApplication(), (PurchasingListener) Proxy.newProxyInstance(
                PurchasingListener.class.getClassLoader(), new Class<?>[] { PurchasingListener.class }, (proxy, method, args) -> null));
    }

    /** The Amazon build's observer with main; the store's answers are handed to it as the SDK would. */
    @Before
    public void startTheAmazonBuild()
    {
        // Starting main may already register its own observer; the listener registered next
        // replaces it.
        activity = Robolectric.buildActivity(main.class).setup().get();
        ignoreStoreAnswers();
        FMGlobals.is_amazon_device = true;
        FMGlobals.check_license = false;
        // This observer is called directly by the helpers, not through the SDK.
        observer = new FmhPurchaseObserver(activity);
        // Any AsyncTask then runs at once on the calling thread, so its effects are in place when
        // a helper returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowLog.clear();
        EngineStandIn.calls();
    }

    @After
    public void restoreStoreBuild()
    {
        FMGlobals.is_amazon_device = amazon;
        FMGlobals.check_license = license;
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Receipt receipt(String sku, ProductType type)
    {
        // Each sku gets its own receipt id, "r-" followed by the sku.
        return new ReceiptBuilder().setReceiptId("r-" + sku).setSku(sku).setProductType(type).setPurchaseDate(new Date()).build();
    }

    private void products(ProductDataResponse.RequestStatus status, String... skus)
    {
        Map<String, Product> products = new HashMap<String, Product>();
        for (String sku : skus)
            products.put(sku, new ProductBuilder().setSku(sku).setProductType(ProductType.ENTITLED).setPrice("$1.99")
                    .setTitle(sku).setDescription(sku).setSmallIconUrl("http://example.test/i.png").build());
        // Every product is ENTITLED at $1.99, which then reaches the engine through
        // PISDRegisterSaleProduct.
        observer.onProductDataResponse(new ProductDataResponseBuilder().setRequestId(new RequestId()).setRequestStatus(status)
                .setProductData(products).setUnavailableSkus(Collections.<String>emptySet()).build());
        idle();
    }

    private void user(UserDataResponse.RequestStatus status)
    {
        // Only a successful answer carries a user, matching what the SDK sends.
        observer.onUserDataResponse(new UserDataResponseBuilder().setRequestId(new RequestId()).setRequestStatus(status)
                .setUserData(status == UserDataResponse.RequestStatus.SUCCESSFUL ? ann : null).build());
        idle();
    }

    private void purchaseUpdates(PurchaseUpdatesResponse.RequestStatus status, boolean hasMore, Receipt... receipts)
    {
        observer.onPurchaseUpdatesResponse(new PurchaseUpdatesResponseBuilder().setRequestId(new RequestId()).setRequestStatus(status)
                .setUserData(ann).setReceipts(Arrays.asList(receipts)).setHasMore(hasMore).build());
        idle();
    }

    /** A purchase answer; FAILED and INVALID_SKU come with no user and no receipt, as the SDK sends them. */
    private void purchase(RequestId id, PurchaseResponse.RequestStatus status, Receipt receipt)
    {
        observer.onPurchaseResponse(new PurchaseResponseBuilder().setRequestId(id).setRequestStatus(status)
                .setUserData(receipt == null ? null : ann).setReceipt(receipt).build());
        idle();
    }

    private boolean entitled(String sku)
    {
        return activity.getSharedPreferences(activity.getCurrentUser(), Context.MODE_PRIVATE)
                .getBoolean(String.valueOf(main.getNDKProductId(sku)), false);
    }

    private static int logged(String text)
    {
        // Counts every log message containing the text, so a repeated request shows as 2.
        return (int) ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void aUsersProductsAndPurchasesReachTheEngineAndThatUsersPreferences()
    {
        user(UserDataResponse.RequestStatus.SUCCESSFUL);
        assertEquals("ann", activity.getCurrentUser());
        // A known user makes the observer ask once for that user's purchase updates.
        assertEquals(1, logged("sendGetPurchaseUpdates"));
        products(ProductDataResponse.RequestStatus.SUCCESSFUL, "gold");
        purchase(new RequestId(), PurchaseResponse.RequestStatus.SUCCESSFUL, receipt("gold", ProductType.ENTITLED));
        // The user answer reaches no engine call; the product answer registers gold's price, and
        // the purchase maps the sku and then calls back.
        assertEquals("PISDRegisterSaleProduct($1.99, gold)\ngetNDKProductId(gold)\nstorePurchaseSuccessCallback()\n", EngineStandIn.calls());
        // A successful entitled purchase is reported fulfilled exactly once.
        assertEquals(1, logged("sendNotifyFulfillment"));
        assertTrue(entitled("gold"));
    }

    @Test
    public void noUserAndNoProductsWhenTheStoreFails()
    {
        activity.setCurrentUser("bob");
        user(UserDataResponse.RequestStatus.FAILED);
        products(ProductDataResponse.RequestStatus.FAILED, "silver");
        // A failed user answer keeps the previous user and sends no update request; a failed
        // product answer registers nothing.
        assertEquals("bob", activity.getCurrentUser());
        assertEquals(0, logged("sendGetPurchaseUpdates"));
        assertEquals("", EngineStandIn.calls());
    }

    @Test
    public void purchaseUpdatesStoreEntitlementsAndAskForMore()
    {
        activity.setCurrentUser("ann");
        products(ProductDataResponse.RequestStatus.SUCCESSFUL, "kit", "coins");
        purchaseUpdates(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, true, receipt("kit", ProductType.ENTITLED), receipt("coins", ProductType.CONSUMABLE));
        // Each receipt, the consumable too, is mapped to its id, then the engine is called back
        // once for the batch; hasMore true brings one more update request.
        assertTrue(EngineStandIn.calls().endsWith("getNDKProductId(kit)\ngetNDKProductId(coins)\nstorePurchaseUpdateSuccessCallback()\n"));
        assertEquals(1, logged("sendGetPurchaseUpdates"));
        assertTrue(entitled("kit"));
        // Only the entitled receipt becomes a stored entitlement.
        assertFalse(entitled("coins"));
        purchaseUpdates(PurchaseUpdatesResponse.RequestStatus.FAILED, false);
        // The two lookups come from entitled above; the failed answer adds just the update
        // callback, and hasMore false asks for nothing more.
        assertEquals("getNDKProductId(kit)\ngetNDKProductId(coins)\nstorePurchaseUpdateSuccessCallback()\n", EngineStandIn.calls());
        assertEquals(1, logged("sendGetPurchaseUpdates"));
    }

    @Test
    public void anItemAlreadyPurchasedIsRestoredFromItsReceipt()
    {
        activity.setCurrentUser("ann");
        products(ProductDataResponse.RequestStatus.SUCCESSFUL, "stadium");
        // ALREADY_PURCHASED restores the entitlement from its receipt and reports no fulfillment.
        purchase(new RequestId(), PurchaseResponse.RequestStatus.ALREADY_PURCHASED, receipt("stadium", ProductType.ENTITLED));
        assertTrue(EngineStandIn.calls().endsWith("getNDKProductId(stadium)\nstorePurchaseSuccessCallback()\n"));
        assertTrue(entitled("stadium"));
        assertEquals(0, logged("sendNotifyFulfillment"));
    }

    @Test
    public void failedAndInvalidPurchasesLogTheSkuThatWasAskedFor()
    {
        // The products are requested but their answer is dropped, so no price is registered.
        activity.storeRequestProducts(new String[] { "boots", "gloves" });
        assertEquals(1, logged("sendGetProductData"));
        activity.storePurchase("boots");
        activity.storePurchase("gloves");
        // HashMap order is unspecified, so the expected texts look each sku up by its id instead
        // of assuming which came first.
        RequestId[] ids = activity.requestIds.keySet().toArray(new RequestId[0]);
        purchase(ids[0], PurchaseResponse.RequestStatus.FAILED, null);
        purchase(ids[1], PurchaseResponse.RequestStatus.INVALID_SKU, null);
        assertEquals(1, logged("Failed purchase for request" + activity.requestIds.get(ids[0])));
        assertEquals(1, logged("Invalid Sku for request " + activity.requestIds.get(ids[1])));
        // Both failed answers still call the engine back, once each.
        assertEquals("storePurchaseSuccessCallback()\nstorePurchaseSuccessCallback()\n", EngineStandIn.calls());
    }
}
