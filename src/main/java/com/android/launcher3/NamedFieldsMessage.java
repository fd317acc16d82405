/*
 * Gives message classes one shared answer to the generated-message dispatch: each subclass
 * registers its default instance and passes its field names. dynamicMethod serves every request
 * from those two, creating instances by reflection and caching one parser per class.
 */
package com.android.launcher3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A message whose operations are the same for every type: its fields are the ones it names, in
 * field-number order (an empty name skips a number), and it is always initialized.
 */
public abstract class NamedFieldsMessage<M extends NamedFieldsMessage<M>>
        extends GeneratedMessageBase<M, GeneratedMessageBase.BuilderBase<M, ?>> implements MessageLiteOrBuilder {

    /**
     * Shared by all subclasses; ConcurrentHashMap's computeIfAbsent builds at most one parser per
     * class, even across threads.
     */
    private static final Map<Class<?>, MessageParser<?>> parsers = new ConcurrentHashMap<>();

    private final Object[] fieldNames;

    protected NamedFieldsMessage(Object... fieldNames) {
        this.fieldNames = fieldNames;
    }

    protected static <T extends NamedFieldsMessage<T>> T register(T defaultInstance) {
        defaultInstanceMap.put(defaultInstance.getClass(), defaultInstance);
        return defaultInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        final M defaultInstance = (M) defaultInstanceOf(getClass());
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                // Byte 1 always reports the message as initialized, so the matching set request
                // has nothing to store.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                return new MessageInfo(defaultInstance, "", fieldNames);
            case NEW_MUTABLE_INSTANCE:
                try {
                    // Needs a no-argument constructor on the subclass; a reflective failure
                    // surfaces as IllegalStateException.
                    return getClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            case NEW_BUILDER:
                return new BuilderBase<>(defaultInstance);
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            default:
                // Every request not listed above, the parser request among them, gets this class's
                // cached parser.
                return parsers.computeIfAbsent(getClass(),
                        c -> new DefaultInstanceParser<>(defaultInstance));
        }
    }
}
