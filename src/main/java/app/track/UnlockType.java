package app.track;

/**
 * How a resource was unlocked, sent as "unlock_type": free (NONE), by subscription (VIP), by a
 * rewarded ad (AD) or by the limited-time unlock (CA).
 */
public enum UnlockType {
    NONE("none"),
    VIP("vip"),
    AD("ad"),
    CA("ca");

    private final String typeName;

    UnlockType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
