/*
 * Pairs the _id and asvnd_cltc ints that Asvnd also carries as a Serializable value, with plain
 * accessors and a JSON toString built by Gson on each call.
 */
package info.lanletec.dbutils.asvnd.vo;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AsvndPK implements Serializable{
	private  int _id				;
    private  int asvnd_cltc 		;
    
    
    
	/**
	 * Takes _id first, then asvnd_cltc.
	 */
	public AsvndPK(int _id, int asvnd_cltc) {
		this._id = _id;
		this.asvnd_cltc = asvnd_cltc;
	}
    
	public AsvndPK() {
	}

	public int getAsvnd_cltc() {
		return asvnd_cltc;
	}

	public int get_id() {
		return _id;
	}

	public void setAsvnd_cltc(int asvnd_cltc) {
		this.asvnd_cltc = asvnd_cltc;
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
