package com.bralerix.model.app;

/**
 * The update tips the server lists for the store.
 */
public class UpdateTipList {
}
