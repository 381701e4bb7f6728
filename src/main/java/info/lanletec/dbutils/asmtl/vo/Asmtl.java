/*
 * Holds one record of 28 values, five ints and 23 strings, as a plain mutable bean that Android
 * can pass between components as a Parcelable. writeToParcel writes the fields one after another
 * through the getters, and CREATOR.createFromParcel reads them back in the same sequence into a
 * no-arg instance through the setters. The two lists must be kept in step whenever a field is
 * added, removed or reordered. toString renders the whole object as JSON with Gson, keeping null
 * fields. Nothing is validated anywhere: each setter and the full constructor store exactly what
 * they are given.
 */
package info.lanletec.dbutils.asmtl.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Asmtl implements Parcelable
{
	/**
	 * _id and asmtl_cltc are the same two values that AsmtlPK carries; with the no-arg constructor
	 * every int here starts at 0 and every string at null.
	 */
	private int _id;
	private int asmtl_ascd;
	private String asmtl_cost;
	private String asmtl_date;
	private String asmtl_time;
	private String asmtl_desc;
	private String asmtl_ext0;
	private String asmtl_ext1;
	private String asmtl_ext2;
	private String asmtl_ext3;
	private String asmtl_ext4;
	private String asmtl_ext5;
	private String asmtl_ext6;
	private String asmtl_ext7;
	private String asmtl_ext8;
	private String asmtl_ext9;
	private String asmtl_exta;
	private String asmtl_extb;
	private String asmtl_extc;
	private String asmtl_extd;
	private String asmtl_exte;
	private String asmtl_extf;
	private String asmtl_expd;
	private String asmtl_rmdr;
	private int asmtl_cltc;
	private String asmtl_cred;
	private int asmtl_usrc;
	private int asmtl_vrsn;

	/**
	 * createFromParcel starts from this constructor and then fills every field through the
	 * setters, so no other initialisation may be added here that the parcel data would not
	 * overwrite.
	 */
	public Asmtl() {}

	/**
	 * Parameters follow field declaration order, which is also the order used on the parcel; null
	 * strings are stored as null with no check.
	 */
	public Asmtl(int _id, int asmtl_ascd, String asmtl_cost, String asmtl_date,
			String asmtl_time, String asmtl_desc, String asmtl_ext0,
			String asmtl_ext1, String asmtl_ext2, String asmtl_ext3,
			String asmtl_ext4, String asmtl_ext5, String asmtl_ext6,
			String asmtl_ext7, String asmtl_ext8, String asmtl_ext9,
			String asmtl_exta, String asmtl_extb, String asmtl_extc,
			String asmtl_extd, String asmtl_exte, String asmtl_extf,
			String asmtl_expd, String asmtl_rmdr, int asmtl_cltc,
			String asmtl_cred, int asmtl_usrc,
			int asmtl_vrsn) {
		this._id = _id;
		this.asmtl_ascd = asmtl_ascd;
		this.asmtl_cost = asmtl_cost;
		this.asmtl_date = asmtl_date;
		this.asmtl_time = asmtl_time;
		this.asmtl_desc = asmtl_desc;
		this.asmtl_ext0 = asmtl_ext0;
		this.asmtl_ext1 = asmtl_ext1;
		this.asmtl_ext2 = asmtl_ext2;
		this.asmtl_ext3 = asmtl_ext3;
		this.asmtl_ext4 = asmtl_ext4;
		this.asmtl_ext5 = asmtl_ext5;
		this.asmtl_ext6 = asmtl_ext6;
		this.asmtl_ext7 = asmtl_ext7;
		this.asmtl_ext8 = asmtl_ext8;
		this.asmtl_ext9 = asmtl_ext9;
		this.asmtl_exta = asmtl_exta;
		this.asmtl_extb = asmtl_extb;
		this.asmtl_extc = asmtl_extc;
		this.asmtl_extd = asmtl_extd;
		this.asmtl_exte = asmtl_exte;
		this.asmtl_extf = asmtl_extf;
		this.asmtl_expd = asmtl_expd;
		this.asmtl_rmdr = asmtl_rmdr;
		this.asmtl_cltc = asmtl_cltc;
		this.asmtl_cred = asmtl_cred;
		this.asmtl_usrc = asmtl_usrc;
		this.asmtl_vrsn = asmtl_vrsn;

	}

	/** PARCEL CREATOR TO RE-CREATE PARCELABLE */
	public static final Parcelable.Creator<Asmtl> CREATOR = new Parcelable.Creator<Asmtl>()
	{
		// Reads in exactly the order writeToParcel wrote: int, int, 22 strings, int, string, int,
		// int. Parcel values carry no names, so reading one item out of step would shift every
		// later value into the wrong field, for example putting the asmtl_date text into
		// asmtl_cost.
		@Override
		public Asmtl createFromParcel(Parcel parcel)
		{
			Asmtl asmtl = new Asmtl();
			asmtl.set_id(parcel.readInt());
			asmtl.setAsmtl_ascd(parcel.readInt());
			asmtl.setAsmtl_cost(parcel.readString());
			asmtl.setAsmtl_date(parcel.readString());
			asmtl.setAsmtl_time(parcel.readString());
			asmtl.setAsmtl_desc(parcel.readString());
			asmtl.setAsmtl_ext0(parcel.readString());
			asmtl.setAsmtl_ext1(parcel.readString());
			asmtl.setAsmtl_ext2(parcel.readString());
			asmtl.setAsmtl_ext3(parcel.readString());
			asmtl.setAsmtl_ext4(parcel.readString());
			asmtl.setAsmtl_ext5(parcel.readString());
			asmtl.setAsmtl_ext6(parcel.readString());
			asmtl.setAsmtl_ext7(parcel.readString());
			asmtl.setAsmtl_ext8(parcel.readString());
			asmtl.setAsmtl_ext9(parcel.readString());
			asmtl.setAsmtl_exta(parcel.readString());
			asmtl.setAsmtl_extb(parcel.readString());
			asmtl.setAsmtl_extc(parcel.readString());
			asmtl.setAsmtl_extd(parcel.readString());
			asmtl.setAsmtl_exte(parcel.readString());
			asmtl.setAsmtl_extf(parcel.readString());
			asmtl.setAsmtl_expd(parcel.readString());
			asmtl.setAsmtl_rmdr(parcel.readString());
			asmtl.setAsmtl_cltc(parcel.readInt());
			asmtl.setAsmtl_cred(parcel.readString());
			asmtl.setAsmtl_usrc(parcel.readInt());
			asmtl.setAsmtl_vrsn(parcel.readInt());
			return asmtl;
		}
		// Part of the Parcelable.Creator contract for building typed arrays; every slot of the
		// returned array starts as null.
		@Override
		public Asmtl[] newArray(int size)
		{
			return new Asmtl[size];
		}
	};

	/**
	 * Returns 0 because the parcel holds only ints and strings, with no file descriptor that would
	 * need the content flag.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/** WRITE TO PARCEL */
	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// The flags argument is not used. This write sequence is the contract createFromParcel
		// depends on. writeString accepts null and readString then returns null, so unset strings
		// survive the round trip unchanged.
		parcel.writeInt(this.get_id());
		parcel.writeInt(this.getAsmtl_ascd());
		parcel.writeString(this.getAsmtl_cost());
		parcel.writeString(this.getAsmtl_date());
		parcel.writeString(this.getAsmtl_time());
		parcel.writeString(this.getAsmtl_desc());
		parcel.writeString(this.getAsmtl_ext0());
		parcel.writeString(this.getAsmtl_ext1());
		parcel.writeString(this.getAsmtl_ext2());
		parcel.writeString(this.getAsmtl_ext3());
		parcel.writeString(this.getAsmtl_ext4());
		parcel.writeString(this.getAsmtl_ext5());
		parcel.writeString(this.getAsmtl_ext6());
		parcel.writeString(this.getAsmtl_ext7());
		parcel.writeString(this.getAsmtl_ext8());
		parcel.writeString(this.getAsmtl_ext9());
		parcel.writeString(this.getAsmtl_exta());
		parcel.writeString(this.getAsmtl_extb());
		parcel.writeString(this.getAsmtl_extc());
		parcel.writeString(this.getAsmtl_extd());
		parcel.writeString(this.getAsmtl_exte());
		parcel.writeString(this.getAsmtl_extf());
		parcel.writeString(this.getAsmtl_expd());
		parcel.writeString(this.getAsmtl_rmdr());
		parcel.writeInt(this.getAsmtl_cltc());
		parcel.writeString(this.getAsmtl_cred());
		parcel.writeInt(this.getAsmtl_usrc());
		parcel.writeInt(this.getAsmtl_vrsn());
	}

	/**
	 * writeToParcel reads through these getters rather than the fields, so a subclass overriding
	 * one would change what gets parcelled.
	 */
	public int getAsmtl_ascd()
	{
		return asmtl_ascd;
	}

	public int getAsmtl_cltc()
	{
		return asmtl_cltc;
	}

	public String getAsmtl_cost()
	{
		return asmtl_cost;
	}

	public String getAsmtl_cred()
	{
		return asmtl_cred;
	}

	public String getAsmtl_date()
	{
		return asmtl_date;
	}

	public String getAsmtl_desc()
	{
		return asmtl_desc;
	}
	public String getAsmtl_expd()
	{
		return asmtl_expd;
	}
	public String getAsmtl_ext0()
	{
		return asmtl_ext0;
	}

	public String getAsmtl_ext1()
	{
		return asmtl_ext1;
	}
	public String getAsmtl_ext2()
	{
		return asmtl_ext2;
	}
	public String getAsmtl_ext3()
	{
		return asmtl_ext3;
	}
	public String getAsmtl_ext4()
	{
		return asmtl_ext4;
	}
	public String getAsmtl_ext5()
	{
		return asmtl_ext5;
	}
	public String getAsmtl_ext6()
	{
		return asmtl_ext6;
	}
	public String getAsmtl_ext7()
	{
		return asmtl_ext7;
	}
	public String getAsmtl_ext8()
	{
		return asmtl_ext8;
	}
	public String getAsmtl_ext9()
	{
		return asmtl_ext9;
	}
	public String getAsmtl_exta()
	{
		return asmtl_exta;
	}

	public String getAsmtl_extb()
	{
		return asmtl_extb;
	}

	public String getAsmtl_extc()
	{
		return asmtl_extc;
	}

	public String getAsmtl_extd()
	{
		return asmtl_extd;
	}

	public String getAsmtl_exte()
	{
		return asmtl_exte;
	}

	public String getAsmtl_extf()
	{
		return asmtl_extf;
	}

	public String getAsmtl_rmdr()
	{
		return asmtl_rmdr;
	}

	public String getAsmtl_time()
	{
		return asmtl_time;
	}

	public int getAsmtl_usrc()
	{
		return asmtl_usrc;
	}

	public int getAsmtl_vrsn()
	{
		return asmtl_vrsn;
	}

	public int get_id()
	{
		return _id;
	}

	/**
	 * createFromParcel also goes through these setters, so any check added to one would run on
	 * every object rebuilt from a parcel too.
	 */
	public void setAsmtl_ascd(int asmtl_ascd)
	{
		this.asmtl_ascd = asmtl_ascd;
	}

	public void setAsmtl_cltc(int asmtl_cltc)
	{
		this.asmtl_cltc = asmtl_cltc;
	}

	public void setAsmtl_cost(String asmtl_cost)
	{
		this.asmtl_cost = asmtl_cost;
	}

	public void setAsmtl_cred(String asmtl_cred)
	{
		this.asmtl_cred = asmtl_cred;
	}

	public void setAsmtl_date(String asmtl_date)
	{
		this.asmtl_date = asmtl_date;
	}

	public void setAsmtl_desc(String asmtl_desc)
	{
		this.asmtl_desc = asmtl_desc;
	}

	public void setAsmtl_expd(String asmtl_expd)
	{
		this.asmtl_expd = asmtl_expd;
	}

	public void setAsmtl_ext0(String asmtl_ext0)
	{
		this.asmtl_ext0 = asmtl_ext0;
	}

	public void setAsmtl_ext1(String asmtl_ext1)
	{
		this.asmtl_ext1 = asmtl_ext1;
	}
	public void setAsmtl_ext2(String asmtl_ext2)
	{
		this.asmtl_ext2 = asmtl_ext2;
	}
	public void setAsmtl_ext3(String asmtl_ext3)
	{
		this.asmtl_ext3 = asmtl_ext3;
	}
	public void setAsmtl_ext4(String asmtl_ext4)
	{
		this.asmtl_ext4 = asmtl_ext4;
	}
	public void setAsmtl_ext5(String asmtl_ext5)
	{
		this.asmtl_ext5 = asmtl_ext5;
	}
	public void setAsmtl_ext6(String asmtl_ext6)
	{
		this.asmtl_ext6 = asmtl_ext6;
	}
	public void setAsmtl_ext7(String asmtl_ext7)
	{
		this.asmtl_ext7 = asmtl_ext7;
	}
	public void setAsmtl_ext8(String asmtl_ext8)
	{
		this.asmtl_ext8 = asmtl_ext8;
	}
	public void setAsmtl_ext9(String asmtl_ext9)
	{
		this.asmtl_ext9 = asmtl_ext9;
	}

	public void setAsmtl_exta(String asmtl_exta)
	{
		this.asmtl_exta = asmtl_exta;
	}

	public void setAsmtl_extb(String asmtl_extb)
	{
		this.asmtl_extb = asmtl_extb;
	}

	public void setAsmtl_extc(String asmtl_extc)
	{
		this.asmtl_extc = asmtl_extc;
	}

	public void setAsmtl_extd(String asmtl_extd)
	{
		this.asmtl_extd = asmtl_extd;
	}

	public void setAsmtl_exte(String asmtl_exte)
	{
		this.asmtl_exte = asmtl_exte;
	}

	public void setAsmtl_extf(String asmtl_extf)
	{
		this.asmtl_extf = asmtl_extf;
	}

	public void setAsmtl_rmdr(String asmtl_rmdr)
	{
		this.asmtl_rmdr = asmtl_rmdr;
	}

	public void setAsmtl_time(String asmtl_time)
	{
		this.asmtl_time = asmtl_time;
	}

	public void setAsmtl_usrc(int asmtl_usrc)
	{
		this.asmtl_usrc = asmtl_usrc;
	}

	public void setAsmtl_vrsn(int asmtl_vrsn)
	{
		this.asmtl_vrsn = asmtl_vrsn;
	}

	public void set_id(int _id)
	{
		this._id = _id;
	}


	@Override
	public String toString() {
		// serializeNulls keeps unset strings in the output as null instead of dropping them, so
		// new Asmtl() gives {"_id":0,"asmtl_ascd":0,"asmtl_cost":null,...} with all 28 fields
		// present. Gson skips static fields by default, so CREATOR does not appear. A new Gson
		// instance is built on each call.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
	}
}
