/*
 * Holds fourteen public, mutable string fields and writes them as tagged strings, ids 2 to 15,
 * inside one outer header.
 */
package app.misc;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextFieldsParcel extends k3.a_2 {

    public final static Parcelable.Creator<TextFieldsParcel> CREATOR = new y3.a_2(27);

    /**
     * The fields are plain and mutable, so whatever values they hold when writeToParcel runs are
     * what gets written.
     */
    public String name1;
    public String field3;
    public String field4;

    public String field5;
    public String field6;
    public String field7;
    public String field8;
    public String field9;

    public String field10;
    public String field11;
    public String field12;
    public String field13;
    public String field14;
    public String field15;

    @Override
    public final void writeToParcel(Parcel parcel, int p12) {

        int headerStart = ParcelWriter.beginHeader(parcel, 20293);

        // Numbering starts at 2 with name1, so id 1 never appears; a null field writes nothing,
        // leaving a gap.
        ParcelWriter.writeString(parcel, 2, name1);
        ParcelWriter.writeString(parcel, 3, field3);
        ParcelWriter.writeString(parcel, 4, field4);
        ParcelWriter.writeString(parcel, 5, field5);
        ParcelWriter.writeString(parcel, 6, field6);

        ParcelWriter.writeString(parcel, 7, field7);
        ParcelWriter.writeString(parcel, 8, field8);
        ParcelWriter.writeString(parcel, 9, field9);
        ParcelWriter.writeString(parcel, 10, field10);
        ParcelWriter.writeString(parcel, 11, field11);

        ParcelWriter.writeString(parcel, 12, field12);
        ParcelWriter.writeString(parcel, 13, field13);
        ParcelWriter.writeString(parcel, 14, field14);
        ParcelWriter.writeString(parcel, 15, field15);

        // finishHeader records the combined size of all fourteen tagged strings.
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
