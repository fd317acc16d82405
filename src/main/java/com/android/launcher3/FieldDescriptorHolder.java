/*
 * Plain mutable record of one message field: its number, its name and its protobuf wire-format
 * type.
 */
package com.android.launcher3;

import com.google.protobuf.WireFormat.FieldType;

public class FieldDescriptorHolder {

  public int fieldNumber;

  public String fieldName;

  public FieldType fieldType;

  public FieldDescriptorHolder(int fieldNumber, String fieldName, FieldType fieldType) {
    this.fieldNumber = fieldNumber;
    this.fieldName = fieldName;
    this.fieldType = fieldType;
  }
}
