package com.android.launcher3;

import android.annotation.SuppressLint;
import android.os.IInterface;

/**
 * A binder-capable callback that receives a status together with its rows.
 * The single-argument form receives one result of type O.
 */
public interface ResultCallback<O> extends IInterface {
  void onResult(ResultStatus status, ResultData rows);

  void onResult(@SuppressLint({"UnknownNullness"}) O result);
}
