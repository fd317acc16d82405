/*
 * Declares a reader over protobuf-encoded input with one read method per protobuf field type, plus
 * getTag, readTag and skipField for moving between fields. Single-value reads return what they
 * decode, while each list variant writes into a List the caller passes in. Message, group and map
 * reads also take a Schema or MapEntry.Metadata and an ExtensionRegistryLite to decode nested
 * content.
 */
package com.android.launcher3;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;
import java.util.Map;

// Reads single values and lists of values from encoded message input.
public interface CodedReader {
  int getTag();

  int readTag();

  double readDouble();

  float readFloat();

  long readUInt64();

  long readInt64();

  int readInt32();

  long readFixed64();

  int readFixed32();

  boolean readBool();

  String readString();

  String readStringRequireUtf8();

  /**
   * Deprecated, as is readGroupList, yet both take the same schema and registry arguments as the
   * message variants.
   */
  @Deprecated
  <T> T readGroup(Schema<T> schema, ExtensionRegistryLite extensionRegistry);

  <T> T readMessage(Schema<T> schema, ExtensionRegistryLite extensionRegistry);

  /**
   * Bytes come back as a protobuf ByteString, whereas readString and readStringRequireUtf8 return
   * Java Strings.
   */
  ByteString readBytes();

  int readUInt32();

  int readEnum();

  int readSFixed32();

  long readSFixed64();

  int readSInt32();

  long readSInt64();

  /**
   * Only method here declaring InvalidProtocolBufferException, so callers must handle it.
   */
  boolean skipField() throws InvalidProtocolBufferException;

  // Lists loading.
  void readDoubleList(List<Double> target);

  void readFloatList(List<Float> target);

  void readInt64List(List<Long> target);

  void readUInt64List(List<Long> target);

  void readInt32List(List<Integer> target);

  void readFixed64List(List<Long> target);

  void readFixed32List(List<Integer> target);

  void readBoolList(List<Boolean> target);

  void readStringList(List<String> target);

  /**
   * List counterpart of readStringRequireUtf8, just as readStringList pairs with readString.
   */
  void readStringListUtf8(List<String> target);

  @Deprecated
  <T> void readGroupList(List<T> target, Schema<T> schema, ExtensionRegistryLite extensionRegistry);

  <T> void readMessageList(List<T> target, Schema<T> schema, ExtensionRegistryLite extensionRegistry);

  void readBytesList(List<ByteString> target);

  void readUInt32List(List<Integer> target);

  void readEnumList(List<Integer> target);

  void readSFixed32List(List<Integer> target);

  void readSFixed64List(List<Long> target);

  void readSInt32List(List<Integer> target);

  void readSInt64List(List<Long> target);

  <K, V> void readMap(Map<K, V> target, MapEntry.Metadata<K, V> metadata,
      ExtensionRegistryLite extensionRegistry);

}
