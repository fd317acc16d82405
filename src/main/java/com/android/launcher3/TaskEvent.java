/*
 * Pairs a recents task card with what happened to it, launch or dismiss; TaskViewManager builds
 * one per event.
 */
package com.android.launcher3;

import com.android.quickstep.views.TaskView;

/**
 * Something that happened to a task's card.
 */
public class TaskEvent {
    public final TaskView taskView;
    public final TaskEventType type;

    public TaskEvent(TaskView taskView, TaskEventType type) {
        this.taskView = taskView;
        this.type = type;
    }

    public enum TaskEventType {
        LAUNCH,
        DISMISS
    }
}
