/*
 * Turns a message class and its info objects into per-number descriptors and reflected fields,
 * then uses both maps to write set fields to a FieldWriter and to merge tagged input from a
 * CodedInputStream. Nested messages go through the schema of their own class, which
 * GeneratedMessageBase.schemaFor builds and caches, so writing and reading recurse down the
 * message tree.
 */
package com.android.launcher3;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;
import com.google.protobuf.WireFormat.FieldType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads and writes a message's fields by reflection. The names in its message info are its
 * fields in field-number order; an empty name, or a field of a type the wire format here does not
 * cover, is skipped on writing and read as an unknown field.
 */
public final class FieldSchema<T> implements Schema<T> {

    /**
     * Sorted by field number, so writeTo emits fields in ascending order.
     */
    private final Map<Integer, FieldDescriptorHolder> descriptors = new TreeMap<>();
    /**
     * Filled together with descriptors, so both maps hold the same field numbers.
     */
    private final Map<Integer, Field> fields = new HashMap<>();

    public FieldSchema(Class<?> messageClass, Object[] objects) {
        // Only strings advance the count: for {"a_", Foo.class, "", "b_"}, a_ is field 1, the
        // class is passed over, the empty name uses 2 and b_ is 3.
        int fieldNumber = 0;
        for (Object object : objects) {
            // Class objects name the element type of the repeated field before them.
            if (!(object instanceof String)) {
                continue;
            }
            fieldNumber++;
            final String name = (String) object;
            if (name.isEmpty()) {
                continue;
            }
            final Field field;
            try {
                field = messageClass.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // A name with no declared field stops construction, as the numbering after it
                // could not be trusted.
                throw new IllegalArgumentException(messageClass.getName() + " has no field " + name, e);
            }
            final FieldType type = typeOf(field.getType());
            if (type != null) {
                // Lets get and set reach fields that are not public.
                field.setAccessible(true);
                descriptors.put(fieldNumber, new FieldDescriptorHolder(fieldNumber, name, type));
                fields.put(fieldNumber, field);
            }
        }
    }

    private static FieldType typeOf(Class<?> javaType) {
        if (javaType == int.class) return FieldType.INT32;
        if (javaType == long.class) return FieldType.INT64;
        if (javaType == boolean.class) return FieldType.BOOL;
        if (javaType == float.class) return FieldType.FLOAT;
        if (javaType == double.class) return FieldType.DOUBLE;
        if (javaType == String.class) return FieldType.STRING;
        if (javaType == ByteString.class) return FieldType.BYTES;
        // Any subclass of GeneratedMessageBase is a nested message, read and written through its
        // own class's schema.
        if (GeneratedMessageBase.class.isAssignableFrom(javaType)) return FieldType.MESSAGE;
        return null;
    }

    // Fields at their default value (zero, false, empty, unset) are not written.
    @Override
    public void writeTo(T message, FieldWriter writer) {
        for (FieldDescriptorHolder descriptor : descriptors.values()) {
            final int number = descriptor.fieldNumber;
            // A primitive field comes back boxed, which the casts below unbox.
            final Object value = get(fields.get(number), message);
            switch (descriptor.fieldType) {
                case INT32:
                    if ((Integer) value != 0) writer.writeInt32(number, (Integer) value);
                    break;
                case INT64:
                    if ((Long) value != 0) writer.writeInt64(number, (Long) value);
                    break;
                case BOOL:
                    if ((Boolean) value) writer.writeBool(number, true);
                    break;
                case FLOAT:
                    // Compares raw bits, so -0.0f, whose sign bit is set, is written while +0.0f
                    // is not.
                    if (Float.floatToRawIntBits((Float) value) != 0) writer.writeFloat(number, (Float) value);
                    break;
                case DOUBLE:
                    if (Double.doubleToRawLongBits((Double) value) != 0) writer.writeDouble(number, (Double) value);
                    break;
                case STRING:
                    if (!((String) value).isEmpty()) {
                        // Strings go out as their UTF-8 bytes under the bytes wire type, the
                        // encoding protobuf uses for string fields.
                        writer.writeBytes(number, ByteString.copyFromUtf8((String) value));
                    }
                    break;
                case BYTES:
                    if (!((ByteString) value).isEmpty()) writer.writeBytes(number, (ByteString) value);
                    break;
                default:
                    if (value != null) {
                        // A null sub-message counts as unset; a set one is handed on even when all
                        // its own fields are defaults.
                        writer.writeMessage(number, value, GeneratedMessageBase.schemaFor(value.getClass()));
                    }
            }
        }
    }

    // Reads fields until the end of the input (or of its limit) or an end-group tag.
    public void mergeFrom(Object message, CodedInputStream input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            // readTag gives 0 at the end of input or of the limit pushed for a nested message.
            if (tag == 0) {
                return;
            }
            final int number = WireFormat.getTagFieldNumber(tag);
            final FieldDescriptorHolder descriptor = descriptors.get(number);
            // A number with no descriptor, or a wire type that differs from the field's, such as
            // an int field sent as bytes, is skipped rather than misread.
            if (descriptor == null
                    || descriptor.fieldType.getWireType() != WireFormat.getTagWireType(tag)) {
                // skipField returns false on an end-group tag, which ends this message.
                if (!input.skipField(tag)) {
                    return;
                }
                continue;
            }
            final Field field = fields.get(number);
            switch (descriptor.fieldType) {
                // A repeated occurrence of a scalar field overwrites the earlier value, so the
                // last one wins.
                case INT32: set(field, message, input.readInt32()); break;
                case INT64: set(field, message, input.readInt64()); break;
                case BOOL: set(field, message, input.readBool()); break;
                case FLOAT: set(field, message, input.readFloat()); break;
                case DOUBLE: set(field, message, input.readDouble()); break;
                case STRING: set(field, message, input.readStringRequireUtf8()); break;
                case BYTES: set(field, message, input.readBytes()); break;
                default:
                    // An existing sub-message is merged into rather than replaced, so two
                    // occurrences of a message field combine.
                    Object nested = get(field, message);
                    if (nested == null) {
                        // An unset field gets a fresh mutable instance from its type's default
                        // instance, stored before it is read into.
                        nested = GeneratedMessageBase.defaultInstanceOf(field.getType()).dynamicMethod(
                                GeneratedMessageBase.MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
                        set(field, message, nested);
                    }
                    // The length prefix bounds the nested read so it stops at tag 0 on the limit;
                    // checkLastTagWas(0) rejects a nested message ended by an end-group tag, and
                    // popLimit restores the outer bound.
                    final int oldLimit = input.pushLimit(input.readRawVarint32());
                    GeneratedMessageBase.schemaFor(nested.getClass()).mergeFrom(nested, input);
                    input.checkLastTagWas(0);
                    input.popLimit(oldLimit);
            }
        }
    }

    private static Object get(Field field, Object message) {
        try {
            return field.get(message);
        } catch (IllegalAccessException e) {
            // Reflection failures become unchecked, as neither writeTo nor the fields can recover
            // from them.
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object message, Object value) {
        try {
            field.set(message, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
