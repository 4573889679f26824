package com.bralerix.model;

/**
 * A theme the user made in the DIY editor. The keyboard's theme classes only take it as a type;
 * its settings belong to the DIY editor.
 */
public class CustomTheme2 {
}
