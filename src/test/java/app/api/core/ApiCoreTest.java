/*
 * Robolectric tests for app.api.core. StatusCreator must decode a hand-built safe-parcel Status
 * and refuse a short one. The exception classes must build their messages as expected, the
 * pending-result classes must give their failed results, and Api must reject null parts. Parcels
 * are written with begin and end, which reserve a size slot for each field and fill it in
 * afterwards. read then decodes them from position zero.
 */
package app.api.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiCoreTest {

    // Safe-parcel field with its size in the following int, filled in by end().
    private static int begin(Parcel p, int id) {
        // The low 16 bits hold the field id. Setting all high 16 bits means the size is not packed
        // into this int but stored in the next one.
        p.writeInt(0xFFFF0000 | id);
        // This is a placeholder size. The returned position is just past it, where the field body
        // starts, and end uses it to find the slot again.
        p.writeInt(0);
        return p.dataPosition();
    }

    private static void end(Parcel p, int start) {
        int end = p.dataPosition();
        // The slot is the int just before start. For example, a body written from 8 to 20 stores
        // 12 there.
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        // The write position goes back to the end so that the next field follows this one.
        p.setDataPosition(end);
    }

    private static Status read(Parcel p) {
        // After writing, the position sits at the end, so it must be rewound before the creator
        // reads.
        p.setDataPosition(0);
        return (Status) new StatusCreator().createFromParcel(p);
    }

    private static Api<Api.Options.NoOptions> api(String name) {
        // The anonymous builder and a new key get past Api's null checks, which are tested below.
        // Only the name shows up in the messages.
        return new Api<>(name, new Api.ClientBuilder<Api.Client, Api.Options.NoOptions>() {}, new Api.ClientKey<>());
    }

    @Test
    public void statusCreatorReadsEveryFieldAndSkipsUnknownOnes() {
        PendingIntent intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("x"), PendingIntent.FLAG_IMMUTABLE);
        Parcel p = Parcel.obtain();
        // This is the outer object header. end(p, object) sets its size to cover every field
        // written inside it.
        int object = begin(p, 0x4F45);
        int f = begin(p, 2);
        p.writeString("busy");
        end(p, f);
        f = begin(p, 3);
        intent.writeToParcel(p, 0);
        end(p, f);
        // Status does not read field 9. The creator must use the stored size to skip its 8-byte
        // body and go on to field 4.
        f = begin(p, 9);
        p.writeLong(77);
        end(p, f);
        f = begin(p, 4);
        new ConnectionResult(16, "off").writeToParcel(p, 0);
        end(p, f);
        // These are short headers, with size 4 in the high 16 bits and the field id in the low
        // bits, so no size int follows. Field 1 carries status code 7 and field 1000 carries
        // version code 2, as the asserts expect.
        p.writeInt(4 << 16 | 1);
        p.writeInt(7);
        p.writeInt(4 << 16 | 1000);
        p.writeInt(2);
        end(p, object);

        Status status = read(p);
        assertEquals(7, status.getStatusCode());
        assertEquals("busy", status.getStatusMessage());
        assertEquals(2, status.versionCode);
        assertEquals(intent, status.pendingIntent);
        // Comparing toString checks that both code 16 and message off were read back.
        assertEquals("ConnectionResult{statusCode=16, message=off}", status.connectionResult.toString());
        // The message is the code, a colon and a space, then the status message. With a null
        // message StatusError leaves nothing after the colon.
        assertEquals("7: busy", new StatusException(status).getMessage());
        assertEquals("7: ", new StatusError(new Status(0, 7, null, null, null)).getMessage());
    }

    @Test
    public void statusCreatorRefusesBrokenParcels() {
        Parcel shortParcel = Parcel.obtain();
        // The header claims 64 bytes, but only one 8-byte field follows it. Reading runs past the
        // data, and the creator must throw.
        shortParcel.writeInt(0xFFFF4F45);
        shortParcel.writeInt(64);
        shortParcel.writeInt(4 << 16 | 1);
        shortParcel.writeInt(7);
        assertThrows(RuntimeException.class, () -> read(shortParcel));
    }

    @Test
    public void availabilityMessagesNameEachApi() {
        ArrayMap<ApiKey<?>, ConnectionResult> map = new ArrayMap<>();
        map.put(new ApiKey<>(api("Games")), new ConnectionResult(16, "off"));
        // When every API fails, the message uses the none-available wording.
        assertEquals("None of the queried APIs are available. Games: ConnectionResult{statusCode=16, message=off}",
                new AvailabilityException(map).getMessage());
        map.put(new ApiKey<>(api("Drive")), new ConnectionResult(0, null));
        // Once a success with code 0 is in the map, the wording switches to some-unavailable. It
        // then lists every API by name with its result, separated by semicolons.
        assertEquals("Some of the queried APIs are unavailable. Games: ConnectionResult{statusCode=16, message=off}; "
                + "Drive: ConnectionResult{statusCode=0, message=null}", new AvailabilityException(map).getMessage());
        map.put(new ApiKey<>(api("Maps")), null);
        // A null ConnectionResult for an API makes getMessage throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new AvailabilityException(map).getMessage());

        assertEquals("Missing Feature{name=games, version=2}", new MissingAvailabilityException(new Feature("games", 2)).getMessage());
        // A null feature is written into the message as the text null.
        assertEquals("Missing null", new MissingAvailabilityException(null).getMessage());
    }

    @Test
    public void pendingResultsGiveTheirFailedResults() {
        Result result = () -> new Status(0, 5, "late", null, null);
        Status other = new Status(0, 6, null, null, null);
        // ClientResult ignores the status it is given and returns the result it was built with.
        assertSame(result, new ClientResult<>(null, result).createFailedResult(other));
        // The status passed here has code 5, the same as the result's own status, and is accepted
        // even though its message differs. Code 6 throws.
        assertSame(result, new ImmediatePendingResult<>(result).createFailedResult(new Status(0, 5, null, null, null)));
        assertThrows(UnsupportedOperationException.class, () -> new ImmediatePendingResult<>(result).createFailedResult(other));
        assertThrows(UnsupportedOperationException.class, () -> new UnsupportedPendingResult<>(null).createFailedResult(other));

        // Each null part is refused with a NullPointerException carrying its exact message.
        assertEquals("Cannot construct an Api with a null ClientBuilder",
                assertThrows(NullPointerException.class, () -> new Api<>("a", null, new Api.ClientKey<>())).getMessage());
        assertEquals("Cannot construct an Api with a null ClientKey", assertThrows(NullPointerException.class,
                () -> new Api<>("a", new Api.ClientBuilder<Api.Client, Api.Options>() {}, null)).getMessage());
    }
}
