/*
 * Holds one record of twelve values, four ints and eight strings, behind plain getters and
 * setters, and lets Android pass it between components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, and CREATOR.createFromParcel rebuilds an instance by reading them back
 * in that same order, so the two sequences must change together. toString renders the fields as
 * JSON through Gson.
 */
package info.lanletec.dbutils.syaud.vo;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class Syaud implements Parcelable {
	
	/**
	 * Leaves the ints at 0 and the strings null; createFromParcel starts from this and then sets
	 * every field.
	 */
	public Syaud() { }
	
	/**
	 * Parameters follow the same order as the parcel layout, and each value is stored as given
	 * with no checks, so null strings are kept.
	 */
	public Syaud(int _id, int syaud_cltc, int syaud_usrc, String syaud_date,
			String syaud_actn, String syaud_tabl, int syaud_recc,
			String syaud_desc, String syaud_vbfr, String syaud_vaft,
			String syaud_uagn, String syaud_radd) {
		this._id = _id;
		this.syaud_cltc = syaud_cltc;
		this.syaud_usrc = syaud_usrc;
		this.syaud_date = syaud_date;
		this.syaud_actn = syaud_actn;
		this.syaud_tabl = syaud_tabl;
		this.syaud_recc = syaud_recc;
		this.syaud_desc = syaud_desc;
		this.syaud_vbfr = syaud_vbfr;
		this.syaud_vaft = syaud_vaft;
		this.syaud_uagn = syaud_uagn;
		this.syaud_radd = syaud_radd;
	}
	
	private int _id;
	private int syaud_cltc;
	private int syaud_usrc;
	private java.lang.String syaud_date;
	private java.lang.String syaud_actn;
	private java.lang.String syaud_tabl;
	private int syaud_recc;
	private java.lang.String syaud_desc;
	private java.lang.String syaud_vbfr;
	private java.lang.String syaud_vaft;
	private java.lang.String syaud_uagn;
	private java.lang.String syaud_radd;
	
	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is
		// never set.
		return 0;
	}

	public java.lang.String getSyaud_actn() {
		return syaud_actn;
	}

	public int getSyaud_cltc() {
		return syaud_cltc;
	}

	public java.lang.String getSyaud_date() {
		return syaud_date;
	}

	public java.lang.String getSyaud_desc() {
		return syaud_desc;
	}

	public java.lang.String getSyaud_radd() {
		return syaud_radd;
	}

	public int getSyaud_recc() {
		return syaud_recc;
	}

	public java.lang.String getSyaud_tabl() {
		return syaud_tabl;
	}

	public java.lang.String getSyaud_uagn() {
		return syaud_uagn;
	}

	public int getSyaud_usrc() {
		return syaud_usrc;
	}

	public java.lang.String getSyaud_vaft() {
		return syaud_vaft;
	}

	public java.lang.String getSyaud_vbfr() {
		return syaud_vbfr;
	}

	public int get_id() {
		return _id;
	}

	public void setSyaud_actn(java.lang.String syaud_actn) {
		this.syaud_actn = syaud_actn;
	}

	public void setSyaud_cltc(int syaud_cltc) {
		this.syaud_cltc = syaud_cltc;
	}

	public void setSyaud_date(java.lang.String syaud_date) {
		this.syaud_date = syaud_date;
	}

	public void setSyaud_desc(java.lang.String syaud_desc) {
		this.syaud_desc = syaud_desc;
	}

	public void setSyaud_radd(java.lang.String syaud_radd) {
		this.syaud_radd = syaud_radd;
	}

	public void setSyaud_recc(int syaud_recc) {
		this.syaud_recc = syaud_recc;
	}

	public void setSyaud_tabl(java.lang.String syaud_tabl) {
		this.syaud_tabl = syaud_tabl;
	}

	public void setSyaud_uagn(java.lang.String syaud_uagn) {
		this.syaud_uagn = syaud_uagn;
	}

	public void setSyaud_usrc(int syaud_usrc) {
		this.syaud_usrc = syaud_usrc;
	}

	public void setSyaud_vaft(java.lang.String syaud_vaft) {
		this.syaud_vaft = syaud_vaft;
	}

	public void setSyaud_vbfr(java.lang.String syaud_vbfr) {
		this.syaud_vbfr = syaud_vbfr;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
	
	@Override
	public java.lang.String toString() {
		// Builds a fresh Gson on every call and reads the instance fields by reflection, so
		// renaming a field changes its JSON key. serializeNulls keeps null strings, giving
		// "syaud_date":null rather than dropping the key, and the static CREATOR is left out.
		return new com.google.gson.GsonBuilder().serializeNulls().create().toJson(this);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// No tags or lengths mark the fields, so the reader relies on position alone.
		dest.writeInt(_id);
		dest.writeInt(syaud_cltc);
		dest.writeInt(syaud_usrc);
		dest.writeString(syaud_date);
		dest.writeString(syaud_actn);
		dest.writeString(syaud_tabl);
		dest.writeInt(syaud_recc);
		dest.writeString(syaud_desc);
		dest.writeString(syaud_vbfr);
		dest.writeString(syaud_vaft);
		dest.writeString(syaud_uagn);
		dest.writeString(syaud_radd);
	}
	
	public static final Parcelable.Creator<Syaud> CREATOR = new Parcelable.Creator<Syaud>() {
		@Override
		public Syaud createFromParcel(Parcel in) {
			Syaud vo = new Syaud();
			// Mirrors writeToParcel exactly: three ints, three strings, one int, then five
			// strings. Adding or moving a read or a write on one side only would hand every later
			// value to the wrong field.
			vo._id = in.readInt();
			vo.syaud_cltc = in.readInt();
			vo.syaud_usrc = in.readInt();
			vo.syaud_date = in.readString();
			vo.syaud_actn = in.readString();
			vo.syaud_tabl = in.readString();
			vo.syaud_recc = in.readInt();
			vo.syaud_desc = in.readString();
			vo.syaud_vbfr = in.readString();
			vo.syaud_vaft = in.readString();
			vo.syaud_uagn = in.readString();
			vo.syaud_radd = in.readString();
			return vo;
		}
		@Override
		public Syaud[] newArray(int size) {
			// Returns an array of the requested size with every slot null.
			return new Syaud[size];
		}
	};
}
