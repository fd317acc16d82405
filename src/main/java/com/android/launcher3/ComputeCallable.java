package com.android.launcher3;

import java.util.concurrent.Callable;

// Runs the computation for the given input when called.
public class ComputeCallable implements Callable {

  /**
   * Captures receiver and argument so the computation can run later, for example on an executor.
   */
  public final Computation receiver;
  public final ComputeInput argument;

  public ComputeCallable(Computation receiver, ComputeInput argument) {
    this.receiver = receiver;
    this.argument = argument;
  }

  @Override
  public Object call() {
    return Computation.compute(receiver, argument);
  }
}
