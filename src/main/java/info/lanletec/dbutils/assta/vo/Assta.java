/*
 * Holds one record of nine values (int _id, strings assta_name, assta_colr and assta_desc, ints
 * assta_actn, assta_cltc and assta_usrc, string assta_cred, int assta_vrsn) and carries it between
 * Android components through a Parcel. writeToParcel flattens the fields in a fixed order, and
 * CREATOR builds a fresh instance by reading them back in that same order, so the two must always
 * change together. Accessors do no checks, and toString gives a JSON form.
 */
package info.lanletec.dbutils.assta.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

public class Assta implements Parcelable{
    private  int _id				;
    private  String assta_name 		;
    private  String assta_colr 		;
    private  String assta_desc 		;
    private  int assta_actn 		;
    private  int assta_cltc 		;
    private  int assta_usrc 		;
    private  String assta_cred 		;
    private  int assta_vrsn			;
    
    
	/**
	 * Stores each argument as given, with no validation; the parameters follow the same order as
	 * the parcel layout.
	 */
	public Assta(int _id, String assta_name, String assta_colr,
			String assta_desc, int assta_actn, int assta_cltc,
			int assta_usrc, String assta_cred, int assta_vrsn) {
		this._id = _id;
		this.assta_name = assta_name;
		this.assta_colr = assta_colr;
		this.assta_desc = assta_desc;
		this.assta_actn = assta_actn;
		this.assta_cltc = assta_cltc;
		this.assta_usrc = assta_usrc;
		this.assta_cred = assta_cred;
		this.assta_vrsn = assta_vrsn;
	}
    
	/**
	 * Leaves strings null and ints zero; createFromParcel starts from this and then fills every
	 * field.
	 */
	public Assta() {
	}
	
	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public int getAssta_actn() {
		return assta_actn;
	}

	public int getAssta_cltc() {
		return assta_cltc;
	}

	public String getAssta_colr() {
		return assta_colr;
	}

	public String getAssta_cred() {
		return assta_cred;
	}

	public String getAssta_desc() {
		return assta_desc;
	}

	public String getAssta_name() {
		return assta_name;
	}

	public int getAssta_usrc() {
		return assta_usrc;
	}

	public int getAssta_vrsn() {
		return assta_vrsn;
	}

	public int get_id() {
		return _id;
	}

	public void setAssta_actn(int assta_actn) {
		this.assta_actn = assta_actn;
	}

	public void setAssta_cltc(int assta_cltc) {
		this.assta_cltc = assta_cltc;
	}

	public void setAssta_colr(String assta_colr) {
		this.assta_colr = assta_colr;
	}

	public void setAssta_cred(String assta_cred) {
		this.assta_cred = assta_cred;
	}

	public void setAssta_desc(String assta_desc) {
		this.assta_desc = assta_desc;
	}

	public void setAssta_name(String assta_name) {
		this.assta_name = assta_name;
	}

	public void setAssta_usrc(int assta_usrc) {
		this.assta_usrc = assta_usrc;
	}

	public void setAssta_vrsn(int assta_vrsn) {
		this.assta_vrsn = assta_vrsn;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
	
	/**
	 * Gson reads the instance fields by reflection and skips the static CREATOR by default;
	 * serializeNulls writes null strings as explicit nulls instead of dropping them. A new Gson is
	 * built on each call.
	 */
	@Override
	public String toString() {		
		return new GsonBuilder().serializeNulls()
								  .create().toJson(this);
	}
	
	/**
	 * A Parcel has no field names, so a read order or type that differs from writeToParcel shifts
	 * every later value.
	 */
	public static final Parcelable.Creator<Assta> CREATOR = new Parcelable.Creator<Assta>(){
      @Override
      public Assta createFromParcel(Parcel in) {
          Assta assta = new Assta();
          assta._id = in.readInt();
          assta.assta_name = in.readString();
          assta.assta_colr = in.readString();
          assta.assta_desc = in.readString();
          assta.assta_actn = in.readInt();
          assta.assta_cltc = in.readInt();
          assta.assta_usrc = in.readInt();
          assta.assta_cred = in.readString();
          assta.assta_vrsn = in.readInt();
          return assta;
      }

      // Returns an array of the requested size with every slot null.
      @Override
      public Assta[] newArray(int size) {

          return new Assta[size];
      }
      
  };


	/**
	 * Ignores flag and writes all nine fields; a null string written here reads back as null.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeInt(_id);
        parcel.writeString(assta_name);
        parcel.writeString(assta_colr);
        parcel.writeString(assta_desc);
        parcel.writeInt(assta_actn);
        parcel.writeInt(assta_cltc);
        parcel.writeInt(assta_usrc);
        parcel.writeString(assta_cred);
        parcel.writeInt(assta_vrsn);
	}
    
    
}
