/*
 * Shared stateless Handler.Callback that passes every message to
 * NotificationListener.processMessage and returns its result, which tells the Handler whether the
 * message was handled.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Message;

import com.android.launcher3.notification.NotificationListener;

public final class NotificationMessageCallback implements Handler.Callback {
  public static final NotificationMessageCallback instance = new NotificationMessageCallback();

  private NotificationMessageCallback() {}

  @Override
  public final boolean handleMessage(Message message) {
    return NotificationListener.processMessage(message);
  }
}
