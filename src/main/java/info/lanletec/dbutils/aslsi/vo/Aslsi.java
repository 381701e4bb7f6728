/*
 * Holds one record of five int fields and one String and carries it between Android components as
 * a Parcel. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an object by
 * reading that same order into a no-arg instance through the setters. toString turns the current
 * values into JSON with Gson. No setter checks its input.
 */
package info.lanletec.dbutils.aslsi.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Parcelable value object; toString() renders it as JSON.
 * 
 */
public class Aslsi implements Parcelable {

	private int _id;
	private int aslsi_lstc;
	private int aslsi_ascd;
	private int aslsi_cltc;
	private String aslsi_cred;
	private int aslsi_usrc;

	// Writes the fields to the parcel
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(_id);
		out.writeInt(aslsi_lstc);
		out.writeInt(aslsi_ascd);
		out.writeInt(aslsi_cltc);
		// aslsi_cred may be null; Parcel records a null marker here that readString later returns
		// as null.
		out.writeString(aslsi_cred);
		out.writeInt(aslsi_usrc);

	}

    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    // Reads the fields back in the order writeToParcel wrote them
    public static final Parcelable.Creator<Aslsi> CREATOR = new Parcelable.Creator<Aslsi>() {
        public Aslsi createFromParcel(Parcel in) {  
            Aslsi dbutils = new Aslsi();
            
            // Reads must follow the write sequence int, int, int, int, String, int; moving the
            // String read would misalign every later field.
            dbutils.set_id(in.readInt());
            dbutils.setAslsi_lstc(in.readInt());
            dbutils.setAslsi_ascd(in.readInt());
            dbutils.setAslsi_cltc(in.readInt());
            dbutils.setAslsi_cred(in.readString());
            dbutils.setAslsi_usrc(in.readInt());
            
            return dbutils;
        
        }

        public Aslsi[] newArray(int size) {
            return new Aslsi[size];
        }
    };

	public int getAslsi_ascd() {
		return aslsi_ascd;
	}

	public int getAslsi_cltc() {
		return aslsi_cltc;
	}

	public String getAslsi_cred() {
		return aslsi_cred;
	}

	public int getAslsi_lstc() {
		return aslsi_lstc;
	}

	public int getAslsi_usrc() {
		return aslsi_usrc;
	}

	/**
	 * Get the Id
	 */
	public int get_id() {
		return _id;
	}

	public void setAslsi_ascd(int aslsi_ascd) {
		this.aslsi_ascd = aslsi_ascd;
	}

	public void setAslsi_cltc(int aslsi_cltc) {
		this.aslsi_cltc = aslsi_cltc;
	}

	public void setAslsi_cred(String aslsi_cred) {
		this.aslsi_cred = aslsi_cred;
	}

	public void setAslsi_lstc(int aslsi_lstc) {
		this.aslsi_lstc = aslsi_lstc;
	}

	public void setAslsi_usrc(int aslsi_usrc) {
		this.aslsi_usrc = aslsi_usrc;
	}

	/**
	 * Set the id
	 * 
	 * @param dbutilsId
	 */
	public void set_id(int dbutilsId) {
		this._id = dbutilsId;
	}

	@Override
	public String toString() {
		
		// serializeNulls keeps a null aslsi_cred as "aslsi_cred":null instead of dropping the key.
		// Gson takes keys from the field names and skips the static CREATOR, so renaming a field
		// changes the JSON.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
		
	}
	
	/**
	 * CREATOR needs this empty instance to fill through the setters.
	 */
	public Aslsi(){
		
	}
	
	public Aslsi(int _id, int aslsi_lstc, int aslsi_ascd, int aslsi_cltc,
			String aslsi_cred, int aslsi_usrc) {
		super();
		this._id = _id;
		this.aslsi_lstc = aslsi_lstc;
		this.aslsi_ascd = aslsi_ascd;
		this.aslsi_cltc = aslsi_cltc;
		this.aslsi_cred = aslsi_cred;
		this.aslsi_usrc = aslsi_usrc;
	}

	
}
