package keyboard.extras;

/** Whether the store shows ads (and so the ad tags on free items): only to a user without a purchase. */
public final class AdGate {

    private AdGate() {
    }

    public static boolean isAdEnabled() {
        return !PurchaseManager.getInstance().hasAnyPurchase();
    }
}
