/*
 * Holds one record of eighteen values, five ints and thirteen strings, behind plain getters and
 * setters, and moves it through an Android Parcel or out as JSON text. The int fields are _id,
 * asloc_lcod, asloc_cltc, asloc_usrc and asloc_vrsn; the rest are strings. writeToParcel and
 * CREATOR.createFromParcel must walk the fields in the same order, because the Parcel keeps values
 * by position and a readInt where a string was written throws every later value out of step.
 * toString turns all fields, nulls included, into JSON with Gson.
 */
package info.lanletec.dbutils.asloc.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Asloc implements Parcelable {
	private int _id;
	
	/**
	 * Leaves every int at 0 and every string null; createFromParcel starts from this object and
	 * sets each field through its setter.
	 */
	public Asloc(){
		
	}

	/**
	 * Copies all eighteen arguments straight into fields with no checks; the argument order
	 * matches the parcel order, with asloc_lcod second and asloc_cltc fourteenth.
	 */
	public Asloc(int _id, int asloc_lcod, String asloc_name,
			String asloc_cred, String asloc_desc, String asloc_add1,
			String asloc_add2, String asloc_city, String asloc_cnty,
			String asloc_zpcd, String asloc_cntn, String asloc_long,
			String asloc_latt, int asloc_cltc, String asloc_imge,
			int asloc_usrc, int asloc_vrsn, String asloc_brcd) {
		super();
		this._id = _id;
		this.asloc_lcod = asloc_lcod;
		this.asloc_name = asloc_name;
		this.asloc_cred = asloc_cred;
		this.asloc_desc = asloc_desc;
		this.asloc_add1 = asloc_add1;
		this.asloc_add2 = asloc_add2;
		this.asloc_city = asloc_city;
		this.asloc_cnty = asloc_cnty;
		this.asloc_zpcd = asloc_zpcd;
		this.asloc_cntn = asloc_cntn;
		this.asloc_long = asloc_long;
		this.asloc_latt = asloc_latt;
		this.asloc_cltc = asloc_cltc;
		this.asloc_imge = asloc_imge;
		this.asloc_usrc = asloc_usrc;
		this.asloc_vrsn = asloc_vrsn;
		this.asloc_brcd = asloc_brcd;
	}
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	private int asloc_lcod;
	private String asloc_name;
	private String asloc_cred;
	private String asloc_desc;
	private String asloc_add1;
	private String asloc_add2;
	private String asloc_city;
	private String asloc_cnty;
	private String asloc_zpcd;
	private String asloc_cntn;
	/**
	 * asloc_long and asloc_latt are kept as strings, so no numeric range or format is enforced on
	 * them here.
	 */
	private String asloc_long;
	private String asloc_latt;
	private int asloc_cltc;
	private String asloc_imge;
	private int asloc_usrc;
	private int asloc_vrsn;
	private String asloc_brcd;
	public int getAsloc_lcod() {
		return asloc_lcod;
	}
	public void setAsloc_lcod(int asloc_lcod) {
		this.asloc_lcod = asloc_lcod;
	}
	public String getAsloc_name() {
		return asloc_name;
	}
	public void setAsloc_name(String asloc_name) {
		this.asloc_name = asloc_name;
	}
	public String getAsloc_cred() {
		return asloc_cred;
	}
	public void setAsloc_cred(String asloc_cred) {
		this.asloc_cred = asloc_cred;
	}
	public String getAsloc_desc() {
		return asloc_desc;
	}
	public void setAsloc_desc(String asloc_desc) {
		this.asloc_desc = asloc_desc;
	}
	public String getAsloc_add1() {
		return asloc_add1;
	}
	public void setAsloc_add1(String asloc_add1) {
		this.asloc_add1 = asloc_add1;
	}
	public String getAsloc_add2() {
		return asloc_add2;
	}
	public void setAsloc_add2(String asloc_add2) {
		this.asloc_add2 = asloc_add2;
	}
	public String getAsloc_city() {
		return asloc_city;
	}
	public void setAsloc_city(String asloc_city) {
		this.asloc_city = asloc_city;
	}
	public String getAsloc_cnty() {
		return asloc_cnty;
	}
	public void setAsloc_cnty(String asloc_cnty) {
		this.asloc_cnty = asloc_cnty;
	}
	public String getAsloc_zpcd() {
		return asloc_zpcd;
	}
	public void setAsloc_zpcd(String asloc_zpcd) {
		this.asloc_zpcd = asloc_zpcd;
	}
	public String getAsloc_cntn() {
		return asloc_cntn;
	}
	public void setAsloc_cntn(String asloc_cntn) {
		this.asloc_cntn = asloc_cntn;
	}
	public String getAsloc_long() {
		return asloc_long;
	}
	public void setAsloc_long(String asloc_long) {
		this.asloc_long = asloc_long;
	}
	public String getAsloc_latt() {
		return asloc_latt;
	}
	public void setAsloc_latt(String asloc_latt) {
		this.asloc_latt = asloc_latt;
	}
	public int getAsloc_cltc() {
		return asloc_cltc;
	}
	public void setAsloc_cltc(int asloc_cltc) {
		this.asloc_cltc = asloc_cltc;
	}
	public String getAsloc_imge() {
		return asloc_imge;
	}
	public void setAsloc_imge(String asloc_imge) {
		this.asloc_imge = asloc_imge;
	}
	public int getAsloc_usrc() {
		return asloc_usrc;
	}
	public void setAsloc_usrc(int asloc_usrc) {
		this.asloc_usrc = asloc_usrc;
	}
	public int getAsloc_vrsn() {
		return asloc_vrsn;
	}
	public void setAsloc_vrsn(int asloc_vrsn) {
		this.asloc_vrsn = asloc_vrsn;
	}
	public String getAsloc_brcd() {
		return asloc_brcd;
	}
	public void setAsloc_brcd(String asloc_brcd) {
		this.asloc_brcd = asloc_brcd;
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
	       // This order is the wire format: int _id, int asloc_lcod, eleven strings, int
	       // asloc_cltc, string asloc_imge, ints asloc_usrc and asloc_vrsn, string asloc_brcd. For
	       // example, _id 7 and asloc_lcod 3 are the first two ints, so the first two readInt
	       // calls in createFromParcel return 7 and 3.
	       out.writeInt(this._id);
	       out.writeInt(this.asloc_lcod);
	       out.writeString(this.asloc_name);
	       out.writeString(this.asloc_cred);
	       
	       out.writeString(this.asloc_desc);
	       out.writeString(this.asloc_add1);
	       out.writeString(this.asloc_add2);
	       
	       out.writeString(this.asloc_city);
	       out.writeString(this.asloc_cnty);
	       out.writeString(this.asloc_zpcd);
	       
	       out.writeString(this.asloc_cntn);
	       out.writeString(this.asloc_long);
	       out.writeString(this.asloc_latt);
	       
	       // asloc_cltc is an int written between strings, so the reader must call readInt at
	       // exactly this point, not readString.
	       out.writeInt(this.asloc_cltc);
	       out.writeString(this.asloc_imge);
	       
	       out.writeInt(this.asloc_usrc);
	       out.writeInt(this.asloc_vrsn);
	       out.writeString(this.asloc_brcd);
	       
	   }

	 public static final Parcelable.Creator<Asloc> CREATOR = new Parcelable.Creator<Asloc>() {
         public Asloc createFromParcel(Parcel in) {
             
        	Asloc asloc = new Asloc();
        	
        	// Mirrors writeToParcel step for step; changing any read's type or position here
        	// without the same change there misreads every value after it.
        	asloc.set_id(in.readInt());
        	asloc.setAsloc_lcod(in.readInt());
        	asloc.setAsloc_name(in.readString());
        	asloc.setAsloc_cred(in.readString());
        	
        	asloc.setAsloc_desc(in.readString());
        	asloc.setAsloc_add1(in.readString());
        	asloc.setAsloc_add2(in.readString());
			
        	asloc.setAsloc_city(in.readString());
        	asloc.setAsloc_cnty(in.readString());
        	asloc.setAsloc_zpcd(in.readString());
        	
        	asloc.setAsloc_cntn(in.readString());
        	asloc.setAsloc_long(in.readString());
        	asloc.setAsloc_latt(in.readString());
        	
        	asloc.setAsloc_cltc(in.readInt());
        	asloc.setAsloc_imge(in.readString());
        	
        	asloc.setAsloc_usrc(in.readInt());
        	asloc.setAsloc_vrsn(in.readInt());
        	// A null asloc_brcd written by writeString comes back as null here, like every other
        	// string field.
        	asloc.setAsloc_brcd(in.readString());
				
	    		return asloc;
         }

         // Returns an array of size empty slots, which Parcel uses when reading arrays of Asloc.
         public Asloc[] newArray(int size) {
             return new Asloc[size];
         }
	 };
		
     @Override
     public String toString(){
         
        	 // Builds a new Gson on every call; serializeNulls keeps null strings in the output as
        	 // "name":null, and Gson skips the static CREATOR by default.
        	 GsonBuilder builder = new GsonBuilder();
        	 Gson gson = builder.serializeNulls().create();
        	 return gson.toJson(this);
        	
     }
	    
}
