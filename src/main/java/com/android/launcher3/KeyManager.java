/*
 * Turns a serialized key into a primitive by parsing it, validating it, then handing it to the
 * factory registered for the requested primitive class. Subclasses supply the key type, material
 * type, parsing and validation, and getPrimitive runs them in that fixed order. Factories are
 * given once at construction and are looked up by the class each one declares.
 */
package com.android.launcher3;

import com.google.crypto.tink.proto.KeyData;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

/**
 * Manages one type of key: parses and validates serialized keys and builds primitives from them,
 * one {@link KeyFactory} for each primitive class.
 */
public abstract class KeyManager {

    public final Class<?> keyClass;
    /**
     * Keyed by each factory's primitiveClass; a second factory for the same class replaces the
     * first, since put overwrites.
     */
    private final Map<Class<?>, KeyFactory> factories = new HashMap<>();

    public KeyManager(Class<?> keyClass, KeyFactory... factories) {
        this.keyClass = keyClass;
        for (KeyFactory factory : factories) {
            this.factories.put(factory.primitiveClass, factory);
        }
    }

    public abstract KeyData.KeyMaterialType getKeyMaterialType();

    public abstract String getKeyType();

    public abstract MessageLite parseKey(ByteString serializedKey) throws InvalidProtocolBufferException;

    public abstract void validateKey(MessageLite key) throws GeneralSecurityException;

    public final <P> P getPrimitive(ByteString serializedKey, Class<P> primitiveClass)
            throws GeneralSecurityException {
        // The lookup comes first, so an unsupported primitive class fails with
        // IllegalArgumentException before any key bytes are parsed.
        final KeyFactory factory = factories.get(primitiveClass);
        if (factory == null) {
            throw new IllegalArgumentException("No factory for " + primitiveClass.getName()
                    + " in the key manager of " + getKeyType());
        }
        final MessageLite key;
        try {
            key = parseKey(serializedKey);
        } catch (InvalidProtocolBufferException e) {
            // Wrapping the parse error means bad key bytes reach callers only as
            // GeneralSecurityException, like a failed validation.
            throw new GeneralSecurityException("Failed to parse a key of " + getKeyType(), e);
        }
        // Validation runs before the factory, so createPrimitive only ever sees keys that
        // validateKey accepted.
        validateKey(key);
        // The cast throws ClassCastException when the factory returns an object that is not of
        // primitiveClass.
        return primitiveClass.cast(factory.createPrimitive(key));
    }

    /**
     * Builds the primitive of one class from a validated key.
     */
    public abstract static class KeyFactory {
        public final Class<?> primitiveClass;

        public KeyFactory(Class<?> primitiveClass) {
            this.primitiveClass = primitiveClass;
        }

        public abstract Object createPrimitive(Object key) throws GeneralSecurityException;
    }
}
