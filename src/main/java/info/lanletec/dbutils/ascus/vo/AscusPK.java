/*
 * Pairs _id with ascus_cltc, both also fields of Ascus, as a Serializable key; equals and hashCode
 * are not overridden, so two keys compare by identity, and toString prints both ints as JSON.
 */
package info.lanletec.dbutils.ascus.vo;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AscusPK implements Serializable {
	private int _id;
	private int ascus_cltc;
	
	public AscusPK(int _id, int ascus_cltc) {
		super();
		this._id = _id;
		this.ascus_cltc = ascus_cltc;
	}
	public AscusPK() {
		super();
	}
	public int get_id() {
		return _id;
	}
	public int getAscus_cltc() {
		return ascus_cltc;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public void setAscus_cltc(int ascus_cltc) {
		this.ascus_cltc = ascus_cltc;
	}
	
	public String toString() {
	   return new GsonBuilder().serializeNulls().create().toJson(this);
	}
}
