package com.android.launcher3;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The outcome is decided once and then shared by every thread that performs the same operation.
 */
public abstract class ConsensusOp<T> extends OpDescriptor {
    public static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusOp.class, Object.class, "_consensus");
    public volatile Object _consensus = ConsensusStates.UNDECIDED;

    @Override
    public final Object perform(Object obj) {
        // If a decision is already stored, it is reused.
        Object decidedOpResult$core = this._consensus;
        if (decidedOpResult$core == ConsensusStates.UNDECIDED) {
            ConsensusSelectOp selectOp = (ConsensusSelectOp) this;
            // A null decision means the condition still holds.
            Object decide = selectOp.owner.getCurrent() == selectOp.expected ? null : ConditionMarkers.CONDITION_FALSE;
            Object obj2 = this._consensus;
            Object obj3 = ConsensusStates.UNDECIDED;
            decidedOpResult$core = decide;
            // Another thread decided between the two reads, so its decision is adopted.
            if (obj2 != obj3) {
                Object obj4 = obj2;
                decidedOpResult$core = obj4;
            } else if (!consensusUpdater.compareAndSet(this, obj3, decide)) {
                Object obj5 = this._consensus;
                decidedOpResult$core = obj5;
            }
        }
        // This only works when the instance is also a Node.Desc and obj is a Node; otherwise the
        // casts throw.
        Node.Desc desc = (Node.Desc) this;
        Node node = (Node) obj;
        Node node2 = decidedOpResult$core == null ? desc.decidedNode : desc.undecidedNode;
        // Only the thread whose compareAndSet swaps desc out of node calls complete, and it does
        // so only for a null decision.
        if (node2 != null && Node.nodeUpdater.compareAndSet(node, desc, node2) && decidedOpResult$core == null) {
            desc.decidedNode.complete(desc.undecidedNode);
        }
        return decidedOpResult$core;
    }
}
