/*
 * Default instances register in defaultInstanceMap, INFO_FACTORY asks a class's default instance
 * for its message info, and schemaFor turns that into one cached FieldSchema per class.
 * Serializing writes through that schema into a ProtoWriter; parsing asks the default instance for
 * its parser, and DefaultInstanceParser reads into a new mutable instance with the same schema.
 * Builders wrap a mutable instance made from the default one.
 */
package com.android.launcher3;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated messages: each one answers the generic operations in dynamicMethod, and
 * its fields are read and written by the {@link FieldSchema} of its {@link MessageInfo}.
 */
public abstract class GeneratedMessageBase<MessageType extends GeneratedMessageBase<MessageType, BuilderType>, BuilderType>
        extends AbstractMessage implements MessageLite {

    /**
     * An entry appears once a message class's static initializer has registered its default
     * instance; nothing here removes entries.
     */
    public static final Map<Class<?>, GeneratedMessageBase<?, ?>> defaultInstanceMap =
            new ConcurrentHashMap<>();

    public static final MessageInfoFactory INFO_FACTORY = new MessageInfoFactory() {
        @Override
        public boolean isSupported(Class<?> clazz) {
            return GeneratedMessageBase.class.isAssignableFrom(clazz);
        }

        @Override
        public MessageInfo getMessageInfo(Class<?> clazz) {
            // Cast unchecked: each message's BUILD_MESSAGE_INFO must answer a MessageInfo.
            return (MessageInfo) defaultInstanceOf(clazz).dynamicMethod(
                    MethodToInvoke.BUILD_MESSAGE_INFO, null, null);
        }
    };

    @SuppressWarnings("rawtypes")
    private static final Map<Class<?>, FieldSchema> schemas = new ConcurrentHashMap<>();

    public enum MethodToInvoke {
        GET_MEMOIZED_IS_INITIALIZED,
        SET_MEMOIZED_IS_INITIALIZED,
        BUILD_MESSAGE_INFO,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER;

        // The case number of each operation, by ordinal, in the int form of dynamicMethod.
        public static final int[] switchMap = {6, 7, 3, 1, 2, 4, 5};
    }

    // A message implements one of the two forms; each form hands on to the other, the int form
    // taking the ordinal plus one.
    public Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // Each subclass must override at least one form, since the two defaults call each other;
        // GET_PARSER, ordinal 6, goes out as 7, and 7 comes back as values()[6].
        return dynamicMethod(method.ordinal() + 1, arg0, arg1);
    }

    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        return dynamicMethod(MethodToInvoke.values()[method - 1], arg0, arg1);
    }

    @Override
    public boolean isInitialized() {
        // The memoized answer is a Byte; only 1 counts as initialized.
        return (Byte) dynamicMethod(MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED, null, null) == 1;
    }

    @Override
    public int getSerializedSize() {
        return getSerializedSize(schemaFor(getClass()));
    }

    @Override
    public int getSerializedSize(Schema schema) {
        // The size is found by encoding the whole message into a scratch buffer and taking its
        // length, so each call costs a full serialization.
        final CodedOutput.Encoder encoder = new CodedOutput.Encoder();
        schema.writeTo(this, new ProtoWriter(encoder));
        return encoder.toByteArray().length;
    }

    @Override
    public void writeTo(CodedOutput output) {
        schemaFor(getClass()).writeTo(this, new ProtoWriter(output));
    }

    public static GeneratedMessageBase<?, ?> defaultInstanceOf(Class<?> clazz) {
        GeneratedMessageBase<?, ?> instance = defaultInstanceMap.get(clazz);
        if (instance == null) {
            try {
                // A class literal does not run the static block that registers the instance.
                Class.forName(clazz.getName(), true, clazz.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Still null if initializing the class registered nothing.
            instance = defaultInstanceMap.get(clazz);
        }
        return instance;
    }

    @SuppressWarnings("rawtypes")
    public static FieldSchema schemaFor(Class<?> clazz) {
        // computeIfAbsent builds a class's schema at most once; building it calls getMessageInfo,
        // which may load the class and register its default instance.
        return schemas.computeIfAbsent(clazz,
                c -> new FieldSchema<>(c, INFO_FACTORY.getMessageInfo(c).objects));
    }

    @SuppressWarnings("unchecked")
    public static <T extends GeneratedMessageBase<T, ?>> T parseFrom(T defaultInstance,
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The message's own GET_PARSER answer does the parsing, with the extension registry passed
        // on as given.
        final MessageParser<T> parser = (MessageParser<T>) defaultInstance.dynamicMethod(
                MethodToInvoke.GET_PARSER, null, null);
        return parser.parsePartialFrom(data, extensionRegistry);
    }

    public static <E> RepeatedFieldList<E> mutableCopy(RepeatedFieldList<E> list) {
        // A fresh modifiable list, whether the source is EMPTY_LIST or another list, so changing
        // the copy leaves the source alone.
        final MutableList<E> copy = new MutableList<>();
        copy.addAll(list);
        return copy;
    }

    public static class BuilderBase<MessageType extends GeneratedMessageBase<MessageType, ?>, BuilderType> {
        public final MessageType defaultInstance;
        public final MessageType instance;

        @SuppressWarnings("unchecked")
        public BuilderBase(MessageType defaultInstance) {
            this.defaultInstance = defaultInstance;
            // Each builder gets a new mutable instance from the default instance's
            // NEW_MUTABLE_INSTANCE.
            this.instance = (MessageType) defaultInstance.dynamicMethod(
                    MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
        }

        public boolean isInitialized() {
            return instance.isInitialized();
        }
    }

    public static class DefaultInstanceParser<T extends GeneratedMessageBase<T, ?>>
            extends AbstractMessageParser<T> {
        public final T defaultInstance;

        public DefaultInstanceParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @Override
        public Object parseFromStream(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            // Fields absent from the input keep their defaults and unknown ones are skipped.
            final Object message = defaultInstance.dynamicMethod(
                    MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
            schemaFor(message.getClass()).mergeFrom(message, input);
            return message;
        }
    }

    public static final class EmptyList<E> extends AbstractList<E> implements RepeatedFieldList<E> {
        /**
         * Shared by every element type; adding throws UnsupportedOperationException from
         * AbstractList, so mutableCopy is how a list grows.
         */
        public static final EmptyList<Object> EMPTY_LIST = new EmptyList<>();

        @Override
        public E get(int index) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }

        @Override
        public int size() {
            return 0;
        }

        @Override
        public boolean isModifiable() {
            return false;
        }
    }

    private static final class MutableList<E> extends ArrayList<E> implements RepeatedFieldList<E> {
        @Override
        public boolean isModifiable() {
            // Marks the list that mutableCopy returns as one that may be changed.
            return true;
        }
    }
}
