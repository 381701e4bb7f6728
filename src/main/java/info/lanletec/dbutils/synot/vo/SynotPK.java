/*
 * Pairs the two ints that Synot also holds as _id and synot_cltc in a Java Serializable with
 * getters, setters and a Gson toString, which prints both as 0 for a no-arg instance.
 */
package info.lanletec.dbutils.synot.vo;

@SuppressWarnings("serial")
public class SynotPK implements java.io.Serializable {
	
	private int _id;
	private int synot_cltc;
	
    public SynotPK() { }
	
	public SynotPK(int _id, int synot_cltc) {
		this._id = _id;
		this.synot_cltc = synot_cltc;
	}

	public int getSynot_cltc() {
		return synot_cltc;
	}

	public int get_id() {
		return _id;
	}

	public void setSynot_cltc(int synot_cltc) {
		this.synot_cltc = synot_cltc;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
	
	@Override
	public java.lang.String toString() {
		return new com.google.gson.GsonBuilder().serializeNulls().create().toJson(this);
	}
}
