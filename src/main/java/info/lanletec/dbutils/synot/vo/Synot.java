/*
 * Holds twelve values, six ints and six strings, with getters and setters, and lets Android pass
 * them between components as a Parcelable. The parcel layout mixes the two types: three ints, five
 * strings, an int, a string, then two ints. writeToParcel and CREATOR.createFromParcel walk that
 * layout in the same order, so a change to one must be made in the other. toString gives a Gson
 * JSON view that keeps null fields.
 */
package info.lanletec.dbutils.synot.vo;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class Synot implements Parcelable {
	
	/**
	 * Leaves all six ints at 0 and all six strings null.
	 */
	public Synot() { }
	
	/**
	 * Arguments arrive in the same order as the parcel layout and are stored unchecked.
	 */
	public Synot(int _id, int synot_cltc, int synot_usrc,
			java.lang.String synot_ntfr, java.lang.String synot_ntto,
			java.lang.String synot_subj, java.lang.String synot_mess,
			java.lang.String synot_date, int synot_read,
			java.lang.String synot_link, int synot_snde, int synot_isnt) {
		this._id = _id;
		this.synot_cltc = synot_cltc;
		this.synot_usrc = synot_usrc;
		this.synot_ntfr = synot_ntfr;
		this.synot_ntto = synot_ntto;
		this.synot_subj = synot_subj;
		this.synot_mess = synot_mess;
		this.synot_date = synot_date;
		this.synot_read = synot_read;
		this.synot_link = synot_link;
		this.synot_snde = synot_snde;
		this.synot_isnt = synot_isnt;
	}
	
	private int _id;
	private int synot_cltc;
	private int synot_usrc;
	private java.lang.String synot_ntfr;
	private java.lang.String synot_ntto;
	private java.lang.String synot_subj;
	private java.lang.String synot_mess;
	private java.lang.String synot_date;
	private int synot_read;
	private java.lang.String synot_link;
	private int synot_snde;
	private int synot_isnt;
	
	@Override
	public int describeContents() {
		// Returns 0 because no field carries a file descriptor.
		return 0;
	}

	public int getSynot_cltc() {
		return synot_cltc;
	}

	public java.lang.String getSynot_date() {
		return synot_date;
	}

	public int getSynot_isnt() {
		return synot_isnt;
	}

	public java.lang.String getSynot_link() {
		return synot_link;
	}

	public java.lang.String getSynot_mess() {
		return synot_mess;
	}

	public java.lang.String getSynot_ntfr() {
		return synot_ntfr;
	}

	public java.lang.String getSynot_ntto() {
		return synot_ntto;
	}

	public int getSynot_read() {
		return synot_read;
	}

	public int getSynot_snde() {
		return synot_snde;
	}

	public java.lang.String getSynot_subj() {
		return synot_subj;
	}

	public int getSynot_usrc() {
		return synot_usrc;
	}

	public int get_id() {
		return _id;
	}

	public void setSynot_cltc(int synot_cltc) {
		this.synot_cltc = synot_cltc;
	}

	public void setSynot_date(java.lang.String synot_date) {
		this.synot_date = synot_date;
	}

	public void setSynot_isnt(int synot_isnt) {
		this.synot_isnt = synot_isnt;
	}

	public void setSynot_link(java.lang.String synot_link) {
		this.synot_link = synot_link;
	}

	public void setSynot_mess(java.lang.String synot_mess) {
		this.synot_mess = synot_mess;
	}

	public void setSynot_ntfr(java.lang.String synot_ntfr) {
		this.synot_ntfr = synot_ntfr;
	}

	public void setSynot_ntto(java.lang.String synot_ntto) {
		this.synot_ntto = synot_ntto;
	}

	public void setSynot_read(int synot_read) {
		this.synot_read = synot_read;
	}

	public void setSynot_snde(int synot_snde) {
		this.synot_snde = synot_snde;
	}

	public void setSynot_subj(java.lang.String synot_subj) {
		this.synot_subj = synot_subj;
	}

	public void setSynot_usrc(int synot_usrc) {
		this.synot_usrc = synot_usrc;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
	
	@Override
	public java.lang.String toString() {
		// Creates a new Gson each time and reads the instance fields by reflection. With
		// serializeNulls, a null synot_link appears as "synot_link":null instead of being left
		// out, and the static CREATOR is not included.
		return new com.google.gson.GsonBuilder().serializeNulls().create().toJson(this);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only position tells the fields apart in the parcel, so this sequence is the format.
		dest.writeInt(_id);
		dest.writeInt(synot_cltc);
		dest.writeInt(synot_usrc);
		dest.writeString(synot_ntfr);
		dest.writeString(synot_ntto);
		dest.writeString(synot_subj);
		dest.writeString(synot_mess);
		dest.writeString(synot_date);
		dest.writeInt(synot_read);
		dest.writeString(synot_link);
		dest.writeInt(synot_snde);
		dest.writeInt(synot_isnt);
	}
	
	public static final Parcelable.Creator<Synot> CREATOR = new Parcelable.Creator<Synot>() {
		@Override
		public Synot createFromParcel(Parcel in) {
			Synot vo = new Synot();
			// Reads in write order. The last two calls are readInt because synot_snde and
			// synot_isnt were written last as ints, and reordering either side alone would give
			// them the wrong values.
			vo._id = in.readInt();
			vo.synot_cltc = in.readInt();
			vo.synot_usrc = in.readInt();
			vo.synot_ntfr = in.readString();
			vo.synot_ntto = in.readString();
			vo.synot_subj = in.readString();
			vo.synot_mess = in.readString();
			vo.synot_date = in.readString();
			vo.synot_read = in.readInt();
			vo.synot_link = in.readString();
			vo.synot_snde = in.readInt();
			vo.synot_isnt = in.readInt();
			return vo;
		}
		@Override
		public Synot[] newArray(int size) {
			// Returns a Synot array of the requested size with every slot null.
			return new Synot[size];
		}
	};
}
