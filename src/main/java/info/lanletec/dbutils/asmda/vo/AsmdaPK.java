package info.lanletec.dbutils.asmda.vo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Key of Asmda; toString() renders it as JSON.
 */
public class AsmdaPK implements Serializable {

	/**
	 * The key is the pair of _id and asmda_cltc.
	 */
	private int _id;
	private int asmda_cltc;
	
	
	//--- Start of Getters and Setters ---//
	
	/**
	 * @return the asmda_cltc
	 */
	public int getAsmda_cltc() {
		return asmda_cltc;
	}

	/**
	 * Get the Id
	 */
	public int get_id() {
		return _id;
	}

	/**
	 * @param asmda_cltc the asmda_cltc to set
	 */
	public void setAsmda_cltc(int asmda_cltc) {
		this.asmda_cltc = asmda_cltc;
	}

	/**
	 * Set the id
	 * @param _id
	 */
	public void set_id(int _id) {
		this._id = _id;
	}
	//--- End of Getters and Setters ---//

	@Override
	public String toString() {
		
		// Both fields are primitive ints, so both keys always appear, for example
		// {"_id":3,"asmda_cltc":7}.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
		
	}
	
	/**
	 * Default Constructor 
	 */
	public AsmdaPK(){
		
	}

	/**
	 * Any int is accepted, including zero and negatives.
	 */
	public AsmdaPK(int _id, int asmda_cltc) {
		
		this._id = _id;
		this.asmda_cltc = asmda_cltc;
	
	}

}
