package com.android.launcher3;

/**
 * A message whose encoded size the given schema computes, as written before its body.
 */
public interface SizedMessage {
    int getSerializedSize(Schema schema);
}
