/*
 * Adapts a DeferredCalls.Callback to Runnable, so running it calls the callback's invoke.
 */
package com.android.launcher3;

public final class InvokeRunnable implements Runnable {

  public final DeferredCalls.Callback invoke;

  public InvokeRunnable(DeferredCalls.Callback invoke) {
    this.invoke = invoke;
  }

  @Override
  public final void run() {
    invoke.invoke();
  }
}
