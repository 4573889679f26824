package com.kika.kikaguide.moduleBussiness;

/**
 * The body of a server answer that carries no data.
 */
public class EmptyBean {
}
