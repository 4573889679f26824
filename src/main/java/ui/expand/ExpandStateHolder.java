package ui.expand;

/**
 * Interface for managing expand state flags
 */
public interface ExpandStateHolder {
    /**
     * Get current expand state flags
     */
    int getExpandStateFlags();

    /**
     * Set expand state flags
     */
    void setExpandStateFlags(int flags);
}
