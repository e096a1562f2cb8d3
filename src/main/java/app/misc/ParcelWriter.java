/*
 * Writes tagged fields into a Parcel. Variable-length values go between beginHeader, which writes
 * the tag with an empty length slot, and finishHeader, which back-patches that slot with the
 * payload's byte count. Fixed-size values use writeSmallInt, which packs size and id into one int.
 * Each object-taking write method returns without writing anything, header included, when its
 * value is null.
 */
package app.misc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class ParcelWriter {
    public final static void writeBundle(Parcel parcel, int requestId, Bundle bundle) {
        if (bundle == null) return;
        int headerStart = beginHeader(parcel, requestId);
        parcel.writeBundle(bundle);

        finishHeader(parcel, headerStart);
    }

    public final static void writeByteArray(Parcel parcel, int requestId, byte[] bytesArr) {
        if (bytesArr == null)
            return;
        int i1 = beginHeader(parcel, requestId);
        parcel.writeByteArray(bytesArr);

        finishHeader(parcel, i1);
    }

    public final static void writeParcelable(Parcel parcel, int requestId, Parcelable parcelable, int verificationToken) {
        if (parcelable == null) return;

        int headerStart = beginHeader(parcel, requestId);
        parcelable.writeToParcel(parcel, verificationToken);

        finishHeader(parcel, headerStart);
    }

    public final static void writeString(Parcel parcel, int requestId, String str) {
        if (str == null) return;
        int headerStart = beginHeader(parcel, requestId);

        parcel.writeString(str);
        finishHeader(parcel, headerStart);
    }

    public final static void writeStringArray(Parcel parcel, int requestId, String[] arrayStr) {
        if (arrayStr == null) return;
        int headerStart = beginHeader(parcel, requestId);

        parcel.writeStringArray(arrayStr);
        finishHeader(parcel, headerStart);
    }

    public final static void writeParcelableArray(Parcel parcel, int requestId, Parcelable[] parcelableArr, int verificationToken) {
        if (parcelableArr == null) return;

        int headerStart = beginHeader(parcel, requestId);
        // The layout is the count, then for each element either 0 for null or a length int
        // followed by the element's bytes.
        int arrayLen = parcelableArr.length;
        parcel.writeInt(arrayLen);

        for (int i = 0; i < arrayLen; i++) {
            Parcelable parcelable = parcelableArr[i];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int sizePlaceholder = parcel.dataPosition();
                // The 1 only reserves the slot; it is overwritten below with the element's byte
                // size, measured from startPos to endPos.
                parcel.writeInt(1);
                int startPos = parcel.dataPosition();
                parcelable.writeToParcel(parcel, verificationToken);

                int endPos = parcel.dataPosition();
                parcel.setDataPosition(sizePlaceholder);
                parcel.writeInt(endPos - startPos);
                parcel.setDataPosition(endPos);
            }
        }
        finishHeader(parcel, headerStart);
    }

    public final static void writeList(Parcel parcel, int requestId, List list) {
        if (list == null) return;
        int headerStart = beginHeader(parcel, requestId);
        int arrayLen = list.size();
        parcel.writeInt(arrayLen);

        for (int i = 0; i < arrayLen; i++) {
            // Each element is cast to Parcelable, so a list holding anything else throws
            // ClassCastException; unlike writeParcelableArray, flags 0 are passed.
            Parcelable parcelable = (Parcelable) list.get(i);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int sizePlaceholder = parcel.dataPosition();
                parcel.writeInt(1);
                int startPos = parcel.dataPosition();
                parcelable.writeToParcel(parcel, 0);

                int endPos = parcel.dataPosition();
                parcel.setDataPosition(sizePlaceholder);
                parcel.writeInt(endPos - startPos);
                parcel.setDataPosition(endPos);
            }
        }

        finishHeader(parcel, headerStart);
    }

    public final static int beginHeader(Parcel parcel, int p2) {
        // -65536 is 0xFFFF0000, so the tag's high half is all ones where writeSmallInt would put a
        // size, and id 3 becomes 0xFFFF0003.
        int i2 = p2 | -65536;
        parcel.writeInt(i2);
        parcel.writeInt(0);
        // The returned position is the first payload byte; finishHeader relies on the length slot
        // sitting exactly 4 bytes before it.
        return parcel.dataPosition();
    }

    public final static void finishHeader(Parcel parcel, int headerStart) {
        int pos = parcel.dataPosition();
        // Example: tag at 100, length slot at 104–107, headerStart 108; a payload ending at 120
        // writes 12 into the slot, then the position returns to 120.
        parcel.setDataPosition(headerStart - 4);
        parcel.writeInt(pos - headerStart);
        parcel.setDataPosition(pos);
    }

    public final static void writeSmallInt(Parcel parcel, int requestId, int arg1) {
        // requestId must fit in 16 bits or it spills into the size half; id 5 with size 8 gives
        // 0x00080005.
        int i2 = (arg1 << 16) | requestId;
        parcel.writeInt(i2);
    }
}
