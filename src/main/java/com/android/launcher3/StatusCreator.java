/*
 * Rebuilds a StatusResult from a parcel laid out as a header-delimited list of fields, keeping the
 * Status from field 1 and skipping all others.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int endGuard = ParcelHelper.readHeader(in);
    Status status = null;
    while (in.dataPosition() < endGuard) {
      int header = in.readInt();
      // Field 1 holds the status, every other field is skipped
      switch ((char) header) {
        case 1:
          status = ParcelHelper.readParcelable(in, header, Status.CREATOR);
          break;
        default:
          ParcelHelper.skipField(in, header);
      }
    }
    ParcelHelper.ensureAtEnd(in, endGuard);
    // If field 1 never appeared, the result wraps a null status.
    return new StatusResult(status);
  }

  @Override
  public final Object[] newArray(int size) {
    return new StatusResult[size];
  }
}
