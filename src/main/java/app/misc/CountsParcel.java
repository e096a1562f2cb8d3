/*
 * Writes four ints and a long into a Parcel as tagged fixed-size fields, all wrapped in one
 * length-prefixed header from ParcelWriter.
 */
package app.misc;

import android.os.Parcel;
import android.os.Parcelable;

public final class CountsParcel extends k3.a_2 {

    public final static Parcelable.Creator<CountsParcel> CREATOR = new y3.a_2(8);

    public int count;
    public final int limit;
    public final int offset;
    public final long timestamp;
    public final int flags;

    /**
     * Parameter order puts flags before timestamp, unlike the field declarations.
     */
    public CountsParcel(int count, int limit, int offset, int flags, long timestamp) {
        this.count = count;
        this.limit = limit;
        this.offset = offset;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int p12) {
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);

        int length = count;
        // Each tag packs the size into the high half and the id into the low half, so id 2 with
        // size 4 becomes 0x00040002.
        ParcelWriter.writeSmallInt(parcel, 2, 4);
        parcel.writeInt(length);
        ParcelWriter.writeSmallInt(parcel, 3, 4);
        parcel.writeInt(limit);
        ParcelWriter.writeSmallInt(parcel, 4, 4);
        parcel.writeInt(offset);
        // The long takes 8 bytes, so its tag declares size 8.
        ParcelWriter.writeSmallInt(parcel, 5, 8);
        parcel.writeLong(timestamp);
        ParcelWriter.writeSmallInt(parcel, 6, 4);
        parcel.writeInt(flags);

        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
