/*
 * Holds the two ints of the Asauh key, set through the two-argument constructor or the setters,
 * and prints them as JSON with nulls kept; _id 7 with asauh_cltc 1 yields the keys "_id":7 and
 * "asauh_cltc":1.
 */
package info.lanletec.dbutils.asauh.vo;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Composite key of an Asauh record: _id together with asauh_cltc.
 */
public class AsauhPK  implements Serializable {
	private int     _id;
	private int     asauh_cltc; 

	public AsauhPK() {
		
	}
	
	public AsauhPK(int _id, int asauh_cltc) {
		this._id = _id;
		this.asauh_cltc = asauh_cltc;
	}

	public int getAsauh_cltc() {
		return asauh_cltc;
	}

	public int get_id() {
		return _id;
	}

	public void setAsauh_cltc(int asauh_cltc) {
		this.asauh_cltc = asauh_cltc;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	@Override
	public String toString() {
		return new GsonBuilder().serializeNulls().create().toJson(this);
	}

}
