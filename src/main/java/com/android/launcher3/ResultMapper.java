package com.android.launcher3;

/**
 * A {@link Mapper} whose result is a task.
 */
public interface ResultMapper extends Mapper<Object, Task> {
}
