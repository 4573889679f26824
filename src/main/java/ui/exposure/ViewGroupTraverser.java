/*
 * Visits the direct children of a ViewGroup for exposure tracking, either in child-index order or
 * grouped by ascending Z, and passes itself to the visitor so the walk can go deeper. It also
 * reports a view's on-screen position and size as JSON bounds.
 */
package ui.exposure;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import exposure.util.JsonUtils;

/**
 * Traverser for ViewGroup containers
 */
public class ViewGroupTraverser implements ExposureTraverser {

    /**
     * Reused buffer for getLocationOnScreen, overwritten by every getViewInfo call.
     */
    private final int[] location;

    public ViewGroupTraverser() {
        this.location = new int[2];
    }

    @Override
    public JSONObject getViewInfo(View view) {
        // A null view gives all-zero bounds.
        if (view == null) {
            return JsonUtils.createBounds(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(location);
        return JsonUtils.createBounds(location[0], location[1], width, height);
    }

    @Override
    public void traverse(View root,
                         JSONObject parentInfo,
                         ChildVisitor visitor,
                         boolean useZOrder,
                         boolean calculateArea) {
        // A leaf view has no children, so nothing is visited.
        if (!(root instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) root;

        if (useZOrder) {
            traverseSortedByZ(viewGroup, parentInfo, visitor, calculateArea);
        } else {
            traverseChildren(viewGroup, parentInfo, visitor, calculateArea);
        }
    }

    private void traverseChildren(ViewGroup parent,
                                  JSONObject parentInfo,
                                  ChildVisitor visitor,
                                  boolean calculateArea) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            visitor.onVisit(parent.getChildAt(i), this, parentInfo, calculateArea);
        }
    }

    /**
     * View.getZ needs API 21, which this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void traverseSortedByZ(ViewGroup parent,
                                   JSONObject parentInfo,
                                   ChildVisitor visitor,
                                   boolean calculateArea) {
        // Keyed by boxed Float, so children with the same Z share one list and keep their
        // child-index order.
        Map<Float, ArrayList<View>> zMap = new HashMap<>();

        // Group children by Z value
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float zValue = child.getZ();

            ArrayList<View> group = zMap.get(zValue);
            if (group == null) {
                group = new ArrayList<>();
                zMap.put(zValue, group);
            }
            group.add(child);
        }

        // Sort Z values and visit in order
        ArrayList<Float> zValues = new ArrayList<>(zMap.keySet());
        // Ascending sort: children with Zs [1, 0, 1] are visited as child 1, then child 0, then
        // child 2.
        Collections.sort(zValues);

        for (Float z : zValues) {
            ArrayList<View> viewsAtZ = zMap.get(z);
            for (View child : viewsAtZ) {
                visitor.onVisit(child, this, parentInfo, calculateArea);
            }
        }
    }
}
