/*
 * Exercises coroutine internals directly from Java: a FlowCollectorCoroutine that runs its block
 * on a dispatcher and turns a thrown failure into cancellation, a ConsensusSelectOp that either
 * links a list node or restores the old link, and a JobCancelHandler that forwards to its job's
 * cancel. Each test builds the object by hand and sets its fields as a running thread would. It
 * then checks only the observable outcome: recorded values, list links, completion flags and calls
 * made.
 */
package com.android.launcher3;

import kotlin.Unit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.ExecutorsKt;
import org.junit.Test;

public class CoroutineInternalsTest {

    @Test
    public void flowCollectorCoroutineRunsItsBlockOnTheDispatcherWhenStarted() throws Exception {
        // A named single thread lets the block prove it ran on the dispatcher and not on the test
        // thread. Shutting the executor down and awaiting termination is what guarantees the
        // queued block finished before the assertions read seen.
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "disp"));
        List<Object> seen = new ArrayList<>();
        FlowCollectorCoroutine<String> coroutine = new FlowCollectorCoroutine<>(
                new CoroutineEnv(ExecutorsKt.from(executor)), (scope, continuation) -> {
                    seen.add(Thread.currentThread().getName());
                    seen.add(scope);
                    seen.add(continuation);
                    return "done";
                });
        // Constructing the coroutine must not run the block; only start schedules it.
        assertTrue(seen.isEmpty());

        assertTrue(coroutine.start());
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));

        // The block receives the coroutine itself both as its scope and as its continuation.
        assertEquals(List.of("disp", coroutine, coroutine), seen);
        assertTrue(coroutine.isCompleted());
        assertFalse(coroutine.isCancelled());
    }

    @Test
    public void aThrowingBlockCompletesTheCoroutineWithItsFailure() {
        IllegalStateException boom = new IllegalStateException("boom");
        FlowCollectorCoroutine<String> coroutine = new FlowCollectorCoroutine<>(
                new CoroutineEnv(EmptyCoroutineContext.INSTANCE), (scope, continuation) -> {
                    throw boom;
                });
        // run is called on the test thread itself, so no executor is involved and an empty context
        // is enough.
        coroutine.run();
        // The exception is not rethrown: it ends the coroutine as cancelled, with the original
        // exception as the cause.
        assertTrue(coroutine.isCancelled());
        assertSame(boom, coroutine.getCancellationException().getCause());
    }

    @Test
    public void consensusOpDecidesOnceAndLinksOrRestoresTheNode() {
        // A one-element array lets the owner lambda read a value the test changes later.
        Object[] state = {"expected"};
        Node head = new Node();
        Node tail = new Node();
        head._next = tail;
        Node added = new Node();
        ConsensusSelectOp op = install(head, tail, added, () -> state[0]);

        // The owner reports the expected state, so the first perform decides success: it replaces
        // the op in head._next with the added node and points tail back at it.
        assertNull(op.perform(head));
        assertSame(added, head._next);
        assertSame(added, tail._prev);
        state[0] = "changed";
        // Once decided, the op keeps its result, so a changed state does not make a later perform
        // fail.
        assertNull(op.perform(head));

        Node other = new Node();
        // The state now differs from "expected", so this op decides failure, returns
        // CONDITION_FALSE and puts tail back into added._next, leaving the list unchanged.
        ConsensusSelectOp failing = install(added, tail, other, () -> state[0]);
        assertSame(ConditionMarkers.CONDITION_FALSE, failing.perform(added));
        assertSame(tail, added._next);
        assertSame(added, tail._prev);
    }

    @Test
    public void jobCancelHandlerCancelsItsJob() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy implements CancellableJob and records each invoked method name, so the
        // test sees exactly which calls the handler makes.
        CancellableJob<?> job = (CancellableJob<?>) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {CancellableJob.class},
                (proxy, method, args) -> calls.add(method.getName()));
        JobCancelHandler handler = new JobCancelHandler(job);
        assertSame(Unit.INSTANCE, handler.map(new RuntimeException()));
        assertEquals(List.of("cancel"), calls);
    }

    /** Puts an add of node between prev and next, as an adding thread would before performing. */
    private static ConsensusSelectOp install(Node prev, Node next, Node node,
            ConsensusSelectOp.Owner owner) {
        // undecidedNode is the successor restored if the op fails. The compare-and-set publishes
        // the op in prev's next field in place of next, and the assertion checks prev still
        // pointed there.
        ConsensusSelectOp op = new ConsensusSelectOp(node, owner, "expected");
        op.undecidedNode = next;
        node._next = next;
        node._prev = prev;
        assertTrue(Node.nodeUpdater.compareAndSet(prev, next, op));
        return op;
    }
}
