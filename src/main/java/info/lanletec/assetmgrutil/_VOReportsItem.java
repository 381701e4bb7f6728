package info.lanletec.assetmgrutil;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable report row with id, name, total, subTotal and value.
 */
public class _VOReportsItem implements Parcelable {

    /**
     * Returns the number of kinds of special objects contained in this
     * Parceleable's marshaled representation. For example, if the object will
     * include a file descriptor in the output of writeToParcel(Parcel, int),
     * the return value of this method must include the
     * CONTENTS_FILE_DESCRIPTOR bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     *         by this Parcelable object instance. Value is either 0 or
     *         CONTENTS_FILE_DESCRIPTOR
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    private int id;
    private String name;
    private int total;
    private int subTotal;
    private int value;

    /**
     * @return the total
     */
    public final int getTotal() {
        return total;
    }

    /**
     * @return the value
     */
    public final int getValue() {
        return value;
    }

    /**
     * @return the name
     */
    public final String getName() {
        return name;
    }

    /**
     * @return the id
     */
    public final int getId() {
        return id;
    }

    /**
     * Flatten this object in to a Parcel
     */

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field order must match createFromParcel exactly: id, name, total, subTotal, value. Any
        // mismatch shifts every later field.
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.total);
        parcel.writeInt(this.subTotal);
        parcel.writeInt(this.value);
    }

    /**
     * Retrieve an item from a Parcel object.
     */
    public static final Parcelable.Creator<_VOReportsItem> CREATOR = new Parcelable.Creator<_VOReportsItem>() {
        @Override
        public _VOReportsItem createFromParcel(Parcel in) {
            // Starts from the empty constructor, then fills the fields directly in write order.
            _VOReportsItem item = new _VOReportsItem();
            item.id = in.readInt();
            item.name = in.readString();
            item.total = in.readInt();
            item.subTotal = in.readInt();
            item.value = in.readInt();
            return item;
        }

        @Override
        public _VOReportsItem[] newArray(int size) {
            return new _VOReportsItem[size];
        }
    };

    /**
     * Constructor
     *
     */
    public _VOReportsItem() {
    }

    /**
     * Constructor
     *
     * @param id
     * @param name
     * @param total
     * @param value
     */
    public _VOReportsItem(int id, String name, int total, int value) {
        this.id = id;
        this.name = name;
        this.total = total;
        // subTotal has no constructor argument and no getter. It stays 0 unless it is restored
        // from a parcel.
        this.subTotal = 0;
        this.value = value;
    }
}
