package com.bralerix.theme.like;

/**
 * The themes the user liked.
 */
public class DrameTecList {
}
