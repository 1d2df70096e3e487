// Stand-in for the billing library's subscription state (the billing SDK is not served): no
// subscription is ever platinum.
package h4;

public final class SubscriptionManager {
    private static final SubscriptionManager INSTANCE = new SubscriptionManager();

    public final boolean isPlatinum = false;

    public static SubscriptionManager getInstance() {
        return INSTANCE;
    }
}
