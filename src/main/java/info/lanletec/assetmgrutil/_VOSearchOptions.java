package info.lanletec.assetmgrutil;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Parcelable search filter holding an id, location, category and status codes, a date range and
 * sub-category and sub-location text.
 */
class _VOSearchOptions implements Parcelable {
    private int _id;
    private int locationCode;
    private int categoryCode;
    private int statusCode;
    /**
     * Dates are kept as strings, and no format is enforced here.
     */
    private String dateFrom;
    private String dateTo;
    private String subCategory;
    private String subLocation;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the categoryCode
     */
    public int getCategoryCode() {
        return categoryCode;
    }

    /**
     * @return the dateFrom
     */
    public String getDateFrom() {
        return dateFrom;
    }

    /**
     * @return the dateTo
     */
    public String getDateTo() {
        return dateTo;
    }

    /**
     * @return the locationCode
     */
    public int getLocationCode() {
        return locationCode;
    }

    /**
     * @return the statusCode
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return the subCategory
     */
    public String getSubCategory() {
        return subCategory;
    }

    /**
     * @return the subLocation
     */
    public String getSubLocation() {
        return subLocation;
    }

    /**
     * @return the _id
     */
    public int get_id() {
        return _id;
    }

    /**
     * @param categoryCode
     *            the categoryCode to set
     */
    public void setCategoryCode(int categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * @param dateFrom
     *            the dateFrom to set
     */
    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    /**
     * @param dateTo
     *            the dateTo to set
     */
    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    /**
     * @param locationCode
     *            the locationCode to set
     */
    public void setLocationCode(int locationCode) {
        this.locationCode = locationCode;
    }

    /**
     * @param statusCode
     *            the statusCode to set
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * @param subCategory
     *            the subCategory to set
     */
    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * @param subLocation
     *            the subLocation to set
     */
    public void setSubLocation(String subLocation) {
        this.subLocation = subLocation;
    }

    /**
     * @param _id
     *            the _id to set
     */
    public void set_id(int _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // Renders the object as JSON with nulls kept, so an unset dateFrom shows as
        // "dateFrom":null instead of being left out.
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.serializeNulls();
        Gson mGson = gsonb.create();
        return mGson.toJson(this);
    }

    /**
     * Flatten this object in to a Parcel
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Category is written before location, which differs from the field declaration order.
        // createFromParcel reads in this same order, so any new field goes at the same position in
        // both methods.
        parcel.writeInt(this._id);
        parcel.writeInt(this.categoryCode);
        parcel.writeInt(this.locationCode);
        parcel.writeInt(this.statusCode);
        parcel.writeString(this.dateFrom);
        parcel.writeString(this.dateTo);
        parcel.writeString(this.subCategory);
        parcel.writeString(this.subLocation);
    }

    /**
     * Retrieve an item from a Parcel object.
     */
    public static final Parcelable.Creator<_VOSearchOptions> CREATOR = new Parcelable.Creator<_VOSearchOptions>() {
        @Override
        public _VOSearchOptions createFromParcel(Parcel in) {
            // The empty constructor leaves the codes at 0 and the strings null until they are read
            // below.
            _VOSearchOptions voSearchOptions = new _VOSearchOptions();
            voSearchOptions._id = in.readInt();
            voSearchOptions.categoryCode = in.readInt();
            voSearchOptions.locationCode = in.readInt();
            voSearchOptions.statusCode = in.readInt();
            voSearchOptions.dateFrom = in.readString();
            voSearchOptions.dateTo = in.readString();
            voSearchOptions.subCategory = in.readString();
            voSearchOptions.subLocation = in.readString();
            return voSearchOptions;
        }

        @Override
        public _VOSearchOptions[] newArray(int size) {
            return new _VOSearchOptions[size];
        }
    };
}
