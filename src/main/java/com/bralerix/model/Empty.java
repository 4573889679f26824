package com.bralerix.model;

/**
 * Payload of a backend answer that carries no data.
 */
public class Empty {
}
