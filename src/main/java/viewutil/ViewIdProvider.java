package viewutil;

import java.util.concurrent.atomic.AtomicInteger;

/** Fresh ids for the views of a traversal that have none of their own (the walk's host). */
public class ViewIdProvider {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public static String getId() {
        return Integer.toString(NEXT_ID.incrementAndGet());
    }
}
