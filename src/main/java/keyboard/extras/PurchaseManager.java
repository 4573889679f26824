package keyboard.extras;

import com.bralerix.app.ui.subscribe.SubscribeManager;

/**
 * The legacy store's view of what the user has bought. The app sells only the subscription, so
 * every question is answered by {@link SubscribeManager}.
 */
public class PurchaseManager {

    private static final PurchaseManager INSTANCE = new PurchaseManager();

    public static PurchaseManager getInstance() {
        return INSTANCE;
    }

    /** A paid purchase is in force: VIP items open without an unlock. */
    public boolean hasPaidPurchase() {
        return SubscribeManager.INSTANCE.isSubscribed();
    }

    /** Any purchase at all: hides the VIP tip and tags in lists. */
    public boolean hasAnyPurchase() {
        return SubscribeManager.INSTANCE.isSubscribed();
    }

    public boolean isVip() {
        return SubscribeManager.INSTANCE.isVip();
    }
}
