/*
 * Serializes protobuf fields one call at a time into a CodedOutput, writing a varint tag for each
 * and then the value in the encoding its wire type requires. The constructor registers this writer
 * as the output's fieldWriter, so nested messages and groups written through a Schema come back
 * into these same methods and the same stream. Every method casts the output to
 * CodedOutput.Encoder, so an output of any other kind throws ClassCastException on the first
 * write.
 */
package com.android.launcher3;

import com.google.protobuf.ByteString;
import com.google.protobuf.WireFormat;

/**
 * Writes tagged fields to a {@link CodedOutput}. A tag is the field number shifted left by three,
 * or'd with the wire type.
 */
public final class ProtoWriter implements FieldWriter {

    public final CodedOutput output;

    public ProtoWriter(final CodedOutput output) {
        Checks.checkNotNull(output, "output");
        this.output = output;
        // Without this back-reference, the schema.writeTo calls in writeMessage and writeGroup
        // would have no writer for nested fields; a second ProtoWriter built on the same output
        // replaces this one.
        output.fieldWriter = this;
    }

    public void writeInt32(final int fieldNumber, final int value) {
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
        // Tag example: field 5 as a varint gives 5<<3|0 = 40; shift binds tighter than |, so no
        // parentheses are needed.
        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_VARINT);
        encoder.writeInt32NoTag(value);
    }

    public void writeInt64(final int fieldNumber, final long value) {
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_VARINT);
        // Goes through the same unsigned varint call as writeUInt64, so both methods emit
        // identical bytes for the same value.
        encoder.writeUInt64NoTag(value);
    }

    public void writeUInt64(final int fieldNumber, final long value) {
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_VARINT);
        encoder.writeUInt64NoTag(value);
    }

    public void writeFixed32(final int fieldNumber, final int value) {
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_FIXED32);
        encoder.writeFixed32NoTag(value);
    }

    public void writeFixed64(final int fieldNumber, final long value) {
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_FIXED64);
        encoder.writeFixed64NoTag(value);
    }

    public void writeFloat(final int fieldNumber, final float value) {
        // Raw bits keep any NaN payload unchanged rather than collapsing it to one canonical NaN,
        // and are written as four fixed bytes.
        final int bits = Float.floatToRawIntBits(value);
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_FIXED32);
        encoder.writeFixed32NoTag(bits);
    }

    public void writeDouble(final int fieldNumber, final double value) {
        final long bits = Double.doubleToRawLongBits(value);
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_FIXED64);
        encoder.writeFixed64NoTag(bits);
    }

    public void writeSInt32(final int fieldNumber, final int value) {
        // Under standard zig-zag, -1 becomes 1 and 1 becomes 2, so small negative numbers stay
        // small varints.
        final int encoded = CodedOutput.encodeZigZag32(value);
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_VARINT);
        encoder.writeUInt32NoTag(encoded);
    }

    public void writeSInt64(final int fieldNumber, final long value) {
        final long encoded = CodedOutput.encodeZigZag64(value);
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_VARINT);
        encoder.writeUInt64NoTag(encoded);
    }

    public void writeSFixed32(final int fieldNumber, final int value) {
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
        // The bytes are the same as writeFixed32; signed and unsigned fixed fields differ only in
        // how a reader interprets them.
        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_FIXED32);
        encoder.writeFixed32NoTag(value);
    }

    public void writeSFixed64(final int fieldNumber, final long value) {
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_FIXED64);
        encoder.writeFixed64NoTag(value);
    }

    public void writeBool(final int fieldNumber, final boolean value) {
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_VARINT);
        // A single raw byte 0 or 1, which is also the one-byte varint form of that value.
        encoder.writeByte((byte) (value ? 1 : 0));
    }

    public void writeBytes(final int fieldNumber, final ByteString value) {
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED);
        encoder.writeBytesNoTag(value);
    }

    public void writeMessage(final int fieldNumber, final Object value,
            final Schema schema) {
        final AbstractMessage message =
                (AbstractMessage) value;
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;

        encoder.writeUInt32NoTag(fieldNumber << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED);
        // The length prefix tells a reader where the nested message ends, so it must equal what
        // schema.writeTo then emits or the stream is corrupt.
        encoder.writeUInt32NoTag(message.getSerializedSize(
                schema));
        // encoder.fieldWriter is this writer after the constructor runs, so nested fields reuse
        // these methods.
        schema.writeTo(message, encoder.fieldWriter);
    }

    public void writeGroup(final int fieldNumber, final Object value,
            final Schema schema) {
        final AbstractMessage message =
                (AbstractMessage) value;
        final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;

        final int tag = fieldNumber << 3;
        // A group has no length prefix and ends at the matching END_GROUP tag; field 4 gives 35 to
        // open and 36 to close.
        encoder.writeUInt32NoTag(tag | WireFormat.WIRETYPE_START_GROUP);
        schema.writeTo(message, output.fieldWriter);
        encoder.writeUInt32NoTag(tag | WireFormat.WIRETYPE_END_GROUP);
    }

    // Writes a message-set item: a group in field 1 holding the type id (field 2) and the payload (field 3).
    public final void writeMessageSetItem(final int fieldNumber, final Object value) {
        // A raw ByteString payload is copied into field 3 as it is; any other value must be an
        // AbstractMessage, which is serialized in place.
        if (value instanceof ByteString) {
            final ByteString bytes = (ByteString) value;
            final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
            encoder.writeTag(1, WireFormat.WIRETYPE_START_GROUP);
            // The caller's fieldNumber becomes the type id stored in field 2, not the tag of the
            // item.
            encoder.writeUInt32(2, fieldNumber);
            encoder.writeBytes(3, bytes);
            encoder.writeTag(1, WireFormat.WIRETYPE_END_GROUP);
        } else {
            final AbstractMessage message = (AbstractMessage) value;
            final CodedOutput.Encoder encoder = (CodedOutput.Encoder) output;
            encoder.writeTag(1, WireFormat.WIRETYPE_START_GROUP);
            encoder.writeUInt32(2, fieldNumber);
            // 26 is the tag of field 3 with the length-delimited wire type
            encoder.writeUInt32NoTag(26);
            // Unlike writeMessage, the size and body come from the message's own getSerializedSize
            // and writeTo, not from a Schema.
            encoder.writeUInt32NoTag(message.getSerializedSize());
            message.writeTo(encoder);
            encoder.writeTag(1, WireFormat.WIRETYPE_END_GROUP);
        }
    }

}
