/*
 * Carries just the _id and asmtl_cltc ints that Asmtl also holds, as a Serializable bean whose
 * toString gives JSON.
 */
package info.lanletec.dbutils.asmtl.vo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AsmtlPK implements Serializable {
	private int _id;
	private int asmtl_cltc;

	public AsmtlPK() {}

	public AsmtlPK(int _id, int asmtl_cltc)
	{
		this._id = _id;
		this.asmtl_cltc = asmtl_cltc;
	}

	public int getAsmtl_cltc() {
		return asmtl_cltc;
	}

	public int get_id() {
		return _id;
	}

	public void setAsmtl_cltc(int asmtl_cltc) {
		this.asmtl_cltc = asmtl_cltc;
	}

	public void set_id(int _id) {
		this._id = _id;
	}


	@Override
	public String toString() {
		// Both fields are ints, so serializeNulls changes nothing here; AsmtlPK(3, 7) prints
		// {"_id":3,"asmtl_cltc":7}.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
	}
}
