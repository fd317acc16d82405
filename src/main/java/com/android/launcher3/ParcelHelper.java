package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads safe-parcel objects: a header giving the end position, then fields, each headed by an int
 * whose low 16 bits are the field id.
 */
public final class ParcelHelper {

    /** Reads the object header; returns the position where the object's fields end. */
    public static int readHeader(Parcel in) {
        return SafeParcelReader.validateObjectHeader(in);
    }

    public static <T extends Parcelable> T readParcelable(Parcel in, int header,
            Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(in, header, creator);
    }

    public static void skipField(Parcel in, int header) {
        SafeParcelReader.skipUnknownField(in, header);
    }

    /** Leaves the object: fails when its fields were read past end. */
    public static void ensureAtEnd(Parcel in, int end) {
        SafeParcelReader.ensureAtEnd(in, end);
    }
}
