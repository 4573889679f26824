package app.board;

/** A board that keeps track of what the user did on it; a guide over it resets that when it closes. */
public interface EventTracker {
    void reset();
}
