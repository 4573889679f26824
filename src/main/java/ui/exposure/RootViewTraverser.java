/*
 * Starts exposure traversal at the top level. It ignores the view it is given and instead gathers
 * the distinct root views of every visible view registered in SessionRegistry, ordered by
 * ascending Z. It hands each root to the visitor together with the view-group traverser, so the
 * walk continues into ordinary containers. Root info is all-zero bounds plus collected device
 * info.
 */
package ui.exposure;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import exposure.registry.SessionRegistry;
import exposure.session.ExposureSession;
import exposure.util.DeviceInfo;
import exposure.util.JsonUtils;
import exposure.util.ViewUtils;

/**
 * Traverser for root views in the application
 */
public class RootViewTraverser implements ExposureTraverser {

    /**
     * Passed to the visitor with each root, so the next level of traversal uses it rather than
     * this class.
     */
    private final ExposureTraverser viewGroupTraverser;

    public RootViewTraverser(ExposureTraverser viewGroupTraverser) {
        this.viewGroupTraverser = viewGroupTraverser;
    }

    @Override
    public JSONObject getViewInfo(View view) {
        // The bounds are zero whatever view is passed; only the device info varies.
        JSONObject info = JsonUtils.createBounds(0, 0, 0, 0);
        JsonUtils.addDeviceInfo(info, DeviceInfo.collect());
        return info;
    }

    @Override
    public void traverse(View view,
                         JSONObject parentInfo,
                         ChildVisitor visitor,
                         boolean useZOrder,
                         boolean calculateArea) {
        // Roots always arrive in ascending Z order, whatever the useZOrder flag says.
        List<View> roots = collectRootViews();

        for (View root : roots) {
            visitor.onVisit(root, viewGroupTraverser, parentInfo, calculateArea);
        }
    }

    @NonNull
    ArrayList<View> collectRootViews() {
        ArrayList<View> rootList = new ArrayList<>();

        SessionRegistry tracker = SessionRegistry.getInstance();
        // Without a registry the list is empty and the visitor is never called.
        if (tracker == null) {
            return rootList;
        }

        Collection<ExposureSession> states = tracker.getSessions();
        // Keyed by identity, so a root window shared by several sessions is added once; the
        // capacity leaves room for about twice the session count.
        Map<View, View> seenRoots = new IdentityHashMap<>(states.size() * 2 + 3);

        for (ExposureSession state : states) {
            View view = state.getView();

            if (view == null || !ViewUtils.isVisible(view)) {
                continue;
            }

            View root = view.getRootView();
            if (root == null || seenRoots.containsKey(root)) {
                continue;
            }

            seenRoots.put(root, root);
            float rootZ = ViewUtils.getZ(root);

            // Insert sorted by Z-order
            int targetIndex = rootList.size();
            while (targetIndex > 0) {
                float prevZ = ViewUtils.getZ(rootList.get(targetIndex - 1));
                if (!(prevZ > rootZ)) {
                    break;
                }
                targetIndex -= 1;
            }

            rootList.add(targetIndex, root);
        }

        return rootList;
    }
}
