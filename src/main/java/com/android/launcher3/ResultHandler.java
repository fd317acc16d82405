/*
 * Names a BaseHandler specialised to produce HandlerResult for inputs of T.
 */
package com.android.launcher3;

public interface ResultHandler<T> extends BaseHandler<T, HandlerResult> {
}
