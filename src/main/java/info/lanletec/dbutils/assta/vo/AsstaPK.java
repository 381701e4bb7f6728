/*
 * Pairs the _id and assta_cltc ints that Assta also carries as a Serializable value, with plain
 * accessors and a JSON toString built by Gson on each call.
 */
package info.lanletec.dbutils.assta.vo;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AsstaPK implements Serializable{
	private  int _id				;
    private  int assta_cltc 		;
    
    
    
	/**
	 * Takes _id first, then assta_cltc.
	 */
	public AsstaPK(int _id, int assta_cltc) {
		this._id = _id;
		this.assta_cltc = assta_cltc;
	}
    
	public AsstaPK() {
	}

	public int getAssta_cltc() {
		return assta_cltc;
	}

	public int get_id() {
		return _id;
	}

	public void setAssta_cltc(int assta_cltc) {
		this.assta_cltc = assta_cltc;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	
	@Override
	public String toString() {		
		return new GsonBuilder().serializeNulls()
								  .create().toJson(this);
	}
    
    
}
