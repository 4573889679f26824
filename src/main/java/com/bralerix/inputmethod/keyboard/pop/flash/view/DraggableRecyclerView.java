package com.bralerix.inputmethod.keyboard.pop.flash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The sticker strip. While draggable, a sideways move past the touch slop drags the container
 * view: the callback gets the container's new translation and the release.
 */
public class DraggableRecyclerView extends RecyclerView {

    public interface DraggableCallback {
        void onDragBegin(MotionEvent event);

        /** The container's translationX the finger has moved it to. */
        void onDragMove(float currentX);

        void onDragEnd(MotionEvent event);

        void onDragIdle();
    }

    private DraggableCallback callback;
    private View containerView;
    private boolean draggable = true;
    private boolean dragging;
    private float downX;
    private float startTranslation;
    private final int touchSlop;

    public DraggableRecyclerView(Context context) {
        this(context, null);
    }

    public DraggableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDraggableCallBack(DraggableCallback callback) {
        this.callback = callback;
    }

    public void setContainerView(View containerView) {
        this.containerView = containerView;
    }

    public void enableDraggable(boolean enable) {
        draggable = enable;
    }

    public boolean isEnableDraggable() {
        return draggable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (draggable && containerView != null) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = e.getRawX();
                startTranslation = containerView.getTranslationX();
                dragging = false;
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(e.getRawX() - downX) > touchSlop) {
                dragging = true;
                if (callback != null) {
                    callback.onDragBegin(e);
                }
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (callback != null) {
                    callback.onDragMove(Math.max(0, startTranslation + e.getRawX() - downX));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (callback != null) {
                    callback.onDragEnd(e);
                    callback.onDragIdle();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
