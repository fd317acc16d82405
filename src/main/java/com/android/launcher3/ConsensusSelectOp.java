package com.android.launcher3;

/**
 * Adds a node only while its owner's current state is still the expected one.
 */
public class ConsensusSelectOp extends Node.Desc {
    public final Owner owner;
    public final Object expected;

    public ConsensusSelectOp(Node newNode, Owner owner, Object expected) {
        super(newNode);
        this.owner = owner;
        this.expected = expected;
    }

    /** Holds the state the condition checks. */
    public interface Owner {
        Object getCurrent();
    }
}
