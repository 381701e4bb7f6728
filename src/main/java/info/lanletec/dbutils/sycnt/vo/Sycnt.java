/*
 * Holds eight values, two ints and six strings, with getters and setters, and lets Android pass
 * them between components as a Parcelable. writeToParcel emits _id, four strings, sycnt_iseu and
 * two more strings, and createFromParcel reads that same sequence into a no-arg instance. The
 * order of those two blocks is the only link between them. toString prints every field as JSON
 * through Gson, nulls included.
 */
package info.lanletec.dbutils.sycnt.vo;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class Sycnt implements Parcelable {
	
	/**
	 * Ints start at 0 and strings at null until they are set or read from a parcel.
	 */
	public Sycnt() { }
	
	/**
	 * Stores each argument unchecked, in the same order the parcel layout uses.
	 */
	public Sycnt(int _id, java.lang.String sycnt_iso2,
			java.lang.String sycnt_iso3, java.lang.String sycnt_snam,
			java.lang.String sycnt_name, int sycnt_iseu,
			java.lang.String sycnt_vtax, java.lang.String sycnt_cucc) {
		this._id = _id;
		this.sycnt_iso2 = sycnt_iso2;
		this.sycnt_iso3 = sycnt_iso3;
		this.sycnt_snam = sycnt_snam;
		this.sycnt_name = sycnt_name;
		this.sycnt_iseu = sycnt_iseu;
		this.sycnt_vtax = sycnt_vtax;
		this.sycnt_cucc = sycnt_cucc;
	}


	private int _id;
	private java.lang.String sycnt_iso2;
	private java.lang.String sycnt_iso3;
	private java.lang.String sycnt_snam;
	private java.lang.String sycnt_name;
	private int sycnt_iseu;
	private java.lang.String sycnt_vtax;
	private java.lang.String sycnt_cucc;
	
	@Override
	public int describeContents() {
		// No field is a file descriptor, so the descriptor flag stays clear.
		return 0;
	}

	public java.lang.String getSycnt_cucc() {
		return sycnt_cucc;
	}

	public int getSycnt_iseu() {
		return sycnt_iseu;
	}

	public java.lang.String getSycnt_iso2() {
		return sycnt_iso2;
	}

	public java.lang.String getSycnt_iso3() {
		return sycnt_iso3;
	}

	public java.lang.String getSycnt_name() {
		return sycnt_name;
	}

	public java.lang.String getSycnt_snam() {
		return sycnt_snam;
	}

	public java.lang.String getSycnt_vtax() {
		return sycnt_vtax;
	}

	public int get_id() {
		return _id;
	}

	public void setSycnt_cucc(java.lang.String sycnt_cucc) {
		this.sycnt_cucc = sycnt_cucc;
	}

	public void setSycnt_iseu(int sycnt_iseu) {
		this.sycnt_iseu = sycnt_iseu;
	}

	public void setSycnt_iso2(java.lang.String sycnt_iso2) {
		this.sycnt_iso2 = sycnt_iso2;
	}

	public void setSycnt_iso3(java.lang.String sycnt_iso3) {
		this.sycnt_iso3 = sycnt_iso3;
	}

	public void setSycnt_name(java.lang.String sycnt_name) {
		this.sycnt_name = sycnt_name;
	}

	public void setSycnt_snam(java.lang.String sycnt_snam) {
		this.sycnt_snam = sycnt_snam;
	}

	public void setSycnt_vtax(java.lang.String sycnt_vtax) {
		this.sycnt_vtax = sycnt_vtax;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
	
	@Override
	public java.lang.String toString() {
		// Builds a new Gson on each call. A no-arg instance prints _id and sycnt_iseu as 0 and
		// each string as null, and the static CREATOR is skipped.
		return new com.google.gson.GsonBuilder().serializeNulls().create().toJson(this);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written by position only; readString in createFromParcel gives back null for
		// a null string.
		dest.writeInt(_id);
		dest.writeString(sycnt_iso2);
		dest.writeString(sycnt_iso3);
		dest.writeString(sycnt_snam);
		dest.writeString(sycnt_name);
		dest.writeInt(sycnt_iseu);
		dest.writeString(sycnt_vtax);
		dest.writeString(sycnt_cucc);
	}
	
	public static final Parcelable.Creator<Sycnt> CREATOR = new Parcelable.Creator<Sycnt>() {
		@Override
		public Sycnt createFromParcel(Parcel in) {
			Sycnt vo = new Sycnt();
			// Must stay in step with writeToParcel: swapping sycnt_iseu with a neighbouring string
			// on one side only would misread it and every value after it.
			vo._id = in.readInt();
			vo.sycnt_iso2 = in.readString();
			vo.sycnt_iso3 = in.readString();
			vo.sycnt_snam = in.readString();
			vo.sycnt_name = in.readString();
			vo.sycnt_iseu = in.readInt();
			vo.sycnt_vtax = in.readString();
			vo.sycnt_cucc = in.readString();
			return vo;
		}
		@Override
		public Sycnt[] newArray(int size) {
			return new Sycnt[size];
		}
	};
}
