/*
 * Asaud holds one record of thirteen values: six ints, then four Strings, then an int, a String
 * and an int. It moves between Android components by writing those values to a Parcel in a fixed
 * order, which CREATOR reads back in that same order. It can be filled through the full
 * constructor, through the setters after the empty constructor, or from a Parcel, and toString
 * renders the current values as JSON. A field added here has to go in at the same position in
 * writeToParcel and createFromParcel, or every later value is read into the wrong field.
 */
package info.lanletec.dbutils.asaud.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

public class Asaud implements Parcelable {
	private int     _id; 
	private int     asaud_cltc; 
    private int		asaud_auhc;
    private int     asaud_ascd;
    private int     asaud_lcod;
    private int     asaud_crtb;
    private String  asaud_date;
    private String  asaud_time;
    private String  asaud_note;
    private String  asaud_imge;
    private int     asaud_usrc;
	private String  asaud_modd;
	private int     asaud_vrsn;
	
	/**
	 * Leaves every int at 0 and every String at null; CREATOR starts from this constructor and
	 * then assigns each private field directly, which the nested anonymous class is allowed to do.
	 */
	public Asaud() {
	}
	/**
	 * Arguments follow the declaration order, which is also the parcel layout, so the thirteenth
	 * argument always lands in asaud_vrsn.
	 */
	public Asaud(int _id, int asaud_cltc, int asaud_auhc, int asaud_ascd,
			int asaud_lcod, int asaud_crtb, String asaud_date,
			String asaud_time, String asaud_note, String asaud_imge,
			int asaud_usrc, String asaud_modd, int asaud_vrsn) {
		super();
		this._id = _id;
		this.asaud_cltc = asaud_cltc;
		this.asaud_auhc = asaud_auhc;
		this.asaud_ascd = asaud_ascd;
		this.asaud_lcod = asaud_lcod;
		this.asaud_crtb = asaud_crtb;
		this.asaud_date = asaud_date;
		this.asaud_time = asaud_time;
		this.asaud_note = asaud_note;
		this.asaud_imge = asaud_imge;
		this.asaud_usrc = asaud_usrc;
		this.asaud_modd = asaud_modd;
		this.asaud_vrsn = asaud_vrsn;
	}


	public int getAsaud_ascd() {
		return asaud_ascd;
	}

	public int getAsaud_auhc() {
		return asaud_auhc;
	}

	public int getAsaud_cltc() {
		return asaud_cltc;
	}

	public int getAsaud_crtb() {
		return asaud_crtb;
	}

	public String getAsaud_date() {
		return asaud_date;
	}

	public String getAsaud_imge() {
		return asaud_imge;
	}

	public int getAsaud_lcod() {
		return asaud_lcod;
	}

	public String getAsaud_modd() {
		return asaud_modd;
	}

	public String getAsaud_note() {
		return asaud_note;
	}

	public String getAsaud_time() {
		return asaud_time;
	}

	public int getAsaud_usrc() {
		return asaud_usrc;
	}

	public int getAsaud_vrsn() {
		return asaud_vrsn;
	}

	public int get_id() {
		return _id;
	}

	public void setAsaud_ascd(int asaud_ascd) {
		this.asaud_ascd = asaud_ascd;
	}

	public void setAsaud_auhc(int asaud_auhc) {
		this.asaud_auhc = asaud_auhc;
	}

	public void setAsaud_cltc(int asaud_cltc) {
		this.asaud_cltc = asaud_cltc;
	}

	public void setAsaud_crtb(int asaud_crtb) {
		this.asaud_crtb = asaud_crtb;
	}

	public void setAsaud_date(String asaud_date) {
		this.asaud_date = asaud_date;
	}

	public void setAsaud_imge(String asaud_imge) {
		this.asaud_imge = asaud_imge;
	}

	public void setAsaud_lcod(int asaud_lcod) {
		this.asaud_lcod = asaud_lcod;
	}

	public void setAsaud_modd(String asaud_modd) {
		this.asaud_modd = asaud_modd;
	}

	public void setAsaud_note(String asaud_note) {
		this.asaud_note = asaud_note;
	}

	public void setAsaud_time(String asaud_time) {
		this.asaud_time = asaud_time;
	}

	public void setAsaud_usrc(int asaud_usrc) {
		this.asaud_usrc = asaud_usrc;
	}

	public void setAsaud_vrsn(int asaud_vrsn) {
		this.asaud_vrsn = asaud_vrsn;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	@Override
	public String toString() {
		// serializeNulls makes a null String appear as "key":null instead of being dropped, so a
		// fresh Asaud() prints all thirteen instance fields with ints as 0. The static CREATOR is
		// left out because Gson skips static fields by default, and a new Gson is built on every
		// call.
		return new GsonBuilder().serializeNulls().create().toJson(this);
	}
	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int i) {
		// Ints go through writeInt and Strings through writeString, which accepts null, and
		// readString returns it as null; the flags argument i is not consulted.
		out.writeInt(_id);
		out.writeInt(asaud_cltc);
		out.writeInt(asaud_auhc);
		out.writeInt(asaud_ascd);
		out.writeInt(asaud_lcod);
		out.writeInt(asaud_crtb);
		out.writeString(asaud_date);
		out.writeString(asaud_time);
		out.writeString(asaud_note);
		out.writeString(asaud_imge);
		out.writeInt(asaud_usrc);
		out.writeString(asaud_modd);
		out.writeInt(asaud_vrsn);
	}

	/**
	 * Android looks up this public static field by the name CREATOR to rebuild an Asaud from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<Asaud> CREATOR = new Parcelable.Creator<Asaud>() {
		@Override
		public Asaud createFromParcel(Parcel in) {
			// Fields are read in the same order writeToParcel writes them
			Asaud asaud = new Asaud();
			asaud._id = in.readInt();
			asaud.asaud_cltc = in.readInt();
			asaud.asaud_auhc = in.readInt();
			asaud.asaud_ascd = in.readInt();
			asaud.asaud_lcod = in.readInt();
			asaud.asaud_crtb = in.readInt();
			asaud.asaud_date = in.readString();
			asaud.asaud_time = in.readString();
			asaud.asaud_note = in.readString();
			asaud.asaud_imge = in.readString();
			asaud.asaud_usrc = in.readInt();
			asaud.asaud_modd = in.readString();
			asaud.asaud_vrsn = in.readInt();
			return asaud;
		}

		@Override
		public Asaud[] newArray(int size) {
			// The slots start as null for the framework to fill when it reads arrays of Asaud.
			return new Asaud[size];
		}
	};
}
