package info.lanletec.dbutils.pelvazo.vo;

/**
 * The result of a count (or sum) query, as returned by the DAOs' count methods.
 */
public class PelvazoRecordCount {
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
