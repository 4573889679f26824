package app.utils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Makes the lists the keyboard fills.
 */
public class ListPool {

    public static <T> ArrayList<T> create() {
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }

    public static <T> List<T> newList() {
        return new ArrayList<>();
    }

    public static <T> ArrayDeque<T> newArrayDeque() {
        return new ArrayDeque<>();
    }

    public static <K, V> WeakHashMap<K, V> newWeakMap() {
        return new WeakHashMap<>();
    }
}
