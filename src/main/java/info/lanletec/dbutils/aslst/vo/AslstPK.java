package info.lanletec.dbutils.aslst.vo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Key of Aslst; toString() renders it as JSON.
 */
public class AslstPK implements Serializable {

	/**
	 * The key is the pair of _id and aslst_cltc.
	 */
	private int _id;
	private int aslst_cltc;

	// --- Start of Getters and Setters ---//

	/**
	 * @return the aslst_cltc
	 */
	public int getAslst_cltc() {
		return aslst_cltc;
	}

	/**
	 * Get the Id
	 */
	public int get_id() {
		return _id;
	}

	/**
	 * @param aslst_cltc
	 *            the aslst_cltc to set
	 */
	public void setAslst_cltc(int aslst_cltc) {
		this.aslst_cltc = aslst_cltc;
	}

	/**
	 * Set the id
	 * 
	 * @param _id
	 */
	public void set_id(int _id) {
		this._id = _id;
	}

	// --- End of Getters and Setters ---//

	@Override
	public String toString() {

		// Both fields are primitive ints, so both keys always appear, for example
		// {"_id":3,"aslst_cltc":7}.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);

	}

	/**
	 * Default Constructor
	 */
	public AslstPK() {

	}

	/**
	 * Any int is accepted, including zero and negatives.
	 */
	public AslstPK(int _id, int aslst_cltc) {

		this._id = _id;
		this.aslst_cltc = aslst_cltc;

	}

}
