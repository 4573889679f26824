package app.view.traversal;

import android.view.View;

import androidx.annotation.NonNull;

import viewutil.ViewIdProvider;
import viewutil.ViewInfoUtils;
import com.bralerix.widget.ViewVisibilityUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

import tracking.TrackedView;
import tracker.ViewTracker;

/**
 * Process root views in z-index order, and visit the roots as if
 * they were children of the host view.
 */
public class ActiveRootWalker implements ViewTreeWalker {
    // 자식 뷰 순서 순회하는 클래스
    private final ViewTreeWalker childWalker;

    public ActiveRootWalker(ViewTreeWalker childWalker) {
        this.childWalker = childWalker;
    }


    @Override
    public JSONObject getViewInfo(View view) {
        // The host gets a zero-sized box at the origin. Only the fresh id tells it apart.
        JSONObject info = ViewInfoUtils.createViewInfo(0, 0, 0, 0);
        ViewInfoUtils.putId(info, ViewIdProvider.getId());
        return info;
    }

    @Override
    public void traverse(View view, JSONObject parentViewInfo, ViewVisitor visitor, boolean sortByZ, boolean clearAdjacent) {
        // The passed view and sortByZ are ignored. Roots come from tracked views and are always in
        // Z order.
        ArrayList<View> rootViews = collectRootViews();
        for (View view1 : rootViews) {
            // Each root is visited with the child walker, so its subtree is walked by
            // ChildViewWalker.
            visitor.visit(view1, childWalker, parentViewInfo, clearAdjacent);
        }
    }

    // 현재 활성화된 루트 뷰들을 수집하여 Z 순서대로 정렬된 리스트를 제공한다.
    @NonNull
    ArrayList<View> collectRootViews() {
        ArrayList<View> rootViews = new ArrayList<>();
        // 0. Instance of ViewTracker
        ViewTracker tracker = ViewTracker.getInstance();
        // Without a tracker the list stays empty and traverse visits nothing.
        if (tracker != null) {
            // 1. 초기 Collection으로부터 데이터 획득
            Collection<TrackedView> trackedViews = tracker.getTrackedViews();
            // 2. 크기 산정
            int rootLimit = (trackedViews.size() * 2) + 3;
            // Expected size is the tracked count doubled plus three; for example, 5 views give 13.
            // Identity keys make a root shared by several tracked views count once.
            IdentityHashMap<View, View> roots = new IdentityHashMap<>(rootLimit);
            // 3. 데이터 처리
            for (TrackedView trackedView : trackedViews) {
                View view = trackedView.getView();
                if ((view != null) && ViewVisibilityUtils.isVisible(view)) {
                    // 트리에서 뷰가 위치한 최상위 뷰 정보를 제공한다
                    View rootView = view.getRootView();
                    if ((rootView != null) && !roots.containsKey(rootView)) {
                        roots.put(rootView, rootView);
                        // Z 순서에 따라 삽입한다.
                        float z = ViewVisibilityUtils.getZ(rootView);
                        int i = rootViews.size();
                        // Steps back only past strictly higher Z, so the list stays ascending.
                        // Equal Z keeps discovery order, e.g. Z 1,0,1 gives the second, first,
                        // third roots.
                        while (i > 0 && ViewVisibilityUtils.getZ(rootViews.get(i - 1)) > z) {
                            i--;
                        }
                        rootViews.add(i, rootView);
                    }
                }
            }
        }
        return rootViews;
    }
}
