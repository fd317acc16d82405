package com.android.launcher3;

import com.android.quickstep.views.TaskView;

import java.util.function.Consumer;

/**
 * Hands the events of task cards to their consumers.
 */
public class TaskViewManager {

    /**
     * Gives the consumer the event of this type on this task view.
     */
    public void handleTaskEvent(Consumer consumer, TaskView taskView, TaskEvent.TaskEventType type) {
        consumer.accept(new TaskEvent(taskView, type));
    }
}
