/*
 * Asprs holds one record of thirteen fields and can be passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in
 * that same order into a new default-constructed instance. toString renders the record as JSON
 * through Gson. AsprsPK carries the same _id and asprs_cltc pair as a separate Serializable key.
 */
package info.lanletec.dbutils.asprs.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * <P><B>MODEL/ASPRS</B></P>
 *
 * <P><B>Desc</B>&nbsp;:&nbsp;Class Value Object for TABLE <code>ASPRS</code></P>
 */
public class Asprs implements Parcelable {

	/**
	 * A Parcel holds only values, not field names. Each read here must match writeToParcel in both
	 * position and type. If a field is inserted or moved on only one side, every later value
	 * shifts onto the wrong field.
	 */
	public static final Creator<Asprs> CREATOR = new Creator<Asprs>() {
		public Asprs createFromParcel(Parcel _parcel) {
			  Asprs _record = new Asprs();
			_record._id = _parcel.readInt();
			  _record.asprs_refr =_parcel.readString();
			  _record.asprs_name =_parcel.readString();
			  _record.asprs_jobt =_parcel.readString();
			  _record.asprs_emad =_parcel.readString();
			  _record.asprs_telp =_parcel.readString();
			  _record.asprs_mobl =_parcel.readString();
			  // asprs_locc is an int sitting between strings, so it must be read with readInt at
			  // exactly this position, or the following strings misalign.
			  _record.asprs_locc =_parcel.readInt();
			  _record.asprs_note =_parcel.readString();
			_record.asprs_cltc = _parcel.readInt();
			  _record.asprs_cred =_parcel.readString();
			_record.asprs_usrc = _parcel.readInt();
			_record.asprs_vrsn = _parcel.readInt();
			  return _record;
			}
		// Returns an array of the requested size with every slot null, which Parcel fills when
		// unparcelling typed arrays.
		public Asprs[] newArray(int size) {
			return new Asprs[size];
		}
	};

	/**
	 * Together with asprs_cltc, this field holds the same values that AsprsPK stores as its pair.
	 */
	private int _id;
	private String asprs_refr;
	private String asprs_name;
	private String asprs_jobt;
	private String asprs_emad;
	private String asprs_telp;
	private String asprs_mobl;
	private int asprs_locc;
	private String asprs_note;
	private int asprs_cltc;
	private String asprs_cred;
	private int asprs_usrc;
	private int asprs_vrsn;


	/**
	 * <B>Constructor : Default Constructor</B><BR> 
	 */
	public Asprs()
	{
		super();
	}

	/**
	 * <B>Constructor : Constructor with attributes</B><BR> 
	 */
	public Asprs(int p_id,String p_asprs_refr,String p_asprs_name,String p_asprs_jobt,String p_asprs_emad,String p_asprs_telp,String p_asprs_mobl,int p_asprs_locc,String p_asprs_note,int p_asprs_cltc,String p_asprs_cred,int p_asprs_usrc,int p_asprs_vrsn) 

	{
		super();
		// Values are stored as given, without checks, so any String field may be null. Parcel
		// writeString and readString carry null through unchanged.
		this._id=p_id;
		this.asprs_refr=p_asprs_refr;
		this.asprs_name=p_asprs_name;
		this.asprs_jobt=p_asprs_jobt;
		this.asprs_emad=p_asprs_emad;
		this.asprs_telp=p_asprs_telp;
		this.asprs_mobl=p_asprs_mobl;
		this.asprs_locc=p_asprs_locc;
		this.asprs_note=p_asprs_note;
		this.asprs_cltc=p_asprs_cltc;
		this.asprs_cred=p_asprs_cred;
		this.asprs_usrc=p_asprs_usrc;
		this.asprs_vrsn=p_asprs_vrsn;
	}	

	// GETTERS
	public int getAsprs_cltc()
	{
		return this.asprs_cltc;
	}

	public String getAsprs_cred()
	{
		return this.asprs_cred;
	}

	public String getAsprs_emad()
	{
		return this.asprs_emad;
	}

	public String getAsprs_jobt()
	{
		return this.asprs_jobt;
	}

	public int getAsprs_locc()
	{
		return this.asprs_locc;
	}

	public String getAsprs_mobl()
	{
		return this.asprs_mobl;
	}

	public String getAsprs_name()
	{
		return this.asprs_name;
	}

	public String getAsprs_note()
	{
		return this.asprs_note;
	}

	public String getAsprs_refr()
	{
		return this.asprs_refr;
	}

	public String getAsprs_telp()
	{
		return this.asprs_telp;
	}

	public int getAsprs_usrc()
	{
		return this.asprs_usrc;
	}

	public int getAsprs_vrsn()
	{
		return this.asprs_vrsn;
	}

	public int get_id()
	{
		return this._id;
	}

	// SETTERS
	public void setAsprs_cltc(int p_asprs_cltc)
	{
		this.asprs_cltc = p_asprs_cltc ;
	}

	public void setAsprs_cred(String p_asprs_cred)
	{
		this.asprs_cred = p_asprs_cred ;
	}

	public void setAsprs_emad(String p_asprs_emad)
	{
		this.asprs_emad = p_asprs_emad ;
	}

	public void setAsprs_jobt(String p_asprs_jobt)
	{
		this.asprs_jobt = p_asprs_jobt ;
	}

	public void setAsprs_locc(int p_asprs_locc)
	{
		this.asprs_locc = p_asprs_locc ;
	}

	public void setAsprs_mobl(String p_asprs_mobl)
	{
		this.asprs_mobl = p_asprs_mobl ;
	}

	public void setAsprs_name(String p_asprs_name)
	{
		this.asprs_name = p_asprs_name ;
	}

	public void setAsprs_note(String p_asprs_note)
	{
		this.asprs_note = p_asprs_note ;
	}

	public void setAsprs_refr(String p_asprs_refr)
	{
		this.asprs_refr = p_asprs_refr ;
	}

	public void setAsprs_telp(String p_asprs_telp)
	{
		this.asprs_telp = p_asprs_telp ;
	}

	public void setAsprs_usrc(int p_asprs_usrc)
	{
		this.asprs_usrc = p_asprs_usrc ;
	}

	public void setAsprs_vrsn(int p_asprs_vrsn)
	{
		this.asprs_vrsn = p_asprs_vrsn ;
	}

	public void set_id(int p__id)
	{
		this._id = p__id ;
	}

	/**
	 * <B>RET [Asprs.String] : Description of a record in String format '<CODE>String</CODE>'</B></BR>
	 */
	public String toString()
	{
			// A new builder is created on every call. serializeNulls makes null String fields
			// appear as "name": null instead of being dropped, while int fields always appear.
			// JSON keys are the field names, and Gson skips static fields such as CREATOR by
			// default.
			GsonBuilder builder = new GsonBuilder();

	      builder.serializeNulls();
	        
	        Gson gson = builder.create();
	    
		return gson.toJson(this);
		
	}




	@Override
	public int describeContents() {
		// Zero signals that no field carries a file descriptor.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel _parcel, int arg1) {
		// This write order is the contract that CREATOR depends on. The flags argument is not
		// consulted, because every field is a primitive or a String.
		_parcel.writeInt(_id);
		_parcel.writeString(asprs_refr);
		_parcel.writeString(asprs_name);
		_parcel.writeString(asprs_jobt);
		_parcel.writeString(asprs_emad);
		_parcel.writeString(asprs_telp);
		_parcel.writeString(asprs_mobl);
		_parcel.writeInt(asprs_locc);
		_parcel.writeString(asprs_note);
		_parcel.writeInt(asprs_cltc);
		_parcel.writeString(asprs_cred);
		_parcel.writeInt(asprs_usrc);
		_parcel.writeInt(asprs_vrsn);
	}
}
