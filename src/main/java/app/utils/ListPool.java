package app.utils;

import java.util.ArrayList;

/**
 * Makes the lists the keyboard fills.
 */
public class ListPool {

    public static <T> ArrayList<T> create() {
        return new ArrayList<>();
    }
}
