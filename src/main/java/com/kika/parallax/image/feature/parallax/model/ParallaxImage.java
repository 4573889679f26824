package com.kika.parallax.image.feature.parallax.model;

/**
 * The layered background image of a parallax theme. The keyboard's built-in theme has none.
 */
public class ParallaxImage {
}
