/*
 * Settles a single decision per instance and applies it to a node. The first caller to swap
 * _consensus away from UNDECIDED fixes the result, which is null when the owner's current value
 * still equals the expected one and CONDITION_FALSE otherwise; later callers reuse it. The
 * descriptor in the affected node is then replaced by the node that decision selects.
 */
package com.android.launcher3;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ConsensusOp<T> extends OpDescriptor {
    public static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusOp.class, Object.class, "_consensus");
    public volatile Object _consensus = ConsensusStates.UNDECIDED;

    @Override
    public final Object perform(Object affected) {
        Object decision = this._consensus;
        if (decision == ConsensusStates.UNDECIDED) {
            ConsensusSelectOp selectOp = (ConsensusSelectOp) this;
            // A null decision means the condition still holds.
            Object ownDecision = selectOp.owner.getCurrent() == selectOp.expected ? null : ConditionMarkers.CONDITION_FALSE;
            Object stored = this._consensus;
            decision = ownDecision;
            if (stored != ConsensusStates.UNDECIDED) {
                decision = stored;
            } else if (!consensusUpdater.compareAndSet(this, ConsensusStates.UNDECIDED, ownDecision)) {
                decision = this._consensus;
            }
        }
        // This only works when the instance is also a Node.Desc and affected is a Node; otherwise
        // the casts throw.
        Node.Desc desc = (Node.Desc) this;
        Node node = (Node) affected;
        Node next = decision == null ? desc.decidedNode : desc.undecidedNode;
        if (next != null && Node.nodeUpdater.compareAndSet(node, desc, next) && decision == null) {
            desc.decidedNode.complete(desc.undecidedNode);
        }
        return decision;
    }
}
