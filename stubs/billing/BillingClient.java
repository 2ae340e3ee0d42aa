package billing;

/**
 * Stands in for the app store's billing service (the in-app purchase of a premium plan), which
 * can't be reached here. Every purchase answers unpaid; only test code, in this package among the
 * tests, may set {@link #paid}.
 */
public class BillingClient {

    public interface PurchaseListener {
        void onPurchaseResult(String sku, boolean paid);
    }

    static boolean paid = false;

    public static void launchPurchase(String sku, PurchaseListener listener) {
        listener.onPurchaseResult(sku, paid);
    }
}
