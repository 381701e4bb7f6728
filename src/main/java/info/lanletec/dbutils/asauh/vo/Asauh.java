/*
 * Asauh carries a seven-value record, _id and asauh_cltc as ints, then the Strings asauh_name and
 * asauh_desc, followed by asauh_usrc, asauh_modd and asauh_vrsn, and passes it between Android
 * components as a Parcel. writeToParcel and CREATOR must agree on the sequence int, int, String,
 * String, int, String, int; a change on one side alone shifts every later read. toString gives a
 * JSON view of the same fields.
 */
package info.lanletec.dbutils.asauh.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

public class Asauh implements Parcelable {
	private int     _id; 
	private int     asauh_cltc; 
    private String	asauh_name;
    private String  asauh_desc;
    private int     asauh_usrc;
	private String  asauh_modd;
	private int     asauh_vrsn;
	
	/**
	 * Ints start at 0 and Strings at null until set, and createFromParcel builds on this
	 * constructor.
	 */
	public Asauh() {
	}
	public Asauh(int _id, int asauh_cltc, String asauh_name, String asauh_desc,
			int asauh_usrc, String asauh_modd, int asauh_vrsn) {
		super();
		this._id = _id;
		this.asauh_cltc = asauh_cltc;
		this.asauh_name = asauh_name;
		this.asauh_desc = asauh_desc;
		this.asauh_usrc = asauh_usrc;
		this.asauh_modd = asauh_modd;
		this.asauh_vrsn = asauh_vrsn;
	}
	public int getAsauh_cltc() {
		return asauh_cltc;
	}

	public String getAsauh_desc() {
		return asauh_desc;
	}

	public String getAsauh_modd() {
		return asauh_modd;
	}

	public String getAsauh_name() {
		return asauh_name;
	}

	public int getAsauh_usrc() {
		return asauh_usrc;
	}

	public int getAsauh_vrsn() {
		return asauh_vrsn;
	}

	public int get_id() {
		return _id;
	}

	public void setAsauh_cltc(int asauh_cltc) {
		this.asauh_cltc = asauh_cltc;
	}

	public void setAsauh_desc(String asauh_desc) {
		this.asauh_desc = asauh_desc;
	}

	public void setAsauh_modd(String asauh_modd) {
		this.asauh_modd = asauh_modd;
	}

	public void setAsauh_name(String asauh_name) {
		this.asauh_name = asauh_name;
	}

	public void setAsauh_usrc(int asauh_usrc) {
		this.asauh_usrc = asauh_usrc;
	}

	public void setAsauh_vrsn(int asauh_vrsn) {
		this.asauh_vrsn = asauh_vrsn;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	@Override
	public String toString() {
		// serializeNulls keeps null Strings in the output, so a fresh Asauh() prints all seven
		// keys, for example "asauh_name":null next to "_id":0.
		return new GsonBuilder().serializeNulls().create().toJson(this);
	}
	@Override
	public int describeContents() {
		// Returns 0 since the parcel holds no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int i) {
		// A null String is written and later read back as null by Parcel; the flags argument i
		// plays no part.
		out.writeInt(_id);
		out.writeInt(asauh_cltc);
		out.writeString(asauh_name);
		out.writeString(asauh_desc);
		out.writeInt(asauh_usrc);
		out.writeString(asauh_modd);
		out.writeInt(asauh_vrsn);
	}

	/**
	 * Android finds this by the name CREATOR to recreate Asauh objects, and newArray gives arrays
	 * of nulls for it to fill.
	 */
	public static final Parcelable.Creator<Asauh> CREATOR = new Parcelable.Creator<Asauh>() {
		@Override
		public Asauh createFromParcel(Parcel in) {
			// Fields are read in the same order writeToParcel writes them
			Asauh asauh = new Asauh();
			asauh._id = in.readInt();
			asauh.asauh_cltc = in.readInt();
			asauh.asauh_name = in.readString();
			asauh.asauh_desc = in.readString();
			asauh.asauh_usrc = in.readInt();
			asauh.asauh_modd = in.readString();
			asauh.asauh_vrsn = in.readInt();
			return asauh;
		}

		@Override
		public Asauh[] newArray(int size) {
			return new Asauh[size];
		}
	};
}
