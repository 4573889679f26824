package app.keyboard.emoji;

/**
 * Start/stop contract for long-lived components; both implementations here leave stop() empty.
 */
public interface Lifecycle2 {
    public enum ThreadType {
        MAIN_THREAD,
        WORK_THREAD
    }
    /**
     * Start this class
     */
    public void start();

    /**
     * Stop this class
     */
    public void stop();
}
