/*
 * Base for a singly linked node with a queued flag; subclasses supply insert, remove and release
 * for tasks.
 */
package queue;

import tasks.Task;

public abstract class ChainNode {
    public ChainNode next;
    public boolean queued;

    public abstract void insert(Task task);

    public abstract boolean tryRemove(Task task);

    public abstract void release(Task task);
}
