/*
 * Declares what a stroke renderer offers: size, colour and width, moving to points, drawing onto a
 * Canvas, and reporting its points and tool.
 */
package drawing;

import android.graphics.Canvas;

public interface StrokeRenderer {

    void draw(Canvas canvas);

    void setWidth(float scale);

    void setColor(float r, float g, float b);

    void setSize(int w, int h);

    void moveTo(float x, float y);

    boolean isEmpty();

    float[] getPoints();

    StrokeTool getTool();

    final class StrokeDefaults {
        /**
         * Returns null for any renderer.
         */
        public static StrokeTool getDefaultTool(StrokeRenderer renderer) {
            return null;
        }
    }
}
