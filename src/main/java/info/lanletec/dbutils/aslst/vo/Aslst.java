/*
 * Holds one record of four ints and three Strings, and passes it between Android components as a
 * Parcel. writeToParcel writes the fields in one fixed order, and CREATOR reads them back in that
 * order into a no-arg instance through the setters. The two methods must change together: a field
 * added to only one side shifts every value read after it. toString serializes the current values
 * to JSON with Gson.
 */
package info.lanletec.dbutils.aslst.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Parcelable value object; toString() renders it as JSON.
 * 
 */
public class Aslst implements Parcelable {

	private int _id;
	private String aslst_name;
	private String aslst_desc;
	private int aslst_cltc;
	private String aslst_cred;
	private int aslst_usrc;
	private int aslst_vrsn;

	public int getAslst_cltc() {
		return aslst_cltc;
	}

	public String getAslst_cred() {
		return aslst_cred;
	}

	public String getAslst_desc() {
		return aslst_desc;
	}

	public String getAslst_name() {
		return aslst_name;
	}

	public int getAslst_usrc() {
		return aslst_usrc;
	}

	public int getAslst_vrsn() {
		return aslst_vrsn;
	}

	/**
	 * Get the Id
	 */
	public int get_id() {
		return _id;
	}

	public void setAslst_cltc(int aslst_cltc) {
		this.aslst_cltc = aslst_cltc;
	}

	public void setAslst_cred(String aslst_cred) {
		this.aslst_cred = aslst_cred;
	}

	public void setAslst_desc(String aslst_desc) {
		this.aslst_desc = aslst_desc;
	}

	public void setAslst_name(String aslst_name) {
		this.aslst_name = aslst_name;
	}

	public void setAslst_usrc(int aslst_usrc) {
		this.aslst_usrc = aslst_usrc;
	}

	public void setAslst_vrsn(int aslst_vrsn) {
		this.aslst_vrsn = aslst_vrsn;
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
		
		// A new Gson is built on each call. serializeNulls keeps null name, desc or cred as
		// explicit JSON nulls. The keys are the private field names, such as "aslst_vrsn", and the
		// static CREATOR is left out.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
		
	}
	
	/**
	 * Used by CREATOR, which fills the fields afterwards through the setters.
	 */
	public Aslst(){
		
	}

	public Aslst(int _id, String aslst_name, String aslst_desc, int aslst_cltc,
			String aslst_cred, int aslst_usrc, int aslst_vrsn) {
		// The parameters follow the declaration order, so aslst_name and aslst_desc are adjacent
		// Strings; swapping them at a call site still compiles.
		super();
		this._id = _id;
		this.aslst_name = aslst_name;
		this.aslst_desc = aslst_desc;
		this.aslst_cltc = aslst_cltc;
		this.aslst_cred = aslst_cred;
		this.aslst_usrc = aslst_usrc;
		this.aslst_vrsn = aslst_vrsn;
	}
	

	// Writes the fields to the parcel
	public void writeToParcel(Parcel out, int arg1) {
		// Sequence on the wire: int, String, String, int, String, int, int. createFromParcel
		// depends on exactly this order.
		out.writeInt(_id);
		out.writeString(aslst_name);
		out.writeString(aslst_desc);
		out.writeInt(aslst_cltc);
		out.writeString(aslst_cred);
		out.writeInt(aslst_usrc);
		out.writeInt(aslst_vrsn);

	}

    /**
     * Zero flags no file descriptors in the flattened data.
     */
    public int describeContents() {
        return 0;
    }

    // Reads the fields back in the order writeToParcel wrote them
    public static final Parcelable.Creator<Aslst> CREATOR = new Parcelable.Creator<Aslst>() {
        public Aslst createFromParcel(Parcel in) {  
            Aslst dbutils = new Aslst();
            
            // Each read mirrors one write above, in the same position; reading aslst_cltc before
            // aslst_desc would put the wrong bytes into both.
            dbutils.set_id(in.readInt());
            dbutils.setAslst_name(in.readString());
            dbutils.setAslst_desc(in.readString());
            dbutils.setAslst_cltc(in.readInt());
            dbutils.setAslst_cred(in.readString());
            dbutils.setAslst_usrc(in.readInt());
            dbutils.setAslst_vrsn(in.readInt());
            return dbutils;
        
        }

        // Returns an array of nulls sized for Parcel to fill when it unpacks typed arrays.
        public Aslst[] newArray(int size) {
            return new Aslst[size];
        }
    };
	
}
