package info.lanletec.dbutils.pelvazo.vo;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Holds the _id and pelvazo_cltc values of an Pelvazo. It is Serializable, and both fields are ints
 * that default to 0.
 */
public class PelvazoPK implements Serializable {
    private int _id;
    private int pelvazo_cltc;

    /**
     * Empty Constructor
     */
    public PelvazoPK() {
    }

    /**
     * Constructor with values
     */

    public PelvazoPK(int _id, int pelvazo_cltc) {
        this._id = _id;
        this.pelvazo_cltc = pelvazo_cltc;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getPelvazo_cltc() {
        return pelvazo_cltc;
    }

    public void setPelvazo_cltc(int pelvazo_cltc) {
        this.pelvazo_cltc = pelvazo_cltc;
    }

    @Override
    public String toString() {
        // Emits JSON such as {"_id":3,"pelvazo_cltc":1}.
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

}
