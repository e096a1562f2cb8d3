/*
 * Parcelable holder for a code, a detail and a label, written as one header-framed block: label is
 * field 1, detail is field 2 and code is field 3.
 */
package app.misc;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableInfo extends k3.a_2 {
  public static final Parcelable.Creator<ParcelableInfo> CREATOR = new ParcelableInfoCreator(26);
  public final int code;
  public final String detail;
  public final String label;

  /**
   * The arguments arrive in the order code, label, detail, which differs from the order in which
   * the fields are written.
   */
  public ParcelableInfo(int i, String str, String str2) {
    this.label = str;
    this.detail = str2;
    this.code = i;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
    ParcelWriter.writeString(parcel, 1, this.label);
    ParcelWriter.writeString(parcel, 2, this.detail);
    // Field 3 is declared with size 4 because the next line writes the code as one 4-byte int, so
    // these two lines must stay together.
    ParcelWriter.writeSmallInt(parcel, 3, 4);
    parcel.writeInt(this.code);
    // Closing the header after the last field lets it record the total length of the block.
    ParcelWriter.finishHeader(parcel, beginHeader);
  }
}
