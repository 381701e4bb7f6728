package info.lanletec.dbutils.asprs.vo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * <P><B>Primary key class : 'AsprsPK'</B>
 *
 * <P><B>Table 'ASPRS'</B>&nbsp;:&nbsp;Class Value Object for PK TABLE <code>ASPRS</code></P>
 * <BR>
 * <BR><BLOCKQUOTE>
 * <DL><DT>
 * Constructors <BR> <BR>
 *  AsprsPK(int p__id,int p_asprs_cltc) <BR>
<BR></DL>
 *</BLOCKQUOTE>
 * <BR>
 */
public class AsprsPK implements Serializable {

	/**
	 * With asprs_cltc, these two ints make up the key of one ASPRS row.
	 */
	private int _id;
	private int asprs_cltc;

	/**
	 * Both key parts stay 0 until set.
	 */
	public AsprsPK() {
		super();
	}

	// CONSTRUCTEUR CLE PRIMAIRE
	public AsprsPK(int p__id,int p_asprs_cltc) {
		super();
		this._id=p__id;this.asprs_cltc=p_asprs_cltc;
	}

	// GETTER
	public int getAsprs_cltc() {return this.asprs_cltc;
	}

	// GETTER
	public int get_id() {return this._id;
	}

	// SETTER
	public void setAsprs_cltc(int p_asprs_cltc) {this.asprs_cltc = p_asprs_cltc ;
	}

	// SETTER
	public void set_id(int p__id) {this._id = p__id ;
	}

	/**
	 * <B>String</B></BR>
	 * @return String
	 */
	public String toString()
	{
	GsonBuilder builder = new GsonBuilder();

      // Both fields are ints, so the output always holds both, e.g. {"_id":5,"asprs_cltc":2}.
      builder.serializeNulls();

        Gson gson = builder.create();

	return gson.toJson(this);
	}

}
