/*
 * Contract for walkers that describe a view as JSON bounds and pass each child to a visitor, along
 * with the walker that continues the traversal.
 */
package app.view.traversal;

import android.view.View;

import org.json.JSONObject;

public interface ViewTreeWalker {

    interface ViewVisitor {
        void visit(View view, ViewTreeWalker walker, JSONObject parentViewInfo, boolean clearAdjacent);
    }

    JSONObject getViewInfo(View view);

    void traverse(View view, JSONObject parentViewInfo, ViewVisitor visitor, boolean sortByZ, boolean clearAdjacent);
}
