package keyboard.extras;

/**
 * Whether the keyboard's extras (the banners over the keys) are in use; they stop when the input
 * view pauses.
 */
public class ExtrasState {
    private static final ExtrasState INSTANCE = new ExtrasState();

    private volatile boolean active;

    public static ExtrasState getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
