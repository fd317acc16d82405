/*
 * Checks a protobuf-lite style runtime against Google's protobuf library. The byte tests encode
 * the same fields twice, once through ProtoWriter over a CodedOutput.Encoder and once through
 * CodedOutputStream, and require identical arrays; nested, group and message-set forms are built
 * bottom-up from the library's bytes. Other tests cover dynamicMethod dispatch on default
 * instances, field setters and list copying, parser rejection of bad input, ordered lookup in a
 * composite message-info factory, and UTF-8 keyed lookup with payload copying in
 * KeyedEntryRegistry. Plain JUnit runs these without Robolectric.
 */
package com.android.launcher3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.Consumer;

public class ProtoTest {

    /**
     * Like Consumer but allowed to throw IOException, which every CodedOutputStream write
     * declares.
     */
    private interface Output {
        void write(CodedOutputStream out) throws IOException;
    }

    /**
     * Runs the writes through ProtoWriter and returns the bytes the encoder collected.
     */
    private static byte[] ours(Consumer<ProtoWriter> writes) {
        final CodedOutput.Encoder encoder = new CodedOutput.Encoder();
        writes.accept(new ProtoWriter(encoder));
        return encoder.toByteArray();
    }

    /**
     * CodedOutputStream buffers internally, so flush must run before reading the byte stream or
     * trailing bytes would be missing.
     */
    private static byte[] protobuf(Output writes) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        writes.write(out);
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * Three levels: version 300 holding params with point format 1, which hold a key format with
     * curve type 2 and salt "salt"; params go in through setParams, which rejects null.
     */
    private static VersionedEciesParams sampleParams() {
        final EciesAeadHkdfKeyFormat kem = new EciesAeadHkdfKeyFormat();
        kem.curveType_ = 2;
        kem.hkdfSalt_ = ByteString.copyFromUtf8("salt");
        final EciesParamsProto params = new EciesParamsProto();
        params.keyFormat_ = kem;
        params.ecPointFormat_ = 1;
        final VersionedEciesParams message = new VersionedEciesParams();
        message.version_ = 300;
        VersionedEciesParams.setParams(message, params);
        return message;
    }

    /**
     * The library's bytes are the expected value and ours the actual one.
     */
    private static void assertSameBytes(Consumer<ProtoWriter> writes, Output expected) throws IOException {
        assertArrayEquals(protobuf(expected), ours(writes));
    }

    /**
     * Covers encodings that differ per type: int32 -1 becomes a ten-byte sign-extended varint,
     * uint64 -1 the largest unsigned value, sint types use zigzag, fixed and float types
     * little-endian fixed width, and field 536870911 is the largest legal field number, 2^29 - 1,
     * so its tag takes five bytes. 150 is the classic value needing two varint bytes.
     */
    @Test
    public void scalarFieldsAreWrittenInProtobufWireFormat() throws IOException {
        assertSameBytes(w -> w.writeInt32(1, 150), o -> o.writeInt32(1, 150));
        assertSameBytes(w -> w.writeInt32(1, -1), o -> o.writeInt32(1, -1));
        assertSameBytes(w -> w.writeInt64(2, Long.MIN_VALUE), o -> o.writeInt64(2, Long.MIN_VALUE));
        assertSameBytes(w -> w.writeUInt64(3, -1L), o -> o.writeUInt64(3, -1L));
        assertSameBytes(w -> w.writeFixed32(4, 0x12345678), o -> o.writeFixed32(4, 0x12345678));
        assertSameBytes(w -> w.writeFixed64(5, 0x0102030405060708L), o -> o.writeFixed64(5, 0x0102030405060708L));
        assertSameBytes(w -> w.writeFloat(6, 1.5f), o -> o.writeFloat(6, 1.5f));
        assertSameBytes(w -> w.writeDouble(7, -2.25), o -> o.writeDouble(7, -2.25));
        assertSameBytes(w -> w.writeSInt32(8, -3), o -> o.writeSInt32(8, -3));
        assertSameBytes(w -> w.writeSInt64(9, -300L), o -> o.writeSInt64(9, -300L));
        assertSameBytes(w -> w.writeSFixed32(10, -2), o -> o.writeSFixed32(10, -2));
        assertSameBytes(w -> w.writeSFixed64(11, -4L), o -> o.writeSFixed64(11, -4L));
        assertSameBytes(w -> w.writeBool(12, true), o -> o.writeBool(12, true));
        assertSameBytes(w -> w.writeBytes(13, ByteString.copyFromUtf8("h\u00e9")),
                o -> o.writeBytes(13, ByteString.copyFromUtf8("h\u00e9")));
        assertSameBytes(w -> w.writeInt32(536870911, 7), o -> o.writeInt32(536870911, 7));
    }

    /**
     * Expected bytes are built inside out: the key format as fields 1 and 11, the params as the
     * key format embedded in field 1 plus field 3, and the body as field 1 = 300 with the params
     * in field 2. getSerializedSize must equal the body length alone, with no tag or length
     * prefix. A message field adds tag and length, a group wraps the raw body between tags of wire
     * types 3 and 4, and a message-set item must match the library's whether given the message or
     * its bytes.
     */
    @Test
    public void nestedMessagesGroupsAndMessageSetItemsRoundTrip() throws IOException {
        final VersionedEciesParams message = sampleParams();
        final byte[] kem = protobuf(o -> {
            o.writeInt32(1, 2);
            o.writeBytes(11, ByteString.copyFromUtf8("salt"));
        });
        final byte[] params = protobuf(o -> {
            o.writeByteArray(1, kem);
            o.writeInt32(3, 1);
        });
        final byte[] body = protobuf(o -> {
            o.writeInt32(1, 300);
            o.writeByteArray(2, params);
        });
        final Schema schema = GeneratedMessageBase.schemaFor(VersionedEciesParams.class);

        assertEquals(body.length, message.getSerializedSize());
        assertArrayEquals(protobuf(o -> o.writeByteArray(4, body)),
                ours(w -> w.writeMessage(4, message, schema)));
        assertArrayEquals(protobuf(o -> {
            o.writeTag(5, 3);
            o.writeRawBytes(body);
            o.writeTag(5, 4);
        }), ours(w -> w.writeGroup(5, message, schema)));
        final byte[] setItem = protobuf(o -> o.writeRawMessageSetExtension(7, ByteString.copyFrom(body)));
        assertArrayEquals(setItem, ours(w -> w.writeMessageSetItem(7, message)));
        assertArrayEquals(setItem, ours(w -> w.writeMessageSetItem(7, ByteString.copyFrom(body))));

        // An unknown field (9) is skipped; the known ones read back.
        final byte[] withUnknown = protobuf(o -> {
            o.writeString(9, "ignored");
            o.writeRawBytes(body);
        });
        // Parsing with an empty extension registry must skip field 9 and still fill all three
        // levels.
        final VersionedEciesParams parsed = GeneratedMessageBase.parseFrom(VersionedEciesParams.DEFAULT_INSTANCE,
                ByteString.copyFrom(withUnknown), ExtensionRegistryLite.getEmptyRegistry());
        assertEquals(300, parsed.version_);
        assertEquals(1, parsed.params_.ecPointFormat_);
        assertEquals(2, parsed.params_.getKeyFormat().curveType_);
        assertEquals("salt", parsed.params_.getKeyFormat().hkdfSalt_.toStringUtf8());
    }

    /**
     * For each default instance the enum and int forms of dynamicMethod must agree, with the int
     * one higher than the enum ordinal: methods[3] and 4 both give a new instance of the same
     * class, methods[5] and 6 return the default instance itself, and methods[6] and 7 return the
     * same object. methods[4] gives a builder bound to the instance, methods[2] a MessageInfo for
     * it, and the instance must be registered in defaultInstanceMap.
     */
    @Test
    public void dynamicMethodAnswersEveryOperationInBothForms() {
        for (GeneratedMessageBase<?, ?> instance : new GeneratedMessageBase<?, ?>[] {
                ConfigMessage.DEFAULT_INSTANCE, ProtoMessage.DEFAULT_INSTANCE,
                VersionedEciesParams.DEFAULT_INSTANCE}) {
            final GeneratedMessageBase.MethodToInvoke[] methods = GeneratedMessageBase.MethodToInvoke.values();
            final Object created = instance.dynamicMethod(methods[3], null, null);
            assertSame(instance.getClass(), created.getClass());
            assertNotSame(instance, created);
            assertSame(instance.getClass(), instance.dynamicMethod(4, null, null).getClass());
            final GeneratedMessageBase.BuilderBase<?, ?> builder =
                    (GeneratedMessageBase.BuilderBase<?, ?>) instance.dynamicMethod(methods[4], null, null);
            assertSame(instance, builder.defaultInstance);
            assertSame(instance, ((MessageInfo) instance.dynamicMethod(methods[2], null, null)).defaultInstance);
            assertSame(instance, instance.dynamicMethod(methods[5], null, null));
            assertSame(instance, instance.dynamicMethod(6, null, null));
            assertSame(instance, GeneratedMessageBase.defaultInstanceMap.get(instance.getClass()));
            assertSame(instance.dynamicMethod(methods[6], null, null), instance.dynamicMethod(7, null, null));
            assertTrue(instance.isInitialized());
        }
    }

    /**
     * setName records bit value 2 in bitField and leaves version unset; a null name or params
     * throws NullPointerException. A new ProtoMessage starts with an unmodifiable shared list, and
     * setEntryAt copies it into a modifiable list before the index check throws, leaving the
     * shared EMPTY_LIST still empty; once an entry exists, setEntryAt replaces it.
     */
    @Test
    public void settersSetFieldsAndCopyASharedList() {
        final ConfigMessage config = new ConfigMessage();
        ConfigMessage.setName(config, "n");
        assertEquals("n", config.getName());
        assertEquals(2, config.bitField);
        assertFalse(config.hasVersion());
        assertThrows(NullPointerException.class, () -> ConfigMessage.setName(config, null));
        assertThrows(NullPointerException.class, () -> VersionedEciesParams.setParams(new VersionedEciesParams(), null));

        final ProtoMessage proto = new ProtoMessage();
        assertFalse(proto.entries.isModifiable());
        assertThrows(IndexOutOfBoundsException.class, () -> ProtoMessage.setEntryAt(proto, 0, config));
        assertTrue(proto.entries.isModifiable());
        assertEquals(0, GeneratedMessageBase.EmptyList.EMPTY_LIST.size());
        final ConfigMessage other = new ConfigMessage();
        proto.entries.add(config);
        ProtoMessage.setEntryAt(proto, 0, other);
        assertEquals(Collections.singletonList(other), proto.entries);
    }

    @Test
    public void parserRejectsEndGroupTruncatedAndUninitializedInput() {
        final MessageParser<?> parser = (MessageParser<?>) VersionedEciesParams.DEFAULT_INSTANCE.dynamicMethod(
                GeneratedMessageBase.MethodToInvoke.GET_PARSER, null, null);
        // An end-group tag (field 1) where the input should end.
        assertThrows(InvalidProtocolBufferException.class,
                () -> parser.parsePartialFrom(ByteString.copyFrom(new byte[] {8, 1, 12}), null));
        // A length prefix of 5 with two bytes behind it.
        assertThrows(InvalidProtocolBufferException.class,
                () -> parser.parsePartialFrom(ByteString.copyFrom(new byte[] {18, 5, 8, 1}), null));

        // The caller's extension registry reaches the stream parser
        final ExtensionRegistryLite[] given = new ExtensionRegistryLite[1];
        // Records the registry it is handed and returns a message whose only method answers false;
        // parsePartialFrom must turn that into InvalidProtocolBufferException after passing the
        // registry through.
        final AbstractMessageParser<ParsedMessage> uninitialized = new AbstractMessageParser<ParsedMessage>() {
            @Override
            public Object parseFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
                given[0] = registry;
                return (ParsedMessage) () -> false;
            }
        };
        final ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
        assertThrows(InvalidProtocolBufferException.class,
                () -> uninitialized.parsePartialFrom(ByteString.EMPTY, registry));
        assertSame(registry, given[0]);
    }

    /**
     * The composite asks configOnly first, so ConfigMessage gets own, while VersionedEciesParams
     * falls through to INFO_FACTORY; a class no factory supports is reported unsupported and its
     * lookup throws UnsupportedOperationException, and an empty composite supports nothing.
     */
    @Test
    public void compositeFactoryAsksItsFactoriesInOrder() {
        final MessageInfo own = new MessageInfo(ConfigMessage.DEFAULT_INSTANCE, "own", new Object[0]);
        final MessageInfoFactory configOnly = new MessageInfoFactory() {
            @Override
            public boolean isSupported(Class<?> clazz) {
                return clazz == ConfigMessage.class;
            }

            @Override
            public MessageInfo getMessageInfo(Class<?> clazz) {
                return own;
            }
        };
        final CompositeMessageInfoFactory composite =
                new CompositeMessageInfoFactory(configOnly, GeneratedMessageBase.INFO_FACTORY);
        assertSame(own, composite.getMessageInfo(ConfigMessage.class));
        assertSame(VersionedEciesParams.DEFAULT_INSTANCE,
                composite.getMessageInfo(VersionedEciesParams.class).defaultInstance);
        assertFalse(composite.isSupported(String.class));
        assertFalse(new CompositeMessageInfoFactory().isSupported(ConfigMessage.class));
        assertThrows(UnsupportedOperationException.class, () -> composite.getMessageInfo(String.class));
    }

    /**
     * Key bytes are matched as UTF-8, so the encoded "ké" finds its entry and unmatched bytes give
     * an empty list. The entry copies its payload in and hands out copies, so changing the source
     * array or a returned array still leaves {1, 2}; a null payload throws NullPointerException.
     */
    @Test
    public void registryFindsEntriesByUtf8KeyAndCopiesPayloads() {
        final KeyedEntryRegistry<String> registry = new KeyedEntryRegistry<>(String.class);
        final byte[] payload = {1, 2};
        final KeyedEntryRegistry.Entry<String> entry = new KeyedEntryRegistry.Entry<>("m", payload, null, null, 0);
        registry.entriesByKey.put("k\u00e9", Collections.singletonList(entry));
        registry.entriesByKey.put("", Collections.singletonList(entry));

        assertEquals(Collections.singletonList(entry),
                registry.getEntries("k\u00e9".getBytes(StandardCharsets.UTF_8)));
        assertEquals(Collections.singletonList(entry), registry.getDefaultEntries());
        assertTrue(registry.getEntries(new byte[] {7}).isEmpty());
        payload[0] = 9;
        entry.getPayload()[1] = 9;
        assertArrayEquals(new byte[] {1, 2}, entry.getPayload());
        assertThrows(NullPointerException.class, () -> new KeyedEntryRegistry.Entry<>("m", null, null, null, 0));
    }
}
