/*
 * Holds fourteen optional text fields and writes each one as a tagged string, ids 1 to 14, inside
 * one outer header whose length covers them all. A null field is skipped, so the written ids can
 * have gaps.
 */
package app.misc;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProfileParcel extends k3.a_2 {

    public final static Parcelable.Creator<ProfileParcel> CREATOR = new y3.a_2(19);

    public final String field1;
    public final String phone;
    public final String email;
    public final String address1;
    public final String address2;
    public final String city;
    public final String region;
    public final String postalCode;
    public final String country;
    public final String company;
    public final String title;
    public final String website;
    public final String note1;
    public final String note2;

    /**
     * Parameters take country before postalCode, unlike the field declarations, matching the write
     * order where country is id 8 and postalCode is id 9.
     */
    public ProfileParcel(String field1, String phone, String email, String address1, String address2, String city, String region, String country, String postalCode, String company, String title, String website, String note1, String notes2) {
        this.field1 = field1;
        this.phone = phone;
        this.email = email;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.region = region;
        this.country = country;
        this.postalCode = postalCode;
        this.company = company;

        this.title = title;
        this.website = website;
        this.note1 = note1;
        this.note2 = notes2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int p12) {
        // Opening the outer header first lets finishHeader measure every nested string, each with
        // its own header, as one payload.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);

        // This id sequence defines the wire layout, so reordering or renumbering these calls
        // changes what a reader sees.
        ParcelWriter.writeString(parcel, 1, field1);
        ParcelWriter.writeString(parcel, 2, phone);
        ParcelWriter.writeString(parcel, 3, email);
        ParcelWriter.writeString(parcel, 4, address1);
        ParcelWriter.writeString(parcel, 5, address2);

        ParcelWriter.writeString(parcel, 6, city);
        ParcelWriter.writeString(parcel, 7, region);
        ParcelWriter.writeString(parcel, 8, country);
        ParcelWriter.writeString(parcel, 9, postalCode);
        ParcelWriter.writeString(parcel, 10, company);

        ParcelWriter.writeString(parcel, 11, title);
        ParcelWriter.writeString(parcel, 12, website);
        ParcelWriter.writeString(parcel, 13, note1);
        ParcelWriter.writeString(parcel, 14, note2);

        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
