package com.android.launcher3;

import android.os.IInterface;

/**
 * A binder-capable callback that receives a status together with its rows.
 */
public interface ResultCallback extends IInterface {
  void onResult(ResultStatus status, ResultData rows);
}
