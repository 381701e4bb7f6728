/*
 * Id, name and value triple that can be passed through a Parcel. The value is held as an Object,
 * but the constructor, the setter and the parcel reader only ever set Strings.
 */
package info.lanletec.assetmgrutil;

import android.os.Parcel;
import android.os.Parcelable;

class NameValuePair implements Parcelable {

    private int id;
    private String name;
    private Object value;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Retrieve an item from a Parcel object.
     */
    public static final Creator<NameValuePair> CREATOR = new Creator<NameValuePair>() {
        @Override
        public NameValuePair createFromParcel(Parcel in) {
            NameValuePair pair = new NameValuePair();
            // Reads must follow the order in writeToParcel exactly: the int id, then the name,
            // then the value.
            pair.id = in.readInt();
            pair.name = in.readString();
            // The value always comes back as a String or null. writeToParcel stores String.valueOf(value),
            // and a null value returns as null.
            pair.value = in.readString();
            return pair;
        }

        @Override
        public NameValuePair[] newArray(int size) {
            return new NameValuePair[size];
        }
    };

    public final String getName() {
        return name;
    }

    public final Object getValue() {
        return value;
    }

    public final int getId() {
        return id;
    }

    public final void setName(String s) {
        name = s;
    }

    public final void setValue(String s) {
        value = s;
    }

    @Override
    public final String toString() {
        // The text starts with a fixed label, followed by each field in quotes; a null name or
        // value prints as null.
        return (new StringBuilder("info.lanletec.assetmgrutil._VONameValuePair : _id='")).append(id).append("' name='").append(name).append("', value='").append(value).append("'").toString();
    }

    @Override
    public final void writeToParcel(android.os.Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        // Any value is flattened to its String form, so a non-string value does not come back
        // unchanged after a round trip.
        parcel.writeString(value == null ? null : String.valueOf(value));
    }

    NameValuePair(int id, String s, String s1) {
        this.id = id;
        name = s;
        value = s1;
    }

    NameValuePair() {
    }
}
