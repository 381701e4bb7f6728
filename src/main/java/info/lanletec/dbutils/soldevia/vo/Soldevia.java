/*
 * Carries 14 fields in this order: three ints, nine Strings, then two more ints. They are filled
 * either through the all-argument constructor or through the setters after the empty constructor,
 * and toString prints them as JSON through Gson. Its _id and soldevia_cltc are the same pair that
 * SoldeviaPK holds.
 */
package info.lanletec.dbutils.soldevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

/**
 * Value holder for one Soldevia record passed between Android components as a Parcel. The field list,
 * writeToParcel and CREATOR must change together.
 */
public class Soldevia implements Parcelable {
	private int _id;
	private int soldevia_cltc;
	private int soldevia_ascd;	
	/**
	 * soldevia_date, soldevia_time and soldevia_cost are held as text; no parsing or format check
	 * happens here, so whatever String is set passes unchanged through the Parcel and the JSON.
	 */
	private String soldevia_date;
	private String soldevia_time;
	private String soldevia_stan;
	private String soldevia_prsn;
	private String soldevia_cost;
	private String soldevia_dued;
	private String soldevia_retd;
	private String soldevia_note;
	private String soldevia_modd;
	private int soldevia_usrc;
	private int soldevia_vrsn;	

	
	/**
	 * Assigns each argument to the field of the same name without checks; the nine String
	 * parameters sit side by side, so swapping two of them still compiles and stores them in the
	 * wrong fields.
	 */
	public Soldevia(int _id, int soldevia_cltc, int soldevia_ascd, String soldevia_date,
			String soldevia_time, String soldevia_stan, String soldevia_prsn,
			String soldevia_cost, String soldevia_dued, String soldevia_retd,
			String soldevia_note, String soldevia_modd, int soldevia_usrc, int soldevia_vrsn) {
		super();
		this._id = _id;
		this.soldevia_cltc = soldevia_cltc;
		this.soldevia_ascd = soldevia_ascd;
		this.soldevia_date = soldevia_date;
		this.soldevia_time = soldevia_time;
		this.soldevia_stan = soldevia_stan;
		this.soldevia_prsn = soldevia_prsn;
		this.soldevia_cost = soldevia_cost;
		this.soldevia_dued = soldevia_dued;
		this.soldevia_retd = soldevia_retd;
		this.soldevia_note = soldevia_note;
		this.soldevia_modd = soldevia_modd;
		this.soldevia_usrc = soldevia_usrc;
		this.soldevia_vrsn = soldevia_vrsn;
	}

	/**
	 * Leaves the Strings null and the ints 0 until CREATOR or a caller sets them.
	 */
	public Soldevia() {
		super();
	}

	public int get_id() {
		return _id;
	}

	public int getSoldevia_cltc() {
		return soldevia_cltc;
	}

	public int getSoldevia_ascd() {
		return soldevia_ascd;
	}

	public String getSoldevia_date() {
		return soldevia_date;
	}

	public String getSoldevia_time() {
		return soldevia_time;
	}

	public String getSoldevia_stan() {
		return soldevia_stan;
	}

	public String getSoldevia_prsn() {
		return soldevia_prsn;
	}

	public String getSoldevia_cost() {
		return soldevia_cost;
	}

	public String getSoldevia_dued() {
		return soldevia_dued;
	}

	public String getSoldevia_retd() {
		return soldevia_retd;
	}

	public String getSoldevia_note() {
		return soldevia_note;
	}

	public String getSoldevia_modd() {
		return soldevia_modd;
	}

	public int getSoldevia_usrc() {
		return soldevia_usrc;
	}

	public int getSoldevia_vrsn() {
		return soldevia_vrsn;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public void setSoldevia_cltc(int soldevia_cltc) {
		this.soldevia_cltc = soldevia_cltc;
	}

	public void setSoldevia_ascd(int soldevia_ascd) {
		this.soldevia_ascd = soldevia_ascd;
	}

	public void setSoldevia_date(String soldevia_date) {
		this.soldevia_date = soldevia_date;
	}

	public void setSoldevia_time(String soldevia_time) {
		this.soldevia_time = soldevia_time;
	}

	public void setSoldevia_stan(String soldevia_stan) {
		this.soldevia_stan = soldevia_stan;
	}

	public void setSoldevia_prsn(String soldevia_prsn) {
		this.soldevia_prsn = soldevia_prsn;
	}

	public void setSoldevia_cost(String soldevia_cost) {
		this.soldevia_cost = soldevia_cost;
	}

	public void setSoldevia_dued(String soldevia_dued) {
		this.soldevia_dued = soldevia_dued;
	}

	public void setSoldevia_retd(String soldevia_retd) {
		this.soldevia_retd = soldevia_retd;
	}

	public void setSoldevia_note(String soldevia_note) {
		this.soldevia_note = soldevia_note;
	}

	public void setSoldevia_modd(String soldevia_modd) {
		this.soldevia_modd = soldevia_modd;
	}

	public void setSoldevia_usrc(int soldevia_usrc) {
		this.soldevia_usrc = soldevia_usrc;
	}

	public void setSoldevia_vrsn(int soldevia_vrsn) {
		this.soldevia_vrsn = soldevia_vrsn;
	}

	/**
	 * Each call builds a fresh Gson; serializeNulls writes unset Strings as null values instead of
	 * omitting their keys, so the JSON lists all 14 instance fields, while the static CREATOR is
	 * skipped.
	 */
	public String toString() {
		   return new GsonBuilder().serializeNulls().create().toJson(this);
	}

	/**
	 * 0 means the flattened content holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes the three leading ints, then the nine Strings, then the two trailing ints, in
	 * declaration order; writeString accepts null, and flags is not used.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(_id);
		out.writeInt(soldevia_cltc);
		out.writeInt(soldevia_ascd);
		out.writeString(soldevia_date);
		out.writeString(soldevia_time);
		out.writeString(soldevia_stan);
		out.writeString(soldevia_prsn);
		out.writeString(soldevia_cost);
		out.writeString(soldevia_dued);
		out.writeString(soldevia_retd);
		out.writeString(soldevia_note);
		out.writeString(soldevia_modd);
		out.writeInt(soldevia_usrc);
		out.writeInt(soldevia_vrsn);
	}   
	
	public static final Parcelable.Creator<Soldevia> CREATOR
	= new Parcelable.Creator<Soldevia>() {
		// Mirrors writeToParcel step for step; reading a String where an int was written, or the
		// reverse, shifts every later value.
		public Soldevia createFromParcel(Parcel in) {
			Soldevia a = new Soldevia();
			a.set_id(in.readInt());
			a.setSoldevia_cltc(in.readInt());
			a.setSoldevia_ascd(in.readInt());
			a.setSoldevia_date(in.readString());
			a.setSoldevia_time(in.readString());
			a.setSoldevia_stan(in.readString());
			a.setSoldevia_prsn(in.readString());
			a.setSoldevia_cost(in.readString());
			a.setSoldevia_dued(in.readString());
			a.setSoldevia_retd(in.readString());
			a.setSoldevia_note(in.readString());
			a.setSoldevia_modd(in.readString());
			a.setSoldevia_usrc(in.readInt());
			a.setSoldevia_vrsn(in.readInt());
			return a;
		}
		// Returns an array of the given size filled with nulls, for Parcel's array reads.
		public Soldevia[] newArray(int size) {
			return new Soldevia[size];
		}
	};    
}
