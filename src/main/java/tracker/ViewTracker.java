package tracker;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArraySet;

import tracking.TrackedView;

/**
 * The views being tracked, whose root views the traversal walks and whose listeners the upload and
 * feedback tasks notify. Nothing in the app registers a view, so the set stays empty.
 */
public class ViewTracker {

    private static final ViewTracker INSTANCE = new ViewTracker();

    private final Collection<TrackedView> trackedViews = new CopyOnWriteArraySet<>();

    public static ViewTracker getInstance() {
        return INSTANCE;
    }

    public Collection<TrackedView> getTrackedViews() {
        return Collections.unmodifiableCollection(trackedViews);
    }
}
