/*
 * Moves a view around a circle as an Android view animation. initialize() takes the centre from
 * the target's layout position plus half its size. Each frame, applyTransformation() turns the
 * interpolated time into an angle and translates the view by that point's offset from the centre.
 * The offset is kept in deltaX and deltaY and reused on the time-zero frame.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class OrbitAnimation extends Animation {

    /** 动画作用的View */
    private View target;

    /** 圆心X坐标 */
    private float centerX;

    /** 圆心Y坐标 */
    private float centerY;

    /** 半径 */
    private float radius;

    /** 上一个位置X坐标 */
    private float lastX;

    /** 上一个位置Y坐标 */
    private float lastY;

    /** 上一个x轴移动距离，初始化为0 */
    private float deltaX;

    /** 上一个y轴移动距离，初始化为0 */
    private float deltaY;

    public OrbitAnimation(View target, float radius) {
        this.target = target;
        this.radius = radius;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // At time 0 the last stored offset is applied again; before any other frame that offset is
        // (0, 0), so the view sits in its own place.
        if (interpolatedTime == 0) {
            transformation.getMatrix().setTranslate(deltaX, deltaY);
            return;
        }
        // 起始角度偏移90度
        float angle = (float) Math.toRadians((interpolatedTime * 360 + 90) % 360);
        // 当前x坐标
        float angleX = (float) (centerX + radius * Math.cos(angle));
        // 当前y坐标
        float angleY = (float) (centerY + radius * Math.sin(angle));

        // The delta is the offset of the current point from the center; lastX and lastY keep the
        // previous point.
        deltaX = angleX - centerX;
        deltaY = angleY - centerY;
        lastX = angleX;
        lastY = angleY;

        transformation.getMatrix().setTranslate(deltaX, deltaY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // width / 2 is integer division, so a width of 101 puts the centre 50 pixels in from the
        // left edge.
        centerX = target.getLeft() + width / 2;
        centerY = target.getTop() + height / 2;

        lastX = centerX;
        lastY = centerY;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
