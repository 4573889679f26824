package tasks;

/**
 * A unit of work that queue.ChainNode's linked nodes insert, remove and release; the chain itself
 * calls nothing on it.
 */
public interface Task {
}
