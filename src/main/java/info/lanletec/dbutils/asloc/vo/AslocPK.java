/*
 * Serializable holder for two ints, _id and asloc_cltc, the same-named int fields Asloc carries,
 * printed as JSON by toString.
 */
package info.lanletec.dbutils.asloc.vo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AslocPK implements Serializable{
	
	public AslocPK (){
		
	}
	
	/**
	 * Parameter id fills _id; with the no-argument constructor both fields stay 0.
	 */
	public AslocPK(int id,int asloc_cltc){
		this._id = id;
		this.asloc_cltc = asloc_cltc;
	}
	
	private int _id;
	private int asloc_cltc;
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}

	public int getAsloc_cltc() {
		return asloc_cltc;
	}
	public void setAsloc_cltc(int asloc_cltc) {
		this.asloc_cltc = asloc_cltc;
	}
	
	@Override
	public String toString(){
	    
		// Builds a new Gson per call; both fields are ints, so the output always has both keys.
		GsonBuilder builder = new GsonBuilder();
		Gson gson = builder.serializeNulls().create();
		return gson.toJson(this);
		
	}
	
}
