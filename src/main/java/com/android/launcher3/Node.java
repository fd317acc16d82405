package com.android.launcher3;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A node of a lock-free doubly linked list. Its next field holds the following node, or the
 * descriptor of an add that is in progress after it.
 */
public class Node {
    public static final AtomicReferenceFieldUpdater<Node, Object> nodeUpdater =
            AtomicReferenceFieldUpdater.newUpdater(Node.class, Object.class, "_next");
    static final AtomicReferenceFieldUpdater<Node, Node> prevUpdater =
            AtomicReferenceFieldUpdater.newUpdater(Node.class, Node.class, "_prev");
    public volatile Object _next = this;
    public volatile Node _prev = this;

    /** Finishes adding this node before next: points next's prev back here while still linked. */
    public void complete(Node next) {
        while (true) {
            Node prev = next._prev;
            if (_next != next || prevUpdater.compareAndSet(next, prev, this)) {
                return;
            }
        }
    }

    /**
     * A conditional add of decidedNode after the node it is performed on. While it is in progress
     * that node's next holds the descriptor; undecidedNode is the next node it had before.
     */
    public abstract static class Desc extends ConsensusOp<Node> {
        public final Node decidedNode;
        public Node undecidedNode;

        public Desc(Node decidedNode) {
            this.decidedNode = decidedNode;
        }
    }
}
