package com.android.launcher3;

/**
 * A mutable holder that pairs a field number with its name and kind.
 */
public class FieldDescriptorHolder {

  public int fieldNumber;

  public String fieldName;

  public FieldKind fieldType;

  public FieldDescriptorHolder(int fieldNumber, String fieldName, FieldKind fieldType) {
    this.fieldNumber = fieldNumber;
    this.fieldName = fieldName;
    this.fieldType = fieldType;
  }
}
