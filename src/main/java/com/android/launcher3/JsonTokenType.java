package com.android.launcher3;

/**
 * The kinds of JSON token, named as Gson's JsonToken names them.
 */
public enum JsonTokenType {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL,
    END_DOCUMENT
}
