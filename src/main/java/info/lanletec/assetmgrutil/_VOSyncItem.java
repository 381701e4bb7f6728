/*
 * Parcelable record with an int id and name, type and description strings. The id, name and type
 * have getters, while the description is reachable only through toString and the parcel.
 */
package info.lanletec.assetmgrutil;

import android.os.Parcel;
import android.os.Parcelable;

class _VOSyncItem implements Parcelable {

    private int id;
    private String name;
    private String type;
    private String description;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * @return the name
     */
    public final String getName() {
        return name;
    }

    /**
     * @return the type
     */
    public final String getType() {
        return type;
    }


    /**
     * @return the id
     */
    public final int getId(){
        return id;
    }


    @Override
    public final String toString()
    {
        // A fixed label, then each field in quotes; a null field prints as null.
        StringBuilder stringbuilder = new StringBuilder("info.lanletec.assetmgrutil._VOSyncItem : _id='");
        stringbuilder.append(id).append("', name='").append(name).append("', type='").append(type).append("', desc='").append(description).append("'");
        return stringbuilder.toString();
    }

    /**
     * Flatten this object in to a Parcel
     */

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The order here is the parcel format, id then name, type and description, and
        // createFromParcel must read in the same order.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(this.type);
        parcel.writeString(this.description);
    }

    /**
     * Retrieve an item from a Parcel object.
     */
    public static final Parcelable.Creator<info.lanletec.assetmgrutil._VOSyncItem> CREATOR = new Creator<_VOSyncItem>() {
    	@Override
    	public _VOSyncItem createFromParcel(Parcel in) {
            // Fields are assigned directly, which is why the reader can start from the
            // package-private no-argument constructor.
            _VOSyncItem category = new _VOSyncItem();
            category.id = in.readInt();
            category.name = in.readString();
            category.type = in.readString();
            category.description = in.readString();
            return category;
        }

        @Override
        public _VOSyncItem[] newArray(int size) {
            return new _VOSyncItem[size];
        }
    };

    /**
     * Constructor
     *
     * @param id
     * @param name
     * @param type
     * @param desc
     */
    _VOSyncItem(int id, String name, String type, String desc){
        // Values are stored as given; null strings are kept.
        this.id = id;
        this.name = name;
        this.type = type;
        this.description = desc;
    }

    /**
     * Used by createFromParcel, which then sets every field.
     */
    _VOSyncItem(){	}

}
