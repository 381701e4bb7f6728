/*
 * Holds one record of fourteen fields, six ints and eight Strings, and passes it between Android
 * components as a Parcel. writeToParcel emits the fields in declaration order, and CREATOR reads
 * them back in the same order into a no-arg instance through the setters. The two lists must stay
 * aligned field by field, because Parcel keeps no names, only positions. The fourteen-argument
 * constructor builds a filled instance in that same order. toString renders the current values as
 * JSON through Gson, with nulls kept.
 */
package info.lanletec.dbutils.asmda.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Parcelable value object; toString() renders it as JSON.
 * 
 */
public class Asmda implements Parcelable {

	private int _id;
	private int asmda_cltc;
	private String asmda_tabl;
	private int asmda_recc;
	private String asmda_file;
	private String asmda_type;
	/**
	 * asmda_size and asmda_modd are Strings, so they are parcelled with writeString and appear
	 * quoted in the JSON, unlike the int fields.
	 */
	private String asmda_size;
	private int asmda_rank;
	private String asmda_desc;
	private String asmda_tags;
	private String asmda_cred;
	private int asmda_usrc;
	private String asmda_modd;
	private int asmda_vrsn;

    /**************** START OF PARCELLABLE PART *******************/

    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }
    
    // Writes the fields to the parcel
    public void writeToParcel(Parcel out, int arg1) {
            // Order on the wire: int, int, String, int, String, String, String, int, String,
            // String, String, int, String, int. Any String here may be null, because Parcel
            // records a null marker that readString restores.
            out.writeInt(_id);
            out.writeInt(asmda_cltc);
            out.writeString(asmda_tabl);
            out.writeInt(asmda_recc);
            out.writeString(asmda_file);
            out.writeString(asmda_type);
            out.writeString(asmda_size);
            out.writeInt(asmda_rank);
            out.writeString(asmda_desc);
            out.writeString(asmda_tags);
            out.writeString(asmda_cred);
            out.writeInt(asmda_usrc);
            out.writeString(asmda_modd);
            out.writeInt(asmda_vrsn);

    }
    
    
    // Reads the fields back in the order writeToParcel wrote them
    public static final Parcelable.Creator<Asmda> CREATOR = new Parcelable.Creator<Asmda>() {
        public Asmda createFromParcel(Parcel in) {  
            Asmda dbutils = new Asmda();
            
            // This sequence mirrors the one in writeToParcel slot by slot. For example, swapping
            // the reads of asmda_desc and asmda_tags would still run, because both are Strings,
            // and would silently exchange their values.
            dbutils.set_id(in.readInt());
            dbutils.setAsmda_cltc(in.readInt());
            dbutils.setAsmda_tabl(in.readString());
            dbutils.setAsmda_recc(in.readInt());
            dbutils.setAsmda_file(in.readString());
            dbutils.setAsmda_type(in.readString());
            dbutils.setAsmda_size(in.readString());
            dbutils.setAsmda_rank(in.readInt());
            dbutils.setAsmda_desc(in.readString());
            dbutils.setAsmda_tags(in.readString());
            dbutils.setAsmda_cred(in.readString());
            dbutils.setAsmda_usrc(in.readInt());
            dbutils.setAsmda_modd(in.readString());
            dbutils.setAsmda_vrsn(in.readInt());
            
            return dbutils;
        
        }

        // Allocates an empty array that Parcel fills when it unpacks Asmda arrays.
        public Asmda[] newArray(int size) {
            return new Asmda[size];
        }
    };

    /**************** END OF PARCELLABLE PART *******************/
    


	public int getAsmda_cltc() {
		return asmda_cltc;
	}

	public String getAsmda_cred() {
		return asmda_cred;
	}

	public String getAsmda_desc() {
		return asmda_desc;
	}

	public String getAsmda_file() {
		return asmda_file;
	}

	public String getAsmda_modd() {
		return asmda_modd;
	}

	public int getAsmda_rank() {
		return asmda_rank;
	}

	public int getAsmda_recc() {
		return asmda_recc;
	}

	public String getAsmda_size() {
		return asmda_size;
	}

	public String getAsmda_tabl() {
		return asmda_tabl;
	}

	public String getAsmda_tags() {
		return asmda_tags;
	}

	public String getAsmda_type() {
		return asmda_type;
	}

	public int getAsmda_usrc() {
		return asmda_usrc;
	}

	public int getAsmda_vrsn() {
		return asmda_vrsn;
	}

	/**
	 * Get the Id
	 */
	public int get_id() {
		return _id;
	}

	public void setAsmda_cltc(int asmda_cltc) {
		this.asmda_cltc = asmda_cltc;
	}

	public void setAsmda_cred(String asmda_cred) {
		this.asmda_cred = asmda_cred;
	}

	public void setAsmda_desc(String asmda_desc) {
		this.asmda_desc = asmda_desc;
	}

	public void setAsmda_file(String asmda_file) {
		this.asmda_file = asmda_file;
	}

	public void setAsmda_modd(String asmda_modd) {
		this.asmda_modd = asmda_modd;
	}

	public void setAsmda_rank(int asmda_rank) {
		this.asmda_rank = asmda_rank;
	}

	public void setAsmda_recc(int asmda_recc) {
		this.asmda_recc = asmda_recc;
	}

	public void setAsmda_size(String asmda_size) {
		this.asmda_size = asmda_size;
	}

	public void setAsmda_tabl(String asmda_tabl) {
		this.asmda_tabl = asmda_tabl;
	}

	public void setAsmda_tags(String asmda_tags) {
		this.asmda_tags = asmda_tags;
	}

	public void setAsmda_type(String asmda_type) {
		this.asmda_type = asmda_type;
	}

	public void setAsmda_usrc(int asmda_usrc) {
		this.asmda_usrc = asmda_usrc;
	}

	public void setAsmda_vrsn(int asmda_vrsn) {
		this.asmda_vrsn = asmda_vrsn;
	}

	/**
	 * Set the id
	 * 
	 * @param dbutilsId
	 */
	public void set_id(int dbutilsId) {
		this._id = dbutilsId;
	}

	@Override
	public String toString() {
		
		// serializeNulls makes unset Strings appear as "asmda_tabl":null and the like rather than
		// vanishing. The JSON keys come from the field names, so renaming a field changes the
		// output, and the static CREATOR is skipped.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
		
	}
    
	/**
	 * The arguments follow the field declaration order. Adjacent same-typed parameters, such as
	 * asmda_file, asmda_type and asmda_size, can be misplaced by a caller without any compile
	 * error.
	 */
	public Asmda(int _id, int asmda_cltc, String asmda_tabl, int asmda_recc,
			String asmda_file, String asmda_type, String asmda_size,
			int asmda_rank, String asmda_desc, String asmda_tags,
			String asmda_cred, int asmda_usrc, String asmda_modd,
			int asmda_vrsn) {
		super();
		this._id = _id;
		this.asmda_cltc = asmda_cltc;
		this.asmda_tabl = asmda_tabl;
		this.asmda_recc = asmda_recc;
		this.asmda_file = asmda_file;
		this.asmda_type = asmda_type;
		this.asmda_size = asmda_size;
		this.asmda_rank = asmda_rank;
		this.asmda_desc = asmda_desc;
		this.asmda_tags = asmda_tags;
		this.asmda_cred = asmda_cred;
		this.asmda_usrc = asmda_usrc;
		this.asmda_modd = asmda_modd;
		this.asmda_vrsn = asmda_vrsn;
	}

	/**
	 * CREATOR depends on this constructor and then sets every field through the setters.
	 */
	public Asmda() {

	}
}
