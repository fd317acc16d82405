/*
 * Combines several MessageInfoFactory instances, asking them in array order and using the first
 * that supports a class.
 */
package com.android.launcher3;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
  public MessageInfoFactory[] factories;

  public CompositeMessageInfoFactory(MessageInfoFactory... factories) {
    this.factories = factories;
  }

  @Override
  public final boolean isSupported(Class<?> clazz) {
    for (MessageInfoFactory factory : this.factories) {
      if (factory.isSupported(clazz)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final MessageInfo getMessageInfo(Class<?> clazz) {
    // Earlier factories win when several support the same class; if none does, including with an
    // empty array, this throws.
    for (MessageInfoFactory factory : this.factories) {
      if (factory.isSupported(clazz)) {
        return factory.getMessageInfo(clazz);
      }
    }

    throw new UnsupportedOperationException(
        "No factory is available for message type: " + clazz.getName());
  }
}
