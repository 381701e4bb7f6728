/*
 * Holds the two ints of the Ascat key, _id and ascat_cltc, filled by the constructor or the
 * setters and printed as JSON with nulls kept; a default AscatPK() prints both values as 0.
 */
package info.lanletec.dbutils.ascat.vo;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Composite key of an Ascat record: _id together with ascat_cltc.
 */
public class AscatPK  implements Serializable {
	private int     _id;
	private int     ascat_cltc; 

	public AscatPK() {
		
	}
	
	public AscatPK(int _id, int ascat_cltc) {
		this._id = _id;
		this.ascat_cltc = ascat_cltc;
	}

	public int getAscat_cltc() {
		return ascat_cltc;
	}

	public int get_id() {
		return _id;
	}

	public void setAscat_cltc(int ascat_cltc) {
		this.ascat_cltc = ascat_cltc;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	@Override
	public String toString() {
		return new GsonBuilder().serializeNulls().create().toJson(this);
	}

}
