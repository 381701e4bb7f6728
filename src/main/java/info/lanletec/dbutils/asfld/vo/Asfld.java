/*
 * Holds one record of eleven values, an int _id and ten strings, behind plain getters and setters,
 * and moves it through an Android Parcel or out as JSON text. writeToParcel and
 * CREATOR.createFromParcel form a pair that must write and read the fields in the same order,
 * because a Parcel keeps values by position, not by name. toString prints every field with Gson,
 * null ones included.
 */
package info.lanletec.dbutils.asfld.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Asfld implements Parcelable {
	
	/**
	 * Assigns each argument to the field of the same name with no checks, so null strings are kept
	 * as given.
	 */
	public Asfld(int _id, String asfld_tabl, String asfld_code,
			String asfld_name, String asfld_iuse, String asfld_chgn,
			String asfld_nnam, String asfld_type, String asfld_vlst,
			String asfld_rank, String asfld_ext5) {
		super();
		this._id = _id;
		this.asfld_tabl = asfld_tabl;
		this.asfld_code = asfld_code;
		this.asfld_name = asfld_name;
		this.asfld_iuse = asfld_iuse;
		this.asfld_chgn = asfld_chgn;
		this.asfld_nnam = asfld_nnam;
		this.asfld_type = asfld_type;
		this.asfld_vlst = asfld_vlst;
		this.asfld_rank = asfld_rank;
		this.asfld_ext5 = asfld_ext5;
	}
	
	/**
	 * Leaves _id at 0 and every string null; CREATOR starts from this object and fills each field
	 * through the setters.
	 */
	public Asfld(){
		
	}

	private int _id;
	
	private String asfld_tabl;
	private String asfld_code;
	private String asfld_name;
	private String asfld_iuse;
	private String asfld_chgn;
	private String asfld_nnam;
	private String asfld_type;
	private String asfld_vlst;
	private String asfld_rank;
	private String asfld_ext5;

	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	
	public String getAsfld_tabl() {
		return asfld_tabl;
	}
	public void setAsfld_tabl(String asfld_tabl) {
		this.asfld_tabl = asfld_tabl;
	}
	public String getAsfld_code() {
		return asfld_code;
	}
	public void setAsfld_code(String asfld_code) {
		this.asfld_code = asfld_code;
	}
	public String getAsfld_name() {
		return asfld_name;
	}
	public void setAsfld_name(String asfld_name) {
		this.asfld_name = asfld_name;
	}
	public String getAsfld_iuse() {
		return asfld_iuse;
	}
	public void setAsfld_iuse(String asfld_iuse) {
		this.asfld_iuse = asfld_iuse;
	}
	public String getAsfld_chgn() {
		return asfld_chgn;
	}
	public void setAsfld_chgn(String asfld_chgn) {
		this.asfld_chgn = asfld_chgn;
	}
	public String getAsfld_nnam() {
		return asfld_nnam;
	}
	public void setAsfld_nnam(String asfld_nnam) {
		this.asfld_nnam = asfld_nnam;
	}
	public String getAsfld_type() {
		return asfld_type;
	}
	public void setAsfld_type(String asfld_type) {
		this.asfld_type = asfld_type;
	}
	public String getAsfld_vlst() {
		return asfld_vlst;
	}
	public void setAsfld_vlst(String asfld_vlst) {
		this.asfld_vlst = asfld_vlst;
	}
	public String getAsfld_rank() {
		return asfld_rank;
	}
	public void setAsfld_rank(String asfld_rank) {
		this.asfld_rank = asfld_rank;
	}
	public String getAsfld_ext5() {
		return asfld_ext5;
	}
	public void setAsfld_ext5(String asfld_ext5) {
		this.asfld_ext5 = asfld_ext5;
	}

	/**
	 * Returns 0 because no field holds a file descriptor, the only special content this flag
	 * reports.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes _id first and then the ten strings; createFromParcel reads them back in this
		// exact order, so adding, removing or moving a field here needs the same change there or
		// every later value lands in the wrong field.
		out.writeInt(this._id);
		out.writeString(this.asfld_tabl);
		out.writeString(this.asfld_code);
		out.writeString(this.asfld_name);
		out.writeString(this.asfld_iuse);
		out.writeString(this.asfld_chgn);
		out.writeString(this.asfld_nnam);
		out.writeString(this.asfld_type);
		out.writeString(this.asfld_vlst);
		out.writeString(this.asfld_rank);
		out.writeString(this.asfld_ext5);
		
		
	}

public static final Parcelable.Creator<Asfld> CREATOR = new Parcelable.Creator<Asfld>() {
    public Asfld createFromParcel(Parcel in) {
    	
    	Asfld asfld = new Asfld();
    	
    	// Reads in the order writeToParcel wrote, one int then ten strings; a null string written
    	// there comes back as null.
    	asfld.set_id(in.readInt());
    	asfld.setAsfld_tabl(in.readString());
    	asfld.setAsfld_code(in.readString());
    	asfld.setAsfld_name(in.readString());
    	asfld.setAsfld_iuse(in.readString());
    	asfld.setAsfld_chgn(in.readString());
    	asfld.setAsfld_nnam(in.readString());
    	asfld.setAsfld_type(in.readString());
    	asfld.setAsfld_vlst(in.readString());
    	asfld.setAsfld_rank(in.readString());
    	asfld.setAsfld_ext5(in.readString());
		
			return asfld;
    }

    // Returns an array of size empty slots, which Parcel uses when reading arrays of Asfld.
    public Asfld[] newArray(int size) {
        return new Asfld[size];
    }
};
	
	@Override
	public String toString() {
		// Builds a new Gson on every call; serializeNulls makes a null field print as "name":null
		// instead of being dropped, and Gson skips the static CREATOR by default.
		GsonBuilder builder = new GsonBuilder();
		Gson gson = builder.serializeNulls().create();
		return gson.toJson(this);
	}



}
