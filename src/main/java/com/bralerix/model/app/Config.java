package com.bralerix.model.app;

/** A remote feature configuration, usable only when it holds what the feature needs. */
public interface Config {
    boolean isValidConfig();
}
