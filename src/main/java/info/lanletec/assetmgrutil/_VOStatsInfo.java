/*
 * Parcelable value object holding stats text for a record: a title, a count, a color, a value, and
 * totals and values for records using the object, both with and without sub records, plus an int
 * sub record count. Every field except that count is a String, so callers format numbers before
 * setting them. _AssetStatsLoaderTask subclasses it as an empty placeholder that marks a load in
 * progress, and it binds real instances to list rows once they are loaded.
 */
package info.lanletec.assetmgrutil;

import android.os.Parcel;
import android.os.Parcelable;

class _VOStatsInfo implements Parcelable {

    /**
     * The one numeric field; it defaults to 0 and is written to the parcel first, as an int.
     */
    private int subRecordCount;
    /**
     * The recordsUsingObj values have package-private accessors, while the title, count, color and
     * value below have public ones.
     */
    private String recordsUsingObjTotal;
    private String recordsUsingObjValue;
    private String recordsUsingObjTotalIncSub;
    private String recordsUsingObjValueIncSub;
    private String statsTitle;
    /**
     * recordCount and recordValue are text too, so they keep whatever formatting the caller used.
     */
    private String recordCount;
    private String recordColor;
    private String recordValue;

    /**
     * @param subRecordCount
     *            the subRecordCount to set
     */
    final void setSubRecordCount(int subRecordCount) {
        this.subRecordCount = subRecordCount;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * @return the recordColor
     */
    public final String getRecordColor() {
        return recordColor;
    }

    /**
     * @return the recordCount
     */
    public final String getRecordCount() {
        return recordCount;
    }

    /**
     * @return the statsTitle
     */
    public final String getStatsTitle() {
        return statsTitle;
    }

    /**
     * @return the recordValue
     */
    public final String getRecordValue() {
        return recordValue;
    }

    /**
     * @return the recordsUsingObjTotalIncSub
     */
    final String getRecordsUsingObjTotalIncSub() {
        return recordsUsingObjTotalIncSub;
    }

    /**
     * @return the recordsUsingObjTotal
     */
    final String getRecordsUsingObjTotal() {
        return recordsUsingObjTotal;
    }

    /**
     * @return the recordsUsingObjValue
     */
    final String getRecordsUsingObjValue() {
        return recordsUsingObjValue;
    }

    /**
     * @return the recordsUsingObjValueIncSub
     */
    final String getRecordsUsingObjValueIncSub() {
        return recordsUsingObjValueIncSub;
    }

    /**
     * @return the subRecordCount
     */
    final int getSubRecordCount() {
        return subRecordCount;
    }

    /**
     * @param recordColor
     *            the recordColor to set
     */
    public final void setRecordColor(String recordColor) {
        this.recordColor = recordColor;
    }

    /**
     * @param recordCount
     *            the recordCount to set
     */
    public final void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    /**
     * @param recordValue
     *            the recordValue to set
     */
    public final void setRecordValue(String recordValue) {
        this.recordValue = recordValue;
    }

    /**
     * @param recordsUsingObjTotalIncSub
     *            the recordsUsingObjTotalIncSub to set
     */
    final void setRecordsUsingObjTotalIncSub(String recordsUsingObjTotalIncSub) {
        this.recordsUsingObjTotalIncSub = recordsUsingObjTotalIncSub;
    }

    /**
     * @param recordsUsingObjTotal
     *            the recordsUsingObjTotal to set
     */
    final void setRecordsUsingObjTotal(String recordsUsingObjTotal) {
        this.recordsUsingObjTotal = recordsUsingObjTotal;
    }

    /**
     * @param recordsUsingObjValue
     *            the recordsUsingObjValue to set
     */
    final void setRecordsUsingObjValue(String recordsUsingObjValue) {
        this.recordsUsingObjValue = recordsUsingObjValue;
    }

    /**
     * @param recordsUsingObjValueIncSub
     *            the recordsUsingObjValueIncSub to set
     */
    final void setRecordsUsingObjValueIncSub(String recordsUsingObjValueIncSub) {
        this.recordsUsingObjValueIncSub = recordsUsingObjValueIncSub;
    }

    /**
     * @param statsTitle
     *            the statsTitle to set
     */
    public final void setStatsTitle(String statsTitle) {
        this.statsTitle = statsTitle;
    }

    @Override
    public final String toString()
    {
        // The label at the start is fixed text, so renaming the class does not change it; each
        // field follows in quotes, and nulls print as null.
        StringBuilder stringbuilder = new StringBuilder("info.lanletec.assetmgr._util._VOStasInfo : subRecordCount = '");
        stringbuilder.append(subRecordCount).append("', recordsUsingObjTotal = '").append(recordsUsingObjTotal).append("', recordsUsingObjValue = '").append(recordsUsingObjValue).append("', recordsUsingObjTotalIncSub = '").append(recordsUsingObjTotalIncSub).append("', recordsUsingObjValueIncSub = '").append(recordsUsingObjValueIncSub).append("', statsTitle = '").append(statsTitle).append("', recordCount = '").append(recordCount).append("', recordColor = '").append(recordColor).append("', recordValue = '").append(recordValue).append("'");
        return stringbuilder.toString();
    }

    /**
     * Flatten this object in to a Parcel
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // This write order is the parcel format: one int, then eight strings in field order.
        // createFromParcel reads in the same sequence, so any field that is added or moved must
        // change in both places together.
        parcel.writeInt(subRecordCount);
        // writeString accepts null, so unset fields come back as null and not as empty strings.
        parcel.writeString(recordsUsingObjTotal);
        parcel.writeString(recordsUsingObjValue);
        parcel.writeString(recordsUsingObjTotalIncSub);
        parcel.writeString(recordsUsingObjValueIncSub);
        parcel.writeString(statsTitle);
        parcel.writeString(recordCount);
        parcel.writeString(recordColor);
        parcel.writeString(recordValue);
    }

    /**
     * Retrieve an item from a Parcel object.
     */
    public static final Creator<_VOStatsInfo> CREATOR = new Creator<_VOStatsInfo>() {
		@Override
		public _VOStatsInfo createFromParcel(Parcel in) {
            // Built through the implicit no-argument constructor and filled field by field,
            // without going through the setters.
            _VOStatsInfo voinfo = new _VOStatsInfo();
            voinfo.subRecordCount = in.readInt();
            voinfo.recordsUsingObjTotal = in.readString();
            voinfo.recordsUsingObjValue = in.readString();
            voinfo.recordsUsingObjTotalIncSub = in.readString();
            voinfo.recordsUsingObjValueIncSub = in.readString();
            voinfo.statsTitle = in.readString();
            voinfo.recordCount = in.readString();
            voinfo.recordColor = in.readString();
            voinfo.recordValue = in.readString();
            return voinfo;
        }

        @Override
        public _VOStatsInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new _VOStatsInfo[size];
        }
    };


}
