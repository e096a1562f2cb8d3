/*
 * Immutable parcelable record of one scanned code. It holds a type code, decoded and raw text, raw
 * bytes, corner points, an orientation and optional detail objects for specific content kinds.
 * writeToParcel writes every field under its own numeric id, 1 to 15 in constructor order, between
 * a ParcelWriter header that is opened first and finished last. CREATOR is the Parcelable.Creator
 * used to rebuild instances from a Parcel.
 */
package app.misc;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class ScanResult extends k3.a_2 {
    public static final Parcelable.Creator<ScanResult> CREATOR = new ParcelableCreator(15);
    public final int type;
    public final String text;
    public final String rawText;

    /**
     * rawBytes and points are stored exactly as passed, without copying, so the caller can still
     * change their contents even though the fields are final.
     */
    public final byte[] rawBytes;

    public final Point[] points;
    public final int orientation;
    public final UrlResultInfo urlInfo;
    public final EmailResultInfo emailInfo;
    public final PhoneResultInfo phoneInfo;
    public final ParcelableInfo smsInfo;
    public final WifiResultInfo wifiInfo;
    public final GeoResultInfo geoInfo;
    public final CalendarResultInfo calendarInfo;
    public final ContactResultInfo contactInfo;
    public final ProfileParcel productInfo;

    /**
     * No argument is checked, so the text, the arrays and any detail object may be null.
     */
    public ScanResult(int type, String text, String rawText, byte[] rawBytes, Point[] points, int orientation, UrlResultInfo urlInfo, EmailResultInfo emailInfo, PhoneResultInfo phoneInfo, ParcelableInfo smsInfo, WifiResultInfo wifiInfo, GeoResultInfo geoInfo, CalendarResultInfo calendarInfo, ContactResultInfo contactInfo, ProfileParcel productInfo) {
        this.type = type;
        this.text = text;
        this.rawText = rawText;
        this.rawBytes = rawBytes;
        this.points = points;
        this.orientation = orientation;
        this.urlInfo = urlInfo;
        this.emailInfo = emailInfo;
        this.phoneInfo = phoneInfo;
        this.smsInfo = smsInfo;
        this.wifiInfo = wifiInfo;
        this.geoInfo = geoInfo;
        this.calendarInfo = calendarInfo;
        this.contactInfo = contactInfo;
        this.productInfo = productInfo;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value beginHeader returns must be handed to finishHeader after the last field is
        // written.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        // Each int field takes two calls: writeSmallInt with the field id and 4, then the int
        // itself. Id 6 repeats this pattern for orientation.
        ParcelWriter.writeSmallInt(parcel, 1, 4);
        parcel.writeInt(this.type);
        ParcelWriter.writeString(parcel, 2, this.text);
        ParcelWriter.writeString(parcel, 3, this.rawText);
        ParcelWriter.writeByteArray(parcel, 4, this.rawBytes);
        ParcelWriter.writeParcelableArray(parcel, 5, this.points, flags);
        ParcelWriter.writeSmallInt(parcel, 6, 4);
        parcel.writeInt(this.orientation);
        // Ids 7 to 15 carry the detail objects. A reader finds each field by its id, so the
        // writing and reading sides must use the same numbers.
        ParcelWriter.writeParcelable(parcel, 7, this.urlInfo, flags);
        ParcelWriter.writeParcelable(parcel, 8, this.emailInfo, flags);
        ParcelWriter.writeParcelable(parcel, 9, this.phoneInfo, flags);
        ParcelWriter.writeParcelable(parcel, 10, this.smsInfo, flags);
        ParcelWriter.writeParcelable(parcel, 11, this.wifiInfo, flags);
        ParcelWriter.writeParcelable(parcel, 12, this.geoInfo, flags);
        ParcelWriter.writeParcelable(parcel, 13, this.calendarInfo, flags);
        ParcelWriter.writeParcelable(parcel, 14, this.contactInfo, flags);
        ParcelWriter.writeParcelable(parcel, 15, this.productInfo, flags);
        ParcelWriter.finishHeader(parcel, header);
    }
}
