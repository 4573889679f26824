/*
 * Hands each direct child of a ViewGroup to a visitor, passing itself as the walker so the visitor
 * can recurse, and reports a view's on-screen bounds as JSON. With sortByZ set, children are
 * grouped by Z and visited from lowest to highest Z, keeping child-index order within one Z.
 * Otherwise they are visited in plain child-index order. Views that are not ViewGroups have no
 * children visited.
 */
package app.view.traversal;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import viewutil.ViewInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class ChildViewWalker implements ViewTreeWalker {


    // View 의 화면상 위치
    private final int[] location = new int[2];

    // 자식 순회
    private void visitChildren(ViewGroup viewGroup, JSONObject parentInfo,
                               ViewVisitor visitor, boolean clearAdjacent) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // Passing this walker lets the visitor continue into the child's own children.
            visitor.visit(child, this, parentInfo, clearAdjacent);
        }

    }

    /**
     * View.getZ() exists only from API 21, so the sortByZ path needs Lollipop or later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void visitChildrenByZ(ViewGroup viewGroup, JSONObject parentInfo, ViewVisitor visitor, boolean clearAdjacent) {
        // 1. Group child views by Z
        final HashMap<Float, ArrayList<View>> childrenByZ = new HashMap<>();
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = viewGroup.getChildAt(i);
            // Equal Z values share one bucket; for example, two children at Z 4.0 land in one list
            // in index order.
            ArrayList<View> zChildren = childrenByZ.get(child.getZ());
            if (null == zChildren) {
                zChildren = new ArrayList<>();
                childrenByZ.put(child.getZ(), zChildren);
            }
            zChildren.add(child);
        }
        // 2. sort Z's
        final ArrayList<Float> keySet = new ArrayList<>(childrenByZ.keySet());
        // Ascending order puts the lowest Z first, so children with higher Z are visited later.
        Collections.sort(keySet);
        // 3. visit grouped children
        for (Float z : keySet) {
            final ArrayList<View> zChildren = childrenByZ.get(z);
            for (View child : zChildren) {
                visitor.visit(child, this, parentInfo, clearAdjacent);
            }
        }
    }


    @Override
    public JSONObject getViewInfo(View view) {
        if (view == null) {
            // A null view yields a zero-sized box at the origin.
            return ViewInfoUtils.createViewInfo(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Writes screen coordinates into the shared location array, which every call reuses; left
        // and top are read back immediately after.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        return ViewInfoUtils.createViewInfo(left, top, width, height);
    }

    /**
     * View들을 순회한다.
     */
    @Override
    public void traverse(View view, JSONObject parentViewInfo, ViewVisitor visitor, boolean sortByZ, boolean clearAdjacent) {
        // ViewGroup 이 아니면 리턴
        if (!(view instanceof ViewGroup)) {
            return;
        }

        final ViewGroup viewGroup = (ViewGroup) view;
        if (sortByZ) {
            visitChildrenByZ(viewGroup, parentViewInfo, visitor, clearAdjacent);
        } else {
            visitChildren(viewGroup, parentViewInfo, visitor, clearAdjacent);
        }
    }
}
