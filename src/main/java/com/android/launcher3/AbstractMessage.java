package com.android.launcher3;

/**
 * A message that encodes itself in the protocol-buffer wire format.
 */
public abstract class AbstractMessage implements ParsedMessage, SizedMessage {

    public abstract int getSerializedSize();

    public abstract void writeTo(CodedOutput output);
}
