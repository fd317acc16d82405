package com.android.launcher3;

/**
 * States of a {@link ConsensusOp}'s decision.
 */
public final class ConsensusStates {
    /** No thread has decided yet; compared by identity. */
    public static final Object UNDECIDED = new Object();
}
