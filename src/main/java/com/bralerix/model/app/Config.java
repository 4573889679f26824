package com.bralerix.model.app;

/**
 * A remote config block; a block that is not valid is not used.
 */
public interface Config {
    boolean isValidConfig();
}
