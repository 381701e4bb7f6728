package info.lanletec.dbutils.soldevia.vo;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Pairs _id with soldevia_cltc, the same two fields Soldevia holds. equals is not overridden, so two
 * keys compare by identity.
 */
public class SoldeviaPK implements Serializable {
	private int _id;
	private int soldevia_cltc;

	public SoldeviaPK(int _id, int soldevia_cltc) {
		super();
		this._id = _id;
		this.soldevia_cltc = soldevia_cltc;
	}

	public SoldeviaPK() {
		super();
	}

	public int get_id() {
		return _id;
	}

	public int getSoldevia_cltc() {
		return soldevia_cltc;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public void setSoldevia_cltc(int soldevia_cltc) {
		this.soldevia_cltc = soldevia_cltc;
	}
	
	public String toString() {
	   return new GsonBuilder().serializeNulls().create().toJson(this);
	}
}
