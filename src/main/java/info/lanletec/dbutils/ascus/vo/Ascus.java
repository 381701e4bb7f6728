/*
 * Holds one Ascus record of 29 fields, 25 Strings and 4 ints, so it can be passed between Android
 * components inside a Parcel and printed as JSON. Values arrive either through the all-argument
 * constructor or through the setters after the empty constructor, and nothing is validated or
 * normalised on the way in. writeToParcel flattens the fields in declaration order, and CREATOR
 * reads them back in that same order through the setters, so the field list and those two blocks
 * must change together. toString reads the fields by reflection with Gson, so a new field shows up
 * in the JSON without further code.
 */
package info.lanletec.dbutils.ascus.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

/**
 * Implements Parcelable only; unlike AscusPK it is not Serializable.
 */
public class Ascus implements Parcelable {
	/**
	 * Paired with ascus_cltc in AscusPK; it is the first value written to and read from a Parcel.
	 */
	private int _id;
	// Associate reference
	private String ascus_refr;
	// Associate name
	private String ascus_name;
	// Company email address
	private String ascus_emad;
	// Company Telephone
	private String ascus_telp;
	// Mobile Telephone
	private String ascus_mobl;
	// Company Name
	private String ascus_cnam;
	// Company Website
	private String ascus_cweb;
	// Company Address #1
	private String ascus_add1;
	// Company Address #2
	private String ascus_add2;
	// Company City
	private String ascus_city;
	// Company County
	private String ascus_cnty;
	// Company Zipcode
	private String ascus_zpcd;
	// Company Country
	private String ascus_cntn;
	// Longitude
	private String ascus_long;
	// Latitude
	private String ascus_latt;
	// Other Address #1
	private String ascus_sha1;
	// Other Address #2
	private String ascus_sha2;
	// Other City
	private String ascus_shct;
	// Other County
	private String ascus_shcy;
	// Other Zipcode
	private String ascus_shzp;
	// Other Country
	private String ascus_shcn;
	// Other Longitude
	private String ascus_shlg;
	// Other Latitude
	private String ascus_shlt;
	// ASCUS Operator note field
	private String ascus_note;
	// ASCUS Client Associated
	private int ascus_cltc;
	// ASCUS Credit Rating
	private String ascus_cred;
	// ASCUS User Reference
	private int ascus_usrc;
	// ASCUS Version Number
	private int ascus_vrsn;
	
	/**
	 * Copies each argument straight into the field of the same name, with no null check or
	 * trimming. The parameter order matches the field and Parcel order, and 25 of the 29
	 * parameters are Strings, so swapping two String arguments still compiles and stores the
	 * values in the wrong fields.
	 */
	public Ascus(int _id, String ascus_refr, String ascus_name,
			String ascus_emad, String ascus_telp, String ascus_mobl,
			String ascus_cnam, String ascus_cweb, String ascus_add1,
			String ascus_add2, String ascus_city, String ascus_cnty,
			String ascus_zpcd, String ascus_cntn, String ascus_long,
			String ascus_latt, String ascus_sha1, String ascus_sha2,
			String ascus_shct, String ascus_shcy, String ascus_shzp,
			String ascus_shcn, String ascus_shlg, String ascus_shlt,
			String ascus_note, int ascus_cltc, String ascus_cred, int ascus_usrc,
			int ascus_vrsn) {
		super();
		this._id = _id;
		this.ascus_refr = ascus_refr;
		this.ascus_name = ascus_name;
		this.ascus_emad = ascus_emad;
		this.ascus_telp = ascus_telp;
		this.ascus_mobl = ascus_mobl;
		this.ascus_cnam = ascus_cnam;
		this.ascus_cweb = ascus_cweb;
		this.ascus_add1 = ascus_add1;
		this.ascus_add2 = ascus_add2;
		this.ascus_city = ascus_city;
		this.ascus_cnty = ascus_cnty;
		this.ascus_zpcd = ascus_zpcd;
		this.ascus_cntn = ascus_cntn;
		this.ascus_long = ascus_long;
		this.ascus_latt = ascus_latt;
		this.ascus_sha1 = ascus_sha1;
		this.ascus_sha2 = ascus_sha2;
		this.ascus_shct = ascus_shct;
		this.ascus_shcy = ascus_shcy;
		this.ascus_shzp = ascus_shzp;
		this.ascus_shcn = ascus_shcn;
		this.ascus_shlg = ascus_shlg;
		this.ascus_shlt = ascus_shlt;
		this.ascus_note = ascus_note;
		this.ascus_cltc = ascus_cltc;
		this.ascus_cred = ascus_cred;
		this.ascus_usrc = ascus_usrc;
		this.ascus_vrsn = ascus_vrsn;
	}
	
	/**
	 * Leaves every String null and every int 0; CREATOR uses this constructor and then fills each
	 * field through its setter.
	 */
	public Ascus() {
		super();
	}
	public int get_id() {
		return _id;
	}
	public String getAscus_refr() {
		return ascus_refr;
	}
	public String getAscus_name() {
		return ascus_name;
	}
	public String getAscus_emad() {
		return ascus_emad;
	}
	public String getAscus_telp() {
		return ascus_telp;
	}
	public String getAscus_mobl() {
		return ascus_mobl;
	}
	public String getAscus_cnam() {
		return ascus_cnam;
	}
	public String getAscus_cweb() {
		return ascus_cweb;
	}
	public String getAscus_add1() {
		return ascus_add1;
	}
	public String getAscus_add2() {
		return ascus_add2;
	}
	public String getAscus_city() {
		return ascus_city;
	}
	public String getAscus_cnty() {
		return ascus_cnty;
	}
	public String getAscus_zpcd() {
		return ascus_zpcd;
	}
	public String getAscus_cntn() {
		return ascus_cntn;
	}
	/**
	 * Coordinates are returned as the stored text; nothing in this class parses them to a number.
	 */
	public String getAscus_long() {
		return ascus_long;
	}
	public String getAscus_latt() {
		return ascus_latt;
	}
	public String getAscus_sha1() {
		return ascus_sha1;
	}
	public String getAscus_sha2() {
		return ascus_sha2;
	}
	public String getAscus_shct() {
		return ascus_shct;
	}
	public String getAscus_shcy() {
		return ascus_shcy;
	}
	public String getAscus_shzp() {
		return ascus_shzp;
	}
	public String getAscus_shcn() {
		return ascus_shcn;
	}
	public String getAscus_shlg() {
		return ascus_shlg;
	}
	public String getAscus_shlt() {
		return ascus_shlt;
	}
	public String getAscus_note() {
		return ascus_note;
	}
	public int getAscus_cltc() {
		return ascus_cltc;
	}
	public String getAscus_cred() {
		return ascus_cred;
	}
	public int getAscus_usrc() {
		return ascus_usrc;
	}
	public int getAscus_vrsn() {
		return ascus_vrsn;
	}
	/**
	 * Setters store the value as given; CREATOR calls each one in Parcel order to rebuild an
	 * instance.
	 */
	public void set_id(int _id) {
		this._id = _id;
	}
	public void setAscus_refr(String ascus_refr) {
		this.ascus_refr = ascus_refr;
	}
	public void setAscus_name(String ascus_name) {
		this.ascus_name = ascus_name;
	}
	public void setAscus_emad(String ascus_emad) {
		this.ascus_emad = ascus_emad;
	}
	public void setAscus_telp(String ascus_telp) {
		this.ascus_telp = ascus_telp;
	}
	public void setAscus_mobl(String ascus_mobl) {
		this.ascus_mobl = ascus_mobl;
	}
	public void setAscus_cnam(String ascus_cnam) {
		this.ascus_cnam = ascus_cnam;
	}
	public void setAscus_cweb(String ascus_cweb) {
		this.ascus_cweb = ascus_cweb;
	}
	public void setAscus_add1(String ascus_add1) {
		this.ascus_add1 = ascus_add1;
	}
	public void setAscus_add2(String ascus_add2) {
		this.ascus_add2 = ascus_add2;
	}
	public void setAscus_city(String ascus_city) {
		this.ascus_city = ascus_city;
	}
	public void setAscus_cnty(String ascus_cnty) {
		this.ascus_cnty = ascus_cnty;
	}
	public void setAscus_zpcd(String ascus_zpcd) {
		this.ascus_zpcd = ascus_zpcd;
	}
	public void setAscus_cntn(String ascus_cntn) {
		this.ascus_cntn = ascus_cntn;
	}
	public void setAscus_long(String ascus_long) {
		this.ascus_long = ascus_long;
	}
	public void setAscus_latt(String ascus_latt) {
		this.ascus_latt = ascus_latt;
	}
	public void setAscus_sha1(String ascus_sha1) {
		this.ascus_sha1 = ascus_sha1;
	}
	public void setAscus_sha2(String ascus_sha2) {
		this.ascus_sha2 = ascus_sha2;
	}
	public void setAscus_shct(String ascus_shct) {
		this.ascus_shct = ascus_shct;
	}
	public void setAscus_shcy(String ascus_shcy) {
		this.ascus_shcy = ascus_shcy;
	}
	public void setAscus_shzp(String ascus_shzp) {
		this.ascus_shzp = ascus_shzp;
	}
	public void setAscus_shcn(String ascus_shcn) {
		this.ascus_shcn = ascus_shcn;
	}
	public void setAscus_shlg(String ascus_shlg) {
		this.ascus_shlg = ascus_shlg;
	}
	public void setAscus_shlt(String ascus_shlt) {
		this.ascus_shlt = ascus_shlt;
	}
	public void setAscus_note(String ascus_note) {
		this.ascus_note = ascus_note;
	}
	public void setAscus_cltc(int ascus_cltc) {
		this.ascus_cltc = ascus_cltc;
	}
	public void setAscus_cred(String ascus_cred) {
		this.ascus_cred = ascus_cred;
	}
	public void setAscus_usrc(int ascus_usrc) {
		this.ascus_usrc = ascus_usrc;
	}
	public void setAscus_vrsn(int ascus_vrsn) {
		this.ascus_vrsn = ascus_vrsn;
	}
	
	/**
	 * Builds a new Gson on each call and writes the fields by reflection, with the Java field
	 * names as JSON keys. serializeNulls keeps null Strings as explicit nulls instead of dropping
	 * them, and the static CREATOR is left out because Gson skips static fields by default. For
	 * example, an instance made by the empty constructor gives entries such as "_id":0 and
	 * "ascus_refr":null.
	 */
	public String toString() {
	   return new GsonBuilder().serializeNulls().create().toJson(this);
	}
	
	/**
	 * Returning 0 reports that the flattened form holds no file descriptors, which fits
	 * writeToParcel writing only ints and Strings.
	 */
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes all 29 fields in declaration order, ints with writeInt and Strings with writeString,
	 * which also accepts null; flags is not consulted. The Parcel carries no field tags, so this
	 * sequence is the whole format.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(_id);
		out.writeString(ascus_refr);
		out.writeString(ascus_name);
		out.writeString(ascus_emad);
		out.writeString(ascus_telp);
		out.writeString(ascus_mobl);
		out.writeString(ascus_cnam);
		out.writeString(ascus_cweb);
		out.writeString(ascus_add1);
		out.writeString(ascus_add2);
		out.writeString(ascus_city);
		out.writeString(ascus_cnty);
		out.writeString(ascus_zpcd);
		out.writeString(ascus_cntn);
		out.writeString(ascus_long);
		out.writeString(ascus_latt);
		out.writeString(ascus_sha1);
		out.writeString(ascus_sha2);
		out.writeString(ascus_shct);
		out.writeString(ascus_shcy);
		out.writeString(ascus_shzp);
		out.writeString(ascus_shcn);
		out.writeString(ascus_shlg);
		out.writeString(ascus_shlt);
		out.writeString(ascus_note);
		// The int ascus_cltc sits between two Strings, so CREATOR must read an int at this point
		// too, or every later value is read from the wrong bytes.
		out.writeInt(ascus_cltc);
		out.writeString(ascus_cred);
		out.writeInt(ascus_usrc);
		out.writeInt(ascus_vrsn);
	}   
	
	/**
	 * Android looks this field up by name when unparcelling an Ascus, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Parcelable.Creator<Ascus> CREATOR
	= new Parcelable.Creator<Ascus>() {
		// Reads the values back in exactly the order writeToParcel wrote them and assigns each
		// through its setter; a String written as null comes back as null.
		public Ascus createFromParcel(Parcel in) {
			Ascus a = new Ascus();
			a.set_id(in.readInt());
			a.setAscus_refr(in.readString());
			a.setAscus_name(in.readString());
			a.setAscus_emad(in.readString());
			a.setAscus_telp(in.readString());
			a.setAscus_mobl(in.readString());
			a.setAscus_cnam(in.readString());
			a.setAscus_cweb(in.readString());
			a.setAscus_add1(in.readString());
			a.setAscus_add2(in.readString());
			a.setAscus_city(in.readString());
			a.setAscus_cnty(in.readString());
			a.setAscus_zpcd(in.readString());
			a.setAscus_cntn(in.readString());
			a.setAscus_long(in.readString());
			a.setAscus_latt(in.readString());
			a.setAscus_sha1(in.readString());
			a.setAscus_sha2(in.readString());
			a.setAscus_shct(in.readString());
			a.setAscus_shcy(in.readString());
			a.setAscus_shzp(in.readString());
			a.setAscus_shcn(in.readString());
			a.setAscus_shlg(in.readString());
			a.setAscus_shlt(in.readString());
			a.setAscus_note(in.readString());
			a.setAscus_cltc(in.readInt());
			a.setAscus_cred(in.readString());
			a.setAscus_usrc(in.readInt());
			a.setAscus_vrsn(in.readInt());
			return a;
		}
		// Returns an array of the requested size filled with nulls, for Parcel to use when it
		// reads arrays of Ascus.
		public Ascus[] newArray(int size) {
			return new Ascus[size];
		}
	};    
}
