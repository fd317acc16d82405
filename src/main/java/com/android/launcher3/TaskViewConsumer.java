/*
 * Adapts a one-argument Consumer to the manager's handler: each value is cast to
 * TaskEvent.TaskEventType, so other types throw ClassCastException, then passed with the stored
 * consumer and task view.
 */
package com.android.launcher3;

import com.android.quickstep.views.TaskView;

import java.util.function.Consumer;

public final class TaskViewConsumer implements Consumer {
  public final TaskViewManager manager;

  public final Consumer consumer;

  public final TaskView taskView;

  public TaskViewConsumer(TaskViewManager manager, Consumer consumer, TaskView taskView) {
    this.manager = manager;
    this.consumer = consumer;
    this.taskView = taskView;
  }

  @Override
  public final void accept(Object type) {
    this.manager.handleTaskEvent(
        this.consumer, taskView, (TaskEvent.TaskEventType) type);
  }
}
