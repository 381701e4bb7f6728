package info.lanletec.dbutils.aslsi.vo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Key of Aslsi; toString() renders it as JSON.
 */
public class AslsiPK implements Serializable {

	/**
	 * The key is the pair of _id and aslsi_cltc.
	 */
	private int _id;
	private int aslsi_cltc;
	
	
	//--- Start of Getters and Setters ---//
	
	/**
	 * @return the aslsi_cltc
	 */
	public int getAslsi_cltc() {
		return aslsi_cltc;
	}

	/**
	 * Get the Id
	 */
	public int get_id() {
		return _id;
	}

	/**
	 * @param aslsi_cltc the aslsi_cltc to set
	 */
	public void setAslsi_cltc(int aslsi_cltc) {
		this.aslsi_cltc = aslsi_cltc;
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
		
		// Both fields are primitive ints, so the output always has both keys, for example
		// {"_id":3,"aslsi_cltc":7}.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
		
	}
	
	/**
	 * Default Constructor 
	 */
	public AslsiPK(){
		
	}

	/**
	 * Any int is accepted, including zero and negatives.
	 */
	public AslsiPK(int _id, int aslsi_cltc) {
		
		this._id = _id;
		this.aslsi_cltc = aslsi_cltc;
	
	}

}
