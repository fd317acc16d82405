/*
 * Tests the task plumbing. TaskCompletionSource holds a task that completes once,
 * ExecutorTaskForwarder runs a Continuation on a given executor when the source task completes and
 * pipes the returned task into a target source, and ContinuationTask hands the finished task to
 * its continuation whatever the outcome. failed() builds a failed Integer task, and forward()
 * wires a continuation with a direct Runnable::run executor so the target is settled when the call
 * returns. The last test covers ConstantTrueMapper, ComputeCallable and DelayedLookupCall, which
 * defers its service calls until call().
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class TasksTest {

    @Test
    public void continuationRunsOnExecutorAndForwardsItsTaskResult() throws Exception {
        // Naming the single thread lets the test prove the continuation ran there and not on the
        // caller.
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "cont"));
        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        TaskCompletionSource<String> target = new TaskCompletionSource<>();
        List<String> threads = new ArrayList<>();
        // Returns a new completed task whose result the forwarder is expected to copy into target.
        Continuation<Integer, String> twice = n -> {
            threads.add(Thread.currentThread().getName());
            return TaskUtil.completedTask("n=" + n * 2);
        };
        source.task.addOnCompleteListener(new ExecutorTaskForwarder<>(executor, twice, target));

        source.trySetResult(21);
        // shutdown then awaitTermination waits for work already submitted, so threads and target
        // are settled before the asserts.
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));

        assertEquals(List.of("cont"), threads);
        // 21 doubled gives 42, taken from the continuation's task into target.
        assertEquals("n=42", target.task.getResult());
    }

    @Test
    public void firstCompletionWinsAndListenersAreFlushedOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<String> seen = new ArrayList<>();
        // Added before completion, this listener runs when the result is set; the one added later
        // runs at once with the same result.
        source.task.addOnCompleteListener(t -> seen.add("before:" + t.getResult()));

        // A null exception is rejected and leaves the task incomplete.
        assertThrows(NullPointerException.class, () -> source.setException(null));
        assertFalse(source.task.complete);
        assertTrue(source.trySetResult("a"));
        // After the first result, later attempts, including setCanceled, are ignored: the task
        // keeps "a" with no exception and no cancel.
        assertFalse(source.setException(new Exception("late")));
        assertFalse(source.trySetResult("b"));
        source.setCanceled();
        source.task.addOnCompleteListener(t -> seen.add("after:" + t.getResult()));

        assertEquals(List.of("before:a", "after:a"), seen);
        assertNull(source.task.getException());
        assertFalse(source.task.isCanceled());
    }

    @Test
    public void failuresAndCancellationReachTheCompletionSource() {
        Exception boom = new Exception("boom");
        // a failed source task skips the continuation
        TaskCompletionSource<String> target = forward(failed(boom), n -> {
            throw new AssertionError("not called");
        });
        // The source's own exception object reaches the target.
        assertSame(boom, target.task.getException());
        // the continuation throws, returns null, or returns a canceled task
        IllegalStateException thrown = new IllegalStateException();
        assertSame(thrown, forward(TaskUtil.completedTask(1), n -> {
            throw thrown;
        }).task.getException());
        // A null task from the continuation fails the target with NullPointerException.
        assertTrue(forward(TaskUtil.completedTask(1), n -> null).task.getException()
                instanceof NullPointerException);
        TaskCompletionSource<String> canceled = new TaskCompletionSource<>();
        canceled.setCanceled();
        // A canceled returned task marks the target canceled rather than failed.
        assertTrue(forward(TaskUtil.completedTask(1), n -> canceled.task).task.isCanceled());
    }

    @Test
    public void continuationTaskGetsTheTaskWhateverItsOutcome() {
        Exception boom = new Exception("boom");
        TaskCompletionSource<String> target = new TaskCompletionSource<>();
        // Unlike the forwarder, ContinuationTask passes a failed task to the continuation, which
        // reads the exception itself.
        new ContinuationTask<Integer, String>(Runnable::run,
                t -> TaskUtil.completedTask("failed with " + t.getException().getMessage()),
                target).onComplete(failed(boom));
        assertEquals("failed with boom", target.task.getResult());
    }

    @Test
    public void mappersAndCallablesComputeFromTheirInput() throws Exception {
        // Built with null and given an arbitrary input, the mapper still yields a task holding
        // TRUE.
        assertEquals(Boolean.TRUE, new ConstantTrueMapper(null).map("any").getResult());

        ComputeInput input = new ComputeInput() {};
        // ComputeCallable applies its function to the input; List::of wraps it in a one-element
        // list.
        assertEquals(List.of(input), new ComputeCallable(List::of, input).call());

        List<String> calls = new ArrayList<>();
        // The proxy records each service method called; the first call fails as not ready, later
        // ones return a Store that joins its three strings.
        LookupRequester.Service service = (LookupRequester.Service) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {LookupRequester.Service.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (calls.size() == 1) {
                        throw new IllegalStateException("not ready");
                    }
                    return (LookupRequester.Store) (a, b, c) -> a + b + c;
                });
        DelayedLookupCall call = new DelayedLookupCall(new LookupRequester(service), "x", "y", "z");
        // Construction calls nothing on the service.
        assertTrue(calls.isEmpty());
        // The first call fails in checkReady and never reaches getStore; the second checks again,
        // then gets the store, giving "xyz".
        assertThrows(IllegalStateException.class, call::call);
        assertEquals("xyz", call.call());
        assertEquals(List.of("checkReady", "checkReady", "getStore"), calls);
    }

    private static Task<Integer> failed(Exception e) {
        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.task;
    }

    private static TaskCompletionSource<String> forward(Task<Integer> task,
            Continuation<Integer, String> continuation) {
        TaskCompletionSource<String> target = new TaskCompletionSource<>();
        task.addOnCompleteListener(new ExecutorTaskForwarder<>(Runnable::run, continuation, target));
        return target;
    }
}
