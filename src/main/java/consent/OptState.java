/*
 * Pairs each consent state with the lowercase string that getValue returns for it.
 */
package consent;

public enum OptState {
    OPT_IN("opted_in"),
    OPT_OUT("opted_out");
    
    private final String value;

    OptState(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
