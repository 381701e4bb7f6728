/*
 * Ascat carries nine values, _id and ascat_ccod as ints, then the Strings ascat_name, ascat_cred
 * and ascat_desc, then ascat_cltc, ascat_imge, ascat_usrc and ascat_vrsn, and sends them between
 * Android components through a Parcel. Unlike in Asaud and Asauh, the cltc value sits sixth rather
 * than second, both in the constructor and in the parcel layout, so positional code copied from
 * those records does not fit. writeToParcel and CREATOR must keep the same sequence of int and
 * String reads, and toString shows the fields as JSON.
 */
package info.lanletec.dbutils.ascat.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

public class Ascat implements Parcelable {
	private int     _id; 
	private int     ascat_ccod; 
    private String	ascat_name;
    private String	ascat_cred;
    private String  ascat_desc;
    private int     ascat_cltc;
    private String  ascat_imge;
    private int     ascat_usrc;
	private int     ascat_vrsn;
	
	/**
	 * Ints default to 0 and Strings to null; createFromParcel starts from here.
	 */
	public Ascat() {
	}
	/**
	 * Argument order matches the declaration order and the parcel layout, so the sixth argument
	 * fills ascat_cltc.
	 */
	public Ascat(int _id, int ascat_ccod, String ascat_name, String ascat_cred,
			String ascat_desc, int ascat_cltc, String ascat_imge,
			int ascat_usrc, int ascat_vrsn) {
		this._id = _id;
		this.ascat_ccod = ascat_ccod;
		this.ascat_name = ascat_name;
		this.ascat_cred = ascat_cred;
		this.ascat_desc = ascat_desc;
		this.ascat_cltc = ascat_cltc;
		this.ascat_imge = ascat_imge;
		this.ascat_usrc = ascat_usrc;
		this.ascat_vrsn = ascat_vrsn;
	}

	public int getAscat_ccod() {
		return ascat_ccod;
	}

	public int getAscat_cltc() {
		return ascat_cltc;
	}

	public String getAscat_cred() {
		return ascat_cred;
	}

	public String getAscat_desc() {
		return ascat_desc;
	}

	public String getAscat_imge() {
		return ascat_imge;
	}

	public String getAscat_name() {
		return ascat_name;
	}

	public int getAscat_usrc() {
		return ascat_usrc;
	}

	public int getAscat_vrsn() {
		return ascat_vrsn;
	}

	public int get_id() {
		return _id;
	}

	public void setAscat_ccod(int ascat_ccod) {
		this.ascat_ccod = ascat_ccod;
	}

	public void setAscat_cltc(int ascat_cltc) {
		this.ascat_cltc = ascat_cltc;
	}

	public void setAscat_cred(String ascat_cred) {
		this.ascat_cred = ascat_cred;
	}

	public void setAscat_desc(String ascat_desc) {
		this.ascat_desc = ascat_desc;
	}

	public void setAscat_imge(String ascat_imge) {
		this.ascat_imge = ascat_imge;
	}

	public void setAscat_name(String ascat_name) {
		this.ascat_name = ascat_name;
	}

	public void setAscat_usrc(int ascat_usrc) {
		this.ascat_usrc = ascat_usrc;
	}

	public void setAscat_vrsn(int ascat_vrsn) {
		this.ascat_vrsn = ascat_vrsn;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	@Override
	public String toString() {
		// With serializeNulls, a new Ascat() prints "ascat_name":null rather than omitting the
		// key, while its ints print as 0.
		return new GsonBuilder().serializeNulls().create().toJson(this);
	}
	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int i) {
		// The sequence written is int, int, String, String, String, int, String, int, int, and the
		// flags argument i is not used.
		out.writeInt(_id);
		out.writeInt(ascat_ccod);
		out.writeString(ascat_name);
		out.writeString(ascat_cred);
		out.writeString(ascat_desc);
		out.writeInt(ascat_cltc);
		out.writeString(ascat_imge);
		out.writeInt(ascat_usrc);
		out.writeInt(ascat_vrsn);
	}

	/**
	 * Android looks up this public static field by the name CREATOR to rebuild an Ascat from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<Ascat> CREATOR = new Parcelable.Creator<Ascat>() {
		@Override
		public Ascat createFromParcel(Parcel in) {
			// Fields are read in the same order writeToParcel writes them
			Ascat ascat = new Ascat();
			ascat._id = in.readInt();
			ascat.ascat_ccod = in.readInt();
			ascat.ascat_name = in.readString();
			ascat.ascat_cred = in.readString();
			ascat.ascat_desc = in.readString();
			ascat.ascat_cltc = in.readInt();
			ascat.ascat_imge = in.readString();
			ascat.ascat_usrc = in.readInt();
			ascat.ascat_vrsn = in.readInt();
			return ascat;
		}

		@Override
		public Ascat[] newArray(int size) {
			// The slots start as null and are filled by the framework when it reads arrays of
			// Ascat.
			return new Ascat[size];
		}
	};
}
