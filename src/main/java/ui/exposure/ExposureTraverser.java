package ui.exposure;

import android.view.View;

import org.json.JSONObject;

/**
 * Interface for view tree traversal during exposure tracking
 */
public interface ExposureTraverser {
    /**
     * Traverse the view tree and visit each child
     *
     * @param root The root view to traverse
     * @param parentInfo Parent view information
     * @param visitor Visitor callback for each child
     * @param useZOrder Whether to sort by Z order
     * @param calculateArea Flag passed on to the visitor
     */
    void traverse(View root,
                  JSONObject parentInfo,
                  ChildVisitor visitor,
                  boolean useZOrder,
                  boolean calculateArea);

    /**
     * Get view information as JSON
     */
    JSONObject getViewInfo(View view);

    /**
     * Visitor interface for traversal callbacks
     */
    interface ChildVisitor {
        /**
         * Called once per visited child. The traverser argument is the one to use for going into
         * that child, so root-level visits receive the view-group traverser rather than the root
         * one.
         */
        void onVisit(View child,
                     ExposureTraverser traverser,
                     JSONObject parentInfo,
                     boolean calculateArea);
    }
}
