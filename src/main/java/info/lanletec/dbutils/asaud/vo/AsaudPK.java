/*
 * Holds the two int key values, set through the constructor or the setters, and prints them as
 * JSON with nulls kept; _id 5 with asaud_cltc 2 yields the keys "_id":5 and "asaud_cltc":2.
 */
package info.lanletec.dbutils.asaud.vo;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Composite key of an Asaud record: _id together with asaud_cltc.
 */
public class AsaudPK  implements Serializable {
	private int     _id;
	private int     asaud_cltc; 

	public AsaudPK() {
		
	}
	
	public AsaudPK(int _id, int asaud_cltc) {
		this._id = _id;
		this.asaud_cltc = asaud_cltc;
	}

	public int getAsaud_cltc() {
		return asaud_cltc;
	}

	public int get_id() {
		return _id;
	}

	public void setAsaud_cltc(int asaud_cltc) {
		this.asaud_cltc = asaud_cltc;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	@Override
	public String toString() {
		return new GsonBuilder().serializeNulls().create().toJson(this);
	}

}
