/*
 * Robolectric tests for binder and location plumbing: a proxy around a local Binder, the stub's
 * asInterface, a SafeParcel creator for a status result and a forwarder that turns location
 * callbacks into events. DOUBLER plays the remote side of the proxy test. parseStatus hand-builds
 * a SafeParcel object, so the creator is fed its fields out of order, with an unknown one and with
 * field 1 optionally absent.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Binder;
import android.os.Parcel;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationResult;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderLocationTest {

    /** Doubles the int it is sent, or fails with a SecurityException for a negative one. */
    private static final Binder DOUBLER = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws when the parcel lacks this descriptor, so the proxy's
            // request parcel must start with the interface token.
            data.enforceInterface(DeviceOrientationListener.DESCRIPTOR);
            int n = data.readInt();
            if (n < 0) {
                // The exception is written into the reply; the proxy is expected to read it and
                // rethrow it on the caller's side.
                reply.writeException(new SecurityException("negative"));
            } else {
                reply.writeNoException();
                reply.writeInt(n * 2);
            }
            return true;
        }
    };

    @Test
    public void proxyTransactsWithTokenAndRethrowsTheRemoteException() {
        DeviceOrientationListenerProxy proxy =
                (DeviceOrientationListenerProxy) DeviceOrientationListenerStub.asInterface(DOUBLER);
        assertSame(DOUBLER, proxy.asBinder());
        Parcel request = proxy.newRequestParcel();
        request.writeInt(21);
        Parcel reply = proxy.transact(1, request);
        assertEquals(42, reply.readInt());
        reply.recycle();
        // A zero size after the call shows transact released the request parcel; the failing call
        // below is checked the same way.
        assertEquals(0, request.dataSize());

        Parcel failing = proxy.newRequestParcel();
        failing.writeInt(-1);
        // -1 makes DOUBLER write a SecurityException, which must surface from transact rather than
        // come back as a value.
        assertThrows(SecurityException.class, () -> proxy.transact(1, failing));
        assertEquals(0, failing.dataSize());
    }

    @Test
    public void asInterfaceReturnsALocalStubItself() {
        DeviceOrientationListenerStub stub = new DeviceOrientationListenerStub() {};
        // A stub created in this process is already the interface, so asInterface hands it back
        // instead of wrapping it in a proxy.
        assertSame(stub, DeviceOrientationListenerStub.asInterface(stub));
    }

    @Test
    public void statusCreatorReadsFieldOneAndSkipsTheOthers() {
        StatusResult result = parseStatus(new Status(CommonStatusCodes.TIMEOUT, "late"));
        assertEquals(CommonStatusCodes.TIMEOUT, result.getStatus().getStatusCode());
        assertEquals("late", result.getStatus().getStatusMessage());
        // With field 1 never written, the result carries a null status.
        assertNull(parseStatus(null).getStatus());
    }

    @Test
    public void locationForwarderEmitsEachResultAsAnEvent() {
        List<LocationEvent> events = new ArrayList<>();
        LocationForwarder forwarder = new LocationForwarder(events::add);
        LocationResult locations = LocationResult.create(List.of(new Location("gps")));
        forwarder.onLocationResult(locations);
        // A null availability still produces an event, so two events are expected.
        forwarder.onLocationAvailability(null);

        assertSame(locations, ((LocationResultEvent) events.get(0)).result);
        assertTrue(events.get(1) instanceof LocationAvailabilityEvent);
        assertEquals(2, events.size());
    }

    private static StatusResult parseStatus(Status status) {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 2 comes before field 1 and field 3 is an unread string, so the creator must pick
        // fields by id and skip the rest.
        SafeParcelWriter.writeInt(parcel, 2, 7);
        if (status != null) {
            SafeParcelWriter.writeParcelable(parcel, 1, status, 0, false);
        }
        SafeParcelWriter.writeString(parcel, 3, "skipped", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewinds to the header so the creator reads from the start of the object.
        parcel.setDataPosition(0);
        try {
            return (StatusResult) new StatusCreator().createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
