/*
 * Pairs the two ints that Syaud also holds as _id and syaud_cltc in a Java Serializable with
 * getters, setters and a Gson toString, which prints both as 0 for a no-arg instance.
 */
package info.lanletec.dbutils.syaud.vo;

@SuppressWarnings("serial")
public class SyaudPK implements java.io.Serializable {
	
	private int _id;
	private int syaud_cltc;
	
    public SyaudPK() { }
	
	public SyaudPK(int _id, int syaud_cltc) {
		this._id = _id;
		this.syaud_cltc = syaud_cltc;
	}

	public int getSyaud_cltc() {
		return syaud_cltc;
	}

	public int get_id() {
		return _id;
	}

	public void setSyaud_cltc(int syaud_cltc) {
		this.syaud_cltc = syaud_cltc;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
	
	@Override
	public java.lang.String toString() {
		return new com.google.gson.GsonBuilder().serializeNulls().create().toJson(this);
	}
}
