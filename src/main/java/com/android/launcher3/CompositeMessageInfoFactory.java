package com.android.launcher3;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
  public MessageInfoFactory[] factories;

  /**
   * Argument order sets priority: the first factory that supports a class wins.
   */
  public CompositeMessageInfoFactory(MessageInfoFactory... args) {
    factories = args;
  }

  @Override
  public final boolean isSupported(Class<?> clazz) {
    MessageInfoFactory[] $receiver = this.factories;
    // An empty factory list supports nothing.
    for (MessageInfoFactory element : $receiver) {
      if (element.isSupported(clazz)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final MessageInfo getFactory(Class<?> clazz) {
    for (MessageInfoFactory element : this.factories) {
      if (element.isSupported(clazz)) {
        return element.getFactory(clazz);
      }
    }

    // Callers should check isSupported first to avoid this exception.
    throw new UnsupportedOperationException(
        "No factory is available for message type: " + clazz.getName());
  }
}
