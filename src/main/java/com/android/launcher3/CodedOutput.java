package com.android.launcher3;

import com.google.protobuf.ByteString;
import com.google.protobuf.WireFormat;

import java.util.Arrays;

/**
 * Output of the protocol-buffer wire format. {@link #fieldWriter} is the writer that schemas use
 * for the fields of messages written here; a {@link ProtoWriter} sets itself there.
 */
public abstract class CodedOutput {

    public FieldWriter fieldWriter;

    // ZigZag maps signed to unsigned so that small magnitudes stay short: 0, -1, 1, -2 give 0, 1, 2, 3.
    public static int encodeZigZag32(final int n) {
        return (n << 1) ^ (n >> 31);
    }

    public static long encodeZigZag64(final long n) {
        return (n << 1) ^ (n >> 63);
    }

    /**
     * Writes into a byte array that grows as needed: varints seven bits a byte, low bits first,
     * and fixed-width values little-endian.
     */
    public static final class Encoder extends CodedOutput {
        private byte[] buffer = new byte[32];
        private int position;

        public void writeByte(final byte value) {
            if (position == buffer.length) {
                buffer = Arrays.copyOf(buffer, buffer.length * 2);
            }
            buffer[position++] = value;
        }

        public void writeTag(final int fieldNumber, final int wireType) {
            writeUInt32NoTag(fieldNumber << 3 | wireType);
        }

        public void writeUInt32(final int fieldNumber, final int value) {
            writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
            writeUInt32NoTag(value);
        }

        public void writeBytes(final int fieldNumber, final ByteString value) {
            writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
            writeBytesNoTag(value);
        }

        // Negative values are sign-extended to ten bytes, so that they read back as int64 too.
        public void writeInt32NoTag(final int value) {
            writeUInt64NoTag(value);
        }

        public void writeUInt32NoTag(final int value) {
            writeUInt64NoTag(value & 0xFFFFFFFFL);
        }

        public void writeUInt64NoTag(long value) {
            while ((value & ~0x7FL) != 0) {
                writeByte((byte) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            writeByte((byte) value);
        }

        public void writeFixed32NoTag(final int value) {
            for (int shift = 0; shift < 32; shift += 8) {
                writeByte((byte) (value >> shift));
            }
        }

        public void writeFixed64NoTag(final long value) {
            for (int shift = 0; shift < 64; shift += 8) {
                writeByte((byte) (value >> shift));
            }
        }

        public void writeBytesNoTag(final ByteString value) {
            writeUInt32NoTag(value.size());
            for (int i = 0; i < value.size(); i++) {
                writeByte(value.byteAt(i));
            }
        }

        public byte[] toByteArray() {
            return Arrays.copyOf(buffer, position);
        }
    }
}
