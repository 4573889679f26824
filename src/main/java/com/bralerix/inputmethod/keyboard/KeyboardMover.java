package com.bralerix.inputmethod.keyboard;

/**
 * Holds the direction the floating keyboard is being moved in, set by the move keys and cleared
 * when the finger lifts.
 */
public class KeyboardMover {

    public enum Direction {
        top,
        bottom,
        left,
        right
    }

    private Direction direction;

    public void move(Direction direction) {
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }
}
