/*
 * Holds one record of twenty-one values and moves it between Android components through a Parcel,
 * with a JSON form for text output. writeToParcel writes the fields one by one in declaration
 * order, and CREATOR reads them back in exactly that order into an instance made by the
 * no-argument constructor, so adding, removing or reordering a field means changing both places
 * and the constructor together. Getters and setters are plain field access with no checks, so any
 * string may be null.
 */
package info.lanletec.dbutils.asvnd.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

public class Asvnd implements Parcelable{

	
		/**
		 * Four fields are ints (_id, asvnd_cltc, asvnd_usrc, asvnd_vrsn) and seventeen are
		 * strings; the parcel code walks them in this declared order.
		 */
		private  int _id				;
	    private  String asvnd_refr 		;
	    private  String asvnd_cnam 		;
	    private  String asvnd_name 		;
	    private  String asvnd_emad		;
	    private  String asvnd_telp 		;
	    private  String asvnd_mobl 		;
	    private  String asvnd_cweb 		;
	    private  String asvnd_add1 		;
	    private  String asvnd_add2 		;
	    private  String asvnd_city 		;
	    private  String asvnd_cnty 		;
	    private  String asvnd_zpcd 		;
	    private  String asvnd_cntn 		;
	    private  String asvnd_long 		;
	    private  String asvnd_latt 		;
	    private  String asvnd_note 		;
	    /**
	     * This int comes after sixteen strings, so it is the 18th value in the parcel and is not
	     * grouped with the other ints.
	     */
	    private  int asvnd_cltc 		;
	    private  String asvnd_cred 		;
	    private  int asvnd_usrc 		;
	    private  int asvnd_vrsn			;
	    
	    
		/**
		 * Assigns each argument unchecked; the parameter order matches the field and parcel order,
		 * so the eighteenth argument is asvnd_cltc and the nineteenth is the string asvnd_cred.
		 */
		public Asvnd(int _id, String asvnd_refr, String asvnd_cnam,
				String asvnd_name, String asvnd_emad, String asvnd_telp,
				String asvnd_mobl, String asvnd_cweb, String asvnd_add1,
				String asvnd_add2, String asvnd_city, String asvnd_cnty,
				String asvnd_zpcd, String asvnd_cntn, String asvnd_long,
				String asvnd_latt, String asvnd_note, int asvnd_cltc,
				String asvnd_cred, int asvnd_usrc, int asvnd_vrsn) {
			this._id = _id;
			this.asvnd_refr = asvnd_refr;
			this.asvnd_cnam = asvnd_cnam;
			this.asvnd_name = asvnd_name;
			this.asvnd_emad = asvnd_emad;
			this.asvnd_telp = asvnd_telp;
			this.asvnd_mobl = asvnd_mobl;
			this.asvnd_cweb = asvnd_cweb;
			this.asvnd_add1 = asvnd_add1;
			this.asvnd_add2 = asvnd_add2;
			this.asvnd_city = asvnd_city;
			this.asvnd_cnty = asvnd_cnty;
			this.asvnd_zpcd = asvnd_zpcd;
			this.asvnd_cntn = asvnd_cntn;
			this.asvnd_long = asvnd_long;
			this.asvnd_latt = asvnd_latt;
			this.asvnd_note = asvnd_note;
			this.asvnd_cltc = asvnd_cltc;
			this.asvnd_cred = asvnd_cred;
			this.asvnd_usrc = asvnd_usrc;
			this.asvnd_vrsn = asvnd_vrsn;
		}
	    
		/**
		 * Leaves every string null and every int zero until createFromParcel or the setters fill
		 * them.
		 */
		public Asvnd() {
		}
		
		/**
		 * Returns 0 because the parcel holds no file descriptors.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		public String getAsvnd_add1() {
			return asvnd_add1;
		}

		public String getAsvnd_add2() {
			return asvnd_add2;
		}

		public String getAsvnd_city() {
			return asvnd_city;
		}

		public int getAsvnd_cltc() {
			return asvnd_cltc;
		}

		public String getAsvnd_cnam() {
			return asvnd_cnam;
		}

		public String getAsvnd_cntn() {
			return asvnd_cntn;
		}

		public String getAsvnd_cnty() {
			return asvnd_cnty;
		}

		public String getAsvnd_cred() {
			return asvnd_cred;
		}

		public String getAsvnd_cweb() {
			return asvnd_cweb;
		}

		public String getAsvnd_emad() {
			return asvnd_emad;
		}

		public String getAsvnd_latt() {
			return asvnd_latt;
		}

		public String getAsvnd_long() {
			return asvnd_long;
		}

		public String getAsvnd_mobl() {
			return asvnd_mobl;
		}

		public String getAsvnd_name() {
			return asvnd_name;
		}

		public String getAsvnd_note() {
			return asvnd_note;
		}

		public String getAsvnd_refr() {
			return asvnd_refr;
		}

		public String getAsvnd_telp() {
			return asvnd_telp;
		}

		public int getAsvnd_usrc() {
			return asvnd_usrc;
		}

		public int getAsvnd_vrsn() {
			return asvnd_vrsn;
		}

		public String getAsvnd_zpcd() {
			return asvnd_zpcd;
		}

		public int get_id() {
			return _id;
		}

		public void setAsvnd_add1(String asvnd_add1) {
			this.asvnd_add1 = asvnd_add1;
		}

		public void setAsvnd_add2(String asvnd_add2) {
			this.asvnd_add2 = asvnd_add2;
		}

		public void setAsvnd_city(String asvnd_city) {
			this.asvnd_city = asvnd_city;
		}

		public void setAsvnd_cltc(int asvnd_cltc) {
			this.asvnd_cltc = asvnd_cltc;
		}

		public void setAsvnd_cnam(String asvnd_cnam) {
			this.asvnd_cnam = asvnd_cnam;
		}

		public void setAsvnd_cntn(String asvnd_cntn) {
			this.asvnd_cntn = asvnd_cntn;
		}

		public void setAsvnd_cnty(String asvnd_cnty) {
			this.asvnd_cnty = asvnd_cnty;
		}

		public void setAsvnd_cred(String asvnd_cred) {
			this.asvnd_cred = asvnd_cred;
		}

		public void setAsvnd_cweb(String asvnd_cweb) {
			this.asvnd_cweb = asvnd_cweb;
		}

		public void setAsvnd_emad(String asvnd_emad) {
			this.asvnd_emad = asvnd_emad;
		}

		public void setAsvnd_latt(String asvnd_latt) {
			this.asvnd_latt = asvnd_latt;
		}

		public void setAsvnd_long(String asvnd_long) {
			this.asvnd_long = asvnd_long;
		}

		public void setAsvnd_mobl(String asvnd_mobl) {
			this.asvnd_mobl = asvnd_mobl;
		}

		public void setAsvnd_name(String asvnd_name) {
			this.asvnd_name = asvnd_name;
		}

		public void setAsvnd_note(String asvnd_note) {
			this.asvnd_note = asvnd_note;
		}

		public void setAsvnd_refr(String asvnd_refr) {
			this.asvnd_refr = asvnd_refr;
		}

		public void setAsvnd_telp(String asvnd_telp) {
			this.asvnd_telp = asvnd_telp;
		}

		public void setAsvnd_usrc(int asvnd_usrc) {
			this.asvnd_usrc = asvnd_usrc;
		}

		public void setAsvnd_vrsn(int asvnd_vrsn) {
			this.asvnd_vrsn = asvnd_vrsn;
		}

		public void setAsvnd_zpcd(String asvnd_zpcd) {
			this.asvnd_zpcd = asvnd_zpcd;
		}

		public void set_id(int _id) {
			this._id = _id;
		}
		
		/**
		 * Gson serializes the instance fields by reflection and skips the static CREATOR by
		 * default; serializeNulls keeps null strings as explicit nulls so each of the twenty-one
		 * keys appears.
		 */
		@Override
		public String toString() {		
			return new GsonBuilder().serializeNulls()
									  .create().toJson(this);
		}
		
		/**
		 * The reads mirror writeToParcel. Values 1, 18, 20 and 21 are ints, and values 2 to 17 and
		 * 19 are strings. Reading asvnd_cltc as a string, or dropping one read, would misalign
		 * every later field without any error from this code.
		 */
		public static final Parcelable.Creator<Asvnd> CREATOR = new Parcelable.Creator<Asvnd>(){
	      @Override
	      public Asvnd createFromParcel(Parcel in) {
	          
	    	  // The nested class can set the private fields directly, so no setters are needed
	    	  // here.
	    	  Asvnd asvnd = new Asvnd();
	    	  asvnd._id = in.readInt();
	    	  asvnd.asvnd_refr = in.readString();
	    	  asvnd.asvnd_cnam = in.readString();
	    	  asvnd.asvnd_name = in.readString();
	    	  asvnd.asvnd_emad = in.readString();
	    	  asvnd.asvnd_telp = in.readString();
	    	  asvnd.asvnd_mobl = in.readString();
	    	  asvnd.asvnd_cweb = in.readString();
	    	  asvnd.asvnd_add1 = in.readString();
	    	  asvnd.asvnd_add2 = in.readString();
	    	  asvnd.asvnd_city = in.readString();
	    	  asvnd.asvnd_cnty = in.readString();
	    	  asvnd.asvnd_zpcd = in.readString();
	    	  asvnd.asvnd_cntn = in.readString();
	    	  asvnd.asvnd_long = in.readString();
	    	  asvnd.asvnd_latt = in.readString();
	    	  asvnd.asvnd_note = in.readString();
	    	  asvnd.asvnd_cltc = in.readInt();
	    	  asvnd.asvnd_cred = in.readString();
	    	  asvnd.asvnd_usrc = in.readInt();
	    	  asvnd.asvnd_vrsn = in.readInt();

	          return asvnd;
	      }

	      // Returns an array of the requested size whose slots are all null.
	      @Override
	      public Asvnd[] newArray(int size) {

	          return new Asvnd[size];
	      }
	      
	  };


		/**
		 * Ignores flag and writes every field. The type of each write (writeInt or writeString)
		 * must match the read at the same position in createFromParcel; null strings read back as
		 * null.
		 */
		@Override
		public void writeToParcel(Parcel parcel, int flag) {
	        
			parcel.writeInt(_id				);
			parcel.writeString(asvnd_refr 	);
			parcel.writeString(asvnd_cnam 	);
			parcel.writeString(asvnd_name 	);
			parcel.writeString(asvnd_emad 	);
			parcel.writeString(asvnd_telp 	);
			parcel.writeString(asvnd_mobl 	);
			parcel.writeString(asvnd_cweb 	);
			parcel.writeString(asvnd_add1 	);
			parcel.writeString(asvnd_add2 	);
			parcel.writeString(asvnd_city 	);
			parcel.writeString(asvnd_cnty 	);
			parcel.writeString(asvnd_zpcd 	);
			parcel.writeString(asvnd_cntn 	);
			parcel.writeString(asvnd_long 	);
			parcel.writeString(asvnd_latt 	);
			parcel.writeString(asvnd_note 	);
			parcel.writeInt(asvnd_cltc 		);
			parcel.writeString(asvnd_cred 	);
			parcel.writeInt(asvnd_usrc 		);
			parcel.writeInt(asvnd_vrsn		);

		}

	
}
