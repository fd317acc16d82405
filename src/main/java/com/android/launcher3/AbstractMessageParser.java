/*
 * Parses a message from a ByteString by handing a coded input stream to the subclass's
 * parseFromStream. It then rejects input that ends early, or a message whose isInitialized reports
 * false. Every failure, checked or not, leaves through rethrow, so callers see the original
 * exception type.
 */
package com.android.launcher3;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public abstract class AbstractMessageParser<MessageType extends ParsedMessage> implements MessageParser {
  @Override
  public Object parsePartialFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
    try {
      CodedInputStream input;
      InitializableMessage result;

      {
        input = data.newCodedInput();
        try {
          result = (ParsedMessage) parseFromStream(input, extensionRegistry);
          // Fails unless parsing stopped at the end of the data rather than on an end-group tag.
          input.checkLastTagWas(0);
        } catch (InvalidProtocolBufferException e) {
          throw e;
        }
      }
      
      if (result != null && !result.isInitialized()) {
        RuntimeException missingFields;
        if(result instanceof SizedMessage){
          missingFields = new UninitializedMessageException();
        } else {
          missingFields = new UninitializedMessageException();
        }
        throw new InvalidProtocolBufferException(missingFields.getMessage());
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked throwable escape undeclared, and the RuntimeException
    // return type lets callers write throw rethrow(...).
    throw (T) thrown;
  }
  
  static {
    ExtensionRegistryLite.getEmptyRegistry();
  }
}
